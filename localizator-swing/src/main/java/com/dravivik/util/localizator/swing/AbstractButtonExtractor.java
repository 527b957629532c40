package com.dravivik.util.localizator.swing;

import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.Icon;

/**
 * Extractor for AbstractButton subclasses; adds the button's text and icon before the JComponent
 * tooltip and border title, and skips the button's own children.
 */
public class AbstractButtonExtractor extends JComponentExtractor {
	// Methods:
	
	public AbstractButtonExtractor(SwingLocalizator localizator) {
		super(localizator);
	}
	
	/**
	 * Extract and append all relevant properties of this button.
	 * @param o The component to extract e.g. JButton instance.
	 * @return True for success; False if no relevant keys found.
	 */
	public boolean extract(Object o) {
		boolean result = false;
		// The cast fails with ClassCastException for anything that is not an AbstractButton.
		AbstractButton b = (AbstractButton)o;
		// Non-short-circuit |= runs every step, so a false result from one does not skip the
		// others.
		result |= extractButtonText(b);
		result |= extractButtonIcon(b);
		result |= super.extract(o);
		return result;
	}
	
	/**
	 * Returning false keeps a button's internal child components out of the extraction.
	 */
	protected boolean extractContainer(Container c) {
		return false;
	}
	
	public boolean extractButtonText(AbstractButton c) {
		if(!localizator.isIncludeTexts()) return false;
		String text = c.getText();
		return localizator.appendProperty(c, ".text", text);
	}
	
	public boolean extractButtonIcon(AbstractButton c) {
		if(!localizator.isIncludeIcons()) return false;
		Icon icon = c.getIcon();
		return localizator.appendIcon(c, ".icon", icon);
	}
} // end of AbstractButtonExtractor
