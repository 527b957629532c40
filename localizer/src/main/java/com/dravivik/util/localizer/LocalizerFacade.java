/*
 * Forwards every Localizer call unchanged to a delegate fixed at construction. Subclasses can
 * override selected methods and still reach the delegate through getLocalizer.
 */
package com.dravivik.util.localizer;

import java.util.ResourceBundle;

public class LocalizerFacade implements Localizer {
    private Localizer localizer;

    public LocalizerFacade(Localizer localizer) {
        super();
        setLocalizer(localizer);
    }

    protected final Localizer getLocalizer() {
        return localizer;
    }

    /**
     * Private and called only from the constructor, so the delegate cannot change afterwards; a
     * null delegate is accepted here and fails on the first forwarded call.
     */
    private void setLocalizer(Localizer localizer) {
        this.localizer = localizer;
    }


    public ResourceBundle getBundle() {
        return localizer.getBundle();
    }

    public boolean containsKey(String key) {
        return localizer.containsKey(key);
    }

    public Object getObject(String key) {
        return localizer.getObject(key);
    }

    public String getString(String key) {
        return localizer.getString(key);
    }

    public String[] getStringArray(String key) {
        return localizer.getStringArray(key);
    }

    public boolean refresh(Object o) {
        return localizer.refresh(o);
    }

    public Refresher getRefresher(Object o) {
        return localizer.getRefresher(o);
    }

    public Refresher getRefresher(Class c) {
        return localizer.getRefresher(c);
    }
}
