/*
 * Restore job engine built on GenericEngine. The constructor plugs a RestoreImpl into the base
 * class and names the properties file it uses. DongleCheck reports whether the archive dongle
 * system property enables the engine.
 */
package com.dratetro.dms.restoreservice;

import com.dratetro.dms.archivemgr.restore.RestoreImpl;
import com.dratetro.dms.providerlib.GenericEngine;
import com.dratetro.dms.providerlib.IDMSProviderEngine;
import com.dratetro.dms.providerlib.IEngine;
import com.dratetro.dms.workgroup.services.LoggerInterface;

import java.awt.event.ActionListener;

class RestoreEngine extends GenericEngine implements ActionListener, IEngine  
{
    
    private IDMSProviderEngine engine = null;

    public RestoreEngine(LoggerInterface logger)
    {
        super(logger);
        // The same RestoreImpl is kept in the field and handed to the base through SetEngine, so
        // both refer to one instance.
        engine = new RestoreImpl();
        SetEngine(engine);
        SetPropertyFileName("ParamsRestore.properties");
    }
    
    /**
     * Passes only when system property com.dratetro.dms.dongle.Archive equals "true", ignoring case.
     * An unset property fails. The result is logged either way.
     */
    public boolean DongleCheck()
    {   
        boolean ok = false;
        
        String saveDongle = System.getProperty("com.dratetro.dms.dongle.Archive");
       
        // A null property short-circuits before equalsIgnoreCase is called, so "TRUE" or "True"
        // passes and an unset value fails without an exception.
        if ((null != saveDongle) && (false != saveDongle.equalsIgnoreCase("true")))
        {
            ok = true;
        }
        
        if(ok)
            Debug("Engine StartJob ", "dongle check ok ");
        else
            Debug("Engine StartJob ", "dongle check failed ");
        
        return ok;
    }
}
