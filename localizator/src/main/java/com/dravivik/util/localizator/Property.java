package com.dravivik.util.localizator;

/**
 Property element.
 */
public interface Property {

    /**
     Return the key of the property.

     @return Property key.
     */
    String getKey();

    /**
     Return the value of the property.

     @return Property value.
     */
    Object getValue();

}
