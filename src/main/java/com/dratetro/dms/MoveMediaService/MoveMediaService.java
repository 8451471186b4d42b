/*
 * Entry point for the move service process. main installs a shutdown hook, configures a Provider
 * with names, job limit, license key and the engine factory, then starts it. When the provider
 * starts the framework, startup syncs MediaSettings into MoveMediaErrorSetting, shows the
 * configuration dialog in application mode, and then registers MoveMediaAIFProvider.
 */
package com.dratetro.dms.MoveMediaService;

import com.dratetro.dms.providerlib.Provider;
import com.dratetro.dms.utils.system.JavaSystemUtil;
import com.dratetro.workgroup.configuration.ConfigurationObject;
import com.dratetro.workgroup.configuration.ConfigurationServiceException;
import com.dratetro.workgroup.configuration.ConfigurationStore;
import com.dratetro.workgroup.setup.WorkgroupProcessSetup;

import java.util.logging.Level;
import java.util.logging.Logger;

public class MoveMediaService
{
    private static boolean windowService = true;
    private static String   appName = "Move Service";
    private static Provider provider = null;

    private static final Logger logger
	= Logger.getLogger(MoveMediaService.class.getPackage().getName());
	
	private static final String executableName = "DMSMoveMedia.exe";
	
    /**
     * main method to start the MoveMedia service.
     * @param args command line arguments; "application" shows the configuration dialog
     */
    public static void main(final String[] args)
    {
        // On JVM exit, stops the provider if it was created, then calls selfDestruct with the
        // executable name.
        Runtime.getRuntime().addShutdownHook(new Thread() {
            @Override
            public void run() {
                System.out.println("shutdown hook begin");
                
                if (provider != null)
                {
                    provider.stop();
                }
          
                JavaSystemUtil.selfDestruct(executableName);
                System.out.println("shutdown hook end");
            }
        });

        provider = new Provider()
        {
            @Override
			protected void startWG5Framework()
			{
				super.startWG5Framework();
				// Overwrites the version string in the shared product info after the framework has
				// started.
				WorkgroupProcessSetup.getInstance().getProductInfo().m_version="1.0.0";
				try
				{
					// Registration always follows. In application mode the modal dialog blocks
					// here, so registration happens only after it is closed.
					checkConfiguration(args);
					// A null from getInstance makes this call throw; the catch logs it and the
					// service stays unregistered.
					MoveMediaAIFProvider.getInstance().register();
				}
				catch (Exception e)
				{
				    logger.log(Level.INFO,"failed to register",e);
				}
			}
        };

        provider.setAppName(appName);
        provider.setServiceName("com.dratetro.dms.MoveMedia");
        provider.setServiceDescription("This is the Move Service");
        provider.setMaxJobsSupported(1);
        provider.setIniFileName("DMSMoveMedia.ini");
        provider.setAllowMultipleInstances(false);
        provider.setDongleCheck(true);
        provider.setDongleKey("com.dratetro.dms.dongle.MoveMedia");
        provider.setUserVisibleAppName("Move");
        provider.setWindowService(windowService);
        provider.setStartFramework(true);
        provider.setDMSHelpTopic("IDH_Move");

        provider.SetEngineFactory(new MoveMediaEngineFactory());

        provider.start();
    }
    
  
    /**
     * Sync up config
     * 
     */
    protected static final ConfigurationObject syncConfig()
    	throws ConfigurationServiceException
    {
      // A separate ConfigurationObject from the one MoveMediaAIFProvider holds, built with the
      // same name and store.
      ConfigurationObject configurationObject = new ConfigurationObject("MediaSettings",
                    ConfigurationStore.DEFAULT);
      
      configurationObject.autoLoad();
      
      MoveMediaErrorSetting.getInstance().syncWithConfig(configurationObject);
       return configurationObject;
    }
    
    /**
     * check the configuration 
     * 
     */
    protected static final boolean checkConfiguration(String[] args)
		throws ConfigurationServiceException
	{
	    // Runs in every mode, so the error settings are loaded even when no dialog is shown.
	    // Returns true only in application mode, and the startup caller ignores the result.
	    ConfigurationObject configObj = MoveMediaService.syncConfig();
	    
	    if (args.length > 0 && args[0].equalsIgnoreCase("application"))
	    {
	        MoveMediaServiceConfigDialog serviceDlg =
	            new MoveMediaServiceConfigDialog(configObj);
	        // The dialog is modal, so this call blocks until the dialog is closed.
	        serviceDlg.show();
	        System.err.println("The MoveService daemon is stopping (Application Mode)");
	        return true;
	    }
	    
	    return false;
    }
}
