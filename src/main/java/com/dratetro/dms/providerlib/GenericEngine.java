/*
 * Adapts an IDMSProviderEngine to job runs. A subclass calls SetEngine and SetPropertyFileName
 * before StartJob, which loads the defaults resource afresh for each job and lets the job's own
 * parameters replace them.
 */
package com.dratetro.dms.providerlib;

import com.dratetro.dms.workgroup.services.LoggerInterface;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Runs a job through the IDMSProviderEngine set by a subclass, with the default parameters from
 * the subclass's property file on the classpath.
 */
public class GenericEngine
{
    private final LoggerInterface log;
    private IDMSProviderEngine engine;
    private String propertyFileName;

    public GenericEngine(LoggerInterface log)
    {
        this.log = log;
    }

    protected void SetEngine(IDMSProviderEngine engine)
    {
        this.engine = engine;
    }

    protected void SetPropertyFileName(String propertyFileName)
    {
        this.propertyFileName = propertyFileName;
    }

    protected void Debug(String where, String text)
    {
        // No separator is added: Debug("Engine action ", "stop") logs "Engine action stop".
        log.Log(where + text);
    }

    /**
     * Runs the job with the defaults overlaid by its own parameters.
     */
    public int StartJob(Properties jobParameters) throws IOException
    {
        // A new Properties per job, so one job's parameters never reach the next.
        Properties parameters = new Properties();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(propertyFileName))
        {
            parameters.load(in);
        }
        // Job values win: a default Destination=out with a job Destination=x gives x.
        parameters.putAll(jobParameters);
        return engine.Execute(parameters, log);
    }

    public void actionPerformed(ActionEvent event)
    {
        Debug("Engine action ", event.getActionCommand());
    }
}
