package com.dravivik.util.localizator.swing;

import java.awt.Component;
import java.awt.Container;

import javax.swing.Icon;
import javax.swing.JTabbedPane;

/**
 * JTabbedPaneExtractor is a Swing extractor for JTabbedPane. Some extra
 * functionality is added and configured.
 * @see javax.swing.JTabbedPane
 * @see javax.swing.JTabbedPane#setTitleAt(int, String)
 * @see javax.swing.JTabbedPane#setToolTipTextAt(int, String)
 * @see javax.swing.JTabbedPane#setIconAt(int, javax.swing.Icon)
 */
public class JTabbedPaneExtractor extends JComponentExtractor {
	// Methods:
	public JTabbedPaneExtractor(SwingLocalizator localizator) {
		super(localizator);
	}
	
	/**
	 * Extract and append all relevant properties of this tabbed pane.
	 * @param o The component to extract, e.g. a JTabbedPane instance.
	 * @return True for success; False if no relevant keys found.
	 */
	public boolean extract(Object o) {
		return super.extract(o);
	}

	/**
	 * Tab properties are keyed by the child component's name, not the pane's, and the child is
	 * then extracted as usual.
	 */
	protected boolean extractComponent(Container c, int i, Component x) {
		boolean result = false;
		if(x != null){
			// Safe here because this extractor is registered only for JTabbedPane. i is the
			// child's index, which differs from the tab's where the UI adds children of its own
			// (the scroll layout's viewport and buttons); for those indexOfComponent gives -1.
			JTabbedPane tp = (JTabbedPane)c;
			int tab = tp.indexOfComponent(x);
			if(tab >= 0 && localizator.isIncludeTabTitles()){
				String title = tp.getTitleAt(tab);
				result |=
					localizator.appendProperty(x, ".tab.title", title);
			}
			if(tab >= 0 && localizator.isIncludeTabTooltips()){
				String tip = tp.getToolTipTextAt(tab);
				result |= localizator.appendProperty(x, ".tab.tip", tip);
			}
			if(tab >= 0 && localizator.isIncludeTabIcons()){
				Icon icon = tp.getIconAt(tab);
				result |= localizator.appendIcon(x, ".tab.icon", icon);
			}
		}
		// Runs even when x is null, though the base class then gives false through the
		// isLocalizable check or the catch.
		result |= super.extractComponent(c, i, x);
		return result;
	}
	
	/**
	 * Walk each tab component of a given tabbed pane without extracting
	 * anything.
	 * @param c The tabbed pane.
	 * @return Always false.
	 */
	public boolean extractTabs(JTabbedPane c) {
		boolean result = false;
		synchronized(c.getTreeLock()){
			int n = c.getTabCount();
			for(int i = 0; i < n; i++){
				c.getComponentAt(i);
			}
		}
		return result;
	}
} // end of JTabbedPaneExtractor
