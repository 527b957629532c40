package com.dravivik.util.localizator.swing;

import java.awt.Component;

/**
 * Warning appended to a Swing localizator when a second component uses a name
 * already seen. Such components share their property keys.
 */
public class DuplicateNameWarning extends SwingWarning {
	// Constructors:
	public DuplicateNameWarning(Component component, String name) {
		// The component passed is the one whose addition made the name shared, not the first
		// holder.
		super(component, "Duplicate component name: " + name);
	}
} // end of DuplicateNameWarning
