package com.dravivik.util.localizer.swing;

import java.awt.Component;
import java.util.Locale;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JList;

/**
 * Renders Locale values in a list or combo box as their display name in their own language, with
 * the locale code as tool tip and an icon hook for subclasses. Other values keep the default
 * rendering.
 */
public class LocaleListCellRenderer extends DefaultListCellRenderer {
	
	/*
	 * Serial Version UID.
	 */
	private static final long serialVersionUID = 1324773939726031156L;
	
	/*
	 * Constant Instance.
	 */
	public static final LocaleListCellRenderer SHARED_INSTANCE =
		new LocaleListCellRenderer();
	
	/* (non-Javadoc)
	 * @see javax.swing.
	 * ListCellRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int, boolean, boolean)
	 */
	public Component getListCellRendererComponent(
		JList list,
		Object value,
		int index,
		boolean isSelected,
		boolean cellHasFocus) {
		final Component comp =
			super.getListCellRendererComponent(
				list, value, index, isSelected, cellHasFocus);
		if ((value != null) && (value instanceof Locale)) {
			final Locale locale = (Locale) value;
			// The overridable getters each receive the locale; for example, Locale.GERMAN shows
			// "Deutsch" with the tip "de".
			String text = getLocaleText(locale);
			String tip = getLocaleTooltipText(locale);
			Icon icon = getLocaleIcon(locale);
			// The fallback only matters for overrides of getLocaleText that return null.
			if (text == null)
				text = locale.toString();
			setText(text);
			setToolTipText(tip);
			setIcon(icon);
		}
		return comp;
	}
	
	protected String getLocaleText(final Locale locale) {
		String text = locale.getDisplayName(locale);
		// Locale.ROOT has an empty display name, so it is shown as "<default>".
		if ((text == null) || (text.length() < 1))
			text = "<default>";
		return text;
	}
	
	protected String getLocaleTooltipText(final Locale locale) {
		return locale.toString();
	}
	
	protected Icon getLocaleIcon(final Locale locale) {
		return null;
	}
}
