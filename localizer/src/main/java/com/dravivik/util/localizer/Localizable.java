/*
 * Lets an implementation decide whether a given object can be localized.
 */
package com.dravivik.util.localizer;

public interface Localizable {
    public boolean isLocalizable(Object o);
}
