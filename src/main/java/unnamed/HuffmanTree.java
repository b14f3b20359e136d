/*
 * Decodes canonical Huffman codes from a BitBuffer, as used by DEFLATE. buildTree turns a list of
 * code lengths into a 512-entry table indexed by the next nine input bits, with sub-tables for
 * longer codes. decode peeks at the input, looks up the entry and skips only the bits that code
 * used. The two static trees hold the fixed literal/length and distance codes.
 */
package unnamed;

final class HuffmanTree {

  // Entries hold (symbol << 4 | code length); negative entries point to a sub-table
  private short[] tree;
  static HuffmanTree litLenTree;
  static HuffmanTree distTree;

  static {
    try {
      // Fixed code lengths for the literal/length and distance alphabets
      byte[] litLenLengths = new byte[288];
      int j = 0;
      while (j < 144) {
        litLenLengths[j++] = 8;
      }
      while (j < 256) {
        litLenLengths[j++] = 9;
      }
      while (j < 280) {
        litLenLengths[j++] = 7;
      }
      while (j < 288) {
        litLenLengths[j++] = 8;
      }
      litLenTree = new HuffmanTree(litLenLengths);
      byte[] distLengths = new byte[32];
      j = 0;
      while (j < 32) {
        distLengths[j++] = 5;
      }
      distTree = new HuffmanTree(distLengths);
    } catch (FormatException e) {
      throw new Error("InflaterHuffmanTree: static tree length illegal");
    }
  }

  HuffmanTree(byte[] codeLengths) throws FormatException {
    buildTree(codeLengths);
  }

  private void buildTree(byte[] codeLengths) throws FormatException {
    int[] blCount = new int[16];
    int[] nextCode = new int[16];
    for (int i = 0; i < codeLengths.length; i++) {
      int bits;
      if ((bits = codeLengths[i]) > 0) {
        blCount[bits]++;
      }
    }
    int code = 0;
    int treeSize = 512;
    // Codes are assigned left-aligned in 16 bits, so each code of length b adds 1 << (16 - b), and
    // a complete code set sums to exactly 0x10000.
    for (int bits = 1; bits <= 15; bits++) {
      nextCode[bits] = code;
      code += blCount[bits] << 16 - bits;
      // Codes of 10 or more bits need room for sub-tables beyond the 512 direct entries, and that
      // room is counted here.
      if (bits >= 10) {
        int end = code & 130944;
        int start = nextCode[bits] & 130944;
        treeSize += end - start >> 16 - bits;
      }
    }
    if (code != 0x10000) {
      throw new FormatException("Code lengths don't add up properly.");
    }
    tree = new short[treeSize];
    int treePtr = 512;
    // Reserves a sub-table for each nine-bit prefix of the long codes; the main entry stores the
    // sub-table's negated start and the code length used to index it.
    for (int bits = 15; bits >= 10; bits--) {
      int end = code & 130944;
      code -= blCount[bits] << 16 - bits;
      int start = code & 130944;
      for (int i = start; i < end; i += 128) {
        tree[BitUtil.bitReverse(i)] = (short) (-treePtr << 4 | bits);
        treePtr += 1 << bits - 9;
      }
    }
    for (int i = 0; i < codeLengths.length; i++) {
      int bits;
      if ((bits = codeLengths[i]) == 0) {
        continue;
      }
      code = nextCode[bits];
      int revCode = BitUtil.bitReverse(code);
      if (bits <= 9) {
        // Bits are stored reversed because input arrives least significant bit first; a short code
        // fills every slot whose low bits match it.
        do {
          tree[revCode] = (short) (i << 4 | bits);
        } while ((revCode += 1 << bits) < 512);
      } else {
        short subTree = tree[revCode & 0x1ff];
        int subTreeLength = 1 << (subTree & 0xf);
        int subTreePtr = -(subTree >> 4);
        do {
          tree[subTreePtr | revCode >> 9] = (short) (i << 4 | bits);
        } while ((revCode += 1 << bits) < subTreeLength);
      }
      nextCode[bits] = code + (1 << 16 - bits);
    }
  }

  final int decode(BitBuffer input) {
    int lookahead;
    if ((lookahead = input.peekBits(9)) >= 0) {
      short entry;
      if ((entry = tree[lookahead]) >= 0) {
        input.skipBits(entry & 0xf);
        return entry >> 4;
      } else {
        int subTree = -(entry >> 4);
        int bits;
        if ((bits = input.peekBits(entry & 0xf)) >= 0) {
          entry = tree[subTree | bits >> 9];
          input.skipBits(entry & 0xf);
          return entry >> 4;
        } else {
          int available = input.bitCount;
          bits = input.peekBits(available);
          if (((entry = tree[subTree | bits >> 9]) & 0xf) <= available) {
            input.skipBits(entry & 0xf);
            return entry >> 4;
          } else {
            // Returns -1 without consuming bits when the buffered bits cannot finish a code, so
            // the caller can retry after adding more input.
            return -1;
          }
        }
      }
    } else {
      int available = input.bitCount;
      int bits = input.peekBits(available);
      short entry;
      if ((entry = tree[bits]) >= 0
          && (entry & 0xf) <= available) {
        input.skipBits(entry & 0xf);
        return entry >> 4;
      } else {
        return -1;
      }
    }
  }
}
