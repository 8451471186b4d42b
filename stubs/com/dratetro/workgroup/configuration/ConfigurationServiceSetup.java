// Stand-in for the workgroup framework: publishing a configuration factory to the configuration server.
package com.dratetro.workgroup.configuration;

import java.util.logging.Logger;

/**
 * The configuration server and its admin tool, which shows a factory's UI and calls update, are
 * not rebuilt: publishing a factory only logs its name.
 */
public class ConfigurationServiceSetup
{
    private static final Logger logger = Logger.getLogger(ConfigurationServiceSetup.class.getName());
    private static final ConfigurationServiceSetup instance = new ConfigurationServiceSetup();

    public static ConfigurationServiceSetup getInstance()
    {
        return instance;
    }

    public void addConfigurationFactory(IConfigurationFactory factory, IConfigured configured)
        throws InstallException
    {
        logger.info("Installed configuration factory: " + factory.getName());
    }

    public static class InstallException extends Exception
    {
    }
}
