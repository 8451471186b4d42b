package com.dratetro.dms.CopyMediaService;

import com.dratetro.dms.archivemgr.util.MediaErrorSetting;
import com.dratetro.workgroup.common.localization.LocalizationHelper;

/**
 * <b>CopyMediaErrorSetting</b>
 * Manages the CopyMedia error settings contained in ConfigurationService
 * 
 */
public class CopyMediaErrorSetting extends MediaErrorSetting {
    // keys
    public static final ErrorKey    MEDIA_FILE_CANNOT_BE_FOUND              = new ErrorKey("MEDIA_FILE_CANNOT_BE_FOUND");
    public static final ErrorKey    NO_FILE_REQUIRED                        = new ErrorKey("NO_FILE_REQUIRED");
    
    // member vars
    protected static CopyMediaErrorSetting s_ourInstance = null;
    
    /**
     * Sets the defaults for the settings.
     */
    protected void setDefault() {
        // Each default pairs a key with its message from the localization resources and its
        // default level.
        setErrorMap(MEDIA_FILE_CANNOT_BE_FOUND, LocalizationHelper.getString("com.dratetro.dms.CopyMediaService.MEDIA_FILE_CANNOT_BE_FOUND"), ERROR);
        setErrorMap(NO_FILE_REQUIRED, LocalizationHelper.getString("com.dratetro.dms.CopyMediaService.NO_FILE_REQUIRED"), OK);
    }

    /**
     * Settings name.
     * 
     * @return Settings name.
     */
    public String getName() {
        return "CopyMediaErrorSetting";        
    }
    
    public static CopyMediaErrorSetting getInstance() {
        if (null == s_ourInstance) {
            // If construction throws, null is returned and the next call tries again.
            try {
                s_ourInstance = new CopyMediaErrorSetting();
            } catch (Exception e) {
                if (null != s_logger) {
                    s_logger.severe("Could not create CopyMediaErrorSetting.  Details: " + e);
                }
                s_ourInstance = null;
            }
        }
        // Callers get null when construction failed.
        return s_ourInstance;
    }
    
    /////////////////////////////////////////////////////////////////////////////
    // protected method -- for singleton use only
    /////////////////////////////////////////////////////////////////////////////
     protected CopyMediaErrorSetting() {        
     }
     
}
