/*
 * Extends Refresher with access to the SwingLocalizer it works with.
 */
package com.dravivik.util.localizer.swing;

import com.dravivik.util.localizer.Refresher;

public interface SwingRefresher extends Refresher {
	public SwingLocalizer getSwingLocalizer();
}
