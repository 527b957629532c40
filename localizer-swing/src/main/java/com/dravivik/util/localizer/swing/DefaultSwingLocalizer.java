/*
 * Swing localizer built on a ResourceBundle named after a class. The class supplies the bundle's
 * base name and the anchor for loading icon resources, and construction registers default
 * refreshers for AWT and Swing component types. Keys are formed from a component's name plus a
 * suffix. Icons are loaded once per resource path and cached until the bundle is replaced.
 */
package com.dravivik.util.localizer.swing;

import com.dravivik.util.localizer.AbstractLocalizer;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Label;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JViewport;

public class DefaultSwingLocalizer extends AbstractLocalizer
	implements SwingLocalizer {
	
	/*
	 * Class Logger.
	 */
	private static final Logger logger =
		Logger.getLogger(DefaultSwingLocalizer.class.getName());
	
	/*
	 * Members.
	 */
	private Class clazz;
	private Map<String, Icon> iconCache = new HashMap<String, Icon>();
	
	/*
	 * Constructor(s).
	 */
	public DefaultSwingLocalizer(
		Class clazz,
		ResourceBundle bundle) {
		super(bundle);
		setClazz(clazz);
		addDefaultRefreshers();
	}
	
	public DefaultSwingLocalizer(
		Class clazz,
		Locale locale) throws MissingResourceException {
		this(clazz, loadBundle(clazz, locale));
	}
	
	protected static ResourceBundle loadBundle(
		Class clazz, Locale locale) throws MissingResourceException {
		// The base name is the fully qualified class name, so for com.example.MainFrame the lookup
		// tries com.example.MainFrame with the locale's suffixes; if none matches, getBundle
		// throws MissingResourceException.
		return ResourceBundle.getBundle(clazz.getName(), locale);
	}
	
	protected void addDefaultRefreshers() {
		addRefresher(Component.class, new ComponentRefresher(this));
		addRefresher(Container.class, new ContainerRefresher(this));
		addRefresher(Button.class, new ButtonRefresher(this));
		addRefresher(Label.class, new LabelRefresher(this));
		addRefresher(JComponent.class, new JComponentRefresher(this));
		addRefresher(JPanel.class, new JPanelRefresher(this));
		addRefresher(JTabbedPane.class, new JTabbedPaneRefresher(this));
		addRefresher(JViewport.class, new JViewportRefresher(this));
		addRefresher(AbstractButton.class, new AbstractButtonRefresher(this));
		addRefresher(JLabel.class, new JLabelRefresher(this));
		addRefresher(JComboBox.class, new JComboBoxRefresher(this));
	}
	
	/*
	 * Utility Methods.
	 */
	public Class getClazz() {
		return clazz;
	}
	
	protected void setClazz(Class clazz) {
		this.clazz = clazz;
	}
	
	/*
	 * Property Methods.
	 */
	@Override
	public void setBundle(ResourceBundle bundle) {
		super.setBundle(bundle);
		// Clearing the cache means icons are loaded afresh after a bundle change.
		clearIconCache();
	}
	
	/*
	 * Icon Methods.
	 */
	public void clearIconCache() {
		// iconCache is null only if this runs before field initializers, such as from a superclass
		// constructor; the check lets that case pass.
		if (iconCache != null)
			synchronized (iconCache) {
				iconCache.clear();
			}
	}
	
	public Icon getIcon(final String icon) {
		if ((icon == null) || (icon.length() <= 0))
			return null;
		Icon i;
		// The lock is held only for map access; the image itself is loaded outside it.
		synchronized (iconCache) {
			i = iconCache.get(icon);
		}
		if (i != null)
			return i;
		// Class.getResource resolves a relative path against clazz's package and a path starting
		// with / against the classpath root. A missing resource yields null and nothing is cached,
		// so the lookup is retried on the next call.
		final URL iconUrl = clazz.getResource(icon);
		if (iconUrl != null) {
			try {
				i = new ImageIcon(iconUrl);
				synchronized (iconCache) {
					iconCache.put(icon, i);
				}
				return i;
			} catch (Throwable e) {
				logger.log(Level.SEVERE, e.getMessage(), e);
			}
		}
		return null;
	}
	
	public String getKey(final Component c, final String suffix) {
		final String name = c.getName();
		// Unnamed components get no key; a component named "saveButton" with suffix ".text" gets
		// "saveButton.text".
		if (name == null)
			return null;
		return name + suffix;
	}
}
