/*
 * Localizes an AWT Button by setting its label from the value under the component's key plus
 * ".text". The inherited ComponentRefresher step always returns false, so the result reports only
 * whether the label changed.
 */
package com.dravivik.util.localizer.swing;

import java.awt.Button;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ButtonRefresher extends ComponentRefresher {
	
	/*
	 * Class Logger.
	 */
	private static final Logger logger =
		Logger.getLogger(ButtonRefresher.class.getName());
	
	/*
	 * Constant Members.
	 */
	public static final String SUFFIX_TEXT = ".text";
	
	/*
	 * Constructor(s).
	 */
	public ButtonRefresher(final SwingLocalizer localizer) {
		super(localizer);
	}
	
	/*
	 * Refreshing Methods.
	 */
	public boolean refresh(final Object o) {
		boolean result = false;
		Button b = (Button) o;
		result |= refreshButtonText(b);
		result |= super.refresh(o);
		return result;
	}
	
	public boolean refreshButtonText(Button c) {
		final String key = localizer.getKey(c, SUFFIX_TEXT);
		if (localizer.containsKey(key)) {
			final String text = localizer.getString(key);
			if (logger.isLoggable(Level.FINER))
				logger.finer("refreshButtonText: " + key + " = " + text);
			// A key that is present but has a null value leaves the label alone and counts as no
			// change.
			if (text != null) {
				c.setLabel(text);
				return true;
			}
		}
		return false;
	}
}
