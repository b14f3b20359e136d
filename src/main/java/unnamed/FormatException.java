package unnamed;

/**
 * Thrown when compressed data is not in a valid format.
 */
public final class FormatException extends Exception {

  public FormatException(String s) {
    super(s);
  }
}
