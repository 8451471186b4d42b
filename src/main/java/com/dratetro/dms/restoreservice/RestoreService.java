/*
 * Entry point of the restore service process. main installs a shutdown hook that stops the
 * provider, then builds a Provider whose framework start sets the product version, runs
 * checkConfiguration with the command-line arguments and registers the AIF provider, then
 * configures and starts it. checkConfiguration loads the MediaSettings configuration and syncs the
 * error settings. When the first argument is "application", it shows the configuration dialog and
 * exits the JVM instead of letting startup continue.
 */
package com.dratetro.dms.restoreservice;

import com.dratetro.dms.providerlib.Provider;
import com.dratetro.workgroup.configuration.ConfigurationObject;
import com.dratetro.workgroup.configuration.ConfigurationServiceException;
import com.dratetro.workgroup.configuration.ConfigurationStore;
import com.dratetro.workgroup.remoting.IServiceRegistrant;
import com.dratetro.workgroup.setup.WorkgroupProcessSetup;

public class RestoreService
{
    /**
     * Static so the shutdown hook thread can reach it; it stays null until main assigns it, which
     * the hook checks.
     */
    private static Provider provider = null;
    
    public static void main(String[] args)
    {   
        // Runs on JVM exit, including the System.exit in application mode, and stops the provider
        // only if it was built.
        Runtime.getRuntime().addShutdownHook(new Thread()
        {
            public void run()
            {
                System.out.println("shutdown hook begin");
                if(provider != null)
                {
                    provider.stop();
                }
                System.out.println("shutdown hook end");
            }
        });
        
        provider = new Provider()
        {

            @Override
            protected void startWG5Framework()
            {
                // The base framework starts first; the version, the configuration check and
                // registration follow it.
                super.startWG5Framework();
                
                WorkgroupProcessSetup
                        .getInstance().getProductInfo().m_version = "2.0.0";
                
                //check configuration and register the AIF provider
                try
                {
                    // In application mode this call exits the JVM after the modal dialog closes,
                    // so register is never reached.
                    checkConfiguration(args);
                    
                    RestoreAIFProvider.getInstance().register();
                    
                }
                catch (IServiceRegistrant.RegistrationException e1)
                {
                    e1.printStackTrace();
                }
                
            }
            
        };
        
        provider.setAppName("Restore Service");
        provider.setServiceName("com.dratetro.dms.restore");
        provider.setServiceDescription("This is the Restore Service");
        provider.setMaxJobsSupported(3);
        provider.setIniFileName("DMSRestore.ini");
        provider.setAllowMultipleInstances(true);

        provider.setDongleCheck(true);
        // Same property that RestoreEngine.DongleCheck reads.
        provider.setDongleKey("com.dratetro.dms.dongle.Archive");
        provider.setUserVisibleAppName("Restore");
        
        provider.setWindowService(true);
        provider.setStartFramework(true);
        provider.setDMSHelpTopic("IDH_Archive");

        provider.SetEngineFactory(new RestoreEngineFactory());
        // Called only after every setting and the engine factory are in place.
        provider.start();
    }
    
    protected static final ConfigurationObject syncConfig()
            throws ConfigurationServiceException
    {
        // Each call builds and loads a new object, so the two calls in checkConfiguration yield
        // two separate objects.
        ConfigurationObject configObject = new ConfigurationObject("MediaSettings",
                ConfigurationStore.DEFAULT);

        configObject.autoLoad();
        
        // syncs the error settings with the loaded configuration
        RestoreErrorSetting.getInstance().syncWithConfig(configObject);

        return configObject;

    }

    protected static final void checkConfiguration(String[] commandArgs)
    {
        
        try
        {
            // Runs in every mode; the object is discarded, so here it only loads the configuration
            // and syncs the error settings.
            syncConfig();

            //application mode
            if (commandArgs.length > 0 && commandArgs[0].equalsIgnoreCase("application"))
            {
                  // A second, freshly loaded object backs the dialog; show blocks because the
                  // dialog is modal.
                  RestoreServiceConfigDialog serviceDialog = new RestoreServiceConfigDialog(syncConfig());
                  serviceDialog.show();
                  
                  System.err.println("The RestoreService daemon is stopping (Application Mode)");
                  System.exit(0);
            }
        }
        catch (ConfigurationServiceException e)
        {
            // A configuration failure is printed and the method returns, so service startup
            // continues and in application mode no dialog appears.
            e.printStackTrace();
        }    
    }

}
