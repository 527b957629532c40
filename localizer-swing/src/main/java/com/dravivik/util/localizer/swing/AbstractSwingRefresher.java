/*
 * Holds the SwingLocalizer that every refresher in this package uses, set through the constructor.
 * Subclasses read the protected field directly for key lookup and icon loading, and getLocalizer
 * exposes it under the broader Localizer type.
 */
package com.dravivik.util.localizer.swing;

import com.dravivik.util.localizer.Localizer;

abstract public class AbstractSwingRefresher implements SwingRefresher {
	
	/*
	 * Members.
	 */
	protected SwingLocalizer localizer;
	
	/*
	 * Constructor(s).
	 */
	public AbstractSwingRefresher(SwingLocalizer localizer) {
		setSwingLocalizer(localizer);
	}
	
	/*
	 * Utility Methods.
	 */
	public Localizer getLocalizer() {
		return localizer;
	}
	
	/*
	 * Property Methods.
	 */
	/**
	 * @see SwingRefresher#getSwingLocalizer
	 */
	public SwingLocalizer getSwingLocalizer() {
		return localizer;
	}
	
	protected void setSwingLocalizer(SwingLocalizer localizer) {
		this.localizer = localizer;
	}
}
