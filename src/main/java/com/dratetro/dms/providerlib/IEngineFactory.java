package com.dratetro.dms.providerlib;

import com.dratetro.dms.workgroup.services.LoggerInterface;

/**
 * Makes the engines that run a service's jobs.
 */
public interface IEngineFactory
{
    /**
     * @param log the log of the job the engine runs
     * @return the engine, or null when it could not be made
     */
    IEngine CreateEngine(LoggerInterface log);

    /**
     * @return true when one engine may run every job
     */
    boolean isReuseEngineSupported();
}
