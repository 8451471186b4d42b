/*
 * Process entry point. It registers a shutdown hook that stops the provider, then builds a
 * Provider whose framework start also sets the product version, checks the configuration and
 * registers ArchiveAIFProvider. It then sets the provider's names, limits and engine factory and
 * starts it. checkConfiguration loads MediaSettings into ArchiveErrorSetting; when the first
 * argument is "application", it shows the config dialog and then ends the process.
 */
package com.dratetro.dms.archiveservice;

import com.dratetro.dms.providerlib.Provider;
import com.dratetro.workgroup.configuration.ConfigurationObject;
import com.dratetro.workgroup.configuration.ConfigurationServiceException;
import com.dratetro.workgroup.configuration.ConfigurationStore;
import com.dratetro.workgroup.remoting.IServiceRegistrant;
import com.dratetro.workgroup.setup.WorkgroupProcessSetup;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 Archive Service main application entry point
 */
public class ArchiveService
{

    private static final Logger logger = Logger.getLogger(ArchiveService.class.getPackage().getName());
    /**
     * Static so the shutdown hook can reach it; it is null until main assigns it.
     */
    private static Provider provider = null;

    /******************************************************************************
     * <p>
     * main entry point from java
     * </p>
     *
     * @param args the command line arguments
     */
    public static void main(final String[] args)
    {
        // The hook is added before the provider exists, which is why it checks for null.
        Runtime.getRuntime().addShutdownHook(new Thread() {
            public void run() {
                System.out.println("shutdown hook begin");
                if (ArchiveService.provider != null) {
                    ArchiveService.provider.stop();
                }
                System.out.println("shutdown hook end");
            }
        });
        provider = new Provider() {
            protected void startWG5Framework() {
                // The base framework starts first, and only then is the version overwritten.
                super.startWG5Framework();
                WorkgroupProcessSetup.getInstance().getProductInfo().m_version = "2.0.0";
                try {
                    // In application mode checkConfiguration ends the process, so register is not
                    // reached.
                    checkConfiguration(args);
                    ArchiveAIFProvider.getInstance().register();
                } catch (IServiceRegistrant.RegistrationException e) {
                    logger.log(Level.FINE, e.getMessage(), e);
                    e.printStackTrace();
                }
            }
        };
        provider.setAppName("Archive Service");
        provider.setServiceName("com.dratetro.dms.archive");
        provider.setServiceDescription("This is the Archive Service");
        provider.setMaxJobsSupported(3);
        provider.setIniFileName("DMSArchive.ini");
        provider.setAllowMultipleInstances(true);
        provider.setDongleCheck(true);
        // The same property key that ArchiveEngine.DongleCheck reads.
        provider.setDongleKey("com.dratetro.dms.dongle.Archive");
        provider.setUserVisibleAppName("Archive");
        provider.setWindowService(true);
        provider.setStartFramework(true);
        provider.setDMSHelpTopic("IDH_Archive");
        
        // The engine factory must be set before start.
        provider.SetEngineFactory(new ArchiveEngineFactory());

        provider.start();

    }

    /**
     * Builds a new configuration object on each call, separate from the one ArchiveAIFProvider
     * holds.
     */
    protected static final ConfigurationObject syncConfig() throws ConfigurationServiceException 
	{
		ConfigurationObject mediaSettings = 
            new ConfigurationObject("MediaSettings", ConfigurationStore.DEFAULT);

		mediaSettings.autoLoad();        
        ArchiveErrorSetting.getInstance().syncWithConfig(mediaSettings);

        return mediaSettings;
	}
	
    protected static final void checkConfiguration(String[] args)
    {
        try 
        {
            // Syncs at startup in every mode.
            syncConfig();

            // In application mode, show the configuration dialog and then exit
            if ((args.length > 0) && args[0].equalsIgnoreCase("application")) 
            {
                // The dialog gets its own freshly loaded object. Because the dialog is modal, show
                // blocks until the dialog is disposed, and only then does the exit run.
                new ArchiveServiceConfigDialog(syncConfig()).show();
                System.err.println("The ArchiveService daemon is stopping (Application Mode)");
                // Exiting runs the shutdown hook, which stops the provider.
                System.exit(0);
            }
		} 
        catch (ConfigurationServiceException e)
        {
            // A load failure is logged and printed, and startup continues without the
            // application-mode dialog.
            logger.log(Level.FINE, e.getMessage(), e);            
            e.printStackTrace();
        }
    } 

}
