package com.dravivik.util.localizator;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 Editable model of a {@code .properties} file that keeps the order of its lines.<br>
 <br>
 Each line is an entry: a key/value entry, a commented entry ({@code #key=value}), or a free
 comment or blank line whose key is {@code null}. Lines that were loaded and not changed are
 stored back as they were read; inserted and updated entries are written escaped, in the form
 that {@link java.util.Properties} reads back.
 */
public class PropertiesFile {

    // constants

    protected static final String LINE_SEPARATOR = "\n";

    // fields

    private final List<Entry> entries = new ArrayList<>();

    // The charset the file was read in; UTF-8 unless the bytes were not valid UTF-8.
    private Charset charset = StandardCharsets.UTF_8;

    /**
     Single line of a properties file, or several lines joined by continuations.
     Entries compare by identity, so two equal lines are still two entries.
     */
    public static class Entry {

        private String key;

        private String value;

        private boolean comment;

        // Text as loaded; null once the entry is new or updated.
        private String text;

        protected Entry(String key, String value, boolean comment, String text) {
            this.key = key;
            this.value = value;
            this.comment = comment;
            this.text = text;
        }

        /**
         Return the key.

         @return Key; {@code null} for free comments and blank lines.
         */
        public String getKey() {
            return key;
        }

        /**
         Return the value.

         @return Value; {@code null} for a commented entry without value.
         */
        public String getValue() {
            return value;
        }

        /**
         Tell if this entry is commented out or a free comment.

         @return If this entry is a comment.
         */
        public boolean isComment() {
            return comment;
        }

        /**
         Return the text of this entry as it is stored.

         @return Text of this entry, without line separator at the end.
         */
        @Override
        public String toString() {
            if(text != null) {
                return text;
            }
            // Only entries without text reach here, and free comments always have text.
            return (comment ? "#" : "") + escape(key, true) + "=" + ((value == null) ? "" : escape(value, false));
        }
    }

    /**
     Return the number of entries.

     @return Number of entries.
     */
    public int getEntryCount() {
        return entries.size();
    }

    /**
     Return the entry at the given index.

     @param index Index of entry.
     @return Entry at the given index.
     */
    public Entry getEntryAt(int index) {
        return entries.get(index);
    }

    /**
     Return every entry with the given key, commented or not, in file order.

     @param key Key of entries.
     @return Entries with the key; an empty array if there is none.
     */
    public Entry[] getEntries(String key) {
        List<Entry> list = new ArrayList<>();
        for(Entry entry : entries) {
            // A null key matches nothing, so free comments and blank lines are never returned.
            if((key != null) && key.equals(entry.getKey())) {
                list.add(entry);
            }
        }
        return list.toArray(new Entry[list.size()]);
    }

    /**
     Insert a new entry at the given index.

     @param index   Index to insert at; {@code 0} to {@link #getEntryCount()}.
     @param key     Key of entry.
     @param value   Value of entry; {@code null} for none.
     @param comment If the entry is commented out.
     */
    public void insertEntry(int index, String key, String value, boolean comment) {
        insertEntry(index, new Entry(key, value, comment, null));
    }

    /**
     Insert the given entry at the given index.

     @param index Index to insert at; {@code 0} to {@link #getEntryCount()}.
     @param entry Entry to insert.
     */
    public void insertEntry(int index, Entry entry) {
        entries.add(index, entry);
    }

    /**
     Append the given entry.

     @param entry Entry to append.
     */
    public void addEntry(Entry entry) {
        entries.add(entry);
    }

    /**
     Change the given entry in place.

     @param entry   Entry to change.
     @param key     New key.
     @param value   New value; {@code null} for none.
     @param comment If the entry is commented out.
     */
    public void updateEntry(Entry entry, String key, String value, boolean comment) {
        entry.key = key;
        entry.value = value;
        entry.comment = comment;
        // Dropping the loaded text makes toString rebuild the escaped form.
        entry.text = null;
    }

    /**
     Remove the given entry.

     @param entry Entry to remove.
     */
    public void removeEntry(Entry entry) {
        entries.remove(entry); // entries compare by identity
    }

    /**
     Remove all entries.
     */
    public void removeAllEntries() {
        entries.clear();
    }

    /**
     Load entries from the given stream and append them. The bytes are read as UTF-8, or as
     ISO-8859-1 where they are not valid UTF-8.

     @param in Stream to read from.
     @throws IOException If an I/O error occurs.
     */
    public void load(InputStream in) throws IOException {
        byte[] data = in.readAllBytes();
        String text;
        try {
            // A decoder from newDecoder() reports malformed input by throwing, where new
            // String(data, UTF_8) would quietly substitute replacement characters. The throw is
            // what lets the code fall back to ISO-8859-1, which maps every byte and so cannot
            // fail.
            text = StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(data)).toString();
            charset = StandardCharsets.UTF_8;
        } catch(CharacterCodingException e) {
            text = new String(data, StandardCharsets.ISO_8859_1);
            charset = StandardCharsets.ISO_8859_1;
        }
        // split natural lines at \n, \r or \r\n
        List<String> lines = new ArrayList<>();
        int start = 0;
        int length = text.length();
        for(int i = 0; i < length; i++) {
            char c = text.charAt(i);
            if((c == '\n') || (c == '\r')) {
                lines.add(text.substring(start, i));
                // \r\n counts as one line break. Without the skip, an extra blank entry would
                // appear after each line.
                if((c == '\r') && (i + 1 < length) && (text.charAt(i + 1) == '\n')) {
                    i++;
                }
                start = i + 1;
            }
        }
        // Text after the last line break forms a final line. A trailing line break adds no empty
        // entry.
        if(start < length) {
            lines.add(text.substring(start));
        }
        // parse lines
        int num = lines.size();
        for(int i = 0; i < num; i++) {
            String line = lines.get(i);
            // Leading white space is ignored when telling blank and comment lines apart, but the
            // original line is kept as the entry's text.
            String logical = line.substring(skipWhitespace(line, 0));
            if(logical.isEmpty()) {
                // blank line
                addEntry(new Entry(null, null, false, line));
            }
            else if((logical.charAt(0) == '#') || (logical.charAt(0) == '!')) {
                addEntry(parseComment(logical.substring(1), line));
            }
            else {
                // A line ending in an odd number of backslashes continues on the next line, whose
                // leading white space is skipped.
                StringBuilder raw = new StringBuilder(line);
                while(endsWithContinuation(logical) && (i + 1 < num)) {
                    String next = lines.get(++i);
                    raw.append(LINE_SEPARATOR).append(next);
                    // The logical line drops the continuing backslash and the next line's leading
                    // white space. The raw text keeps both lines and joins them with
                    // LINE_SEPARATOR, so a loaded \r\n is stored back as \n.
                    logical = logical.substring(0, logical.length() - 1) + next.substring(skipWhitespace(next, 0));
                }
                // A continuation on the last line has no next line to join, so its dangling
                // backslash is dropped.
                if(endsWithContinuation(logical)) {
                    logical = logical.substring(0, logical.length() - 1);
                }
                int keyEnd = findKeyEnd(logical);
                String key = unescape(logical.substring(0, keyEnd));
                // skip white space and at most one separator
                int valueStart = keyEnd;
                boolean separator = false;
                while(valueStart < logical.length()) {
                    char c = logical.charAt(valueStart);
                    if(!isWhitespace(c)) {
                        // At most one '=' or ':' is consumed as separator. For example "a = = b"
                        // yields key "a" and value "= b".
                        if(separator || ((c != '=') && (c != ':'))) {break;}
                        separator = true;
                    }
                    valueStart++;
                }
                addEntry(new Entry(key, unescape(logical.substring(valueStart)), false, raw.toString()));
            }
        }
    }

    /**
     Store all entries to the given stream, one entry a line, in the charset they were loaded in.
     The stream is flushed but not closed.

     @param out Stream to write to.
     @throws IOException If an I/O error occurs.
     */
    public void store(OutputStream out) throws IOException {
        // The writer is flushed but not closed, so out stays open for the caller. Only the escaped
        // forms are plain ASCII; loaded text is re-encoded in its charset.
        Writer writer = new BufferedWriter(new OutputStreamWriter(out, charset));
        for(Entry entry : entries) {
            writer.write(entry.toString());
            writer.write(LINE_SEPARATOR);
        }
        writer.flush();
    }

    /**
     Parse the text after the comment character of a comment line. It is a commented entry when
     it reads {@code key=value} with a key free of unescaped white space, else a free comment.

     @param str  Text after the comment character.
     @param line Whole line.
     @return Entry for the line.
     */
    protected Entry parseComment(String str, String line) {
        int keyEnd = findKeyEnd(str);
        // A commented entry needs a non-empty key followed directly by '='. "#key: v" and "#key v"
        // therefore stay free comments.
        if((keyEnd > 0) && (keyEnd < str.length()) && (str.charAt(keyEnd) == '=')) {
            try {
                String value = unescape(str.substring(skipWhitespace(str, keyEnd + 1)));
                // An empty value becomes null, so toString writes such an entry back as "#key=".
                return new Entry(unescape(str.substring(0, keyEnd)), value.isEmpty() ? null : value, true, line);
            } catch(IllegalArgumentException e) {
                // malformed escape: a free comment
            }
        }
        return new Entry(null, null, true, line);
    }

    private static boolean isWhitespace(char c) {
        return (c == ' ') || (c == '\t') || (c == '\f');
    }

    private static int skipWhitespace(String str, int index) {
        while((index < str.length()) && isWhitespace(str.charAt(index))) {
            index++;
        }
        return index;
    }

    private static boolean endsWithContinuation(String str) {
        int count = 0;
        // Counts the trailing backslashes. "a\" (one) continues onto the next line, while "a\\"
        // (two) is an escaped backslash and does not.
        for(int i = str.length() - 1; (i >= 0) && (str.charAt(i) == '\\'); i--) {
            count++;
        }
        return (count % 2) == 1;
    }

    /*
     * Index of the first unescaped separator or white space, or the length of the string.
     */
    private static int findKeyEnd(String str) {
        int length = str.length();
        for(int i = 0; i < length; i++) {
            char c = str.charAt(i);
            if(c == '\\') {
                // Skips the escaped character, so "a\=b" has the key "a=b". A lone trailing
                // backslash moves i past the end and the whole string is the key.
                i++; // skip escaped character
            }
            else if((c == '=') || (c == ':') || isWhitespace(c)) {
                return i;
            }
        }
        return length;
    }

    /*
     * Resolve backslash escapes as java.util.Properties does.
     */
    private static String unescape(String str) {
        StringBuilder sb = new StringBuilder(str.length());
        int length = str.length();
        for(int i = 0; i < length; i++) {
            char c = str.charAt(i);
            // A backslash at the very end is kept literally.
            if((c != '\\') || (i + 1 >= length)) {
                sb.append(c);
                continue;
            }
            c = str.charAt(++i);
            switch(c) {
                case 't': sb.append('\t'); break;
                case 'n': sb.append('\n'); break;
                case 'r': sb.append('\r'); break;
                case 'f': sb.append('\f'); break;
                case 'u': {
                    if(i + 4 >= length) {
                        throw new IllegalArgumentException("Malformed \\uxxxx encoding: " + str);
                    }
                    try {
                        sb.append((char)Integer.parseInt(str.substring(i + 1, i + 5), 16));
                    } catch(NumberFormatException e) {
                        throw new IllegalArgumentException("Malformed \\uxxxx encoding: " + str);
                    }
                    // Together with the loop's i++, this consumes the four hex digits.
                    i += 4;
                    break;
                }
                default: sb.append(c); break;
            }
        }
        return sb.toString();
    }

    /*
     * Escape a key or value so that java.util.Properties reads it back unchanged; characters
     * outside printable ASCII are written as \\uXXXX.
     */
    private static String escape(String str, boolean key) {
        StringBuilder sb = new StringBuilder(str.length());
        int length = str.length();
        for(int i = 0; i < length; i++) {
            char c = str.charAt(i);
            switch(c) {
                // A space would end a key, so it is always escaped there. In a value, only a
                // leading space is escaped, because load skips white space before the value.
                case ' ': sb.append((key || (i == 0)) ? "\\ " : " "); break;
                case '\t': sb.append("\\t"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\f': sb.append("\\f"); break;
                // '=' and ':' would end the key, and '#' or '!' at the start would make the line a
                // comment.
                case '\\': case '=': case ':': case '#': case '!': sb.append('\\').append(c); break;
                default: {
                    if((c < 0x20) || (c > 0x7e)) {
                        sb.append(String.format("\\u%04X", (int)c));
                    }
                    else {
                        sb.append(c);
                    }
                    break;
                }
            }
        }
        return sb.toString();
    }

}
