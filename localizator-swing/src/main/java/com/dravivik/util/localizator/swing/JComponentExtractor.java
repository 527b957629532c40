package com.dravivik.util.localizator.swing;

import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Adds the tooltip and border title, then falls through to the container walk of the children.
 */
public class JComponentExtractor extends ContainerExtractor {
	// Constructors:
	public JComponentExtractor(SwingLocalizator localizator) {
		super(localizator);
	}
	
	// Methods:
	/**
	 * Extract and append all relevant properties of this component.
	 * @param o The component to extract.
	 * @return True for success; False if no relevant keys found.
	 */
	public boolean extract(Object o) {
		boolean result = false;
		JComponent c = (JComponent)o;
		result |= extractToolTipText(c);
		result |= extractBorderTitle(c);
		result |= super.extract(o);
		return result;
	}
	
	/**
	 * Extract the tooltip text of a given component and append to the
	 * properties. The property key will be
	 * [component name + '.tip']. Does nothing if the configuration for
	 * tooltips are excluded. A subclass can override the configuration and call
	 * this method.
	 * @param c The component.
	 * @return True for success.
	 */
	public boolean extractToolTipText(JComponent c) {
		if(!localizator.isIncludeTooltips()) return false;
		String tip = c.getToolTipText();
		// A null tooltip is still appended, recording the key with a null value.
		return localizator.appendProperty(c, ".tip", tip);
	}
	
	/**
	 * Extract a border title and append to the properties, if one exists.
	 * @param c The component.
	 * @return True if a title was found and successfully appended.
	 */
	public boolean extractBorderTitle(JComponent c) {
		if(!localizator.isIncludeBorderTitles()) return false;
		String title = null;
		Border b = c.getBorder();
		// The instanceof check alone already rejects null.
		if(b != null && b instanceof TitledBorder){
			TitledBorder tb = (TitledBorder)b;
			title = tb.getTitle();
		}
		// Unlike tooltips, a missing title adds no key.
		if(title == null) return false;
		return
			localizator.appendProperty(c, ".border.title", title);
	}
} // end of JComponentExtractor
