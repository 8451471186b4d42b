package com.dratetro.dms.providerlib;

import java.io.IOException;
import java.util.Properties;

/**
 * Runs a service's jobs.
 */
public interface IEngine
{
    /**
     * @return true when the licence for this engine is present
     */
    boolean DongleCheck();

    /**
     * @param jobParameters the job's own parameters
     * @return the job's result: IDMSProviderEngine.OK, WARNING or ERROR
     */
    int StartJob(Properties jobParameters) throws IOException;
}
