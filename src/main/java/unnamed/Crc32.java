package unnamed;

/**
 * Table-driven CRC-32 using the reflected polynomial 0xEDB88320. The stored value starts at 0 and
 * already holds the final, inverted form.
 */
public final class Crc32 {
    private int crc = 0;
    private static int[] table;
    
    /**
     * Computes the lookup table.
     */
    static {
        int i, j;
        final int polynomial = 0xedb88320;
        int[] crc32Table = new int[256];
        
        for (i = 0; i < 256; i++) {
            int r = i;
            for (j = 8; --j >= 0;) {
                if ((r & 1) != 0)
                    r = (r >>> 1) ^ polynomial;
                else
                    r >>>= 1;
            }
            crc32Table[i] = r;
        }
        table = crc32Table;
    }
    
    /**
     * Returns the CRC32 data checksum computed so far.
     */
    public final long getValue() {
        // Masks to an unsigned 32-bit value, since crc is a signed int.
        return (long) crc & 0xffffffffL;
    }
    
    /**
     * Updates the checksum with val.
     * Here only the low byte of val is used.
     */
    public final void updateByte(int val) {
        // Inverting on entry and exit keeps crc in final form, so updates can be chained in any
        // split of the data.
        int c = ~crc;
        c = table[(c ^ val) & 0xff] ^ (c >>> 8);
        crc = ~c;
    }
    
    /**
     * Updates the checksum with bytes of the array.
     *
     * @param buf the buffer to update the checksum with
     * @param off the offset of the buffer
     * @param len how many bytes to add to the checksum
     *
     */
    public final void updateBytes(byte[] buf, int off, int len) {
        int c = ~crc;
        while (--len >= 0)
            c = table[(c ^ buf[off++]) & 0xff] ^ (c >>> 8);
        crc = ~c;
    }
}
