/*
 * Holds the one CopyMedia configuration service: building it loads the MediaSettings configuration
 * and copies its stored levels into CopyMediaErrorSetting. Once the framework reports the service
 * registered, it installs a CopyMediaConfigUIFactory over the same ConfigurationObject. update,
 * given the edited factory, stores the edited object and syncs the error levels again, so jobs
 * started afterwards use the new levels.
 */
package com.dratetro.dms.CopyMediaService;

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
 * Singleton service that publishes the CopyMedia configuration once it is registered.
 */
public class CopyMediaAIFProvider extends AbstractServiceImpl implements IConfigured
{
    /**
     * Set by the first getInstance call that succeeds, and null while construction fails.
     */
    private static CopyMediaAIFProvider instance = null;

    private static final Logger logger = Logger.getLogger(CopyMediaAIFProvider.class.getPackage().getName());

    /**
     * Shared by the startup sync and the UI factory, so the panel edits the same object whose
     * levels were loaded.
     */
    private ConfigurationObject configObject = new ConfigurationObject("MediaSettings", ConfigurationStore.DEFAULT);

    /**
     * Returns null when construction throws ConfigurationException; the next call tries again.
     */
    public static CopyMediaAIFProvider getInstance()
    {
        if (null == instance)
        {
            try
            {
                instance = new CopyMediaAIFProvider();
            }
            catch (ConfigurationException e)
            {
                logger.severe("Could not create CopyMediaAIFProvider.  Details: " + e);
                instance = null;
            }
        }
        return instance;
    }

    private CopyMediaAIFProvider() throws ConfigurationException
    {
        super(new ServiceConfigurationParameters());
        try
        {
            // Load comes before sync because syncWithConfig reads the stored levels from this
            // object and adds any key it lacks. If loading throws, the sync is skipped and the
            // error settings keep their defaults.
            configObject.autoLoad();
            CopyMediaErrorSetting.getInstance().syncWithConfig(configObject);
        }
        catch (ConfigurationServiceException cse)
        {
            logger.log(Level.SEVERE, "failed to autoload", cse);
        }

        // The factory is installed only when registration is reported, not here in the
        // constructor.
        addListener(new IRegistrationListener()
        {
            public void registered(IServiceRegistrant registrant)
            {
                registerConfigFactory();
            }
        });
    }

    private void registerConfigFactory()
    {
        try
        {
            ConfigurationServiceSetup.getInstance().addConfigurationFactory(
                new CopyMediaConfigUIFactory(configObject), this);
        }
        catch (ConfigurationServiceSetup.InstallException ce)
        {
            logger.severe("Could not set up Provider Configuration.  Details: " + ce);
        }
    }

    /**
     * Applies the edited configuration and re-syncs the error settings from it.
     */
    public IConfigurationFactory update(IConfigurationFactory cf)
    {
        ConfigurationObject newConfig = (ConfigurationObject)cf.getConfigurationObject();
        if (newConfig != null)
        {
            logger.info("Configuration changed for:" + newConfig.getDefaultPath());
            try
            {
                // Apply stores the edit, including keys that an earlier syncWithConfig added. The
                // sync after it then sets each level from the edited values, and a failing apply
                // skips it.
                newConfig.apply();
                CopyMediaErrorSetting.getInstance().syncWithConfig(newConfig);
                logger.info("CopyMediaErrorSetting=" + CopyMediaErrorSetting.getInstance().toString());
            }
            catch (ConfigurationServiceException e)
            {
                logger.severe("Failed to update configuration" + e);
            }
        }
        return cf;
    }
}
