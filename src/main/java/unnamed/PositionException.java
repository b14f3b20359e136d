package unnamed;

public final class PositionException extends Exception {

  public PositionException(String s, PullParser parser) {
    // The text part and the position part are each dropped when null.
    super((s == null ? "" : s + " ") + (parser == null ? "" : "(position:" + parser.getPositionDescription() + ") ") + "");
  }

  public final void printStackTrace() {
  }
}
