package com.dravivik.util.localizer.swing;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Localizes a Swing component's tool tip and titled-border title, then falls through to
 * ContainerRefresher to refresh its children. Subclasses that override refreshContainer to return
 * false keep these two steps but drop the child walk.
 */
public class JComponentRefresher extends ContainerRefresher {
	
	/*
	 * Class Logger.
	 */
	private static final Logger logger =
		Logger.getLogger(JComponentRefresher.class.getName());
	
	/*
	 * Constant Members.
	 */
	public static final String SUFFIX_TIP = ".tip";
	public static final String SUFFIX_BORDER_TITLE = ".border.title";
	
	/*
	 * Constructor(s).
	 */
	public JComponentRefresher(final SwingLocalizer localizer) {
		super(localizer);
	}
	
	/*
	 * Refreshing Methods.
	 */
	public boolean refresh(final Object o) {
		boolean result = false;
		JComponent c = (JComponent) o;
		result |= refreshToolTipText(c);
		result |= refreshBorderTitle(c);
		result |= super.refresh(o);
		return result;
	}
	
	public boolean refreshToolTipText(final JComponent c) {
		final String key = localizer.getKey(c, SUFFIX_TIP);
		if (localizer.containsKey(key)) {
			String tip = localizer.getString(key);
			if (logger.isLoggable(Level.FINER))
				logger.finer("refreshToolTipText: " + key + " = " + tip);
			if (tip != null) {
				// An empty value becomes null, which removes the tool tip, and it still counts as
				// a change.
				if (tip.length() < 1)
					tip = null;
				c.setToolTipText(tip);
				return true;
			}
		}
		return false;
	}
	
	public boolean refreshBorderTitle(final JComponent c) {
		final Border b = c.getBorder();
		// Only a TitledBorder has a title to set; any other border, or none, means no change.
		if ((b == null) || !(b instanceof TitledBorder))
			return false;
		final TitledBorder tb = (TitledBorder) b;
		final String key = localizer.getKey(c, SUFFIX_BORDER_TITLE);
		if (localizer.containsKey(key)) {
			final String title = localizer.getString(key);
			if (logger.isLoggable(Level.FINER))
				logger.finer("refreshBorderTitle: " + key + " = " + title);
			if (title != null) {
				// The TitledBorder is changed in place, so any component sharing that border
				// object sees the new title.
				tb.setTitle(title);
				return true;
			}
		}
		return false;
	}
}
