/*
 * One job's work: it takes the merged parameters and the job's log and returns a result level.
 */
package com.dratetro.dms.providerlib;

import com.dratetro.dms.archivemgr.util.MediaErrorSetting;
import com.dratetro.dms.workgroup.services.LoggerInterface;

import java.io.IOException;
import java.util.Properties;

/**
 * Does the work of a job.
 */
public interface IDMSProviderEngine
{
    /**
     * Same values as MediaErrorSetting, so a reported level can be returned as the job's result
     * unchanged.
     */
    int OK = MediaErrorSetting.OK;
    int WARNING = MediaErrorSetting.WARNING;
    int ERROR = MediaErrorSetting.ERROR;

    /**
     * @param parameters the engine's defaults overlaid with the job's parameters
     * @param log the job's log
     * @return OK, WARNING or ERROR
     */
    int Execute(Properties parameters, LoggerInterface log) throws IOException;
}
