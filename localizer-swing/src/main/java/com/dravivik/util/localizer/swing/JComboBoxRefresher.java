package com.dravivik.util.localizer.swing;

import java.awt.Container;

/**
 * Gives combo boxes the tool tip and border-title handling of JComponentRefresher while skipping
 * their child components.
 */
public class JComboBoxRefresher extends JComponentRefresher {
	
	public JComboBoxRefresher(final SwingLocalizer localizer) {
		super(localizer);
	}
	
	protected boolean refreshContainer(final Container c) {
		return false;
	}
}
