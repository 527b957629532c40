/*
 * Collects localization properties from objects by handing each object to an extractor registered
 * for its class or nearest superclass. Extractors live in a class-keyed map that is locked on the
 * map itself. Extracted properties keep their append order. Warnings go into a list that is
 * created on the first one appended. The four entry flags are only stored and returned here;
 * nothing in this class reads them.
 */
package com.dravivik.util.localizator;

import com.dravivik.util.localizer.NotLocalizable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * Abstract implementation of {@link Localizator}. This class adds to
 * {@code Localizator} an extractors control (add, remove) to be used by
 * new implementations.
 */
public abstract class AbstractLocalizator implements Localizator {
	/**
	 * Shared empty result, so getWarningArray never returns null before any warning is appended.
	 */
	private static final Warning[] NO_WARNINGS = new Warning[0];

	private ResourceBundle bundle;
	private Map<Class, Extractor> extractors;
	private List<Property> properties;
	/**
	 * The four option flags start false and are only exposed through their getters and setters.
	 */
	private boolean appendEntries;
	private boolean reorderEntries;
	private boolean remarkMissing;
	private boolean removeMissing;
	private List<Warning> warnings;

	public AbstractLocalizator(ResourceBundle bundle) {
		extractors = new HashMap<>();
		properties = new ArrayList<>();
		this.bundle = bundle;
	}

	public ResourceBundle getBundle() {
		return bundle;
	}

	protected void setBundle(ResourceBundle bundle) {
		this.bundle = bundle;
	}

	public boolean extract(Object o) {
		Extractor x = getExtractor(o);
		// Returns false when no extractor applies: a null object, a NotLocalizable object, or a
		// class with no registered extractor up its chain.
		return x == null ? false : x.extract(o);
	}

	public int getPropertyCount() {
		return properties.size();
	}

	public Property getPropertyAt(int index) {
		return properties.get(index);
	}

	public Property[] getPropertyArray() {
		return properties.toArray(new Property[properties.size()]);
	}

	public void appendProperty(String key, String string) {
		appendProperty(new StringProperty(key, string));
	}

	public void appendProperty(Property p) {
		// Null properties are ignored, duplicates are kept, and order is preserved.
		if (p != null) properties.add(p);
	}

	public Extractor getExtractor(Object o) {
		if (o == null) return null;
		if (o instanceof NotLocalizable) return null;
		// Lookup uses the runtime class, so a subclass instance can reach an extractor registered
		// for a parent.
		return getExtractorImpl(o.getClass());
	}

	public Extractor getExtractor(Class c) {
		if (NotLocalizable.class.isAssignableFrom(c)) return null;
		return getExtractorImpl(c);
	}

	protected Extractor getExtractorImpl(Class c) {
		// Only superclasses are searched, not interfaces. For example, an extractor registered for
		// Container serves a JButton through JButton, AbstractButton, JComponent and then
		// Container.
		synchronized (extractors) {
			// walks up the class hierarchy until a registered extractor is found
			for (; c != null; c = c.getSuperclass()) {
				Extractor x = extractors.get(c);
				if (x != null) return x;
			}
		}
		return null;
	}

	protected void addExtractor(Class c, Extractor x) throws IllegalArgumentException {
		if (c == null) throw new NullPointerException("Class key is null");
		if (x == null) throw new NullPointerException("Extractor value is null");
		// Rejected because the lookup methods skip NotLocalizable types and would never return
		// this extractor.
		if (NotLocalizable.class.isAssignableFrom(c)) {
			throw new IllegalArgumentException("Class is NotLocalizable: " + c);
		}
		synchronized (extractors) {
			extractors.put(c, x);
		}
	}

	protected void removeExtractor(Class c, Extractor x) {
		synchronized (extractors) {
			// Compares by identity, so it removes nothing if the class has since been remapped to
			// another extractor.
			if (extractors.get(c) == x) extractors.remove(c);
		}
	}

	protected void removeExtractor(Class c) {
		synchronized (extractors) {
			extractors.remove(c);
		}
	}

	protected void removeAllExtractors() {
		synchronized (extractors) {
			extractors.clear();
		}
	}

	public boolean isAppendEntries() {
		return appendEntries;
	}

	public void setAppendEntries(boolean appendEntries) {
		this.appendEntries = appendEntries;
	}

	public boolean isReorderEntries() {
		return reorderEntries;
	}

	public void setReorderEntries(boolean reorderEntries) {
		this.reorderEntries = reorderEntries;
	}

	public boolean isRemarkMissing() {
		return remarkMissing;
	}

	public void setRemarkMissing(boolean remarkMissing) {
		this.remarkMissing = remarkMissing;
	}

	public boolean isRemoveMissing() {
		return removeMissing;
	}

	public void setRemoveMissing(boolean removeMissing) {
		this.removeMissing = removeMissing;
	}

	public int getWarningCount() {
		List<Warning> list = warnings;
		return list == null ? 0 : list.size();
	}

	public Warning getWarningAt(int index) {
		// With no warnings appended the list is still null, so this throws NullPointerException.
		return warnings.get(index);
	}

	public Warning[] getWarningArray() {
		List<Warning> list = warnings;
		if (list == null) return NO_WARNINGS;
		return list.toArray(new Warning[list.size()]);
	}

	public void appendWarning(Warning warning) {
		if (warning == null) return;
		// Null warnings are dropped.
		if (warnings == null) warnings = new LinkedList<>();
		warnings.add(warning);
	}
}
