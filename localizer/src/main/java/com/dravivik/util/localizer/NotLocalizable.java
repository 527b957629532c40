/*
 * Marker interface: AbstractLocalizer neither looks up nor registers refreshers for its
 * implementers.
 */
package com.dravivik.util.localizer;

public interface NotLocalizable {
}
