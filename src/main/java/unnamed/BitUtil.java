package unnamed;

final class BitUtil {

  /**
   * Returns the low 16 bits of value in reverse order.
   */
  static int bitReverse(int value) {
    int reversed = 0;
    for (int i = 0; i < 16; i++) {
      reversed = reversed << 1 | value & 1;
      value >>= 1;
    }
    return reversed;
  }
}
