// Stand-in for the workgroup framework: a configuration object could not be read or written.
package com.dratetro.workgroup.configuration;

public class ConfigurationServiceException extends Exception
{
    public ConfigurationServiceException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
