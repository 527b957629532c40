package com.dravivik.util.localizator.swing;

import com.dravivik.util.localizer.Localizable;
import com.dravivik.util.localizer.NotLocalizable;
import com.dravivik.util.localizer.swing.ComponentRefresher;

import java.awt.Component;
import java.awt.Container;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The ContainerExtractor object extracts the properties of each child
 * component of a container through the localizator.
 * Subclasses can override parts to fine tune and customize
 * associated extractors.
 */
public class ContainerExtractor extends ComponentExtractor {
	private static final Logger logger =
		Logger.getLogger(ContainerExtractor.class.getName());
	
	// Constructors:
	public ContainerExtractor(SwingLocalizator localizator) {
		super(localizator);
	}

	/**
	 * Walks each child of a container and sends it back through the localizator's extract
	 * dispatch.
	 */
	public boolean extract(Object o) {
		boolean result = super.extract(o);
		result |= extractContainer((Container)o);
		return result;
	}
	
	protected boolean extractContainer(Container c) {
		boolean result = false;
		// The tree lock keeps the child count and indexes consistent during the loop.
		synchronized(c.getTreeLock()){
			int n = c.getComponentCount();
			for(int i = 0; i < n; i++){
				result |= extractComponent(c, i, c.getComponent(i));
			}
		}
		return result;
	}

	protected boolean extractComponent(Container c, int i, Component x) {
		// Process this component:
		if(x instanceof NotLocalizable) return false;
		// Components that localize themselves, or are marked not localizable, are skipped.
		if(x instanceof Localizable) return false;
		try{
			if(!ComponentRefresher.isLocalizable(x)) return false;
			// Recurses through the localizator, so each child uses the extractor registered for
			// its class.
			return localizator.extract(x);
		}catch(Throwable t){
			// A failing child is logged and skipped; its siblings are still processed.
			logger.log(Level.SEVERE, t.getMessage(), t);
			return false;
		}
	}
} // end of ContainerExtractor
