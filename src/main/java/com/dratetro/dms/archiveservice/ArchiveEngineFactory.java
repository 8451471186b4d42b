/*
 * Creates a new ArchiveEngine on every call and declares that engines are not reused.
 */
package com.dratetro.dms.archiveservice;

import com.dratetro.dms.providerlib.IEngine;
import com.dratetro.dms.providerlib.IEngineFactory;
import com.dratetro.dms.workgroup.services.LoggerInterface;

import java.util.logging.Level;
import java.util.logging.Logger;

class ArchiveEngineFactory implements IEngineFactory
{
	private final static Logger logger = Logger.getLogger(ArchiveEngineFactory.class.getPackage().getName());

	public IEngine CreateEngine(LoggerInterface	loggerInterface)
	{
		ArchiveEngine archiveEngine = null;
		try
		{
			// Any exception from the constructor is logged at FINE and printed, and null is then
			// returned instead of an engine.
			archiveEngine = new ArchiveEngine(loggerInterface);
		}
		catch	(Exception ex)
		{
			logger.log(Level.FINE, ex.getMessage(), ex);
			System.out.println("Cannot create engine " + ex.getMessage());
		}
		return archiveEngine;
	}

	public boolean isReuseEngineSupported()
	{
		// No reuse, so callers get a new engine per request.
		return false ;
	}

}
