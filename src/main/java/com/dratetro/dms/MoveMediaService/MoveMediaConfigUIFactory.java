/*
 * Gives the configuration framework a display name and a MediaConfigPanel bound to one
 * ConfigurationObject. Each getUI call builds a fresh panel, so selections are re-read from the
 * object each time, and edits land in whichever object was last set.
 */
package com.dratetro.dms.MoveMediaService;

import com.dratetro.workgroup.configuration.ConfigurationObject;
import com.dratetro.workgroup.configuration.IConfigurationFactory;
import com.dratetro.workgroup.configuration.IConfigurationObject;

import javax.swing.JPanel;

public class MoveMediaConfigUIFactory implements IConfigurationFactory
{
  ConfigurationObject configurationObject;

  public MoveMediaConfigUIFactory(ConfigurationObject configurationObject)
  {
    this.configurationObject = configurationObject;
  }

  public JPanel getUI()
  {
    return new MediaConfigPanel(configurationObject);
  }

  public String getName()
  {
    return "Move Media Service Setting";
  }

  public IConfigurationObject getConfigurationObject()
  {
    return configurationObject;
  }

  public void setConfigurationObject(ConfigurationObject configurationObject)
  {
    this.configurationObject = configurationObject;

  }
}
