package com.dravivik.util.localizator.swing;

import java.awt.Container;

public class JComboBoxExtractor extends JComponentExtractor {
	// Methods:
	public JComboBoxExtractor(SwingLocalizator localizator) {
		super(localizator);
	}
	
	/**
	 * The combo box's internal children are not extracted.
	 */
	protected boolean extractContainer(Container c) {
		// No op for a JComboBox's container contents.
		return false;
	}
} // end of JComboBoxExtractor
