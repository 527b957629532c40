package com.dravivik.util.localizator.swing;

import com.dravivik.util.localizer.swing.ComponentRefresher;

import java.awt.Component;

import javax.swing.JViewport;

/**
 * JViewportExtractor extracts the child component of the viewport. JScrollPane
 * uses this class to contain its content.
 * @see javax.swing.JViewport
 */
public class JViewportExtractor extends JComponentExtractor {
	// Constructors:
	public JViewportExtractor(SwingLocalizator localizator) {
		super(localizator);
	}
	
	// Methods:
	/**
	 * Extract from the child component of this viewport.
	 * @param o The component to extract e.g. a JViewport instance.
	 * @return True for success; False if no relevant keys found.
	 */
	public boolean extract(Object o) {
		boolean result = false;
		JViewport vp = (JViewport)o;
		// The view is extracted directly, and the viewport's own children are then walked through
		// super as well.
		Component v = vp.getView();
		// The view is skipped when it is null or when ComponentRefresher reports it as not
		// localizable.
		if(v != null && ComponentRefresher.isLocalizable(v))
			result |= localizator.extract(v);
		result |= super.extract(o);
		return result;
	}
} // end of JViewportExtractor
