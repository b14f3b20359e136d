/*
 * Reads the sorted word list for one letter index of a Dictionary. The list is stored either as
 * one file, wordlist/N.dct, or as a directory wordlist/N/ of numbered part files 0.dct, 1.dct and
 * so on. The constructor checks which form exists. loadWords uses that to return words from the
 * looked-up word's position onward, and filterWords scans the lists in order through a WordFilter.
 * Paths and the text encoding come from the owning Dictionary's static accessors. Failures are
 * caught inside: some give null or the words gathered so far, others a one-element array holding
 * the exception's text.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

/**
 *  This class is responsible for reading raw data from file that contains
 *  words.
 */
public final class WordListReader
{
    private int fileIndex;
    private Dictionary dictionary;
    private boolean available, multiFile;
    
    /**
     * The directory check runs second, so if both forms exist, multiFile ends up true. If neither
     * exists, available stays false. An IOException keeps whatever flags were set before it.
     */
    WordListReader(Dictionary owner, int fileNumber)
    {
        dictionary = owner;
        fileIndex = fileNumber;
        try
        {
            FileConnection fc;
            if((fc=(FileConnection)Connector.open(dictionary.getBasePath(dictionary)+"wordlist/"+fileIndex+".dct")).exists())
            {
                available = true;
                multiFile = false;
            }
            fc.close();
            if((fc=(FileConnection)Connector.open(dictionary.getBasePath(dictionary)+"wordlist/"+fileIndex+"/")).exists())
            {
                available = true;
                multiFile = true;
            }
            fc.close();
        }
        catch(IOException e) {}
    }
    
