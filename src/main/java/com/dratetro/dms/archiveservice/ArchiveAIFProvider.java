/*
 * Builds one service object that loads the "MediaSettings" configuration from the default store
 * and copies its error levels into ArchiveErrorSetting. When the service registers, it installs an
 * ArchiveConfigUIFactory that wraps that same configuration object. When the configuration service
 * later hands a factory to update, the factory's object is applied and ArchiveErrorSetting is
 * synced again. getInstance must have returned an object before register is called on it.
 */
package com.dratetro.dms.archiveservice;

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

public class ArchiveAIFProvider extends AbstractServiceImpl implements IConfigured
{
    private final static Logger logger = Logger.getLogger(ArchiveAIFProvider.class.getPackage().getName()); 

    /**
     * Null until the first getInstance call, and set back to null if construction throws.
     */
    private static ArchiveAIFProvider instance = null;

    // Configuration Object (there is only one).
    private ConfigurationObject mediaSettings = new ConfigurationObject("MediaSettings", ConfigurationStore.DEFAULT);
    private static boolean singleton = true;    
    

    /**
     * @return the singleton
     */
    public static boolean isSingleton() {
        return singleton;
    }

    /**
     * @param b the singleton to set
     */
    public static void setSingleton(boolean b) {
        singleton = b;
    }

   
    
    
    public static ArchiveAIFProvider getInstance()
    {
        // Builds the instance lazily on first use, so the configuration is loaded only when it is
        // first asked for.
        if (null == instance)
        {
            try
            {
                instance = new ArchiveAIFProvider();
            }
            catch (ConfigurationException e)
            {
                logger.severe("Could not create ArchiveAIFProvider.  Details: " + e);
                // Leaving the field null means the next getInstance call tries construction again.
                instance = null;
            }
        }

        return instance;
    }

    private ArchiveAIFProvider() throws ConfigurationException
    {
        super(new ServiceConfigurationParameters());
        
        try
        {
            // The load must come first so the sync reads the stored values; if either step throws,
            // the error is logged and construction carries on, and ArchiveErrorSetting keeps
            // whatever levels it already had.
            mediaSettings.autoLoad();
            ArchiveErrorSetting.getInstance().syncWithConfig(mediaSettings);
        }            
        catch (ConfigurationServiceException e) 
        {          
            logger.log(Level.SEVERE, e.getLocalizedMessage(), e);
		}
        
        // Once registered, the config UI factory is installed; unregistering runs onUnregistered.
        addListener(new IRegistrationListener() 
        {
            public void registered(IServiceRegistrant registrant) 
            {
                registerConfigUI();
            }
            public void unregistered(IServiceRegistrant registrant) 
            {
                onUnregistered();
            }
        });
    }

    private void registerConfigUI() 
    {
        try 
        {
        	// The factory gets the provider's own mediaSettings object, and this provider is
        	// registered with it as the IConfigured.
        	ConfigurationServiceSetup.getInstance().addConfigurationFactory(
        			new ArchiveConfigUIFactory(mediaSettings), this);
        } 
        catch (ConfigurationServiceSetup.InstallException e) 
        {
            logger.severe("Could not set up Provider Configuration.  Details: " + e);
        }
    }
    
    private void onUnregistered ()
    {    		
    }

	@Override
	public IConfigurationFactory update(IConfigurationFactory factory)
	{		
		// The cast holds for ArchiveConfigUIFactory, whose object is a ConfigurationObject.
		ConfigurationObject configurationObject = (ConfigurationObject)factory.getConfigurationObject();
		if (configurationObject != null)
		{
			logger.info("Configuration changed for:" + configurationObject.getDefaultPath());
		}

		try
		{			
			// With a null object, nothing is applied and the factory is returned unchanged.
			if (configurationObject != null)
			{
				// Applies first, then reads the levels back from the same object, so
				// ArchiveErrorSetting shows the applied values.
				configurationObject.apply();
				ArchiveErrorSetting.getInstance().syncWithConfig(configurationObject);
				logger.info("ArchiveErrorSetting=" + ArchiveErrorSetting.getInstance().toString());
			}		
			
		}
		catch (ConfigurationServiceException e)
		{
            // A failure in apply or in the sync is only logged, and the factory is still returned.
            logger.severe("Failed to update configuration" + e);
		}

		return factory; 
	}
}
