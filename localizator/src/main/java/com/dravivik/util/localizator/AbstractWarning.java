package com.dravivik.util.localizator;

/**
 * Abstract implementation of {@link Warning}. This class keeps the object
 * and message given on creation and leaves {@link #log log} to subclasses.
 */
public abstract class AbstractWarning implements Warning {
	/**
	 * Both fields are set only by the constructor. Null values are kept as given.
	 */
	private Object object;
	private String message;

	/**
	 * Creates a new warning for the given object.
	 * @param object the object to which the warning belongs
	 * @param message the warning message
	 */
	public AbstractWarning(Object object, String message) {
		this.object = object;
		this.message = message;
	}

	public Object getObject() {
		return object;
	}

	public String getMessage() {
		return message;
	}
}
