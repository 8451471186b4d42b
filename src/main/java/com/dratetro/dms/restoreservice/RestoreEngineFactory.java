/*
 * Builds a new RestoreEngine on each CreateEngine call. If the constructor throws, the message is
 * printed and null is returned, so callers must cope with a null engine. Engine reuse is reported
 * as unsupported.
 */
package com.dratetro.dms.restoreservice;

import com.dratetro.dms.providerlib.IEngine;
import com.dratetro.dms.providerlib.IEngineFactory;
import com.dratetro.dms.workgroup.services.LoggerInterface;

class RestoreEngineFactory implements IEngineFactory
{
    
    public IEngine CreateEngine(LoggerInterface logger)
    {
        RestoreEngine resultEngine = null;
        try
        {
            resultEngine = new RestoreEngine(logger);
        }
        catch(Exception e)
        {
            System.out.println("Cannot create engine " + e.getMessage());
        }
        return resultEngine;
    }
    
    
    public boolean isReuseEngineSupported()
    {
        return false;
    }
}
