package com.dravivik.util.localizator;

/**
 * Extractor for properties. A class extractor allows to implement specific
 * extraction for a given class.
 */
public interface Extractor {
	/**
	 * Returns the localizator that uses this extractor.
	 * @return the localizator that uses this extractor
	 */
	Localizator getLocalizator();

	/**
	 * Extracts the properties of the given object. The object class must
	 * be compatible with the kind of extractor implemented.
	 * @param o the object to extract the properties
	 * @return {@code true} on success, otherwise {@code false}
	 */
	boolean extract(Object o);
}
