/*
 * Marks a Swing panel as localizable and lets it hold a SwingLocalizer, which it also passes to a
 * ContainerHandler built on this panel. Setting a new localizer takes the locale of the
 * localizer's bundle and asks the localizer to refresh the panel. isLocalizable decides for each
 * object whether it takes part, using two optional maps. A per-class map is checked along the
 * superclass chain, then a per-object map is checked along a component's parent chain, and the
 * object map's result overrides the class result.
 */
package com.dravivik.util.localizer.swing;

import com.dravivik.util.localizer.Localizable;

import java.awt.Component;
import java.awt.LayoutManager;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JPanel;

public class LocalizablePanel extends JPanel implements Localizable {

	private static final long serialVersionUID = 1395093383842597532L;

	private ContainerHandler containerHandler = new ContainerHandler(this);

	private SwingLocalizer localizer;

	public LocalizablePanel() {
	}

	public LocalizablePanel(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}
	
	public LocalizablePanel(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}
	
	public LocalizablePanel(LayoutManager layout) {
		super(layout);
	}

	public synchronized SwingLocalizer getLocalizer() {
		return localizer;
	}

	public synchronized void setLocalizer(SwingLocalizer localizer) {
		// Setting the same instance again does nothing, so no second refresh runs.
		if (this.localizer == localizer) return;

		this.localizer = localizer;
		containerHandler.setLocalizer(localizer);

		if (localizer != null) {
			ResourceBundle bundle = localizer.getBundle();
			// A localizer without a bundle sets the panel locale to null.
			Locale locale = (bundle == null ? null : bundle.getLocale());
			setLocale(locale);
			localizer.refresh(this);
		}
	}

	private Map<Class, Boolean> localizableClassMap;

	private Map<Object, Boolean> localizableObjectMap;

	public boolean isLocalizable(Object o) {
		if (o == null)
			return false;
		// With no maps, or no matching entry, every non-null object counts as localizable.
		boolean result = true;

		Map<Class, Boolean> classMap = localizableClassMap;
		if (classMap != null) {
			// the most specific class entry wins
			for (Class clazz = o.getClass(); clazz != null; clazz = clazz
					.getSuperclass()) {
				Boolean value = classMap.get(clazz);
				if (value != null) {
					result = value.booleanValue();
					break;
				}
			}
		}

		Map<Object, Boolean> objectMap = localizableObjectMap;
		if (objectMap != null) {
			if (o instanceof Component) {
				Component comp = (Component) o;
				// the nearest entry in the component hierarchy wins
				synchronized (comp.getTreeLock()) {
					while (comp != null) {
						Boolean value = objectMap.get(comp);
						if (value != null) {
							result = value.booleanValue();
							break;
						}
						comp = comp.getParent();
					}
				}
			} else {
				Boolean value = objectMap.get(o);
				if (value != null)
					result = value.booleanValue();
			}
		}
		return result;
	}
	
	protected Map<Class, Boolean> getLocalizableClassMap() {
		return localizableClassMap;
	}

	protected void setLocalizableClassMap(
			Map<Class, Boolean> localizableClassMap) {
		this.localizableClassMap = localizableClassMap;
	}

	protected Map<Object, Boolean> getLocalizableObjectMap() {
		return localizableObjectMap;
	}

	protected void setLocalizableObjectMap(
			Map<Object, Boolean> localizableObjectMap) {
		this.localizableObjectMap = localizableObjectMap;
	}


}
