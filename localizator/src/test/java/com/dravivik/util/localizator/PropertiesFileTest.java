/*
 * Tests a properties-file model that keeps every line as an ordered entry, comments and blank
 * lines included. On load it must agree with java.util.Properties on real keys. On store it must
 * write unchanged lines back as read, escape new ones in the standard format, and stay
 * byte-identical across a store, load and store round trip. The load and store helpers run the
 * model's stream methods over in-memory byte arrays.
 */
package com.dravivik.util.localizator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dravivik.util.localizator.PropertiesFile.Entry;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.junit.Test;

public class PropertiesFileTest {

    static PropertiesFile load(byte[] data) throws IOException {
        PropertiesFile pf = new PropertiesFile();
        pf.load(new ByteArrayInputStream(data));
        return pf;
    }

    static byte[] store(PropertiesFile pf) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        pf.store(out);
        return out.toByteArray();
    }

    @Test
    public void loadReadsWhatPropertiesReads() throws IOException {
        // The text mixes both comment marks, a blank line, a commented-out key, a backslash
        // continuation, all three line terminators and a last line with no terminator, so each
        // parse path yields an entry.
        String text = "# Created by hand\n"
            + "  ! free: comment\n"
            + "\n"
            + "#commented\\ key=a \\u00e4\n"
            + "#empty=\n"
            + "plain = value \\\n"
            + "    continued\\\\\n"
            + "colon:x\r\n"
            + "space\\ key  \\:v\\t\\u0041\r"
            + "empty=\n"
            + "last";
        PropertiesFile pf = load(text.getBytes(StandardCharsets.UTF_8));
        // Ten entries, because the continued "plain" line and its following line form one logical
        // entry.
        assertEquals(10, pf.getEntryCount());
        Properties props = new Properties();
        props.load(new StringReader(text));
        int keys = 0;
        for(int i = 0; i < pf.getEntryCount(); i++) {
            Entry entry = pf.getEntryAt(i);
            // Commented keys carry a key, but java.util.Properties ignores them, so only live
            // keyed entries are compared; the key is also the assertion message.
            if((entry.getKey() != null) && !entry.isComment()) {
                assertEquals(entry.getKey(), props.getProperty(entry.getKey()), entry.getValue());
                keys++;
            }
        }
        // The five live keys plain, colon, space key, empty and last must all be matched, so none
        // is missed or invented.
        assertEquals(props.size(), keys);
        // The two free comments and the blank line have no key.
        assertNull(pf.getEntryAt(0).getKey());
        assertNull(pf.getEntryAt(1).getKey());
        assertNull(pf.getEntryAt(2).getKey());
        Entry commented = pf.getEntries("commented key")[0];
        assertTrue(commented.isComment());
        assertEquals("a \u00e4", commented.getValue());
        // getEntries returns every entry with the key in file order: the commented "#empty=" reads
        // back with a null value, the live "empty=" with an empty string.
        assertNull(pf.getEntries("empty")[0].getValue());
        assertEquals("", pf.getEntries("empty")[1].getValue());
        assertArrayEquals(new Entry[0], pf.getEntries("missing"));
        // unchanged lines are stored as they were read
        assertEquals(text.replace("\r\n", "\n").replace('\r', '\n') + "\n",
            new String(store(pf), StandardCharsets.UTF_8));
    }

    @Test
    public void storeEscapesAndIsStable() throws IOException {
        PropertiesFile pf = new PropertiesFile();
        // Both inserts use index 0, so the comment "c" ends up before the escaped pair.
        pf.insertEntry(0, " k=y:\u00fc", " v #!\\\n\u20ac", false);
        pf.insertEntry(0, "c", null, true);
        byte[] first = store(pf);
        String text = new String(first, StandardCharsets.US_ASCII);
        assertEquals("#c=\n\\ k\\=y\\:\\u00FC=\\ v \\#\\!\\\\\\n\\u20AC\n", text);
        Properties props = new Properties();
        props.load(new ByteArrayInputStream(first));
        assertEquals(" v #!\\\n\u20ac", props.getProperty(" k=y:\u00fc"));
        PropertiesFile again = load(first);
        assertNull(again.getEntries("c")[0].getValue());
        // Entry 1 gets a new key and value and becomes a comment.
        again.updateEntry(again.getEntryAt(1), "k", "w", true);
        assertEquals("#c=\n#k=w\n", new String(store(again), StandardCharsets.US_ASCII));
        assertArrayEquals(store(again), store(load(store(again))));
    }

    @Test
    public void loadFallsBackToLatin1() throws IOException {
        // In ISO-8859-1 the umlaut is one byte that is not valid UTF-8, so loading must fall back
        // to Latin-1, and storing the untouched entry must give the same bytes.
        byte[] latin1 = "a=\u00e4\n".getBytes(StandardCharsets.ISO_8859_1);
        PropertiesFile pf = load(latin1);
        assertEquals("\u00e4", pf.getEntryAt(0).getValue());
        assertArrayEquals(latin1, store(pf));
        assertFalse(pf.getEntryAt(0).isComment());
    }
}
