/*
 * Static string helpers for literal replacement, line splitting, and Cyrillic-aware normalization,
 * keys, comparison and letter filtering, built on CyrillicTransliterator.
 */
package unnamed;

import java.util.Vector;

public final class StringUtils {
	private StringUtils() {}

	/**
	 * Replaces literal matches left to right without overlap, e.g. "aaa" with "aa" to "b" gives
	 * "ba"; with no match the same instance is returned.
	 */
	public static String replaceAll(String line, final String mask, final String replacement) {
		// special cases
		if (mask.length() == 0 || line.length() == 0 || mask.equals(replacement))
			return line;
		
		int i = 0;
		int found;
		StringBuffer sb = null;
		
		while ((found = line.indexOf(mask, i)) != -1) {
			if (sb == null)
				sb = new StringBuffer();
			
			sb.append(line.substring(i, found));
			sb.append(replacement);
			
			i = found + mask.length();
		}
		
		if (sb == null)
			return line;
		
		sb.append(line.substring(i));
		
		return sb.toString();
	}

    /**
     * separates from string each line delimited with '\n'
     * @param str string to split
     * @return string array consisting of each line from <str>
     */
	public final static String[] splitLines(final String str) {
		// Consecutive newlines give empty lines, but a trailing newline adds none: "a\n\nb\n"
		// gives "a", "", "b". An empty string gives an empty array.
		Vector lines = new Vector(50000);
		
		int i = -1;
		int end;
    	while ((end = str.indexOf('\n', i + 1)) != -1) {
	        lines.addElement(str.substring(i + 1, end));
	        
	        if (end != -1)
	        	i = end;
    	}

    	if (i + 1 < str.length())
    		lines.addElement(str.substring(i + 1));
    	
    	String[] result = new String[lines.size()];
    	lines.copyInto(result);
    	
	    return result;
    }
	
	/**
	 * Maps each character through toLowerCyrillic, one output character per input character.
	 */
	public static String normalize(final String str) {
		StringBuffer s = new StringBuffer(str.length());
		for (int i = 0; i < str.length(); i++)
			s.append(CyrillicTransliterator.toLowerCyrillic(str.charAt(i)));
		
		return s.toString();
	}
	
	/**
	 * Normalizes first, then appends the transliteration of each character.
	 */
	public static String toKey(final String str) {
		StringBuffer s = new StringBuffer((str.length() << 2) / 3);
		
		final String mod = normalize(str);
		for (int i = 0; i < mod.length(); i++)
			s.append(CyrillicTransliterator.transliterate(mod.charAt(i)));
		
		return s.toString();
	}

	public static int compareNormalized(final String string1, final String string2) {
		return normalize(string1).compareTo(normalize(string2));
	}

	/**
	 * The first letter of str, or 0 when it has none.
	 */
	public static char firstLetter(final String str) {
		for (int i = 0; i < str.length(); i++)
			if (CyrillicTransliterator.isLowerLetter(str.charAt(i))
					|| CyrillicTransliterator.isUpperLetter(str.charAt(i)))
				return str.charAt(i);
		return 0;
	}
	
    /**
     * The first position whose transliteration indices differ decides; when one string is a prefix
     * of the other, the shorter sorts first, e.g. "ab" against "abc" gives -1.
     */
    public static int compareByAlphabet(final String string1, final String string2) {
    	// obtain translit index of each character from both given string
    	// and compare theirs indices
    	for (int j = 0; j < string1.length() && j < string2.length(); j ++) {
    		int index1 = CyrillicTransliterator.translitIndex(string1.charAt(j));
    		int index2 = CyrillicTransliterator.translitIndex(string2.charAt(j));
    		
            if (index1 != index2) 
                return index1 - index2;
        }
        return string1.length() - string2.length();
    }
    
	/**
	 * Keeps only the letters, lower or upper case.
	 */
	public static String keepLetters(String str) {
		StringBuffer s = new StringBuffer(str.length());
		for (int i = 0; i < str.length(); i ++)
			if (CyrillicTransliterator.isLowerLetter(str.charAt(i))
					|| CyrillicTransliterator.isUpperLetter(str.charAt(i)))
				s.append(str.charAt(i));

		return s.toString();
	}
}
