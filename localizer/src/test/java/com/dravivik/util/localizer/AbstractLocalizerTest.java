/*
 * Tests the refresher registry of AbstractLocalizer. A refresher registered for a class also
 * serves its subclasses. NotLocalizable classes and objects are refused when registering, looking
 * up and refreshing. Removal takes effect only for the very instance that was registered. The test
 * refresher records each object it is given in refreshed, so the test can check which objects were
 * passed on.
 */
package com.dravivik.util.localizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class AbstractLocalizerTest {

    static class Base {
    }

    static class Derived extends Base {
    }

    /**
     * Marked inherits the Base chain that has a refresher, so it checks that the marker interface
     * outranks inheritance.
     */
    static class Marked extends Derived implements NotLocalizable {
    }

    final List<Object> refreshed = new ArrayList<>();

    final AbstractLocalizer localizer = new AbstractLocalizer(null) {};

    final Refresher refresher = new Refresher() {
        public Localizer getLocalizer() {
            return localizer;
        }

        public boolean refresh(Object o) {
            // Returns the result of ArrayList.add, which is always true, so a successful refresh
            // reports true.
            return refreshed.add(o);
        }
    };

    @Test
    public void refresherLookup() {
        localizer.addRefresher(Base.class, refresher);
        Derived derived = new Derived();
        assertTrue(localizer.refresh(derived));
        assertEquals(List.of(derived), refreshed);
        assertSame(refresher, localizer.getRefresher(Derived.class));
        // NotLocalizable objects and classes get no refresher
        assertFalse(localizer.refresh(new Marked()));
        assertNull(localizer.getRefresher(Marked.class));
        // Object is a superclass of Base, so lookup never reaches downward from a queried class to
        // a subclass registration.
        assertNull(localizer.getRefresher(Object.class));
        assertFalse(localizer.refresh(null));
        try {
            localizer.addRefresher(Marked.class, refresher);
            fail("NotLocalizable class accepted");
        } catch(IllegalArgumentException e) {
            // expected
        }
        // only the very refresher registered is removed
        localizer.removeRefresher(Base.class, (Refresher) null);
        assertSame(refresher, localizer.getRefresher(Derived.class));
        localizer.removeRefresher(Base.class, refresher);
        assertNull(localizer.getRefresher(Derived.class));
    }
}
