package com.dravivik.util.localizator.swing;

import java.awt.Label;

/**
 * The LabelExtractor extracts the text of a <code>java.awt.Label</code>
 * instance.
 */
public class LabelExtractor extends ComponentExtractor {
	// Methods:
	public LabelExtractor(SwingLocalizator localizator) {
		super(localizator);
	}
	
	/**
	 * Extract and append all relevant properties of this label.
	 * @param o The component to extract e.g. Label instance.
	 * @return True for success; False if no relevant keys found.
	 */
	public boolean extract(Object o) {
		// The text is appended before the base ComponentExtractor step, which adds nothing.
		boolean result = false;
		Label l = (Label)o;
		result |= extractLabelText(l);
		result |= super.extract(o);
		return result;
	}
	
	/**
	 * The AWT Label text is stored under ".text", the same key as the Swing labels.
	 */
	public boolean extractLabelText(Label c) {
		if(!localizator.isIncludeTexts()) return false;
		String text = c.getText();
		return localizator.appendProperty(c, ".text", text);
	}
} // end of LabelExtractor
