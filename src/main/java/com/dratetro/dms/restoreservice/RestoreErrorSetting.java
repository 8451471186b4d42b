/*
 * Restore service error settings, built on MediaErrorSetting with one added key, NO_FILE_REQUIRED.
 * A single instance is created lazily by getInstance. setDefault maps that key to its localized
 * message.
 */
package com.dratetro.dms.restoreservice;

import com.dratetro.dms.archivemgr.util.MediaErrorSetting;
import com.dratetro.workgroup.common.localization.LocalizationHelper;

public class RestoreErrorSetting extends MediaErrorSetting {
	
    /**
     * The key's string matches the suffix of the localization key used in setDefault.
     */
    public static final MediaErrorSetting.ErrorKey NO_FILE_REQUIRED = new MediaErrorSetting.ErrorKey(
            "NO_FILE_REQUIRED");

    protected static RestoreErrorSetting s_ourInstance = null;

    /**
     * 
     * @return the RestoreErrorSetting instance
     */
    public static RestoreErrorSetting getInstance() {
        // A failed construction is logged when a logger exists and leaves the field null, so this
        // call returns null and the next call tries again.
        if (null == s_ourInstance) {
            try {
                s_ourInstance = new RestoreErrorSetting();
            } catch (Exception e) {
                if (s_logger != null) {
                    s_logger
                            .severe("Could not create RestoreErrorSetting.  Details: " + e);
                }
                s_ourInstance = null;
            }
        }
        return s_ourInstance;
    }

    /**
     * Registers the default error settings of this service.
     */
    protected void setDefault() {

        // Maps the key to its localized text with the inherited OK setting and false; the meaning
        // of these two values is defined by MediaErrorSetting.
        setErrorMap(NO_FILE_REQUIRED, LocalizationHelper
                .getString("com.dratetro.dms.restoreservice.NO_FILE_REQUIRED"),
                OK, false);

    }

    public String getName() {
        return "RestoreErrorSetting";
    }
}
