/*
 * Carries a message made of the text plus the parser's position, if any; printing its stack trace
 * does nothing.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public final class PositionException extends Exception {

  public PositionException(String s, XmlPullParser parser) {
    super((s == null ? "" : s + " ") + (parser == null ? "" : "(position:" + parser.getPositionDescription() + ") ") + "");
  }

  public final void printStackTrace() {
  }
}
