/*
 * Stand-in: decodes nothing and hands back no bytes.
 */
package unnamed;

import java.io.IOException;

final class StringDecoder {
	private StringDecoder() {
	}

	static byte[] decode(String text, int length) throws IOException {
		return new byte[0];
	}
}
