/*
 * Job engine that hands its work to a MoveMediaImpl and reads its parameters from
 * ParamsMoveMedia.properties, with a license check taken from a system property.
 */
package com.dratetro.dms.MoveMediaService;

import com.dratetro.dms.movemedia.MoveMediaImpl;
import com.dratetro.dms.providerlib.GenericEngine;
import com.dratetro.dms.providerlib.IDMSProviderEngine;
import com.dratetro.dms.providerlib.IEngine;
import com.dratetro.dms.workgroup.services.LoggerInterface;

import java.awt.event.ActionListener;

/**
 * Engine that does MoveMedia tasks
 */
class MoveMediaEngine extends GenericEngine implements ActionListener, IEngine
{
    private IDMSProviderEngine engine = null;
	

    /**
     * Create the engine.
     */
    public MoveMediaEngine(LoggerInterface log)
    {
        super(log);

        engine = new MoveMediaImpl();

		SetEngine(engine);
			
		SetPropertyFileName("ParamsMoveMedia.properties");
  
    }


    /**
     * do the check for dongle
     */
    @Override
    public boolean DongleCheck()
    {
        // Passes only when the system property com.dratetro.dms.dongle.MoveMedia equals "true",
        // ignoring case; an absent property or any other value fails. MoveMediaService gives the
        // provider the same key.
        boolean bRet = false;

        String dongleKey = System.getProperty("com.dratetro.dms.dongle.MoveMedia");

        if (null != dongleKey && dongleKey.equalsIgnoreCase("true") != false)
        {
            bRet = true;
            Debug("Engine StartJob ", "dongle check ok ");
        } else {
            Debug("Engine StartJob ", "dongle check failed ");
        }

        return bRet;
    }
}
