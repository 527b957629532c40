package com.dravivik.util.localizator;

/**
 String property element.
 */
public class StringProperty extends AbstractProperty {

    // fields

    private String string;

    /**
     Create a new string property with the given key and string.

     @param key    Key of string to store.
     @param string String to store.
     */
    public StringProperty(String key, String string) {
        super(key);
        this.string = string;
    }

    // getters

    @Override
    public Object getValue() {
        return string;
    }

    /**
     Return the string.

     @return String.
     */
    public String getString() {
        return string;
    }

    // basics

    @Override
    public String toString() {
        return getKey() + " = " + string;
    }
}
