package com.dravivik.util.localizer.swing;

/**
 * Refreshes panels exactly as JComponentRefresher does, including the walk over their children.
 */
public class JPanelRefresher extends JComponentRefresher {
	
	public JPanelRefresher(final SwingLocalizer localizer) {
		super(localizer);
	}
	
	public boolean refresh(final Object o) {
		return super.refresh(o);
	}
}
