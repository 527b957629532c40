/*
 * Refreshes an object's localized state; AbstractLocalizer.refresh returns its boolean result.
 */
package com.dravivik.util.localizer;

public interface Refresher {
    public Localizer getLocalizer();
    public boolean refresh(Object o);
}
