/*
 * Wraps a SwingLocalizer: the base facade receives it, and it is also kept here so getIcon and
 * getKey forward straight to it unchanged.
 */
package com.dravivik.util.localizer.swing;

import com.dravivik.util.localizer.LocalizerFacade;

import java.awt.Component;

import javax.swing.Icon;

public class SwingLocalizerFacade extends LocalizerFacade implements
		SwingLocalizer {

	private SwingLocalizer swingLocalizer;

	/**
	 * The localizer given here backs both the inherited calls and the Swing calls; it is set once
	 * and cannot be replaced from outside.
	 */
	public SwingLocalizerFacade(SwingLocalizer localizer) {
		super(localizer);
		setSwingLocalizer(localizer);
	}

	protected SwingLocalizer getSwingLocalizer() {
		return swingLocalizer;
	}

	private void setSwingLocalizer(SwingLocalizer swingLocalizer) {
		this.swingLocalizer = swingLocalizer;
	}

	/**
	 * @see com.dravivik.util.localizer.swing.SwingLocalizer#getIcon(java.lang.String)
	 */
	public Icon getIcon(String icon) {
		return swingLocalizer.getIcon(icon);
	}

	/**
	 * @see com.dravivik.util.localizer.swing.SwingLocalizer#getKey(java.awt.Component,
	 *      java.lang.String)
	 */
	public String getKey(Component c, String suffix) {
		return swingLocalizer.getKey(c, suffix);
	}

}
