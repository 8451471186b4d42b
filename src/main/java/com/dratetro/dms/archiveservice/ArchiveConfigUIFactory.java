/*
 * Adapts one ConfigurationObject to IConfigurationFactory by giving out a fresh MediaConfigPanel
 * over it, a fixed display name, and the object itself. ArchiveAIFProvider builds it with its
 * MediaSettings object. After setConfigurationObject, later getUI and getConfigurationObject calls
 * use the new object.
 */
package com.dratetro.dms.archiveservice;

import com.dratetro.dms.MoveMediaService.MediaConfigPanel;
import com.dratetro.workgroup.configuration.ConfigurationObject;
import com.dratetro.workgroup.configuration.IConfigurationFactory;
import com.dratetro.workgroup.configuration.IConfigurationObject;

import javax.swing.JPanel;

public class ArchiveConfigUIFactory  implements IConfigurationFactory {
    /**
     * Holds the reference it was given, so edits made through the panel act on the caller's
     * object.
     */
    ConfigurationObject configurationObject;
    
    public ArchiveConfigUIFactory(ConfigurationObject configurationObject) {
        this.configurationObject = configurationObject;
    }
    
    /**
     * @see com.dratetro.workgroup.configuration.IConfigurationFactory#getUI()
     */
    public JPanel getUI() {
        // Each call builds a new panel, and panels made earlier keep the object they were built
        // with.
        return new MediaConfigPanel(configurationObject);        
    }

    /**
     * @see com.dratetro.workgroup.configuration.IConfigurationFactory#getName()
     */
    public String getName() {
        return "Avid Archive Service Setting";
    }

    /**
     * @see com.dratetro.workgroup.configuration.IConfigurationFactory#getConfigurationObject()
     */
    public IConfigurationObject getConfigurationObject() {
        return configurationObject;
    }

    /**
     * @param configObj the configurationObject to set
     */
    public void setConfigurationObject(ConfigurationObject configObj) {
        configurationObject = configObj;
    }
}
