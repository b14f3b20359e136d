/*
 * Opens a dictionary kept as files under a base path and answers word queries against it. The
 * constructor reads desc.dct for the name, two language codes and the text encoding. lookup reads
 * dict/index.dct to pick one numbered article file, then returns the lines that follow a matching
 * headword. The find methods pass a letter index and a WordFilter to WordListReader, which builds
 * its paths through the package accessors at the end, and they substitute notFoundResult when
 * nothing comes back. Successful lookups are kept in recentResults, which holds at most twenty
 * entries.
 */
package unnamed;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.commons.codec.language.DoubleMetaphone;
import org.apache.commons.codec.language.Metaphone;
import org.apache.commons.codec.language.RefinedSoundex;

public final class Dictionary
{
    /**
     * basePath is joined directly to names such as "desc.dct" and "dict/", so it has to end with a
     * path separator.
     */
    private String basePath, dictionaryName;
    private String encoding;
    private static final String[] notFoundResult = {"Не найдено"};
    private static final WordFilter acceptAllFilter = new AcceptAll();
    /**
     * Holds the article texts returned by lookup, oldest first, and never more than twenty.
     */
    private Vector recentResults = new Vector(20);
    private int languageId;
    
    /**
     * Maps two-character language codes to Integer ids.
     */
    private static final Hashtable languageIds =
            new LanguageIdTable();
    
    public Dictionary(String path)
    {
        basePath = path;
        String[] description = readDescription(basePath);
        dictionaryName = description[0];
        
        String code1 = description[1].substring(0, 2);
        String code2 = description[1].substring(2, 4);
        // Both codes must be keys of languageIds, or construction fails with a RuntimeException.
        // Only the first code's id is stored, in languageId.
        if(languageIds.containsKey(code1) && languageIds.containsKey(code2))
        {
            languageId = ((Integer) languageIds.get(code1)).intValue();
            int languageIdTo = ((Integer) languageIds.get(code2)).intValue();
        }
        else
            throw new RuntimeException("Неизвестный язык");
        
        // For a line of four code characters followed by "UTF-8", the suffix selects UTF-8. A bare
        // four-character line, or any other suffix, gives WINDOWS-1251.
        if(description[1].length() != 4 && "UTF-8".equals(description[1].substring(4)))
        encoding = "UTF-8";
        else
            encoding = "WINDOWS-1251";
    }
    
    /**
     *  This lookups an word in this dictionary. This method returns the
     *  first occurence of this word.
     *
     *  @param  wordToLookup    Word to lookup
     */
    public final String lookup(String wordToLookup)
    {
        String[] wordList = null;
        try
        {
            // Line i of index.dct is compared against the word to choose article file i.dct. A
            // read failure yields the not-found text instead of an exception.
            wordList = StringUtils.splitLines(FileUtil.readText(basePath + "dict/index.dct",
                                           encoding));
        }
        catch(IOException e)
        {
            return "Не найдено";
        }
        
        // A word that sorts before the first index entry or after the last one is rejected without
        // opening any article file.
        if((StringUtils.compareNormalized(wordToLookup, wordList[0]) < 0) ||
                (StringUtils.compareNormalized(wordToLookup, wordList[wordList.length - 1])) > 0)
            return "Не найдено";
        
        int i;
        // The loop stops at the first entry greater than the word, so after i-- it points at the
        // last entry not greater than the word. With index "a","m","z", the word "p" stops at 2
        // and reads 1.dct. The word "z" runs to 3, drops to 2, and the check below moves it to 1.
        for(i = 0; (i < wordList.length) &&
                (StringUtils.compareNormalized(wordList[i], wordToLookup) <= 0); i++);
        i--;
        if(i == wordList.length - 1)
            i--;
        
        try
        {
            wordList = StringUtils.splitLines(FileUtil.readText(basePath + "dict/" + i + ".dct",
                                           encoding));
            
            for(i = 0; i < wordList.length; i++)
            {
                // A headword line is a single space followed by exactly the word. The match uses
                // plain text equality through length and endsWith, not compareNormalized.
                if(wordList[i].length() != wordToLookup.length() + 1 ||
                        wordList[i].charAt(0) != ' ' ||
                        !wordList[i].endsWith(wordToLookup))
                        continue;
                
                ++i;
                StringBuffer buffer = new StringBuffer();
                // The article runs to the next line that starts with a space, or to the end of the
                // file. Empty lines are kept, and every line gets a trailing newline.
                while(i < wordList.length)
                {
                    if((wordList[i].length() != 0) && wordList[i].charAt(0) == ' ')
                        break;
                    
                    buffer.append(wordList[i]);
                    buffer.append('\n');
                    i++;
                }
                
                // Dropping the oldest entry before adding keeps the vector at no more than twenty.
                if(recentResults.size() >= 20)
                    recentResults.removeElementAt(0);
                recentResults.addElement(buffer.toString());
                return buffer.toString();
            }
            // The chosen file has no exact headword for the word.
            return "Не найдено";
        }
        catch(IOException e)
        {
            return "Не найдено";
        }
    }
    
    /**
     *  This functions returns the name of this dictionary.
     */
    public final String getName()
    {
        return dictionaryName;
    }
    
    /**
     *  This returns the language ID of this dictionary.
     */
    public final int getLanguageId()
    {
        return languageId;
    }
    
