/*
 * Serves localized values from a replaceable ResourceBundle and keeps a registry that maps classes
 * to Refresher objects. refresh finds a refresher for the object's runtime class, falling back
 * through its superclasses, and returns false when none applies. Objects and classes that
 * implement NotLocalizable are excluded both at lookup and at registration. Every access to the
 * registry map synchronizes on the map itself.
 */
package com.dravivik.util.localizer;

import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

public abstract class AbstractLocalizer implements Localizer {
    private ResourceBundle bundle;
    /**
     * Keyed by exact class, so refresh never reaches a refresher registered under an interface:
     * lookups from an object start at its concrete class and follow only superclasses.
     */
    private Map<Class, Refresher> refreshers = new HashMap<Class, Refresher>();

    public AbstractLocalizer(ResourceBundle bundle) {
        super();
        setBundle(bundle);
    }

    public ResourceBundle getBundle() {
        return bundle;
    }

    public void setBundle(ResourceBundle bundle) {
        this.bundle = bundle;
    }

    public boolean containsKey(String key) {
        // A null key yields false here instead of reaching ResourceBundle.containsKey, which
        // throws NullPointerException for null.
        return (key == null) ? false : bundle.containsKey(key);
    }

    public Object getObject(String key) {
        return bundle.getObject(key);
    }

    public String getString(String key) {
        return bundle.getString(key);
    }

    public String[] getStringArray(String key) {
        return bundle.getStringArray(key);
    }

    public boolean refresh(Object o) {
        Refresher r = getRefresher(o);
        if (r != null) return r.refresh(o);
        else return false;
    }

    public Refresher getRefresher(Object o) {
        if (o == null) return null;
        if (o instanceof NotLocalizable) return null;
        return getRefresherImpl(o.getClass());
    }

    public Refresher getRefresher(Class c) {
        // isAssignableFrom also excludes subclasses and subinterfaces of NotLocalizable; a null
        // class throws NullPointerException.
        if (NotLocalizable.class.isAssignableFrom(c)) return null;
        return getRefresherImpl(c);
    }

    protected Refresher getRefresherImpl(Class c) {
        synchronized (refreshers) {
            Refresher r;
            // walk up the class hierarchy to find the closest registered refresher
            while (c != null) {
                r = refreshers.get(c);
                if (r != null) return r;
                c = c.getSuperclass();
            }
        }
        return null;
    }

    public void addRefresher(Class c, Refresher r) throws IllegalArgumentException {
        if (c == null) throw new NullPointerException("Class key is null");
        if (r == null) throw new NullPointerException("Refresher value is null");
        // Registering the same class again replaces its earlier refresher.
        if (NotLocalizable.class.isAssignableFrom(c)) throw new IllegalArgumentException("Class is NotLocalizable: " + c);
        synchronized (refreshers) {
            refreshers.put(c, r);
        }
    }

    public void removeRefresher(Class c, Refresher r) {
        synchronized (refreshers) {
            // Compares by identity, so the mapping is removed only while it still holds this exact
            // refresher, and a newer one registered for the class stays.
            if (refreshers.get(c) == r)
                refreshers.remove(c);
        }
    }

    public void removeRefresher(Class c) {
        synchronized (refreshers) {
            refreshers.remove(c);
        }
    }

    public void removeAllRefreshers() {
        synchronized (refreshers) {
            refreshers.clear();
        }
    }
}
