/*
 * Base refresher for any component: refresh changes nothing. isLocalizable lets the nearest
 * Localizable among the component and its ancestors decide, and returns true when none is found.
 */
package com.dravivik.util.localizer.swing;

import com.dravivik.util.localizer.Localizable;

import java.awt.Component;

public class ComponentRefresher extends AbstractSwingRefresher {
	
	/*
	 * Constructor(s).
	 */
	public ComponentRefresher(final SwingLocalizer localizer) {
		super(localizer);
	}
	
	/*
	 * Refreshing Methods.
	 */
	public boolean refresh(final Object o) {
		return false;
	}
	
	/*
	 * Utility Methods.
	 */
	public static boolean isLocalizable(final Component c) {
		if (c == null)
			return false;
		Component p = c;
		// Holding the tree lock keeps the parent chain from changing mid-walk.
		synchronized (p.getTreeLock()) {
			while (p != null) {
				if (p instanceof Localizable)
					return ((Localizable) p).isLocalizable(c);
				p = p.getParent();
			}
		}
		return true;
	}
}
