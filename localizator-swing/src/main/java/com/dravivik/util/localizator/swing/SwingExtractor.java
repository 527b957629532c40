package com.dravivik.util.localizator.swing;

import com.dravivik.util.localizator.Extractor;

/**
 * SwingExtractor extends Extractor with access to the Swing localizator for
 * extracting from Swing components.
 */
public interface SwingExtractor extends Extractor {
	/**
	 * Get the Swing localizator instance that created this.
	 * @return A Swing localizator instance.
	 */
	SwingLocalizator getSwingLocalizator();
} // end of SwingExtractor
