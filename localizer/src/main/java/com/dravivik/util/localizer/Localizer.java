/*
 * Read access to localized bundle values by key, plus finding and applying the Refresher for an
 * object or class.
 */
package com.dravivik.util.localizer;

import java.util.ResourceBundle;

public interface Localizer {
    public ResourceBundle getBundle();
    public boolean containsKey(String key);
    public Object getObject(String key);
    public String getString(String key);
    public String[] getStringArray(String key);
    public boolean refresh(Object o);
    public Refresher getRefresher(Object o);
    public Refresher getRefresher(Class c);
}
