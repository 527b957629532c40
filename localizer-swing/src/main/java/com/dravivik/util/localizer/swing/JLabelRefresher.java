package com.dravivik.util.localizer.swing;

import java.awt.Container;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JLabel;

/**
 * Localizes a JLabel's text and icon from keys ending in ".text" and ".icon", then applies
 * JComponentRefresher's tool tip and border title. Child components are not walked, since
 * refreshContainer reports no change.
 */
public class JLabelRefresher extends JComponentRefresher {
	
	/*
	 * Class Logger.
	 */
	private static final Logger logger =
		Logger.getLogger(JLabelRefresher.class.getName());
	
	/*
	 * Constant Members.
	 */
	public static final String SUFFIX_TEXT = ".text";
	public static final String SUFFIX_ICON = ".icon";
	
	/*
	 * Constructor(s).
	 */
	public JLabelRefresher(final SwingLocalizer localizer) {
		super(localizer);
	}
	
	/*
	 * Refreshing Methods.
	 */
	public boolean refresh(final Object o) {
		// All steps run because |= does not short-circuit; the result is true if any one of them
		// changed something.
		boolean result = false;
		final JLabel l = (JLabel) o;
		result |= refreshLabelText(l);
		result |= refreshLabelIcon(l);
		result |= super.refresh(o);
		return result;
	}
	
	protected boolean refreshContainer(final Container c) {
		return false;
	}
	
	public boolean refreshLabelText(final JLabel c) {
		final String key = localizer.getKey(c, SUFFIX_TEXT);
		if (localizer.containsKey(key)) {
			final String text = localizer.getString(key);
			if (logger.isLoggable(Level.FINER))
				logger.finer("refreshLabelText: " + key + " = " + text);
			if (text != null) {
				c.setText(text);
				return true;
			}
		}
		return false;
	}
	
	public boolean refreshLabelIcon(final JLabel c) {
		final String key = localizer.getKey(c, SUFFIX_ICON);
		if (localizer.containsKey(key)) {
			final String icon = localizer.getString(key);
			if (logger.isLoggable(Level.FINER))
				logger.finer("refreshLabelIcon: " + key + " = " + icon);
			if (icon != null) {
				// The value is a resource path turned into an Icon by getIcon; if that returns
				// null, the label's icon is cleared and true is still returned.
				c.setIcon(localizer.getIcon(icon));
				return true;
			}
		}
		return false;
	}
}
