/*
 * Keeps a container tree localized as it changes. The handler registers itself as listener on the
 * root and on every nested container. When a component is added, it extends that registration to
 * the new subtree and asks the localizer to refresh the new component; removal detaches the
 * listener from the removed subtree. setContainer swaps roots, and setLocalizer refreshes the
 * current root at once.
 */
package com.dravivik.util.localizer.swing;

import com.dravivik.util.localizer.Localizable;
import com.dravivik.util.localizer.Localizer;
import com.dravivik.util.localizer.NotLocalizable;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;

public class ContainerHandler implements ContainerListener {
	
	/*
	 * Members.
	 */
	protected Container container;
	protected Localizer localizer;
	
	/*
	 * Constructor(s).
	 */
	public ContainerHandler(final Container container) {
		setContainer(container);
	}
	
	public ContainerHandler(
		final Container container,
		final Localizer localizer) {
		this(container);
		setLocalizer(localizer);
	}
	
	/*
	 * ContainerListener Interface Method(s).
	 */
	public void componentAdded(final ContainerEvent e) {
		final Component child = e.getChild();
		if (child == null)
			return;
		// Children marked NotLocalizable or Localizable are ignored entirely: they are neither
		// listened to nor refreshed here.
		if (child instanceof NotLocalizable)
			return;
		if (child instanceof Localizable)
			return;
		if (child instanceof Container)
			containerAdded((Container) child);
		// Local copy so a concurrent setLocalizer cannot change the value between the check and
		// the call. A Localizable ancestor may refuse the child, as in ContainerRefresher.
		final Localizer l = localizer;
		if ((l != null) && ComponentRefresher.isLocalizable(child))
			l.refresh(child);
	}
	
	public void componentRemoved(final ContainerEvent e) {
		final Component child = e.getChild();
		if ((child != null) && (child instanceof Container))
			containerRemoved((Container) child);
	}
	
	/*
	 * Helper Method(s).
	 */
	protected void containerAdded(final Container c) {
		synchronized (c.getTreeLock()) {
			// Removing before adding keeps the handler registered once per container, so events
			// are not delivered twice when a subtree is attached again.
			c.removeContainerListener(this);
			c.addContainerListener(this);
			final int n = c.getComponentCount();
			Component comp;
			// Only containers are recursed into, since leaf components need no listener.
			for (int i = 0; i < n; ++i) {
				comp = c.getComponent(i);
				if (comp == null) {
					// Skip...
				} else if (comp instanceof Container) {
					containerAdded((Container) comp);
				}
			}
		}
	}
	
	protected void containerRemoved(Container c) {
		synchronized (c.getTreeLock()) {
			// Detaching walks the whole subtree, matching the registration made by containerAdded.
			c.removeContainerListener(this);
			final int n = c.getComponentCount();
			Component comp;
			for (int i = 0; i < n; ++i) {
				comp = c.getComponent(i);
				if (comp == null) {
					// Skip...
				} else if (comp instanceof Container) {
					containerRemoved((Container) comp);
				}
			}
		}
	}
	
	/*
	 * Property Methods.
	 */
	public synchronized Container getContainer() {
		return container;
	}
	
	public synchronized void setContainer(final Container container) {
		final Container old = this.container;
		// Setting the same container again does nothing, so it is not detached and re-attached.
		if (old == container)
			return;
		if (old != null)
			containerRemoved(old);
		this.container = container;
		if (container != null)
			containerAdded(container);
	}
	
	public synchronized Localizer getLocalizer() {
		return this.localizer;
	}
	
	/**
	 * Refreshes the current container at once; a null localizer refreshes nothing.
	 */
	public synchronized void setLocalizer(final Localizer localizer) {
		this.localizer = localizer;
		if (localizer != null)
			localizer.refresh(container);
	}
}
