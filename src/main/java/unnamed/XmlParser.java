/*
 * Parses XML text into a flat Vector of WordEntry records in document order. Each record holds a
 * tag name in word, its nesting depth in index, and its attribute values, without names, in
 * senses. parse walks the text one character at a time, collecting what lies between < and >, and
 * uses a stack of open elements only to compute depths. findElement then looks up an entry by a
 * slash-separated path over that list. Text between tags is discarded, and comments are skipped.
 */
package unnamed;

import java.util.Stack;
import java.util.Vector;

/**
 * Simple XML parser that builds a flat list of elements with their
 * nesting depth and attributes. No DOM validation is performed.
 */
public final class XmlParser {
    /**
     * Elements in document order, replaced on each parse.
     */
    private Vector elements = null;
    private Stack openElements = null;
    /**
     * Characters dropped inside a tag. Spaces are kept because the attribute scan splits on them.
     */
    private char[] whitespace = new char[]{'\r', '\n', '\t'};

    public XmlParser() {
        char[] defaultDelimiters = new char[]{'\r', '\n', ' ', '\t'};
        char[] defaultEscapeChars = new char[]{' ', ' ', ' ', ' '};
        this.elements = new Vector();

        // Until parse runs, the list holds only this declaration entry, with its values as senses.
        WordEntry xmlDeclaration = new WordEntry("xml", new StringHolder[]{new StringHolder("1.0"), new StringHolder("UTF-8")});
        this.elements.addElement(xmlDeclaration);
    }

    /**
     * Turns a path like "/rss/channel" or "rss/channel/" into the parts ["rss", "channel"]: a
     * trailing slash is added and a leading one removed before splitting.
     */
    public final WordEntry findElement(String tagPath) {
        if (!tagPath.endsWith("/")) {
            tagPath = tagPath + "/";
        }

        if (tagPath.startsWith("/")) {
            tagPath = tagPath.substring(1);
        }

        Vector tagParts = new Vector();

        int slashPos;
        while(tagPath.indexOf('/') != -1) {
            slashPos = tagPath.indexOf('/');
            tagParts.addElement(tagPath.substring(0, slashPos));
            tagPath = tagPath.substring(slashPos + 1, tagPath.length());
        }

        String[] tagArray = new String[tagParts.size()];
        tagParts.copyInto(tagArray);
        return findByPath(tagArray);
    }

    /**
     * Scans the list once in order, moving to the next part each time an entry's name matches the
     * current part. An entry is returned as soon as it matches and its depth equals the number of
     * parts minus one; otherwise null. For ["rss", "channel", "title"], the first "title" at depth
     * 2 after a matched "rss" and "channel" is returned.
     */
    private WordEntry findByPath(String[] tagparts) {
        int partIndex = 0;

        for(int i = 0; i < this.elements.size(); ++i) {
            WordEntry entry = (WordEntry)this.elements.elementAt(i);
            if (tagparts.length <= partIndex) {
                break;
            }

            if (entry.word.equals(tagparts[partIndex])) {
                ++partIndex;
                if (entry.index == tagparts.length - 1) {
                    return entry;
                }
            }
        }

        return null;
    }

