/*
 * Tests the Swing localizer, built per locale for this test class, on named components. A refresh
 * walks a whole tree, including AWT components and a scroll pane's view. It sets texts, tool tips,
 * icons, border titles and tab titles, and leaves "untouched" alone. LocalizablePanel applies its
 * localizer at once, applies it again to components added later at any depth, and honours class
 * and object maps that exclude components. The locale chooser lists the locales it finds for the
 * class, renders them by name, and keeps a selection only while an equal locale is still listed.
 */
package com.dravivik.util.localizer.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Component;
import java.awt.Label;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

import org.junit.Test;

public class SwingLocalizerTest {

    static final Locale DE = new Locale("de");

    /**
     * Sets the name and returns the same component, typed as passed in, so creating, naming and
     * adding fit on one line.
     */
    static <T extends Component> T named(T c, String name) {
        c.setName(name);
        return c;
    }

    /**
     * A fresh localizer for the given locale, tied to this test class.
     */
    static DefaultSwingLocalizer localizer(Locale locale) {
        return new DefaultSwingLocalizer(SwingLocalizerTest.class, locale);
    }

    @Test
    public void refreshComponentTree() {
        JPanel root = new JPanel();
        JLabel label = named(new JLabel("old"), "label");
        label.setToolTipText("old tip");
        root.add(label);
        JPanel box = named(new JPanel(), "box");
        box.setBorder(new TitledBorder("old"));
        root.add(box);
        JTabbedPane tabs = new JTabbedPane();
        tabs.addTab("old", named(new JPanel(), "general"));
        root.add(tabs);
        JTextArea area = named(new JTextArea(), "area");
        root.add(new JScrollPane(area));
        Button awtButton = named(new Button("old"), "awtButton");
        Label awtLabel = named(new Label("old"), "awtLabel");
        JLabel untouched = named(new JLabel("keep"), "untouched");
        root.add(awtButton);
        root.add(awtLabel);
        root.add(untouched);
        // The text area sits inside a JScrollPane, so it is only reached if the refresh descends
        // into the scroll pane's view.
        assertTrue(localizer(Locale.ROOT).refresh(root));
        assertEquals("Hello", label.getText());
        // The old tool tip is cleared to null and an icon is set, both by the root-locale refresh.
        assertNull(label.getToolTipText());
        assertNotNull(label.getIcon());
        // The box's titled border and the tab for the "general" panel take their title, tip and
        // icon from the refresh.
        assertEquals("Box", ((TitledBorder)box.getBorder()).getTitle());
        assertEquals("General", tabs.getTitleAt(0));
        assertEquals("General tip", tabs.getToolTipTextAt(0));
        assertNotNull(tabs.getIconAt(0));
        assertEquals("Area tip", area.getToolTipText());
        assertEquals("Press", awtButton.getLabel());
        assertEquals("Name", awtLabel.getText());
        assertEquals("keep", untouched.getText());
        // through the facade, in German
        assertTrue(new SwingLocalizerFacade(localizer(DE)).refresh(root));
        assertEquals("Hallo", label.getText());
        assertEquals("Press", awtButton.getLabel());
    }

    @Test
    public void localizablePanelKeepsChildrenLocalized() {
        LocalizablePanel panel = new LocalizablePanel();
        JLabel label = named(new JLabel(), "label");
        panel.add(label);
        // Setting the localizer refreshes the existing child at once and gives the panel the
        // localizer's locale.
        panel.setLocalizer(new SwingLocalizerFacade(localizer(DE)));
        assertEquals("Hallo", label.getText());
        assertEquals(DE, panel.getLocale());
        // a component added later, also inside a nested container
        JPanel nested = new JPanel();
        panel.add(nested);
        JButton button = named(new JButton(), "button");
        nested.add(button);
        // The button is added to a nested panel after that panel joined, so the panel must track
        // descendants as well as direct children.
        assertEquals("Los", button.getText());
        assertEquals("Press it", button.getToolTipText());
        // a null localizer detaches: nothing is refreshed
        panel.setLocalizer(null);
        assertNull(panel.getLocalizer());
        JLabel later = named(new JLabel("later"), "label");
        panel.add(later);
        assertEquals("later", later.getText());
        // the class and object maps keep components from being refreshed
        Map<Class, Boolean> classMap = new HashMap<>();
        classMap.put(JButton.class, Boolean.FALSE);
        panel.setLocalizableClassMap(classMap);
        Map<Object, Boolean> objectMap = new HashMap<>();
        objectMap.put(label, Boolean.FALSE);
        panel.setLocalizableObjectMap(objectMap);
        // For components inside the panel, the static check applies the panel's maps: JButton is
        // refused by class and the first label by identity. "later" has the same name but is
        // another object, null is refused, and a detached JLabel stays localizable.
        assertFalse(ComponentRefresher.isLocalizable(button));
        assertTrue(ComponentRefresher.isLocalizable(later));
        assertFalse(ComponentRefresher.isLocalizable(null));
        assertTrue(ComponentRefresher.isLocalizable(new JLabel()));
        // Attaching the root localizer changes only "later"; the excluded button and label keep
        // their German texts.
        panel.setLocalizer(localizer(Locale.ROOT));
        assertEquals("Los", button.getText());
        assertEquals("Hallo", label.getText());
        assertEquals("Hello", later.getText());
        // A button added afterwards is also skipped by class and keeps its own text.
        JButton added = named(new JButton("added"), "button");
        nested.add(added);
        assertEquals("added", added.getText());
    }

    @Test
    public void chooseLocale() throws Exception {
        LocaleChooserComboBox chooser = new LocaleChooserComboBox();
        // Looking up locales for the test class must find exactly the root and German locales.
        chooser.setAvailableLocales(SwingLocalizerTest.class);
        assertEquals(Set.of(Locale.ROOT, DE), new HashSet<>(chooser.getLocales()));
        assertEquals(2, chooser.getItemCount());
        LocaleListCellRenderer renderer = LocaleListCellRenderer.SHARED_INSTANCE;
        JList list = new JList();
        // The shared renderer shows German as "Deutsch" with the tag "de" as tool tip, and the
        // root locale as "<default>".
        renderer.getListCellRendererComponent(list, DE, 0, false, false);
        assertEquals("Deutsch", renderer.getText());
        assertEquals("de", renderer.getToolTipText());
        renderer.getListCellRendererComponent(list, Locale.ROOT, 0, false, false);
        assertEquals("<default>", renderer.getText());
        // an equal locale in a new list stays selected
        chooser.setLocales(List.of(new Locale("de"), new Locale("fr")));
        chooser.setSelectedItem(DE);
        // The selection survives reordering because the new list holds an equal German locale; a
        // list without it clears the selection to null.
        chooser.setLocales(List.of(new Locale("fr"), new Locale("de")));
        assertEquals(DE, chooser.getSelectedItem());
        chooser.setLocales(List.of(Locale.ENGLISH));
        assertNull(chooser.getSelectedItem());
    }
}
