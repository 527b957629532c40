/*
 * Non-editable combo box listing a set of locales, drawn by the shared LocaleListCellRenderer. The
 * list is either set directly or enumerated from the bundles available for a class. It is then
 * copied and loaded into the items by refresh.
 */
package com.dravivik.util.localizer.swing;

import com.dravivik.util.localizer.LocalizerUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import javax.swing.JComboBox;

public class LocaleChooserComboBox extends JComboBox {
	
	/*
	 * Serial Version UID.
	 */
	private static final long serialVersionUID = 5230950127677221891L;
	
	/*
	 * Members.
	 */
	private List<Locale> locales;
	
	/*
	 * Constructor(s).
	 */
	public LocaleChooserComboBox() {
		super();
		setEditable(false);
		setRenderer(LocaleListCellRenderer.SHARED_INSTANCE);
	}
	
	/*
	 * Property Methods.
	 */
	public List<Locale> getLocales() {
		// Before any list is set, locales is null and unmodifiableList throws
		// NullPointerException.
		return Collections.unmodifiableList(locales);
	}
	
	public void setLocales(List<Locale> locales) {
		this.locales = new ArrayList<Locale>(locales);
		refresh();
	}
	
	public void setAvailableLocales(Class clazz) throws IOException {
		// Uses the class name as base name, the same one DefaultSwingLocalizer uses to load its
		// bundle.
		setAvailableLocales(clazz, clazz.getName());
	}
	
	public void setAvailableLocales(Class clazz, String baseName)
		throws IOException {
		final LocalizerUtil util = LocalizerUtil.getInstance();
		final List<Locale> locales = util.enumerateAvailableLocales(
			clazz, baseName);
		setLocales(locales);
	}
	
	/*
	 * Helper Methods.
	 */
	public void refresh() {
		// Rebuilds the items, keeping the selection if an equal Locale is still in the list.
		final Locale locale = (Locale) getSelectedItem();
		int index = -1;
		removeAllItems();
		final List<Locale> locales = this.locales;
		if (locales != null) {
			for (final Locale item : locales) {
				if (Objects.equals(item, locale))
					index = getItemCount();
				addItem(item);
			}
		}
		setSelectedIndex(index);
	}
}
