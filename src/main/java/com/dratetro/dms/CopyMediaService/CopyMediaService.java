/*
 * Starts the copy service as a Provider process. main registers a shutdown hook, configures an
 * anonymous Provider subclass and starts it. The subclass's framework startup also loads the media
 * settings, syncs the error settings and registers CopyMediaAIFProvider. The hook stops the
 * provider if one exists, then calls JavaSystemUtil.selfDestruct with exeName. Passing
 * "application" as the first argument also opens the modal configuration dialog during framework
 * startup.
 */
package com.dratetro.dms.CopyMediaService;

import com.dratetro.dms.providerlib.Provider;
import com.dratetro.dms.utils.system.JavaSystemUtil;
import com.dratetro.workgroup.configuration.ConfigurationObject;
import com.dratetro.workgroup.configuration.ConfigurationServiceException;
import com.dratetro.workgroup.configuration.ConfigurationStore;
import com.dratetro.workgroup.remoting.IServiceRegistrant;
import com.dratetro.workgroup.setup.WorkgroupProcessSetup;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class provides a Copy Service implementation.
 * 
 *
 */
public class CopyMediaService {

	private final static String exeName = "DMSCopyMedia.exe"; 

	private static final Logger logger = Logger.getLogger(CopyMediaService.class.getPackage().getName());

	/**
	 * Static so the shutdown hook can reach it. It stays null until main assigns the Provider,
	 * which is why the hook checks it.
	 */
	private static Provider provider = null;

	public CopyMediaService() {    	
    }
	
    public static void main(String[] args) {    	
    	Runtime.getRuntime().addShutdownHook(new Thread() {
            @Override
            public void run() {
            	System.out.println("shutdown hook begin");
            	// The hook can run before the assignment below, when provider is still null.
            	if (provider != null) {
            		provider.stop();
            	}
            	
            	JavaSystemUtil.selfDestruct(CopyMediaService.exeName);
            	System.out.println("shutdown hook end");
            }
    	});    

        provider = new Provider(){

		   	 @Override
		   	 protected void startWG5Framework() {              
		   		 
		   		 // Framework and configuration failures are logged at INFO and not rethrown, so
		   		 // this override never throws to its caller.
		   		 try {
			            super.startWG5Framework();
			            WorkgroupProcessSetup.getInstance().getProductInfo().m_version = "1.0.0";		                
			            	
		    	        try { 
		    	            // Runs before registration. With the application argument it shows a
		    	            // modal dialog, so registration waits until that dialog is closed.
		    	            CopyMediaService.checkConfiguration(args);
		    	            CopyMediaAIFProvider.getInstance().register();

		    	        } catch (IServiceRegistrant.RegistrationException e) {
		    	            CopyMediaService.logger.log(Level.INFO, "Cannot register CopyMediaAIFProvider", e);
		    	        }
		            
			        } catch (Exception e) {
			            CopyMediaService.logger.log(Level.INFO, "Cannot start WG5 framework", e);
			        }
		   	 }
            };
            
            provider.setAppName("Copy Service");
            provider.setServiceName("com.dratetro.dms.CopyMedia");       
            provider.setServiceDescription("This is the Copy Service");
            provider.setMaxJobsSupported(1);
    
            provider.setIniFileName("DMSCopyMedia.ini");            
        	provider.setAllowMultipleInstances(false);
			provider.setDongleCheck(true);
			// This key is the same string that CopyMediaEngine.DongleCheck reads as a system
			// property.
			provider.setDongleKey("com.dratetro.dms.dongle.CopyMedia");
            provider.setUserVisibleAppName("Copy");
            provider.setWindowService(true);
            provider.setStartFramework(true);
            provider.setDMSHelpTopic( "IDH_Copy" );
            
            // The factory creates a new engine for each request and reports no engine reuse.
            provider.SetEngineFactory(new CopyMediaEngineFactory());
            
            provider.start();	
    }
    
    /**
     * Loads the media settings and syncs the error settings with them.
     * 
     */
    protected static final ConfigurationObject syncConfig() throws ConfigurationServiceException{
    	// Loads the "MediaSettings" object from the default store before the error settings are
    	// synced with it.
    	ConfigurationObject configObj = new ConfigurationObject("MediaSettings", ConfigurationStore.DEFAULT);
    	configObj.autoLoad();
        
        CopyMediaErrorSetting.getInstance().syncWithConfig(configObj);

        return configObj;
    }    
    
    
    protected static final void checkConfiguration(String args[]) {    	
    	try {
			final ConfigurationObject configObj = syncConfig();
			
	        // The length test keeps an empty argument list from indexing past its end.
	        if (args.length > 0 && args[0].equalsIgnoreCase("application")) {
	        	CopyMediaServiceConfigDialog serviceDialog = new CopyMediaServiceConfigDialog(configObj);
	            serviceDialog.show();            
	        }  

        } catch (ConfigurationServiceException e) {
            // On a configuration failure the dialog is not shown and startup continues.
            logger.log(Level.INFO, "Cannot show CopyMediaServiceConfigDialog", e);
        }
    }
}
