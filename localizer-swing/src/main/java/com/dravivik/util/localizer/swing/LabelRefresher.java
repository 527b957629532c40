/*
 * Localizes an AWT Label's text from the key ending in ".text". The inherited ComponentRefresher
 * step never changes anything, so the result reflects the text alone.
 */
package com.dravivik.util.localizer.swing;

import java.awt.Label;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LabelRefresher extends ComponentRefresher {
	
	/*
	 * Class Logger.
	 */
	private static final Logger logger =
		Logger.getLogger(LabelRefresher.class.getName());
	
	/*
	 * Constant Members.
	 */
	public static final String SUFFIX_TEXT = ".text";
	
	/*
	 * Constructor(s).
	 */
	public LabelRefresher(final SwingLocalizer localizer) {
		super(localizer);
	}
	
	/*
	 * Refreshing Methods.
	 */
	public boolean refresh(final Object o) {
		boolean result = false;
		Label l = (Label) o;
		result |= refreshLabelText(l);
		result |= super.refresh(o);
		return result;
	}
	
	public boolean refreshLabelText(Label c) {
		final String key = localizer.getKey(c, SUFFIX_TEXT);
		if (localizer.containsKey(key)) {
			final String text = localizer.getString(key);
			if (logger.isLoggable(Level.FINER))
				logger.finer("refreshLabelText: " + key + " = " + text);
			// A key that is present but has a null value leaves the text unchanged and reports
			// false.
			if (text != null) {
				c.setText(text);
				return true;
			}
		}
		return false;
	}
}
