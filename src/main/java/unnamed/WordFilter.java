package unnamed;

/**
 * Decides which words of a word list are taken.
 */
public interface WordFilter {
	boolean accept(String word);
}
