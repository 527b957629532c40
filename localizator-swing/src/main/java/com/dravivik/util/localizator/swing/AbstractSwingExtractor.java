package com.dravivik.util.localizator.swing;

/**
 * Base class for Swing component extraction objects.
 */
public abstract class AbstractSwingExtractor implements SwingExtractor {
	// Fields:
	protected SwingLocalizator localizator;
	
	// Constructors:
	/**
	 * Create a new instance.
	 * @param localizator The Swing localizator instance that created this.
	 */
	public AbstractSwingExtractor(SwingLocalizator localizator) {
		// Stored so that subclasses can read configuration flags and append properties through it.
		this.localizator = localizator;
	}
	
	// Methods:
	/**
	 * Get the Swing localizator instance that created this.
	 * @return A Swing localizator instance.
	 */
	public SwingLocalizator getLocalizator() { return this.localizator; }
	
	/**
	 * Get the Swing localizator instance that created this.
	 * @return A Swing localizator instance.
	 */
	public SwingLocalizator getSwingLocalizator() {
		// Returns the same field as getLocalizator().
		return this.localizator;
	}
	
	/**
	 * Set the Swing localizator instance that created this.
	 * @param localizator A Swing localizator instance.
	 */
	protected void setSwingLocalizator(SwingLocalizator localizator) {
		this.localizator = localizator;
	}
} // end of AbstractSwingExtractor