    public final void parse(String xml) {
        // Each call drops earlier results, including the constructor's declaration entry.
        String text = StringUtils.normalize(xml);
        this.elements = new Vector();
        this.openElements = new Stack();
        WordEntry element = new WordEntry();
        boolean inside = false;
        String buffer = new String();

        int i;
        char c;
        for(i = 0; i < text.length(); ++i) {
            c = text.charAt(i);
            if (c == '<') {
                // A comment is skipped up to its "-->". If it is never closed, parsing stops and
                // the elements gathered so far are kept.
                if (i + 4 < text.length()) {
                    String maybeComment = text.substring(i, i + 4);
                    if (maybeComment.hashCode() == "<!--".hashCode()) {
                        i = text.indexOf("-->", i + 4);
                        if (i == -1) {
                            return;
                        }

                        i += 3;
                    }
                }

                if (buffer != null) {
                    buffer = new String();
                }

                inside = true;
            } else if (c == '>') {
                if (buffer != null) {
                    StringHolder temp = null;
                    String content = new String();
                    boolean firstSpace = true;
                    boolean insideQuotes = false;
                    // A name of one or two characters is too short for the scan below.
                    if (buffer.length() < 3) {
                        element = new WordEntry();
                        element.word = buffer;
                    }

                    // Scans the tag two characters at a time. The text before the first space is
                    // the name, with a leading ? removed; a name starting with ! takes the rest of
                    // the tag as its word and ends the scan. Outside quotes, spaces are skipped.
                    // =" starts a value, and a quote then space, or the last position, ends it.
                    // Attribute names are gathered but dropped, so only values are stored, in
                    // order.
                    for(int j = 0; j < buffer.length() - 2; ++j) {
                        String chunk = buffer.substring(j, j + 2);
                        if (chunk.startsWith(" ")) {
                            if (firstSpace) {
                                element = new WordEntry();
                                if (content.startsWith("?")) {
                                    content = content.substring(1);
                                } else if (content.startsWith("!")) {
                                    element.word = buffer.substring(1);
                                    break;
                                }

                                element.word = content;
                                content = new String();
                                firstSpace = false;
                                continue;
                            }

                            if (!insideQuotes) {
                                continue;
                            }
                        }

                        // Reached at the last position of a tag with no attribute: the whole tag
                        // becomes the name, minus a leading / for an end tag, so "item" and
                        // "/item" both give "item".
                        if (temp != null || j != buffer.length() - 3) {
                            if (chunk.startsWith("=\"")) {
                                temp = new StringHolder();
                                content = new String();
                                insideQuotes = true;
                                ++j;
                                continue;
                            }

                            if (chunk.startsWith("\" ") || j == buffer.length() - 3) {
                                if (j == buffer.length() - 3 && chunk.charAt(0) != '"') {
                                    content = content + chunk.charAt(0);
                                    if (chunk.charAt(1) != '"') {
                                        content = content + chunk.charAt(1);
                                    }
                                }

                                insideQuotes = false;
                                temp.text = content;
                                StringHolder[] senses = new StringHolder[element.senses.length + 1];
                                System.arraycopy(element.senses, 0, senses, 0, element.senses.length);
                                senses[element.senses.length] = temp;
                                element.senses = senses;
                                content = new String();
                                continue;
                            }
                        } else {
                            element = new WordEntry();
                            if (content.startsWith("/")) {
                                element.word = buffer.substring(1);
                            } else {
                                element.word = buffer;
                            }

                            content = new String();
                        }

                        content = content + chunk.charAt(0);
                    }

                    // An opening tag gets the current stack depth and is pushed. An end tag pops
                    // one entry without checking its name; with an empty stack, Stack.pop throws
                    // EmptyStackException. A self-closing tag is recorded at the current depth
                    // with its trailing / removed, and is not pushed. "<a><br/></a>" gives a at
                    // depth 0 and br at depth 1.
                    if (!buffer.startsWith("/") && !buffer.endsWith("/")) {
                        if (!this.openElements.isEmpty()) {
                            this.openElements.peek();
                        }

                        element.index = this.openElements.size();
                        this.elements.addElement(element);
                        this.openElements.push(element);
                    } else {
                        if (buffer.startsWith("/")) {
                            this.openElements.pop();
                            element = new WordEntry();
                            if (!this.openElements.isEmpty()) {
                                this.openElements.peek();
                            }
                        } else if (buffer.endsWith("/")) {
                            if (!this.openElements.isEmpty()) {
                                this.openElements.peek();
                            }

                            element.index = this.openElements.size();
                            if (element.word.endsWith("/")) {
                                element.word = element.word.substring(0, element.word.length() - 1);
                            }

                            this.elements.addElement(element);
                            element = new WordEntry();
                        }
                    }

                    buffer = new String();
                }

                inside = false;
            } else if (inside) {
                boolean shouldAdd = true;

                for(int k = 0; k < this.whitespace.length; ++k) {
                    if (c == this.whitespace[k]) {
                        shouldAdd = false;
                        break;
                    }
                }

                if (shouldAdd) {
                    buffer = buffer + c;
                }
            } else {
                // Text outside tags is gathered too, but the buffer is reset at the next '<', so
                // it is never stored.
                buffer = buffer + c;
            }
        }
    }
}
