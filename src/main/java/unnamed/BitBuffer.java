/*
 * Reads a byte window as a little-endian bit stream: peekBits tops up an int accumulator two bytes
 * at a time, skipBits drops bits from its low end, and alignToByte with readBytes switch to
 * copying whole bytes. The window indices and the accumulator are shared state, so callers skip
 * only bits they have peeked.
 */
package unnamed;

final class BitBuffer {

  byte[] window = null;
  int windowStart = 0;
  int windowEnd = 0;
  int buffer = 0;
  int bitCount = 0;

  public final int peekBits(int n) {
    // Refills just once, adding 16 bits, so n may not exceed bitCount + 16; returns -1 without
    // consuming anything when the window is empty.
    if (bitCount < n) {
      if (windowStart == windowEnd) {
        return -1;
      } else {
        buffer |= (window[windowStart++] & 255 | (window[windowStart++] & 255) << 8) << bitCount;
        bitCount += 16;
      }
    }
    return buffer & (1 << n) - 1;
  }

  public final void skipBits(int n) {
    buffer >>>= n;
    bitCount -= n;
  }

  public final int remaining() {
    return windowEnd - windowStart + (bitCount >> 3);
  }

  public final void alignToByte() {
    // Example: with 13 buffered bits, 5 are dropped and 8 remain.
    buffer >>= bitCount & 0x7;
    bitCount &= ~0x7;
  }

  public final boolean atEnd() {
    return windowStart == windowEnd;
  }

  public final int readBytes(byte output[], int offset, int length) {
    if (length < 0) {
      throw new IllegalArgumentException("length negative");
    }
    if ((bitCount & 7) != 0) {
      throw new IllegalStateException("Bit buffer is not aligned!");
    }
    int copied = 0;
    for (; bitCount > 0 && length > 0; length--) {
      output[offset++] = (byte) buffer;
      buffer >>>= 8;
      bitCount -= 8;
      copied++;
    }
    if (length == 0) {
      return copied;
    }
    int available = windowEnd - windowStart;
    if (length > available) {
      length = available;
    }
    System.arraycopy(window, windowStart, output, offset, length);
    windowStart += length;
    // Keep the window on an even offset so 16-bit reads stay aligned
    if ((windowStart - windowEnd & 1) != 0) {
      buffer = window[windowStart++] & 255;
      bitCount = 8;
    }
    return copied + length;
  }

  public BitBuffer() {
  }
}
