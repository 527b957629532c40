/*
 * Tests for DefaultSwingLocalizator. Most tests build a tree of named Swing and AWT components,
 * extract it, and check the property keys, values and warnings that result. Other tests check that
 * tab indexes survive a scroll tab layout, that the include switches turn each kind of property
 * off, how an extractor is looked up by class or instance, and how a resource path is located. The
 * helpers properties and warnings turn the localizator's arrays into a key map and a filtered
 * warning list for the assertions.
 */
package com.dravivik.util.localizator.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dravivik.util.localizator.Extractor;
import com.dravivik.util.localizator.Localizator;
import com.dravivik.util.localizator.Property;
import com.dravivik.util.localizator.Warning;
import com.dravivik.util.localizer.NotLocalizable;
import com.dravivik.util.localizer.swing.LocalizablePanel;

import java.awt.Button;
import java.awt.Label;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.border.TitledBorder;

import org.junit.Test;

public class DefaultSwingLocalizatorTest {

    /**
     * Label marked NotLocalizable: no properties are expected for it, the extractor lookup is
     * expected to give null, and addExtractor is expected to refuse its class.
     */
    static class Skipped extends JLabel implements NotLocalizable {
    }

    /**
     * Kept in a field so that its MissingNameWarning can be matched by identity; other unnamed
     * components, such as the JScrollPane in tree, may have their own warnings.
     */
    final JLabel unnamed = new JLabel("x");

    static <T extends java.awt.Component> T named(T c, String name) {
        c.setName(name);
        return c;
    }

    JPanel tree() {
        // The icon comes from icons/flag.png next to this test class, so its recorded key value is
        // expected to be that class-relative path.
        Icon icon = new ImageIcon(getClass().getResource("icons/flag.png"));
        JPanel root = named(new JPanel(), "root");
        root.setBorder(new TitledBorder("Box"));
        JLabel label = named(new JLabel("Hello", icon, JLabel.LEFT), "label");
        label.setToolTipText("Label tip");
        root.add(label);
        root.add(named(new JButton("OK"), "button"));
        JTabbedPane tabs = named(new JTabbedPane(), "tabs");
        tabs.addTab("General", icon, named(new JPanel(), "general"), "General tip");
        root.add(tabs);
        JTextArea area = named(new JTextArea(), "area");
        area.setToolTipText("Area tip");
        root.add(new JScrollPane(area));
        root.add(named(new Button("Press"), "awtButton"));
        root.add(named(new Label("Name"), "awtLabel"));
        root.add(named(new Skipped(), "skipped"));
        // Nested LocalizablePanel: the test expects neither own.tip nor inner.text, so extraction
        // does not record this panel's tooltip or its children.
        LocalizablePanel own = named(new LocalizablePanel(), "own");
        own.add(named(new JLabel("Inner"), "inner"));
        root.add(own);
        root.add(unnamed);
        // Two labels share the name dup, so they share the key dup.text; the test expects one
        // duplicate warning and one ambiguous-property warning.
        root.add(named(new JLabel("A"), "dup"));
        root.add(named(new JLabel("B"), "dup"));
        return root;
    }

    /**
     * Later properties with the same key overwrite earlier ones in the map; a null value is still
     * stored, so containsKey tells a missing key apart from an empty one.
     */
    static Map<String, Object> properties(Localizator l) {
        Map<String, Object> map = new HashMap<>();
        for(Property p : l.getPropertyArray()) {
            map.put(p.getKey(), p.getValue());
        }
        return map;
    }

    /**
     * A null object matches warnings for any object; otherwise the match is by identity, not
     * equals.
     */
    static List<Warning> warnings(Localizator l, Class type, Object object) {
        List<Warning> list = new ArrayList<>();
        for(Warning w : l.getWarningArray()) {
            if(type.isInstance(w) && ((object == null) || (w.getObject() == object))) {
                list.add(w);
            }
        }
        return list;
    }

