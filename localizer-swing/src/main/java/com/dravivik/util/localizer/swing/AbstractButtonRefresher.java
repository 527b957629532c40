/*
 * Localizes a Swing button by looking up its text and icon under keys built from the component
 * plus a suffix and applying any that are present. It then lets JComponentRefresher handle the
 * tool tip and titled border. Child components are not walked, because refreshContainer is
 * overridden here to report no change.
 */
package com.dravivik.util.localizer.swing;

import java.awt.Container;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractButton;

public class AbstractButtonRefresher extends JComponentRefresher {
	
	/*
	 * Class Logger.
	 */
	private static final Logger logger =
		Logger.getLogger(AbstractButtonRefresher.class.getName());
	
	/*
	 * Constant Members.
	 */
	public static final String SUFFIX_TEXT = ".text";
	public static final String SUFFIX_ICON = ".icon";
	
	/*
	 * Constructor(s).
	 */
	public AbstractButtonRefresher(final SwingLocalizer localizer) {
		super(localizer);
	}
	
	/*
	 * Refreshing Methods.
	 */
	public boolean refresh(final Object o) {
		// Each step is combined with |=, which does not short-circuit, so all three steps run even
		// after one reports a change; the result is true if any did.
		boolean result = false;
		AbstractButton b = (AbstractButton) o;
		result |= refreshButtonText(b);
		result |= refreshButtonIcon(b);
		result |= super.refresh(o);
		return result;
	}
	
	protected boolean refreshContainer(final Container c) {
		return false;
	}
	
	public boolean refreshButtonText(AbstractButton c) {
		final String key = localizer.getKey(c, SUFFIX_TEXT);
		if (localizer.containsKey(key)) {
			final String text = localizer.getString(key);
			if (logger.isLoggable(Level.FINER))
				logger.finer("refreshButtonText: " + key + " = " + text);
			if (text != null) {
				c.setText(text);
				return true;
			}
		}
		return false;
	}
	
	public boolean refreshButtonIcon(AbstractButton c) {
		final String key = localizer.getKey(c, SUFFIX_ICON);
		if (localizer.containsKey(key)) {
			final String icon = localizer.getString(key);
			if (logger.isLoggable(Level.FINER))
				logger.finer("refreshButtonIcon: " + key + " = " + icon);
			if (icon != null) {
				// The value is a resource path that getIcon turns into an Icon; if that yields
				// null, the button's icon is cleared and true is still returned.
				c.setIcon(localizer.getIcon(icon));
				return true;
			}
		}
		return false;
	}
}
