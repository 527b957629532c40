package com.dravivik.util.localizator.swing;

/**
 * The ambiguous property warning is used to identify a property key with
 * multiple unequal values.
 */
public class AmbiguousPropertyWarning extends SwingWarning {
	// Fields:
	private String key;

	// Constructors:
	public AmbiguousPropertyWarning(Object object, String key, String message) {
		// The message goes to the base warning; the key is kept here so callers can read it back.
		super(object, message);
		setKey(key);
	}

	public AmbiguousPropertyWarning(Object object, String key) {
		// The default message carries the key.
		this(object, key, "Ambiguous key: " + key);
	}

	// Methods:
	public String getKey() { return this.key; }

	protected void setKey(String key) {
		this.key = key;
	}
} // end of AmbiguousPropertyWarning
