package com.dravivik.util.localizator.swing;

import java.awt.Component;

/**
 * Warning appended to a Swing localizer when a component has a null name. These
 * components will be ignored by the default localizator.
 */
public class MissingNameWarning extends SwingWarning {
	// Constructors:
	public MissingNameWarning(Component component, String message) {
		super(component, message);
	}
	
	/**
	 * Passing a null component produces a message containing "null".
	 */
	public MissingNameWarning(Component component) {
		// The message embeds the component's toString, since it has no name to show.
		this(component, "Missing component name: " + component);
	}
} // end of MissingNameWarning
