package unnamed;

/**
 * Транслитерация кириллических букв в латиницу и работа с регистром букв.
 */
public final class CyrillicTransliterator {
    private static final String[] translitTable;

    private CyrillicTransliterator() {
    }

    /**
     * Russian letters of either case map to their table entry. Any other char comes back as a
     * one-character string.
     */
    public static String transliterate(char c) {
        boolean isRussianSymbol = false;
        if (('а' <= c && c <= 'я') || ('А' <= c && c <= 'Я') || c == 'ё' || c == 'Ё') {
            isRussianSymbol = true;
        }

        String newString;
        if (isRussianSymbol) {
            newString = translitTable[translitIndex(c)];
        }
        else {
            newString = String.valueOf(c);
        }

        return newString;
    }

    public static boolean isLowerLetter(char c) {
        return (java.lang.Character.isLowerCase(c)
                || ('а' <= c && c <= 'я')
                || (c == 'ё')
                || ('a' <= c && c <= 'z'));
    }

    public static boolean isUpperLetter(char c) {
        return (java.lang.Character.isUpperCase(c)
                || ('А' <= c && c <= 'Я')
                || (c == 'Ё')
                || ('A' <= c && c <= 'Z'));
    }

    /**
     * Возвращает индекс буквы: для латиницы — номер в алфавите, для кириллицы —
     * индекс в массиве translitTable; -1 для остальных символов.
     */
    public static int translitIndex(char c) {
        int index;
        char lowerChar = toLowerCyrillic(c);
        if ('a' <= lowerChar && lowerChar <= 'z') {
            index = lowerChar - 'a';
        }
        else if ('а' <= lowerChar && lowerChar <= 'е') {
            index = lowerChar - 'а';
        }
        else if (lowerChar == 'ё') {
            index = 6;
        }
        else if ('ж' <= lowerChar && lowerChar <= 'я') {
            index = (lowerChar - 'ж') + 7;
        }
        else {
            index = -1;
        }

        return index;
    }

    public static char toLowerCyrillic(char c) {
        char newChar;
        // The explicit ranges below apply only when Character.isUpperCase returns false for c.
        if (java.lang.Character.isUpperCase(c)) {
            newChar = java.lang.Character.toLowerCase(c);
        }
        else if ('А' <= c && c <= 'Я') {
            // Capitals А to Я map by a fixed offset, for example Б to б. Ё is handled separately
            // because it lies outside that range.
            newChar = (char)('а' + (c - 'А'));
        }
        else if (c == 'Ё') {
            newChar = 'ё';
        }
        else if ('A' <= c && c <= 'Z') {
            newChar = (char)('a' + (c - 'A'));
        }
        else {
            newChar = c;
        }

        return newChar;
    }

    static {
        // There are 33 entries with Ё at index 6, and their order must match the indices that
        // translitIndex returns.
        translitTable = new String[]{
                /*А*/"a", /*Б*/"b", /*В*/"v", /*Г*/"g", /*Д*/"d", /*Е*/"e", /*Ё*/"yo", /*Ж*/"zh", /*З*/"z", /*И*/"i", /*Й*/"j",
                /*К*/"k", /*Л*/"l", /*М*/"m", /*Н*/"n", /*О*/"o", /*П*/"p", /*Р*/"r", /*С*/"s", /*Т*/"t", /*У*/"u", /*Ф*/"f",
                /*Х*/"h", /*Ц*/"ts", /*Ч*/"ch", /*Ш*/"sh", /*Щ*/"sh'", /*Ъ*/"'", /*Ы*/"y", /*Ь*/"'", /*Э*/"e", /*Ю*/"yu", /*Я*/"ya"
        };
    }
}
