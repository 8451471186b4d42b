/*
 * Builds the copy engine on the shared engine base. The constructor hands a CopyMediaImpl and a
 * properties file name to the base, and DongleCheck decides from a system property whether a job
 * may run.
 */
package com.dratetro.dms.CopyMediaService;

import com.dratetro.dms.copymedia.CopyMediaImpl;
import com.dratetro.dms.providerlib.GenericEngine;
import com.dratetro.dms.providerlib.IDMSProviderEngine;
import com.dratetro.dms.providerlib.IEngine;
import com.dratetro.dms.workgroup.services.LoggerInterface;

import java.awt.event.ActionListener;

class CopyMediaEngine extends GenericEngine implements ActionListener,IEngine {
	
	private IDMSProviderEngine engine = null;
		
	public CopyMediaEngine(LoggerInterface li) {
		super (li);
        engine = new CopyMediaImpl();
        SetEngine(engine);
        SetPropertyFileName("ParamsCopyMedia.properties");
    }

	/**
	 * Checks a System property for a property which enables the job to run.
	 */
    public boolean DongleCheck(){
		String check = System.getProperty("com.dratetro.dms.dongle.CopyMedia");
		// Passes only when the property is set and equals true in any letter case. A missing
		// property fails instead of throwing.
		if (null != check && false != check.equalsIgnoreCase("true")){
			Debug("Engine StartJob ", "dongle check ok ");
			return true;
		}
		else{
			Debug("Engine StartJob ", "dongle check failed ");
			return false;
		}		
    }


}
