/*
 * Tests for LocalizatorUtil, which writes a localizator's properties into .properties files. The
 * tests cover updating one file, updating every locale file of a bundle, and finding a bundle's
 * source file from a classes folder. They also cover the insert, replace, remark, remove, dry-run
 * and sorting options. The option tests use export, which loads text into a PropertiesFile, runs
 * exportProperties, and stores the result, so each option is checked by comparing text, with no
 * files involved.
 */
package com.dravivik.util.localizator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;
import java.util.PropertyResourceBundle;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LocalizatorUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    // Localizator holding the given key/value pairs in order.
    static Localizator localizator(String... keyValues) {
        Localizator l = new AbstractLocalizator(null) {};
        // Arguments are read in key/value pairs, in order; an odd count runs past the end of the
        // array.
        for(int i = 0; i < keyValues.length; i += 2) {
            l.appendProperty(keyValues[i], keyValues[i + 1]);
        }
        return l;
    }

    // Export into a file of the given text; returns the stored text, the change count last.
    static String[] export(LocalizatorUtil util, String text, String... keyValues) throws IOException {
        PropertiesFile pf = new PropertiesFile();
        // The text is encoded as UTF-8, so the file keeps UTF-8 and the stored bytes decode back
        // unchanged.
        pf.load(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
        int changes = util.exportProperties(localizator(keyValues), pf);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        pf.store(out);
        return new String[] {out.toString(StandardCharsets.UTF_8), String.valueOf(changes)};
    }

    static String write(File file, String text) throws IOException {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return text;
    }

    static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    static PropertyResourceBundle bundle(File file) throws IOException {
        try(InputStream in = new FileInputStream(file)) {
            return new PropertyResourceBundle(in);
        }
    }

    @Test
    public void updatePropertiesFile() throws IOException {
        File file = new File(tmp.getRoot(), "Msgs.properties");
        // The value holds non-ASCII letters, spaces, an equals sign and quotes to test escaping;
        // the null value for ok.tip is expected to be written as the commented placeholder
        // #ok.tip=, which Properties does not read as a key.
        Localizator l = localizator("ok.text", "Grüße = \"OK\"", "ok.tip", null);
        LocalizatorUtil util = new LocalizatorUtil();
        assertEquals(2, util.updatePropertiesFile(l, file));
        String text = read(file);
        assertTrue(text, text.contains("#ok.tip=\n"));
        Properties props = new Properties();
        try(InputStream in = new FileInputStream(file)) {
            props.load(in);
        }
        assertEquals("Grüße = \"OK\"", props.getProperty("ok.text"));
        assertNull(props.getProperty("ok.tip"));
        // a second run changes nothing and leaves the file as it is
        assertTrue(file.setLastModified(0));
        assertEquals(0, util.updatePropertiesFile(l, file));
        assertEquals(0, file.lastModified());
        assertEquals(text, read(file));
    }

    @Test
    public void updateResourceBundle() throws IOException {
        File base = new File(tmp.getRoot(), "Msgs.properties");
        File de = new File(tmp.getRoot(), "Msgs_de.properties");
        File deAT = new File(tmp.getRoot(), "Msgs_de_AT.properties");
        write(base, "a=old\n");
        write(de, "a=alt\n");
        write(deAT, "# Austria\n");
        write(new File(tmp.getRoot(), "Other.properties"), "x=1\n");
        LocalizatorUtil util = new LocalizatorUtil();
        util.setReplaceExistingValues(true);
        // Expected 5: in the base file, a is replaced and b inserted (2); in de, a keeps alt and b
        // is inserted (1); in de_AT, a and b are inserted (2). Other.properties is not part of the
        // Msgs bundle and stays as it is.
        assertEquals(5, util.updateResourceBundle(localizator("a", "new", "b", "B"), base));
        assertTrue(util.isReplaceExistingValues());
        assertEquals("new", bundle(base).getString("a"));
        assertEquals("alt", bundle(de).getString("a"));
        assertEquals("B", bundle(de).getString("b"));
        assertEquals("# Austria\na=new\nb=B\n", read(deAT));
        assertEquals("x=1\n", read(new File(tmp.getRoot(), "Other.properties")));
        try {
            util.updateResourceBundle(localizator(), new File(tmp.getRoot(), "Missing.properties"));
            fail("missing base file");
        } catch(IOException e) {
            // expected
        }
    }

    @Test
    public void findBundleBaseFile() throws IOException {
        File project = tmp.getRoot();
        File classes = new File(project, "target/classes");
        assertTrue(classes.mkdirs());
        File res = new File(project, "src/main/resources/com/dravivik/util/localizator/LocalizatorUtilTest.properties");
        assertTrue(res.getParentFile().mkdirs());
        write(res, "");
        LocalizatorUtil util = new LocalizatorUtil();
        // A target/classes folder maps to the project's src/main/resources, plus the package path
        // and the class's simple name.
        assertEquals(res, util.findBundleBaseFile(classes, LocalizatorUtilTest.class));
        assertNull(util.findBundleBaseFile(new File(project, "target"), LocalizatorUtilTest.class));
        // this test runs from target/test-classes, which is no Maven main code folder
        try {
            util.updateResourceBundle(localizator(), LocalizatorUtilTest.class);
            fail("no base file for test classes");
        } catch(IOException e) {
            assertTrue(e.getMessage().contains("LocalizatorUtilTest"));
        }
    }

    @Test
    public void insertAndReplaceRules() throws IOException {
        LocalizatorUtil util = new LocalizatorUtil();
        // By default an existing value is kept and a new key is appended.
        assertEquals("a=1\nb=new\n", export(util, "a=1\n", "a", "2", "b", "new")[0]);
        util.setRemarkNewEntries(true);
        assertEquals("a=1\n#b=new\n", export(util, "a=1\n", "b", "new")[0]);
        // a commented placeholder is not replaced unless replacing is on
        assertEquals("#b=new\n", export(util, "#b=new\n", "b", "new")[0]);
        util.setReplaceExistingValues(true);
        // With replacing on, a commented entry is uncommented and given the new value.
        assertEquals("a=2\n", export(util, "#a=1\n", "a", "2")[0]);
        // A null value turns an existing entry into a commented placeholder, and a placeholder
        // that already exists counts as no change.
        assertEquals("#a=\n", export(util, "a=1\n", "a", null)[0]);
        assertEquals("0", export(util, "#a=\n", "a", null)[1]);
        util.setInsertNewEntries(false);
        // With inserting off, a new key is neither written nor counted.
        assertEquals("a=1\n", export(util, "a=1\n", "b", "2")[0]);
        assertEquals("0", export(util, "a=1\n", "b", "2")[1]);
    }

    @Test
    public void duplicateAndObsoleteRules() throws IOException {
        LocalizatorUtil util = new LocalizatorUtil();
        String file = "a=1\n#a=0\nx=9\na=2\n";
        util.setRemarkDuplicateKeys(true);
        util.setRemarkObsoleteEntries(true);
        // Marking duplicates and obsolete entries comments out the first a and the unknown x, and
        // keeps the last a, whose value matches.
        assertEquals("#a=1\n#a=0\n#x=9\na=2\n", export(util, file, "a", "2")[0]);
        util.setRemoveDuplicateKeys(true);
        util.setRemoveObsoleteEntries(true);
        assertEquals("a=2\n", export(util, file, "a", "2")[0]);
        // dry run counts the changes but leaves the file alone
        util.setDryRun(true);
        // Expected 4 changes: removing a=1, #a=0 and x=9, and inserting b; the dry run counts them
        // but writes nothing.
        assertEquals("4", export(util, file, "a", "2", "b", "3")[1]);
        assertEquals(file, export(util, file, "a", "2", "b", "3")[0]);
    }

    @Test
    public void sortingPolicies() throws IOException {
        LocalizatorUtil util = new LocalizatorUtil();
        String file = "c=3\n# note\na=1\n";
        assertEquals(file + "b=2\n", export(util, file, "c", "3", "b", "2", "a", "1")[0]);
        util.setSortingPolicy(LocalizatorUtil.SORTING_POLICY_SORT_NEW_BY_TREE);
        // By tree, the new key b goes before a, the key that follows it in the localizator.
        assertEquals("c=3\n# note\nb=2\na=1\n", export(util, file, "c", "3", "b", "2", "a", "1")[0]);
        util.setSortingPolicy(LocalizatorUtil.SORTING_POLICY_SORT_NEW_BY_KEY);
        assertEquals("B=2\nc=3\n# note\na=1\n", export(util, file, "B", "2")[0]);
        util.setSortingPolicy(LocalizatorUtil.SORTING_POLICY_SORT_ALL_BY_KEY);
        // Sorting by key puts a before B, so the order is not by character code, where 'B' comes
        // before 'a'; the free comment moves to the end.
        assertEquals("a=1\nB=2\nc=3\n# note\n", export(util, file, "B", "2")[0]);
        util.setSortingPolicy(LocalizatorUtil.SORTING_POLICY_SORT_ALL_BY_TREE);
        // Sorting all by tree follows the localizator order c, b, a, and the free comment moves to
        // the end.
        assertEquals("c=3\nb=2\na=1\n# note\n", export(util, "a=1\n# note\nc=3\n", "c", "3", "b", "2", "a", "1")[0]);
        // equal keys keep their order, so a second run is stable
        util.setRemarkDuplicateKeys(true);
        String[] first = export(util, "a=1\na=2\n", "a", "2");
        // The first of the two equal keys is the one commented out; running again on that text is
        // expected to give 0 changes and the same text.
        assertEquals("#a=1\na=2\n", first[0]);
        assertEquals("0", export(util, first[0], "a", "2")[1]);
        assertEquals(first[0], export(util, first[0], "a", "2")[0]);
    }
}