    @Test
    public void extractComponentTree() {
        DefaultSwingLocalizator l = new DefaultSwingLocalizator(null, getClass());
        assertTrue(l.extract(tree()));
        Map<String, Object> props = properties(l);
        assertEquals("Box", props.get("root.border.title"));
        assertEquals("Hello", props.get("label.text"));
        assertEquals("Label tip", props.get("label.tip"));
        assertEquals("icons/flag.png", props.get("label.icon"));
        assertEquals("OK", props.get("button.text"));
        // A button without an icon still gets an icon key, with a null value.
        assertTrue(props.containsKey("button.icon"));
        assertNull(props.get("button.icon"));
        assertEquals("General", props.get("general.tab.title"));
        assertEquals("General tip", props.get("general.tab.tip"));
        assertEquals("icons/flag.png", props.get("general.tab.icon"));
        assertEquals("Area tip", props.get("area.tip"));
        assertEquals("Press", props.get("awtButton.text"));
        assertEquals("Name", props.get("awtLabel.text"));
        assertFalse(props.containsKey("skipped.text"));
        assertFalse(props.containsKey("own.tip"));
        assertFalse(props.containsKey("inner.text"));
        // warnings
        assertEquals(1, warnings(l, MissingNameWarning.class, unnamed).size());
        List<Warning> duplicates = warnings(l, DuplicateNameWarning.class, null);
        assertEquals(1, duplicates.size());
        assertEquals("dup", ((java.awt.Component)duplicates.get(0).getObject()).getName());
        List<Warning> ambiguous = warnings(l, AmbiguousPropertyWarning.class, null);
        assertEquals(1, ambiguous.size());
        assertEquals("dup.text", ((AmbiguousPropertyWarning)ambiguous.get(0)).getKey());
        // Warning.log writes the message
        List<LogRecord> records = new ArrayList<>();
        // Parent handlers are off, so the record reaches only the collecting handler below and is
        // not printed.
        Logger logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            public void publish(LogRecord record) { records.add(record); }
            public void flush() {}
            public void close() {}
        });
        duplicates.get(0).log(logger, Level.WARNING);
        // The message is the duplicate warning's fixed prefix followed by the component name.
        assertEquals("Duplicate component name: dup", records.get(0).getMessage());
        assertEquals(Level.WARNING, records.get(0).getLevel());
    }

    @Test
    public void scrollTabLayoutKeepsTabIndexes() {
        // the scroll layout's viewport and buttons come before the tab components
        JTabbedPane tabs = named(new JTabbedPane(JTabbedPane.TOP, JTabbedPane.SCROLL_TAB_LAYOUT), "tabs");
        tabs.addTab("First", named(new JPanel(), "first"));
        tabs.addTab("Second", named(new JPanel(), "second"));
        DefaultSwingLocalizator l = new DefaultSwingLocalizator(null, getClass());
        l.extract(tabs);
        Map<String, Object> props = properties(l);
        assertEquals("First", props.get("first.tab.title"));
        assertEquals("Second", props.get("second.tab.title"));
        // The test expects false when the same tabs are extracted again through a new extractor on
        // the same localizator.
        assertFalse(new JTabbedPaneExtractor(l).extractTabs(tabs));
    }

    @Test
    public void includeSwitchesExcludeEachKind() {
        DefaultSwingLocalizator l = new DefaultSwingLocalizator(null, getClass());
        l.setIncludeTexts(false);
        l.setIncludeTooltips(false);
        l.setIncludeIcons(false);
        l.setIncludeBorderTitles(false);
        l.setIncludeTabTitles(false);
        l.setIncludeTabTooltips(false);
        l.setIncludeTabIcons(false);
        // With every include switch off, extract returns false and records nothing, so its result
        // tells whether any property was added.
        assertFalse(l.extract(tree()));
        assertEquals(0, l.getPropertyCount());
    }

    @Test
    public void extractorLookup() {
        // Constructed with a null localizator; it is only compared by identity.
        Extractor custom = new ComponentExtractor(null);
        // addExtractor is called from an instance initializer of an anonymous subclass.
        DefaultSwingLocalizator l = new DefaultSwingLocalizator(null, getClass()) {
            {
                addExtractor(JToggleButton.class, custom);
                try {
                    // Registering an extractor for a NotLocalizable class must throw
                    // IllegalArgumentException.
                    addExtractor(Skipped.class, custom);
                    fail("NotLocalizable class accepted");
                } catch(IllegalArgumentException e) {
                    // expected
                }
            }
        };
        // Lookup by class and lookup by instance are expected to return the same extractor.
        assertSame(l.getExtractor(JButton.class), l.getExtractor(new JButton()));
        assertTrue(l.getExtractor(JButton.class) instanceof AbstractButtonExtractor);
        // JCheckBox extends JToggleButton, so the custom extractor registered for JToggleButton is
        // expected to apply to the subclass as well.
        assertSame(custom, l.getExtractor(new javax.swing.JCheckBox()));
        // JTextArea has no more specific registration here and gets the JComponent extractor.
        assertTrue(l.getExtractor(new JTextArea()) instanceof JComponentExtractor);
        assertNull(l.getExtractor(new Skipped()));
        assertNull(l.getExtractor(Skipped.class));
    }

    @Test
    public void locateResourcePath() {
        DefaultSwingLocalizator l = new DefaultSwingLocalizator(null, getClass());
        // Any absolute path that ends in a resource found next to the class maps to the
        // class-relative path; an unknown resource gives null, and so does a localizator without a
        // class.
        assertEquals("icons/flag.png", l.locateResourcePath("/any/where/icons/flag.png"));
        assertEquals("icons/flag.png", l.locateResourcePath("/com/dravivik/util/localizator/swing/icons/flag.png"));
        assertNull(l.locateResourcePath("/icons/missing.png"));
        assertNull(new DefaultSwingLocalizator((java.util.ResourceBundle)null, null).locateResourcePath("icons/flag.png"));
    }
}
