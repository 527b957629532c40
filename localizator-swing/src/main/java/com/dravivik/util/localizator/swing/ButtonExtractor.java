package com.dravivik.util.localizator.swing;

import java.awt.Button;

/**
 * ButtonExtractor extracts the text of a <code>java.awt.Button</code>
 * instance.
 */
public class ButtonExtractor extends ComponentExtractor {
	// Methods:
	public ButtonExtractor(SwingLocalizator localizator) {
		// Handles AWT Buttons; there is no icon here, only the label.
		super(localizator);
	}
	
	/**
	 * Extract and append all relevant properties of this button.
	 * @param o The component to extract e.g. Button instance.
	 * @return True for success; False if no relevant keys found.
	 */
	public boolean extract(Object o) {
		boolean result = false;
		Button b = (Button)o;
		result |= extractButtonText(b);
		result |= super.extract(o);
		return result;
	}
	
	public boolean extractButtonText(Button c) {
		if(!localizator.isIncludeTexts()) return false;
		// AWT Button exposes its text through getLabel, but it is stored under ".text" to match
		// the Swing key.
		String text = c.getLabel();
		return localizator.appendProperty(c, ".text", text);
	}
} // end of ButtonExtractor
