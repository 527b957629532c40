package com.dravivik.util.localizer.swing;

import com.dravivik.util.localizer.Localizer;

import java.awt.Component;

import javax.swing.Icon;

/**
 * SwingLocalizer extends Localizer by types Swing API
 * 
 */
public interface SwingLocalizer extends Localizer {

	/**
	 * Returns the key for the given component and suffix.
	 */
	public String getKey(Component c, String suffix);

	/**
	 * Returns the icon for the given key.
	 * 
	 * @param key
	 *            Icon key.
	 * @return The Icon instance based on the key.
	 */
	public Icon getIcon(String key);

}
