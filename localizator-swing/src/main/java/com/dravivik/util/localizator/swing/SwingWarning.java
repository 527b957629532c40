package com.dravivik.util.localizator.swing;

import com.dravivik.util.localizator.AbstractWarning;

import java.awt.Component;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * SwingWarning extends AbstractWarning for warnings in a Swing component
 * environment.
 */
public class SwingWarning extends AbstractWarning {
	// Fields:
	private Component component;
	/**
	 * Stays null when the warning's object is not a Component.
	 */
	private LinkedList<Component> hierarchy;
			// From top to bottom.
	
	// Constructors:
	public SwingWarning(Object object, String message) {
		super(object, message);
		initSwingWarning(object);
	}
	
	public SwingWarning(Component component, String message) {
		super(component, message);
		initSwingWarning(component);
	}
	
	protected void initSwingWarning(Object object) {
		// Objects that are not Components get no component or hierarchy; setComponent is never
		// called for them.
		if(object != null && object instanceof Component)
			initSwingWarning((Component)object);
	}
	
	protected void initSwingWarning(Component component) {
		this.hierarchy = null;
		
		// Get the component and hierarchy.
		setComponent(component);
		if(component != null){
			hierarchy = new LinkedList<Component>();
			// The tree lock keeps parents from changing while the chain is copied.
			synchronized(component.getTreeLock()){
				for(Component c = component;
				c != null; c = c.getParent())
					hierarchy.addFirst(c);
			}
		}
	}
	
	// Methods:
	public Component getComponent() { return this.component; }
	
	protected void setComponent(Component component) {
		this.component = component;
	}
	
	/**
	 * Get the Swing component hierarchy. The 0-index is the highest and last is
	 * the specified component for this Warning.
	 * @return A top->bottom component array.
	 */
	public Component[] getComponentHierarchy() {
		LinkedList<Component> list = hierarchy;
		// Returns null, not an empty array, when there is no hierarchy.
		if(list == null) return null;
		return list.toArray(new Component[list.size()]);
	}
	
	// Abstract implemented:
	public void log(Logger logger, Level level) {
		if(!logger.isLoggable(level)) return;
		
		// Build the entire message text:
		StringBuffer sb = new StringBuffer();
		sb.append(String.valueOf(getMessage()));
		// The hierarchy is added only when FINER is enabled on this logger, whatever level the
		// warning is logged at.
		if(logger.isLoggable(Level.FINER)){
			// Append the hierarchy:
			Component arr[] = getComponentHierarchy();
			if(arr != null){
				String indent = "  ";
				String prefix = indent;
				for(int i = 0; i < arr.length; i++){
					sb.append("\n" + prefix + "- " + arr[i]);
					// Each level is indented two more spaces, so the tree prints from the top
					// container down to the component.
					prefix += indent;
				}
			}
		}
		logger.log(level, sb.toString());
	}
} // end of SwingWarning