    /**
     *  desc.dct is the file that contains definitions of this
     *  dictionary. This method reads and returns that file.
     *
     *  @param  basePath    Basepath of the dictionary
     */
    public static String[] readDescription(String basePath)
    {
        try
        {
            // The description is always decoded as WINDOWS-1251, because the dictionary's own
            // encoding is only known after this file is read. Returns null if the file cannot be
            // read.
            return StringUtils.splitLines(FileUtil.readText(basePath + "desc.dct", "WINDOWS-1251"));
        }
        catch(IOException e)
        {
            return null;
        }
    }
    
    /**
     *  This function finds words from this dictionary.
     *
     *  @param  wordToLookup        Word to lookup
     *  @param  minimumWordsExpected    Maximum number of words returned
     */
    public final String[] findWords(String wordToLookup,
                                    int minimumWordsExpected)
    {
        // Only the word list for the index of the word's first letter is searched. The second
        // argument caps how many words come back.
        String[] words = new WordListReader(this,
                                        CyrillicTransliterator.translitIndex(StringUtils.firstLetter(wordToLookup))).loadWords(wordToLookup,
                                                minimumWordsExpected);
        System.gc();
        if(words == null || words.length == 0)
            return notFoundResult;
        else
            return words;
    }
    
    /**
     *  This function finds words from this dictionary by specified
     *  {@code letters}.
     *
     *  @param      letters                     The letters we use to look
     *                                          words
     *  @param      exactWordsOnly              Match mode passed to the
     *                                          letter count filter
     *  @param      minimumWordsExpected        Maximum number of words
     *                                          returned
     */
    public final String[] findWordsByLetters(String letters,
            boolean exactWordsOnly, int minimumWordsExpected)
    {
        // Non-letters are removed first, so wordLength counts letters only. The filter receives
        // that count.
        letters = StringUtils.keepLetters(letters);
        int wordLength = letters.length();
        String[] words = new String[minimumWordsExpected];
        int index = 0;

        //  Letters are counted by their alphabet index.
        byte[] letterCount = new byte[50];
        // Each slot counts the letters that map to that index. For example, three letters where
        // two share an index give counts 2 and 1, and only those two lists are read below.
        for(int i = 0; i < wordLength; i++)
        {
            ++letterCount[CyrillicTransliterator.translitIndex(letters.charAt(i))];
        }

        LetterCountFilter filter = new LetterCountFilter(letterCount,
                exactWordsOnly, wordLength);
        // Each word list whose index occurs in the letters is read in index order. Each is given
        // only the room still left in words, and the loop stops once words is full.
        for(int i = 0; (i < 50) && (index < minimumWordsExpected); i++)
        {
            if(letterCount[i] == 0)
                continue;

            String[] result = (new WordListReader(this, i)).filterWords(filter,
                              minimumWordsExpected - index);
            if(result == null || result.length == 0)
                continue;

            // New matches are appended after those from earlier lists.
            System.arraycopy(result, 0, words, index, result.length);
            index += result.length;
        }

        if(index == 0)
        return notFoundResult;
        else
        {
            // The result is trimmed to the number of words actually found.
            String[] resultList = new String[index];
            System.arraycopy(words, 0, resultList, 0, Math.min(words.length, index));
            return resultList;
        }}
        
    /**
     *  This finds word from this dictionary by the given
     *  {@code wordToLookup}.
     *
     *  @param  wordToLookup            Word to lookup
     *  @param  phoneticAlgorithm       The algorithm to use
     *  @param  minimumWordsExpected    Maximum number of words returned
     */
    public final String[] findWordsByAlgorithm(String wordToLookup,
            int phoneticAlgorithm, int minimumWordsExpected)
    {
        // The normalized key is what gets encoded, but the list to search is still chosen by the
        // raw word's first letter.
        String key = StringUtils.toKey(wordToLookup);
        WordFilter filter;
        // Algorithm 0 uses PhoneticEncoder. Algorithms 1 to 3 use the commons-codec
        // RefinedSoundex, Metaphone and DoubleMetaphone, and each code gets its own filter class.
        switch(phoneticAlgorithm)
        {
            case 0:
                String code = PhoneticEncoder.encode(key);
                filter = new CodeFilterOne(code);
                break;
            case 1:
                filter = new CodeFilterTwo(new RefinedSoundex().encode(key));
                break;
            case 2:
                filter = new CodeFilterThree(new Metaphone().encode(key));
                break;
            case 3:
                filter = new CodeFilterFour(new DoubleMetaphone().encode(key));
                break;
            default:
                throw new IllegalArgumentException("Algorythm not in the " +
                        "range 0-3: " + phoneticAlgorithm);
        }
        
        String[] result = new WordListReader(this, CyrillicTransliterator.translitIndex(
                        StringUtils.firstLetter(wordToLookup))).filterWords(filter,
                        minimumWordsExpected);
        if(result == null || result.length == 0)
            return notFoundResult;
        else
            return result;
    }

    /**
     * These package-level accessors give WordListReader the base path for building file names and
     * the encoding for decoding them.
     */
    static String getBasePath(Dictionary dictionary) {
		return dictionary.basePath;
	}

	static String getEncoding(Dictionary dictionary) {
		return dictionary.encoding;
	}

	static WordFilter getAcceptAllFilter() {
		return acceptAllFilter;
	}
}
