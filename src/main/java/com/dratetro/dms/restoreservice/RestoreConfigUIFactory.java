/*
 * Supplies the restore service's configuration UI around one held ConfigurationObject:
 * getConfigurationObject returns it, and each getUI call builds a new MediaConfigPanel over
 * whatever object is held at that moment.
 */
package com.dratetro.dms.restoreservice;

import com.dratetro.dms.MoveMediaService.MediaConfigPanel;
import com.dratetro.workgroup.configuration.ConfigurationObject;
import com.dratetro.workgroup.configuration.IConfigurationFactory;
import com.dratetro.workgroup.configuration.IConfigurationObject;

import javax.swing.JPanel;

public class RestoreConfigUIFactory implements IConfigurationFactory
{

    ConfigurationObject configObject;
    public RestoreConfigUIFactory(ConfigurationObject config)
    {
        this.configObject = config;
    }
    
	public JPanel getUI()
    {
		return new MediaConfigPanel(configObject);
	}

	public String getName()
    {
		return "Avid Restore Service Setting";
	}

    @Override
    public IConfigurationObject getConfigurationObject()
    {
        return configObject;
    }
     /**
      * Replaces the held object, so later getUI and getConfigurationObject calls use the new one.
      */
     public void setConfigurationObject(ConfigurationObject newConfigObject)
    {
       configObject = newConfigObject;
    }
}
