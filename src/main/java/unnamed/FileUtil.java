package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

/**
 * Reads text files through the file connection API and lays out text.
 */
final class FileUtil {
	private FileUtil() {}

	/**
	 * The whole file at url decoded with the encoding enc.
	 */
	static String readText(String url, String enc) throws IOException {
		FileConnection fc = (FileConnection) Connector.open(url, Connector.READ);
		try {
			InputStream in = fc.openInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1)
				out.write(buffer, 0, n);
			in.close();
			return new String(out.toByteArray(), enc);
		} finally {
			fc.close();
		}
	}

	/**
	 * The file's text up to its first '\n'.
	 */
	static String readFirstLine(String url, String enc) throws IOException {
		FileConnection fc = (FileConnection) Connector.open(url, Connector.READ);
		try {
			InputStream in = fc.openInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			int b;
			while ((b = in.read()) != -1 && b != '\n')
				out.write(b);
			in.close();
			return new String(out.toByteArray(), enc);
		} finally {
			fc.close();
		}
	}

	static boolean exists(String url) throws IOException {
		FileConnection fc = (FileConnection) Connector.open(url, Connector.READ);
		try {
			return fc.exists();
		} finally {
			fc.close();
		}
	}

	/**
	 * Breaks text into lines no wider than width (but for a trailing space): at '\n', else after
	 * the last space, else inside a word too long for a line.
	 */
	static Vector wrapText(String text, TextRenderer font, int width, int height) {
		Vector lines = new Vector();
		int start = 0;
		while (start <= text.length()) {
			int end = text.indexOf('\n', start);
			if (end == -1)
				end = text.length();
			int lineStart = start;
			while (font.stringWidth(text.substring(lineStart, end)) > width) {
				int cut = lineStart + 1;
				while (cut < end && font.stringWidth(text.substring(lineStart, cut + 1)) <= width)
					cut++;
				int space = text.lastIndexOf(' ', cut);
				if (space >= lineStart && space <= cut)
					cut = space + 1;
				lines.addElement(text.substring(lineStart, cut));
				lineStart = cut;
			}
			lines.addElement(text.substring(lineStart, end));
			start = end + 1;
		}
		return lines;
	}

	/**
	 * Undoes URL encoding: %XX gives the byte XX, and with plusIsSpace '+' gives a space; the
	 * bytes are read as UTF-8.
	 */
	static String decode(String s, boolean plusIsSpace) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '%' && i + 2 < s.length()) {
				out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
				i += 2;
			} else if (c == '+' && plusIsSpace) {
				out.write(' ');
			} else {
				try {
					byte[] b = String.valueOf(c).getBytes("UTF-8");
					out.write(b, 0, b.length);
				} catch (IOException e) {
				}
			}
		}
		try {
			return new String(out.toByteArray(), "UTF-8");
		} catch (IOException e) {
			return s;
		}
	}
}
