package com.dravivik.util.localizator.swing;

/**
 * JPanelExtractor is the swing component extractor for JPanel instances.
 */
public class JPanelExtractor extends JComponentExtractor {
	// Constructors:
	public JPanelExtractor(SwingLocalizator localizator) {
		super(localizator);
	}
	
	// Methods:
	/**
	 * Extract and append all relevant properties of this panel.
	 * @param o The component to extract (e.g. JPanel instance).
	 * @return True for success; False if no relevant keys found.
	 */
	public boolean extract(Object o) {
		// Kept as an override point; behavior is the same as JComponentExtractor.
		return super.extract(o);
	}
} // end of JPanelExtractor
