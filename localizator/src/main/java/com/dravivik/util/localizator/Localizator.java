package com.dravivik.util.localizator;

/**
 * Localizer.
 */
public interface Localizator {
	/**
	 * Extracts the properties of the given object.
	 * @param o the object to extract properties
	 * @return {@code true} on success, otherwise {@code false}
	 */
	boolean extract(Object o);

	/**
	 * Returns the extractor that handle the given object.
	 * @param o the object to be extracted
	 * @return the proper extractor, or {@code null}
	 */
	Extractor getExtractor(Object o);

	/**
	 * Returns the extractor that handle the given class.
	 * @param c the class to be extracted
	 * @return the proper extractor, or {@code null}
	 */
	Extractor getExtractor(Class c);

	/**
	 * Returns the number of extracted properties.
	 * @return the number of extracted properties
	 */
	int getPropertyCount();

	/**
	 * Returns the property at the specified index.
	 * @param index position of the property to return
	 * @return the property at the specified index
	 */
	Property getPropertyAt(int index);

	/**
	 * Returns the extracted properties in an array.
	 * @return the extracted properties in an array
	 */
	Property[] getPropertyArray();

	/**
	 * Appends the given property to this localizator.
	 * @param property the property to be appended
	 */
	void appendProperty(Property property);

	/**
	 * Appends a string property with the given key and value to this
	 * localizator.
	 * @param key the key associated with the value
	 * @param string the property value to be appended
	 */
	void appendProperty(String key, String string);

	/**
	 * Returns the number of localization warnings generated on extraction.
	 * @return the number of localization warnings generated on extraction
	 */
	int getWarningCount();

	/**
	 * Returns the warning at the specified index.
	 * @param index position of warning to return
	 * @return the warning at the specified index
	 */
	Warning getWarningAt(int index);

	/**
	 * Returns the localization warnings in an array.
	 * @return the localization warnings in an array
	 */
	Warning[] getWarningArray();

	/**
	 * Appends the given warning to this localizator.
	 * @param warning the warning to append
	 */
	void appendWarning(Warning warning);
}
