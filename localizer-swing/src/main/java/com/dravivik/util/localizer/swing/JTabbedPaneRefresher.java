package com.dravivik.util.localizer.swing;

import java.awt.Component;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JTabbedPane;

/**
 * Localizes a tabbed pane's tabs. Each tab's title, tip and icon are looked up under keys built
 * from that tab's component rather than from the pane. It then applies JComponentRefresher to the
 * pane itself, which also walks its children.
 */
public class JTabbedPaneRefresher extends JComponentRefresher {
	
	/*
	 * Class Logger.
	 */
	private static final Logger logger =
		Logger.getLogger(JTabbedPaneRefresher.class.getName());
	
	/*
	 * Constant Members.
	 */
	public static final String SUFFIX_TAB_TITLE = ".tab.title";
	public static final String SUFFIX_TAB_TIP = ".tab.tip";
	public static final String SUFFIX_TAB_ICON = ".tab.icon";
	
	/*
	 * Constructor(s).
	 */
	public JTabbedPaneRefresher(final SwingLocalizer localizer) {
		super(localizer);
	}
	
	/*
	 * Refreshing Methods.
	 */
	public boolean refresh(final Object o) {
		boolean result = false;
		JTabbedPane tp = (JTabbedPane) o;
		result |= refreshTabs(tp);
		result |= super.refresh(o);
		return result;
	}
	
	public boolean refreshTabs(JTabbedPane c) {
		boolean result = false;
		synchronized (c.getTreeLock()) {
			final int n = c.getTabCount();
			Component t;
			String key, title, tip, icon;
			for (int i = 0; i < n; ++i) {
				// A tab without a component has no name to build keys from, so it is skipped.
				if ((t = c.getComponentAt(i)) == null)
					continue;
				// Title.
				key = localizer.getKey(t, SUFFIX_TAB_TITLE);
				if (localizer.containsKey(key)) {
					title = localizer.getString(key);
					if (logger.isLoggable(Level.FINER))
						logger.finer("refreshTabTitle: " + key + " = " + title);
					if (title != null) {
						c.setTitleAt(i, title);
						result = true;
					}
				}
				// Tip.
				key = localizer.getKey(t, SUFFIX_TAB_TIP);
				if (localizer.containsKey(key)) {
					tip = localizer.getString(key);
					if (logger.isLoggable(Level.FINER))
						logger.finer("refreshTabTip: " + key + " = " + tip);
					// Unlike in JComponentRefresher, an empty tip is passed on as is rather than
					// turned into null.
					if (tip != null) {
						c.setToolTipTextAt(i, tip);
						result = true;
					}
				}
				// Icon.
				key = localizer.getKey(t, SUFFIX_TAB_ICON);
				if (localizer.containsKey(key)) {
					icon = localizer.getString(key);
					if (logger.isLoggable(Level.FINER))
						logger.finer("refreshTabIcon: " + key + " = " + icon);
					if (icon != null) {
						// A path that getIcon cannot load sets a null icon on the tab and still
						// counts as a change.
						c.setIconAt(i, localizer.getIcon(icon));
						result = true;
					}
				}
			}
		}
		return result;
	}
}
