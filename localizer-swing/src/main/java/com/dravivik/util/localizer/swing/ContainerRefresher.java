/*
 * Refreshes a container by passing each direct child to localizer.refresh while holding the tree
 * lock. Children that are NotLocalizable, Localizable or refused by isLocalizable are skipped. The
 * result is true if any child's refresh reported a change.
 */
package com.dravivik.util.localizer.swing;

import com.dravivik.util.localizer.Localizable;
import com.dravivik.util.localizer.NotLocalizable;

import java.awt.Component;
import java.awt.Container;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ContainerRefresher extends ComponentRefresher {
	
	/*
	 * Class Logger.
	 */
	private static final Logger logger =
		Logger.getLogger(ContainerRefresher.class.getName());
	
	/*
	 * Constructor(s).
	 */
	public ContainerRefresher(final SwingLocalizer localizer) {
		super(localizer);
	}
	
	/*
	 * Refreshing Methods.
	 */
	public boolean refresh(final Object o) {
		return refreshContainer((Container)o);
	}
	
	protected boolean refreshContainer(final Container c) {
		boolean result = false;
		synchronized (c.getTreeLock()) {
			int n = c.getComponentCount();
			for (int i = 0; i < n; ++i)
				result |= refreshComponent(c, i, c.getComponent(i));
		}
		return result;
	}
	
	protected boolean refreshComponent(
		final Container c, final int i, final Component x) {
		if (x instanceof NotLocalizable)
			return false;
		if (x instanceof Localizable)
			return false;
		try {
			if (!isLocalizable(x))
				return false;
			return localizer.refresh(x);
		} catch (Throwable e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
		}
		return false;
	}
}
