package com.dravivik.util.localizator.swing;

import com.dravivik.util.localizator.AbstractLocalizator;

import java.awt.Component;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * AbstractSwingLocalizator extends AbstractLocalizator and implements some of
 * its methods for using with Swing components.
 */
public abstract class AbstractSwingLocalizator
	extends AbstractLocalizator implements SwingLocalizator {
	/**
	 * Logs extracted key-value pairs at FINER, and icon lookup failures at SEVERE.
	 */
	private static final Logger logger =
		Logger.getLogger(AbstractSwingLocalizator.class.getName());

	// Fields:
	// Configuration:
	private boolean includeTexts = true;
	private boolean includeTooltips = true;
	private boolean includeIcons = true;
	private boolean includeBorderTitles = true;
	private boolean includeTabTitles = true;	// Only for JTabbedPane.
	private boolean includeTabTooltips = true;	// Only for JTabbedPane.
	private boolean includeTabIcons = true;	// Only for JTabbedPane.
	
	// Warnings:
	private Set<Component> missingNameComponents; // MissingNameWarning
	/**
	 * Maps each component name to every component that used it, so duplicate names can be
	 * reported.
	 */
	private Map<String, Set<Component>> componentNameMap;
	// DuplicateNameWarning
	private Map<String, Set<String>> keyValueMap;
			// AmbiguousPropertyWarning
	private Class clazz;	// Used to locate resource icon image paths.

	// Constructors:
	/**
	 * Create a new instance with a preloaded resource bundle.
	 * @param bundle The preloaded resource bundle.
	 * @param clazz A class for locating resource image paths.
	 */
	public AbstractSwingLocalizator(ResourceBundle bundle, Class clazz) {
		super(bundle);
		// Runs after super(bundle); the warning maps must exist before any appendProperty call.
		initAbstractSwingLocalizator(clazz);
	}
	
	/**
	 * Create a new instance using a class and locale. This will search for a
	 * resource bundle for the class with the specified locale. If one is found
	 * for the exact locale, that will be loaded. If no exactly matching bundle
	 * is found, the country, language, and root default values will be searched
	 * (see ResourceBundle#getBundle(String,Locale)).
	 * @param clazz The class context for localization properties.
	 * @param locale The locale of the properties to localize for.
	 */
	public AbstractSwingLocalizator(Class clazz, Locale locale) {
		// loadBundle is static because it runs before this instance is built.
		super(loadBundle(clazz, locale));
		initAbstractSwingLocalizator(clazz);
	}

	/**
	 * Initialize this instance. The missingNameComponents, componentNameMap, and
	 * keyValueMap sets are initialized.
	 * @param clazz The class context for these extractions.
	 */
	protected void initAbstractSwingLocalizator(Class clazz) {
		this.missingNameComponents = new HashSet<Component>();
		this.componentNameMap = new HashMap<String, Set<Component> >();
		this.keyValueMap = new HashMap<String, Set<String> >();
		setClazz(clazz);
	}

	/**
	 * Load the best resource bundle for the specified class and locale.
	 * @param clazz The class.
	 * @param locale The locale.
	 * @return The best bundle available for the specified class and locale.
	 */
	protected static ResourceBundle loadBundle(Class clazz, Locale locale) {
		// Throws NullPointerException for a null class and MissingResourceException when no bundle
		// exists.
		return ResourceBundle.getBundle(clazz.getName(), locale);
	}
	
	/**
	 * Get the class context for this instance (used for resource icon URLs).
	 * @return The class context.
	 */
	public Class getClazz() {
		return this.clazz;
	}
	
	/**
	 * Set the class context for this instance.
	 * @param clazz The new class context.
	 */
	protected void setClazz(Class clazz) {
		this.clazz = clazz;
	}
	
	/**
	 * Append a property key-value pair for a specified component. This will be
	 * called by individual extractor objects for this localizator.
	 * @param c The component.
	 * @param keySuffix The property key will be in the format [component name +
	 * keySuffix].
	 * @param string The value for the specified key.
	 * @return True if successful.
	 */
	public boolean appendProperty(Component c, String keySuffix, String string){
		// A null component adds nothing and raises no warning.
		if(c == null) return false;
		
		// Get component name:
		String name = c.getName();

		// If null name:
		if(name == null){
			// Set.add returns false for a repeat, so each unnamed component is warned about once.
			// Unnamed components are never written to the properties.
			if(missingNameComponents.add(c))	// If new comp.
				appendWarning(new MissingNameWarning(c));
			return false;
		}
		
		// Add new component/name:
		Set<Component> compSet = componentNameMap.get(name);
		if(compSet == null){
			compSet = new HashSet<Component>();
			componentNameMap.put(name, compSet);
		}
		// Warns only when the second distinct component joins the set, so a name used by three
		// components gives a single warning.
		if(compSet.add(c) && compSet.size() == 2)
			appendWarning(new DuplicateNameWarning(c, name));
		
		// Add to key value map:
		String key = getKey(c, keySuffix);
		Set<String> valueSet = keyValueMap.get(key);
		if(valueSet == null){
			valueSet = new HashSet<String>();
			keyValueMap.put(key, valueSet);
		}
		// The same rule applies to values: only the second distinct value triggers the warning. A
		// null value counts as a distinct value too.
		if(valueSet.add(string) && valueSet.size() == 2)
			appendWarning(new AmbiguousPropertyWarning(c, key));

		// Log finer the kv pair:
		if(logger.isLoggable(Level.FINER))
		logger.finer("extract: " + key + " = " + string);
		
		// Append to properties:
		appendProperty(key, string);
		// True means a property was appended, even when the value is null.
		return true;
	}

	/**
	 * Get the properties key for a component.
	 * @param c The component.
	 * @param suffix Terminating text appended to the derived key.
	 * @return The property key e.g. [component name + key suffix] or null if
	 * the name is null.
	 */
	public String getKey(Component c, String suffix) {
		String name = c.getName();
		// Null name gives a null key; appendProperty(Component, ...) checks the name first, so it
		// never builds a null key.
		if(name == null) return null;
		return name + suffix;
	}
	
	// Warning, Ambiguity Analysis:
	/**
	 * Get the number of components without names. These components will not be
	 * localized. 
	 * @return The component count.
	 * @see #getMissingNameComponents()
	 */
	public int getMissingNameComponentCount() {
		Set<Component> set = missingNameComponents;
		// Guards against the set not being initialized yet.
		return set == null ? 0 : set.size();
	}
	
	/**
	 * Get a list of components without names. These components will not be 
	 * localized.
	 * @return An array of components.
	 * @see #getMissingNameComponentCount()
	 * @see #getDuplicateNameComponents(String)
	 */
	public Component[] getMissingNameComponents() {
		Set<Component> set = missingNameComponents;
		if(set == null) return new Component[0];
		return set.toArray(new Component[set.size()]);
	}
	
	/**
	 * Get a list of all component names that are used by more than one
	 * component.
	 * @return A name array. Empty for none.
	 * @see #getDuplicateNameComponents(String)
	 */
	public String[] getDuplicateNames() {
		List<String> list = new LinkedList<String>();
		for(Map.Entry<String, Set<Component> > me
		: componentNameMap.entrySet()){
			Set<Component> comps = me.getValue();
			if(comps.size() > 1)
				list.add(me.getKey());
		}
		return list.toArray(new String[list.size()]);
	}
	
	/**
	 * Get a list of conflicting components for a given name.
	 * @param name The ambiguous name.
	 * @return A list of ambiguous components for the given name.
	 * @see #getDuplicateNames()
	 * @see #getMissingNameComponents()
	 */
	public Component[] getDuplicateNameComponents(String name) {
		// Throws NullPointerException for a name that was never recorded.
		Set<Component> comps = componentNameMap.get(name);
		return comps.toArray(new Component[comps.size()]);
	}
	
	/**
	 * Get a list of all ambiguous property keys that have at least two unequal
	 * values.
	 * @return A list of all ambiguous keys. Empty if no ambiguous property key
	 * exists.
	 * @see #getAmbiguousPropertyValues(String key)
	 */
	public String[] getAmbiguousPropertyKeys() {
		List<String> list = new LinkedList<String>();
		for(Map.Entry<String, Set<String> > me: keyValueMap.entrySet()){
			Set<String> values = me.getValue();
			if(values.size() > 1)
				list.add(me.getKey());
		}
		return list.toArray(new String[list.size()]);
	}
	
	/**
	 * Get the list of at least 2, unequal values for an ambiguous key.
	 * @param key The ambiguous key.
	 * @return An array of values for this key. If < 2, an exception may be
	 * thrown.
	 * @see #getAmbiguousPropertyKeys()
	 */
	public String[] getAmbiguousPropertyValues(String key) {
		// Throws NullPointerException for an unknown key.
		Set<String> values = keyValueMap.get(key);
		return values.toArray(new String[values.size()]);
	}
	
	// Setup:
	/**
	 * Get whether text extractions are included.
	 * @return True for text extractions.
	 */
	public boolean isIncludeTexts() { return includeTexts; }
	
	/**
	 * Set whether text extractions are included.
	 * @param includeTexts True for text extractions.
	 */
	public void setIncludeTexts(boolean includeTexts) {
		this.includeTexts = includeTexts;
	}
	
	/**
	 * Get whether tooltip extractions are included.
	 * @return True for tooltip extractions.
	 * @see JComponentExtractor#extractToolTipText(javax.swing.JComponent)
	 */
	public boolean isIncludeTooltips() { return includeTooltips; }

	/**
	 * Set whether tooltip extractions are included.
	 * @param includeTooltips True for tooltip extractions.
	 * @see JComponentExtractor#extractToolTipText(javax.swing.JComponent)
	 */
	public void setIncludeTooltips(boolean includeTooltips) {
		this.includeTooltips = includeTooltips;
	}

	/**
	 * Get whether icon extractions are included.
	 * @return True for icon extractions.
	 */
	public boolean isIncludeIcons() { return includeIcons; }

	/**
	 * Set whether icon extractions are included.
	 * @param includeIcons True for icon extractions.
	 */
	public void setIncludeIcons(boolean includeIcons) {
		this.includeIcons = includeIcons;
	}

	/**
	 * Get whether border title extractions are included.
	 * @return True for border title extractions.
	 */
	public boolean isIncludeBorderTitles() { return includeBorderTitles; }

	/**
	 * Set whether border title extractions are included.
	 * @param includeBorderTitles True for border title extractions.
	 */
	public void setIncludeBorderTitles(boolean includeBorderTitles) {
		this.includeBorderTitles = includeBorderTitles;
	}

	/**
	 * Get whether tab title extractions are included. This applies to any
	 * containing JTabbedPane.
	 * @return True for tab title extractions.
	 */
	public boolean isIncludeTabTitles() { return includeTabTitles; }

	/**
	 * Set whether tab title extractions are included. This applies to any
	 * containing JTabbedPane.
	 * @param includeTabTitles True for tab title extractions.
	 */
	public void setIncludeTabTitles(boolean includeTabTitles) {
		this.includeTabTitles = includeTabTitles;
	}

	/**
	 * Get whether tabbed pane tooltip extractions are included.
	 * @return True for tabbed pane tooltip extractions.
	 */
	public boolean isIncludeTabTooltips() { return includeTabTooltips; }

	/**
	 * Set whether tabbed pane tooltip extractions are included.
	 * @param includeTabTooltips True for tabbed pane tooltip extractions.
	 */
	public void setIncludeTabTooltips(boolean includeTabTooltips) {
		this.includeTabTooltips = includeTabTooltips;
	}

	/**
	 * Get whether tabbed pane icon extractions are included.
	 * @return True for tabbed pane icon extractions.
	 */
	public boolean isIncludeTabIcons() { return includeTabIcons; }

	/**
	 * Set whether tabbed pane icon extractions are included.
	 * @param includeTabIcons True for tabbed pane icon extractions.
	 */
	public void setIncludeTabIcons(boolean includeTabIcons) {
		this.includeTabIcons = includeTabIcons;
	}
	
	// Utilities:
	/**
	 * Append a component's icon. For a null icon, null is added. Icons that
	 * are not ImageIcons are ignored. For image icons, we try to locate the
	 * icon relative to this class.
	 * @param c The component.
	 * @param keySuffix The property key suffix.
	 * @param icon The icon.
	 * @return True for success.
	 * @see #appendIcon(Component, String, Icon, boolean)
	 * @see #locateResourcePath(String)
	 * @see #getClazz()
	 */
	public boolean appendIcon(Component c, String keySuffix, Icon icon) {
		return appendIcon(c, keySuffix, icon, true);
	}
	
	/**
	 * Append a component's icon. For a null icon, null is added if includeNull
	 * is set. Icons that are not ImageIcons are ignored. For image icons, we
	 * try to locate the icon relative to this class.
	 * @param c The component.
	 * @param keySuffix The property key suffix.
	 * @param icon The icon.
	 * @param includeNull True for the null String value to be added in the case
	 * of a null icon.
	 * @return True for success.
	 * @see #appendIcon(Component, String, Icon)
	 * @see #locateResourcePath(String)
	 * @see #getClazz()
	 */
	public boolean appendIcon(
		Component c,
		String keySuffix,
		Icon icon, boolean includeNull) {
		// Checked here as well, so callers that skip the flag check still obey it.
		if(!isIncludeIcons()) return false;
		if(icon == null){
			if(includeNull){
				// The key is still recorded with a null value, so the property exists even when
				// the component has no icon.
				return appendProperty(c, keySuffix, null);
			}
			return false;
		}
		if(icon instanceof ImageIcon){
			ImageIcon imageIcon = (ImageIcon)icon;
			String descr = imageIcon.getDescription();
			if(descr != null && descr.length() > 0){
				try{
					// The description must parse as a URL; a plain file name ends in
					// MalformedURLException and false.
					URL url = new URL(descr);
					// Try to locate the resource:
					String path = url.getPath();
					// Null when no suffix of the path is found as a resource of the class context.
					String resourcePath = locateResourcePath(path);
					if(resourcePath == null) return false;
					return appendProperty(c, keySuffix, resourcePath);
				}catch(MalformedURLException e){
					return false;
				}catch(Throwable t){
					logger.log(Level.SEVERE, t.getMessage(), t);
					return false;
				}
			}
		}
		return false;
	}
	
	/**
	 * Strips leading segments one at a time and keeps the last path that resolves. Example:
	 * "/a/b/c.png" tries "/a/b/c.png", "a/b/c.png", "/b/c.png", "b/c.png", "/c.png", then "c.png".
	 */
	public String locateResourcePath(String path) {
		if(path == null) return null;
		Class clazz = getClazz();
		if(clazz == null) return null;

		// Search for a valid URL path relative to the given class:
		String best = null;
		// A leading slash tries an absolute resource path; without one the path is relative to the
		// class's package.
		while(path.length() > 0){
			URL res = clazz.getResource(path);
			if(res != null)
				// NOTE Will choose the shortest path if multiple found.
				best = path;
			int x = path.indexOf('/');
			if(x < 0) break;

			// The two branches alternate: one drops a segment and keeps the slash, the other drops
			// only the slash.
			if(x > 0)
				path = path.substring(x);
			else	// == 0
				path = path.substring(x + 1);
		}
		
		return best;
	}
} // end of AbstractSwingLocalizator
