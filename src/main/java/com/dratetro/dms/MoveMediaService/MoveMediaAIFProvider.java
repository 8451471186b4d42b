/*
 * Lazily created service object that loads the MediaSettings configuration and pushes it into
 * MoveMediaErrorSetting. Once registered, it installs a MoveMediaConfigUIFactory over that same
 * configuration object. When a changed configuration comes back through update, it commits it and
 * resyncs the error settings, so the error levels follow the last applied configuration.
 */
package com.dratetro.dms.MoveMediaService;

import com.dratetro.workgroup.configuration.ConfigurationObject;
import com.dratetro.workgroup.configuration.ConfigurationServiceException;
import com.dratetro.workgroup.configuration.ConfigurationServiceSetup;
import com.dratetro.workgroup.configuration.ConfigurationStore;
import com.dratetro.workgroup.configuration.IConfigurationFactory;
import com.dratetro.workgroup.configuration.IConfigured;
import com.dratetro.workgroup.remoting.AbstractServiceImpl;
import com.dratetro.workgroup.remoting.IRegistrationListener;
import com.dratetro.workgroup.remoting.IServiceRegistrant;
import com.dratetro.workgroup.remoting.ServiceConfigurationParameters;

import java.util.logging.Level;
import java.util.logging.Logger;

import net.jini.config.ConfigurationException;

/**
 * Singleton service that sets up the MoveMedia configuration once it is registered.
 */
public class MoveMediaAIFProvider extends AbstractServiceImpl implements IConfigured
{
  /**
   * Set by getInstance; stays null if construction threw, so the next call tries again.
   */
  private static MoveMediaAIFProvider instance = null;

  private static final Logger logger
    = Logger.getLogger(MoveMediaAIFProvider.class.getPackage().getName());

  /**
   * Handed to the UI factory, so panels built there edit this same object.
   */
  private ConfigurationObject configurationObject = new ConfigurationObject("MediaSettings",
            ConfigurationStore.DEFAULT);

  private static boolean singleton = true;

  /**
   *  Return the singleton flag
   */
  public static boolean isSingleton() {
      return singleton;
  }
  /**
   *  Set the singleton flag
   */
  public static void setSingleton(boolean singleton) {
      MoveMediaAIFProvider.singleton = singleton;
  }
  
  /**
   * Not synchronized. Returns null when the constructor throws ConfigurationException, so callers
   * must handle a null result.
   */
  public static MoveMediaAIFProvider getInstance()
  {
    if (null == instance)
    {
      try
      {
        instance = new MoveMediaAIFProvider();
      }
      catch (ConfigurationException e)
      {
        logger.severe("Could not create MoveMediaAIFProvider.  Details: " + e);
        instance = null;
      }
		
    }
    return instance;
  }
  private MoveMediaAIFProvider() throws ConfigurationException
  {
    super(new ServiceConfigurationParameters());
    // A failed autoload is only logged: the service is still built, and the error settings keep
    // whatever they held before because syncWithConfig is skipped.
    try
    {
        configurationObject.autoLoad();
        MoveMediaErrorSetting.getInstance().syncWithConfig(configurationObject);
    }
    catch (ConfigurationServiceException cse)
    {
        logger.log(Level.SEVERE, "failed to autoload", cse);
    }

    // Installing the configuration factory waits until registration; unregistration runs the empty
    // onUnregistered.
    addListener(new IRegistrationListener()
    {
      @SuppressWarnings("synthetic-access")
      public void registered(IServiceRegistrant registrant)
      {
        registerConfigFactory();
      }

      @SuppressWarnings("synthetic-access")
      public void unregistered(IServiceRegistrant registrant)
      {
    	  onUnregistered();
      }
    });

  }
  /**
   * Passes this service as the configured target for the new factory; an install failure is only
   * logged.
   */
  private void registerConfigFactory()
  {
    try
    {
        ConfigurationServiceSetup.getInstance().addConfigurationFactory(
            new MoveMediaConfigUIFactory(configurationObject), this);
    }
    catch (ConfigurationServiceSetup.InstallException ce)
    {
      logger.severe("Could not set up Provider Configuration.  Details: " + ce);
    }
    
  }

  private void onUnregistered()
  {
  }

  /**
   * Commits the configuration carried by the factory, then resyncs MoveMediaErrorSetting from it.
   * A null configuration is ignored, and a commit failure skips the resync. The factory is
   * returned unchanged in every case.
   */
  public IConfigurationFactory update(IConfigurationFactory cf)
  {
    ConfigurationObject newConfig = (ConfigurationObject)cf.getConfigurationObject();

    if (newConfig != null)
    {
        logger.info("Configuration changed for:" + newConfig.getDefaultPath());
        try
        {
            newConfig.apply();
            MoveMediaErrorSetting.getInstance().syncWithConfig(newConfig);
            logger.info("MoveMediaErrorSetting="+MoveMediaErrorSetting.getInstance().toString());
        }
        catch (ConfigurationServiceException e)
        {
            logger.severe("Failed to update configuration" + e);
        }
    }

    return cf;
  }

}
