package com.dravivik.util.example;

import com.dravivik.util.localizator.LocalizatorUtil;
import com.dravivik.util.localizator.Warning;
import com.dravivik.util.localizator.swing.DefaultSwingLocalizator;
import com.dravivik.util.localizer.swing.DefaultSwingLocalizer;
import com.dravivik.util.localizer.swing.LocaleChooserComboBox;
import com.dravivik.util.localizer.swing.LocalizablePanel;

import java.awt.BorderLayout;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

/**
 * Example of both halves of the library on one panel. With the argument
 * "extract", the panel's texts are extracted into this class's resource
 * bundle under src/main/resources; without arguments, a window shows the
 * panel and switches its language by a locale chooser.
 */
public class LocalizationExample {
	private static final Logger logger =
		Logger.getLogger(LocalizationExample.class.getName());

	// Methods:
	/**
	 * Build the example panel of named components.
	 * @return The panel.
	 */
	public static LocalizablePanel createPanel() {
		// Every component that should be localized carries a name, because names are the key
		// prefixes; for example "save" yields "save.text" and "save.tip".
		LocalizablePanel panel = new LocalizablePanel(new BorderLayout());
		panel.setName("panel");
		JLabel welcome = new JLabel("Welcome to the example");
		welcome.setName("welcome");
		panel.add(welcome, BorderLayout.NORTH);
		
		JTabbedPane tabs = new JTabbedPane();
		tabs.setName("tabs");
		JPanel general = new JPanel();
		general.setName("general");
		general.setBorder(new TitledBorder("Options"));
		// Tab title and tip are stored under the child's name, so this tab gives
		// "general.tab.title" = "General" and "general.tab.tip" = "General options".
		tabs.addTab("General", null, general, "General options");
		JPanel notes = new JPanel(new BorderLayout());
		notes.setName("notes");
		JTextArea noteText = new JTextArea(6, 30);
		noteText.setName("noteText");
		noteText.setToolTipText("Type your notes here");
		JScrollPane noteScroll = new JScrollPane(noteText);
		noteScroll.setName("noteScroll");
		notes.add(noteScroll);
		tabs.addTab("Notes", null, notes, "Your notes");
		panel.add(tabs, BorderLayout.CENTER);
		
		JButton save = new JButton("Save");
		save.setName("save");
		save.setToolTipText("Save the notes");
		panel.add(save, BorderLayout.SOUTH);
		return panel;
	}
	
	/**
	 * Extract the panel and merge its properties into the resource bundle.
	 * @throws Exception If the bundle cannot be updated.
	 */
	public static void extract() throws Exception {
		// The same class is passed to updateResourceBundle below, which decides the bundle that is
		// written.
		DefaultSwingLocalizator localizator = new DefaultSwingLocalizator(
			(ResourceBundle)null, LocalizationExample.class);
		localizator.extract(createPanel());
		// Warnings such as unnamed or duplicate names are only logged; the bundle is still
		// updated.
		for(Warning warning : localizator.getWarningArray())
			warning.log(logger, Level.WARNING);
		LocalizatorUtil util = new LocalizatorUtil();
		int changes = util.updateResourceBundle(
			localizator, LocalizationExample.class);
		System.out.println("Changes: " + changes);
	}
	
	/**
	 * Open a window with a locale chooser above the panel.
	 * @throws Exception If the bundle's locales cannot be listed.
	 */
	public static void show() throws Exception {
		final LocalizablePanel panel = createPanel();
		final LocaleChooserComboBox chooser = new LocaleChooserComboBox();
		chooser.setName("locale");
		chooser.setAvailableLocales(LocalizationExample.class);
		// Registered before setSelectedItem below, so the first selection already localizes the
		// panel.
		chooser.addActionListener(e -> {
			Locale locale = (Locale)chooser.getSelectedItem();
			// A null selection leaves the panel's current localizer in place.
			if(locale != null)
				panel.setLocalizer(new DefaultSwingLocalizer(
					LocalizationExample.class, locale));
		});
		// JComboBox fires an action event from setSelectedItem, so the panel gets a root-locale
		// localizer before the frame is shown.
		chooser.setSelectedItem(Locale.ROOT);
		
		JFrame frame = new JFrame("Localization example");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.add(chooser, BorderLayout.NORTH);
		frame.add(panel, BorderLayout.CENTER);
		frame.pack();
		frame.setVisible(true);
	}
	
	public static void main(String[] args) throws Exception {
		// Any other first argument, or none, opens the window.
		if(args.length > 0 && "extract".equals(args[0])) {
			extract();
			return;
		}
		// The window is built and shown on the event dispatch thread. The checked exception is
		// wrapped because Runnable cannot throw it; invokeAndWait then rethrows it inside an
		// InvocationTargetException, which ends main.
		SwingUtilities.invokeAndWait(() -> {
			try {
				show();
			} catch(Exception e) {
				throw new RuntimeException(e);
			}
		});
	}
} // end of LocalizationExample