    /**
     * Returns up to maxWords consecutive words, starting where wordToLook sits in sorted order.
     * Returns null when no list is available or no words remain.
     */
    final String[] loadWords(String wordToLook, int maxWords)
    {
        if(!available)
        return null;
        
        if(multiFile)
        {
            // i is post-incremented on every open, so when the scan stops it is two past the part
            // file that holds the word.
            int i = 0;
            FileConnection fd;
            {
                try
                {
                    //  Find the first part whose first word comes after the
                    //  looked up word; the word is in the part before it.
                    fd = (FileConnection)Connector.open(dictionary.getBasePath(dictionary) + "wordlist/" + fileIndex + "/" + i++ + ".dct");
                    while(fd.exists())
                    {
                        String url = fd.getURL();
                        fd.close();
                        System.gc();
                        
                        // Only each part file's first line is read while choosing where to stop.
                        if(StringUtils.compareNormalized(wordToLook, FileUtil.readFirstLine(url, dictionary.getEncoding(dictionary))) < 0)
                            break;
                        fd = (FileConnection)Connector.open(dictionary.getBasePath(dictionary) + "wordlist/" + fileIndex + "/" + i++ + ".dct");
                    }
                    // Closes the connection to the missing part that ended the loop; after a break
                    // it is already closed, and a second close has no effect.
                    fd.close();
                    
                    // Example with part files 0 to 2, where the word sorts between the first lines
                    // of 1 and 2: the scan breaks at 2 with i = 3, so i = 1. A word after every
                    // first line ends at the nonexistent 3.dct with i = 4 and reads 2. A word
                    // before 0's first line gives -1, which is clamped to 0.
                    i -= 2;
                    if(i < 0)
                        i = 0;
                    
                    String[] wordList = StringUtils.splitLines(FileUtil.readText(dictionary.getBasePath(dictionary) + "wordlist/" + fileIndex + "/" + i + ".dct",
                            dictionary.getEncoding(dictionary)));
                    
                    int index;
                    System.gc();
                    // A negative search result is turned back into the position where the word
                    // would be inserted, so the result starts there.
                    if((index = WordSearch.binarySearch(wordList, wordToLook, Dictionary.getAcceptAllFilter())) < 0)
                        index = -index - 1;
                    
                    // Returns at most maxWords words from index on, e.g. 100 words,
                    // index 95 and count 10 give 5.
                    String[] responseWords = new String[Math.min(maxWords, wordList.length - index)];
                    System.arraycopy(wordList, index, responseWords, 0, responseWords.length);
                    System.gc();
                    
                    // Only the single following part file tops up a short result, and ++i moves to
                    // it.
                    if(responseWords.length < maxWords && FileUtil.exists(dictionary.getBasePath(dictionary) + "wordlist/" + fileIndex + "/" + ++i + ".dct"))
                    {
                        wordList = StringUtils.splitLines(FileUtil.readText(dictionary.getBasePath(dictionary) + "wordlist/" + fileIndex + "/" + i + ".dct",
                                dictionary.getEncoding(dictionary)));
                        
                        int wordListLen = Math.min(maxWords - responseWords.length, wordList.length);
                        
                        String[] newWordList = new String[responseWords.length + wordListLen];
                        
                        System.arraycopy(responseWords, 0, newWordList, 0, responseWords.length);
                        System.arraycopy(wordList, 0, newWordList, responseWords.length, wordListLen);
                        System.gc();
                        responseWords = newWordList;
                    }
                    
                    if(responseWords.length == 0)
                        return null;
                    return responseWords;
                }
                catch(IOException ioexception)
                {
                    return null;
                }
                catch(Throwable throwable)
                {
                    // Failures other than IOException come back as one entry holding the exception
                    // text, in place of words.
                    return new String[] {throwable.toString()};
                }
            }
        }
        
        //  If this code section executes, then this means that there's
        //  only one potential file the word can found in.
        try
        {
            // In the single-file form, every failure, including a failed read, comes back as the
            // exception text.
            String[] wordList2 = StringUtils.splitLines(FileUtil.readText(dictionary.getBasePath(dictionary) + "wordlist/" + fileIndex + ".dct",
                    dictionary.getEncoding(dictionary)));
            int index;
            System.gc();
            if((index = WordSearch.binarySearch(wordList2, wordToLook, Dictionary.getAcceptAllFilter())) < 0)
                index = -index - 1;
            String[] responseWords = new String[Math.min(maxWords, wordList2.length - index)];
            System.arraycopy(wordList2, index, responseWords, 0, responseWords.length);
            System.gc();
            
            if(responseWords.length == 0)
                return null;
            else
                return responseWords;
        }
        catch(Throwable throwable)
        {
            return new String[]{throwable.toString()};
        }
    }
    /**
     * Collects up to maximumLoaded words that the filter accepts, in file order, across every part
     * file in turn.
     */
    final String[] filterWords(WordFilter filter, int maximumLoaded)
    {
        String[] loadedWords = new String[maximumLoaded];
        int wordsLoaded = 0;
        {
            try
            {
                int i;
                // In the directory form, the loop has no end condition of its own. It stops when
                // the buffer is full, or when reading a part file throws. The single file is read
                // once.
                for(i = 0; multiFile || i == 0; i++)
                {
                    String[] wordList;
                    if(multiFile)
                        wordList = StringUtils.splitLines(FileUtil.readText(dictionary.getBasePath(dictionary) + "wordlist/" + fileIndex +
                                    "/" + i + ".dct", dictionary.getEncoding(dictionary)));
                    else
                        wordList = StringUtils.splitLines(FileUtil.readText(dictionary.getBasePath(dictionary) + "wordlist/" + fileIndex +
                                    ".dct", dictionary.getEncoding(dictionary)));
                    
                    for (int j = 0; j < wordList.length; j++)
                    {
                        if(filter.accept(wordList[j]))
                            loadedWords[wordsLoaded++] = wordList[j];
                        // The check runs after every word, so the scan stops the moment the buffer
                        // fills.
                        if (wordsLoaded == maximumLoaded)
                            break;
                    }
                    if (wordsLoaded == maximumLoaded)
                        break;
                }
            }
            catch(IOException ioexception)
            {
            }
            catch(Throwable throwable)
            {
                return new String[] {throwable.toString()};
            }
        }
        // Words gathered before an IOException are kept. The buffer is trimmed to the number
        // actually loaded.
        String[] resultWords = new String[wordsLoaded];
        System.arraycopy(
                loadedWords, 0, resultWords, 0, wordsLoaded
                );
        return resultWords;
    }

    private WordListReader() {}
}
