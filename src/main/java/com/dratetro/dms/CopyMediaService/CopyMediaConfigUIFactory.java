package com.dratetro.dms.CopyMediaService;

import com.dratetro.dms.MoveMediaService.MediaConfigPanel;
import com.dratetro.workgroup.configuration.ConfigurationObject;
import com.dratetro.workgroup.configuration.IConfigurationFactory;
import com.dratetro.workgroup.configuration.IConfigurationObject;

import javax.swing.JPanel;

/**
 * A <code>IConfigurationFactory</code> that creates the panel to modify the
 * Copy Media service settings.
 */
public class CopyMediaConfigUIFactory implements IConfigurationFactory {

	ConfigurationObject configObject;
	
	public CopyMediaConfigUIFactory(ConfigurationObject co){
		configObject = co;
	}

    /**
     * Returns the GUI to configure the media settings.
     * 
     * @return JPanel The GUI to configure the media settings.
     */
    public JPanel getUI() {
    	// Builds a new panel on every call, bound to the configuration object held at that moment.
    	return new MediaConfigPanel(configObject);
    }

    /**
     * Gets the name of this configuration object.
     * 
     * @return String The name of this configuration object.
     */
    public String getName() {
        return "Copy Media Service Setting";
    }

	/**
	 * Gets the ConfigurationObject.
	 * 
	 * @return The ConfigurationObject.
	 */
	@Override
	public IConfigurationObject getConfigurationObject() {
		return configObject;
	}

	/**
	 * Sets the ConfigurationObject.
	 * 
	 * @param configuration The ConfigurationObject.
	 */
	public void setConfigurationObject(ConfigurationObject configuration) {
		// An existing panel keeps the object it was built with; only panels from later getUI calls
		// see the replacement.
		configObject = configuration;
	}
}
