/*
 * Singleton error table for the move service, defining two error keys and their default levels on
 * top of MediaErrorSetting.
 */
package com.dratetro.dms.MoveMediaService;

import com.dratetro.dms.archivemgr.util.MediaErrorSetting;
import com.dratetro.workgroup.common.localization.LocalizationHelper;

public class MoveMediaErrorSetting extends MediaErrorSetting
{

	public final static ErrorKey MEDIA_FILE_CANNOT_BE_FOUND        = new ErrorKey("MEDIA_FILE_CANNOT_BE_FOUND");
    public final static ErrorKey NO_FILE_REQUIRED        = new ErrorKey("NO_FILE_REQUIRED");
	protected static MoveMediaErrorSetting s_ourInstance = null;
	
	/**
	 * A missing media file defaults to ERROR and NO_FILE_REQUIRED to OK, each with a message from
	 * the localization bundle.
	 */
	protected void setDefault()
	{
				
	    setErrorMap(MEDIA_FILE_CANNOT_BE_FOUND,LocalizationHelper.getString("com.dratetro.dms.movemediaservice.MEDIA_FILE_CANNOT_BE_FOUND"), ERROR);
        setErrorMap(NO_FILE_REQUIRED,LocalizationHelper.getString("com.dratetro.dms.movemediaservice.NO_FILE_REQUIRED"),OK);
	}
	
	@Override
	public String getName()
	{
		return "MoveMediaErrorSetting";
	}

	/**
	 * Not synchronized. If the constructor throws, the failure is logged when the inherited logger
	 * exists and null is returned, so the next call retries.
	 */
	public static MoveMediaErrorSetting getInstance(){
		
		if (null == s_ourInstance)
	    {
	      try
	      {
	    	  s_ourInstance = new MoveMediaErrorSetting();
	      }
	      catch (Exception e)
	      {
	    	  if (s_logger != null)
	    	  {
	    		  s_logger.severe("Could not create MoveMediaErrorSetting.  Details: " + e);
	    	  }
	    	  s_ourInstance = null;
	      }
	    }
		return s_ourInstance;
	}
	
	protected MoveMediaErrorSetting(){

	}
}
