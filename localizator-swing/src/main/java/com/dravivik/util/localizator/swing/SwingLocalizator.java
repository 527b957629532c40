package com.dravivik.util.localizator.swing;

import com.dravivik.util.localizator.Localizator;

import java.awt.Component;

import javax.swing.Icon;

/**
 * SwingLocalizator extends Localizator with methods for extracting from Swing
 * components.
 */
public interface SwingLocalizator extends Localizator {
	// Methods:
	boolean appendProperty(Component c, String keySuffix, String string);
	
	/**
	 * Append a component's icon. For a null icon, null is added. Icons that
	 * are not ImageIcons are ignored. For image icons, we try to locate the
	 * icon relative to this class.
	 * @param c The component.
	 * @param keySuffix The property key suffix.
	 * @param icon The icon.
	 * @return True for success.
	 * @see #appendIcon(Component, String, Icon, boolean)
	 */
	boolean appendIcon(Component c, String keySuffix, Icon icon);
	
	/**
	 * Append a component's icon. For a null icon, null is added if includeNull
	 * is set. Icons that are not ImageIcons are ignored. For image icons, we
	 * try to locate the icon relative to this class.
	 * @param c The component.
	 * @param keySuffix The property key suffix.
	 * @param icon The icon.
	 * @param includeNull True for the null String value to be added in the case
	 * of a null icon.
	 * @return True for success.
	 * @see #appendIcon(Component, String, Icon)
	 */
	boolean appendIcon(
		Component c, String keySuffix, Icon icon, boolean includeNull);

	/**
	 * Get the properties key for a component.
	 * @param c The component.
	 * @param suffix Terminating text appended to the derived key.
	 * @return The property key e.g. [component name + key suffix] or null if
	 * the name is null.
	 */
	String getKey(Component c, String suffix);
	
	// Warning, Ambiguity Analysis:
	/**
	 * Get the number of components without names. These components will not be
	 * localized. 
	 * @return The component count.
	 * @see #getMissingNameComponents()
	 */
	public int getMissingNameComponentCount();
	
	/**
	 * Get a list of components without names. These components will not be 
	 * localized.
	 * @return An array of components.
	 * @see #getMissingNameComponentCount()
	 * @see #getDuplicateNameComponents(String)
	 */
	public Component[] getMissingNameComponents();
	
	/**
	 * Get a list of all component names that are used by more than one
	 * component.
	 * @return A name array. Empty for none.
	 * @see #getDuplicateNameComponents(String)
	 */
	public String[] getDuplicateNames();
	
	/**
	 * Get a list of conflicting components for a given name.
	 * @param name The ambiguous name.
	 * @return A list of ambiguous components for the given name.
	 * @see #getDuplicateNames()
	 * @see #getMissingNameComponents()
	 */
	public Component[] getDuplicateNameComponents(String name);
	
	/**
	 * Get a list of all ambiguous property keys that have at least two unequal
	 * values.
	 * @return A list of all ambiguous keys. Empty if no ambiguous property key
	 * exists.
	 * @see #getAmbiguousPropertyValues(String key)
	 */
	public String[] getAmbiguousPropertyKeys();
	
	/**
	 * Get the list of at least 2, unequal values for an ambiguous key.
	 * @param key The ambiguous key.
	 * @return An array of values for this key. If < 2, an exception may be
	 * thrown.
	 * @see #getAmbiguousPropertyKeys()
	 */
	public String[] getAmbiguousPropertyValues(String key);
	
	// Setup:
	/**
	 * Get whether text extractions are included.
	 * @return True for text extractions.
	 */
	boolean isIncludeTexts();
	
	/**
	 * Get whether tooltip extractions are included.
	 * @return True for tooltip extractions.
	 */
	boolean isIncludeTooltips();

	/**
	 * Get whether icon extractions are included.
	 * @return True for icon extractions.
	 */
	boolean isIncludeIcons();

	/**
	 * Get whether border title extractions are included.
	 * @return True for border title extractions.
	 */
	boolean isIncludeBorderTitles();

	/**
	 * Get whether tab title extractions are included. This applies to any
	 * containing JTabbedPane.
	 * @return True for tab title extractions.
	 */
	boolean isIncludeTabTitles();

	/**
	 * Get whether tabbed pane tooltip extractions are included.
	 * @return True for tabbed pane tooltip extractions.
	 */
	boolean isIncludeTabTooltips();

	/**
	 * Get whether tabbed pane icon extractions are included.
	 * @return True for tabbed pane icon extractions.
	 */
	boolean isIncludeTabIcons();
} // end of SwingLocalizator
