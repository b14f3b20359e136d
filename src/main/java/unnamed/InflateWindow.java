package unnamed;

/**
 * An inflate window.
 */
final class InflateWindow {

	/** Copies a matched string of bytes. */
	private void copyOverlapping(int src, int len) {
		while (len-- > 0) {
			buffer[pos++] = buffer[src++];
			pos &= 0x7fff;
			src &= 0x7fff;
		}
	}

	/** Buffer for the inflate window. */
	byte[] buffer = new byte[32768];
	/** Index into the inflate buffer. */
	int pos = 0;
	/**
	 * Bytes inserted into the buffer. When the inflate buffer has been filled,
	 * no more data can be copied in.
	 */
	int filled = 0;

	/** Copy a match of <code>len</code> bytes against <code>buffer</code> from <code>dist</code> bytes earlier in the buffer. */
	public final void copyMatch(int len, int dist) {
		// filled totals every copied byte and never resets, so one window accepts at most 32768
		// bytes. It is raised even when the check throws.
		if ((filled += len) > 32768)
			throw new IllegalStateException("Window full");
		int start = (pos - dist) & 0x7FFF;

		// Simplify copyMatch if the bytes don't wrap-around the edge of the
		// window buffer
		if (start > (32768 - len) || pos >= 32768 - len)
			// copy bytes character-by-character
			copyOverlapping(start, len);
		else if (len > dist) {
			// copy bytes character-by-character
			copyOverlapping(start, len);
		} else {
			System.arraycopy(buffer, start, buffer, pos, len);
			// No mask is needed here, since pos + len stays below 32768 on this path.
			pos += len;
		}
	}

}
