/*
 * Supplies a new CopyMediaEngine bound to the given logger on each call, and reports that engines
 * are not reused.
 */
package com.dratetro.dms.CopyMediaService;

import com.dratetro.dms.providerlib.IEngine;
import com.dratetro.dms.providerlib.IEngineFactory;
import com.dratetro.dms.workgroup.services.LoggerInterface;

class CopyMediaEngineFactory implements IEngineFactory{
    public IEngine CreateEngine(LoggerInterface li) {
        return new CopyMediaEngine(li);
    }

    public boolean isReuseEngineSupported(){
    	return false;
    }
}
