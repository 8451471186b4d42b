package com.dratetro.dms.MoveMediaService;

import com.dratetro.dms.providerlib.IEngine;
import com.dratetro.dms.providerlib.IEngineFactory;
import com.dratetro.dms.workgroup.services.LoggerInterface;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Factory for creating engines for MoveMedia
 */
class MoveMediaEngineFactory implements IEngineFactory 
{
    private static final Logger logger
	= Logger.getLogger(MoveMediaEngineFactory.class.getPackage().getName());

    /**
     * Create the engine.
     * @param job The logger passed to the engine
     * @return The engine, or null if it could not be created
     */
    public IEngine CreateEngine(LoggerInterface job)
    {
        // Stays null when the constructor throws, so callers get null rather than an exception and
        // must check for it.
        MoveMediaEngine engine = null;
		
        try
        {
               engine = new MoveMediaEngine(job);
        }
        catch (Exception ex)
        {
            logger.log(Level.SEVERE, "Cannot create engine ", ex);
        }

        return engine;
    }
	
	/**
	 * @see com.dratetro.dms.providerlib.IEngineFactory#isReuseEngineSupported()
	 */
	public boolean isReuseEngineSupported()
	{
		return false;
	}
	
}
