package com.dravivik.util.localizator.swing;

import java.awt.Container;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * JLabelExtractor extracts a JLabel's text and icon. This should be used
 * instead of LabelExtractor for JLabels.
 * @see javax.swing.JLabel#setText(String)
 */
public class JLabelExtractor extends JComponentExtractor {
	// Methods:
	public JLabelExtractor(SwingLocalizator localizator) {
		super(localizator);
	}
	
	/**
	 * Extract and append all relevant properties of this label.
	 * @param o The component to extract e.g. JLabel instance.
	 * @return True for success; False if no relevant keys found.
	 */
	public boolean extract(Object o) {
		// Text and icon are added before the JComponent tooltip, border and child walk.
		boolean result = false;
		JLabel l = (JLabel)o;
		result |= extractLabelText(l);
		result |= extractLabelIcon(l);
		result |= super.extract(o);
		return result;
	}
	
	/**
	 * The label's children are not walked.
	 */
	protected boolean extractContainer(Container c) {
		return false;
	}
	
	public boolean extractLabelText(JLabel c) {
		if(!localizator.isIncludeTexts()) return false;
		String text = c.getText();
		return localizator.appendProperty(c, ".text", text);
	}
	
	public boolean extractLabelIcon(JLabel c) {
		if(!localizator.isIncludeIcons()) return false;
		Icon icon = c.getIcon();
		return localizator.appendIcon(c, ".icon", icon);
	}
} // end of JLabelExtractor
