// Stand-in for the workgroup framework's configuration store: a local folder in place of the configuration server.
package com.dratetro.workgroup.configuration;

import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * DEFAULT is the folder named by the system property workgroup.config.dir, else "config" in the
 * working directory; each configuration object is one properties file there.
 */
public enum ConfigurationStore
{
    DEFAULT;

    Path getFolder()
    {
        return Paths.get(System.getProperty("workgroup.config.dir", "config"));
    }
}
