package com.dravivik.util.localizer.swing;

import java.awt.Component;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JViewport;

/**
 * Refreshes a viewport like any JComponent, then refreshes its view explicitly through the
 * localizer if isLocalizable allows it.
 */
public class JViewportRefresher extends JComponentRefresher {
	
	/*
	 * Class Logger.
	 */
	private static final Logger logger =
		Logger.getLogger(JViewportRefresher.class.getName());
	
	/*
	 * Constructor(s).
	 */
	public JViewportRefresher(final SwingLocalizer localizer) {
		super(localizer);
	}
	
	/*
	 * Refreshing Methods.
	 */
	public boolean refresh(final Object o) {
		boolean result = super.refresh(o);
		JViewport vp = (JViewport) o;
		Component v = vp.getView();
		if (v != null) {
			// A failure in the view's refresh is logged and leaves the result from the viewport's
			// own steps intact.
			try {
				if (isLocalizable(v))
					result |= localizer.refresh(v);
			} catch (Throwable e) {
				logger.log(Level.SEVERE, e.getMessage(), e);
			}
		}
		return result;
	}
}
