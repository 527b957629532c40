package com.dravivik.util.localizator;

/**
 * Abstract implementation of {@link Property}. This class only implements
 * the {@link #getKey getKey} method that returns an internal key.
 */
public abstract class AbstractProperty implements Property {
	private String key;

	/**
	 * Creates a new property with the given key.
	 * @param key the property key
	 */
	public AbstractProperty(String key) {
		// The key is stored as given; null is not rejected.
		this.key = key;
	}

	/**
	 * Returns the property key.
	 * @return the property key
	 */
	public String getKey() {
		return key;
	}
}
