/*
 * Engine that plugs a new ArchiveImpl into GenericEngine and names its parameter file
 * "ParamsArchive.properties". DongleCheck passes only when the system property it reads, whose key
 * ArchiveService also gives to setDongleKey, is set to "true" in any letter case.
 */
package com.dratetro.dms.archiveservice;

import com.dratetro.dms.archivemgr.archive.ArchiveImpl;
import com.dratetro.dms.providerlib.GenericEngine;
import com.dratetro.dms.providerlib.IDMSProviderEngine;
import com.dratetro.dms.providerlib.IEngine;
import com.dratetro.dms.workgroup.services.LoggerInterface;

import java.awt.event.ActionListener;
import java.util.logging.Logger;

class ArchiveEngine extends GenericEngine implements ActionListener, IEngine
{

    private static final Logger logger = Logger.getLogger(ArchiveEngine.class.getPackage().getName());
    private IDMSProviderEngine providerEngine = null;

    public ArchiveEngine(LoggerInterface loggerInterface) 
    {
        super(loggerInterface);
        // Each engine gets its own ArchiveImpl.
        providerEngine = new ArchiveImpl();
        SetEngine(providerEngine);
        SetPropertyFileName("ParamsArchive.properties");
    }

    public boolean DongleCheck() 
    {
        String value = System.getProperty("com.dratetro.dms.dongle.Archive");
        // An unset property (null) fails, and so does any value other than "true"; for example
        // "TRUE" passes and "yes" fails.
        if (value == null || !value.equalsIgnoreCase("true")) 
        {
            logger.severe("Engine StartJob dongle check failed ");
            return false;
        }

        logger.info("Engine StartJob dongle check ok ");
        return true;
    }
}
