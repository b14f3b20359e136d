/*
 * Holds one word with its array of senses and an index starting at zero.
 */
package unnamed;

public final class WordEntry
{
  public String word = null;
  public StringHolder[] senses = null;
  public int index = 0;
  
  public WordEntry()
  {
    // Word stays null here, but senses is an empty array rather than null.
    senses = new StringHolder[0];
  }
  
  public WordEntry(String word, StringHolder[] senses)
  {
    this.word = word;
    this.senses = senses;
    index = 0;
  }
}
