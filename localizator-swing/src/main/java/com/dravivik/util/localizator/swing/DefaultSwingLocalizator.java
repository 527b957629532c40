/*
 * Builds a Swing localizator from a preloaded bundle or from a ResourceBundle lookup on the class
 * name and locale, then registers one extractor for each AWT or Swing component type. Each
 * extractor keeps this localizator, reads its include flags, appends keys through appendProperty
 * or appendIcon, and passes each child back to extract.
 */
package com.dravivik.util.localizator.swing;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Label;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JViewport;

/**
 * Default Swing localizator implementation. Subclasses can override the
 * addDefaultExtractors() method.
 */
public class DefaultSwingLocalizator extends AbstractSwingLocalizator {
	// Constructors:
	public DefaultSwingLocalizator(Class clazz, Locale locale) {
		super(clazz, locale);
		// Runs after the superclass has set up the bundle and the warning maps; a subclass
		// override here runs before that subclass's own field initializers.
		addDefaultExtractors();
	}
	
	public DefaultSwingLocalizator(ResourceBundle bundle, Class clazz) {
		super(bundle, clazz);
		addDefaultExtractors();
	}
	
	// Methods:
	/**
	 * Add in all default extractors. Subclasses can override this.
	 */
	protected void addDefaultExtractors() {
		addExtractor(Component.class, new ComponentExtractor(this));
		addExtractor(Container.class, new ContainerExtractor(this));
		addExtractor(Button.class, new ButtonExtractor(this));
		addExtractor(Label.class, new LabelExtractor(this));
		addExtractor(JComponent.class, new JComponentExtractor(this));
		addExtractor(JPanel.class, new JPanelExtractor(this));
		addExtractor(JTabbedPane.class, new JTabbedPaneExtractor(this));
		addExtractor(JViewport.class, new JViewportExtractor(this));
		// The AbstractButton and JLabel extractors return false from extractContainer, so unlike
		// JPanel their child components are never walked.
		addExtractor(AbstractButton.class, new AbstractButtonExtractor(this));
		addExtractor(JLabel.class, new JLabelExtractor(this));
		addExtractor(JComboBox.class, new JComboBoxExtractor(this));
	}
} // end of DefaultSwingLocalizator
