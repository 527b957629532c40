package com.dravivik.util.localizator.swing;

/**
 * The default Swing component extractor object. Subclasses can override for any
 * specialized behavior.
 */
public class ComponentExtractor extends AbstractSwingExtractor {
	// Methods:
	public ComponentExtractor(SwingLocalizator localizator) {
		super(localizator);
	}
	
	public boolean extract(Object o) {
		// Base case: plain components give no properties, so subclasses OR their results onto
		// false.
		return false;
	}
} // end of ComponentExtractor
