/*
 * Adds three archive error keys, each with a default localized message and level, on top of
 * MediaErrorSetting. It also exposes one lazily built instance. ArchiveAIFProvider and
 * ArchiveService pass loaded configuration objects to that instance through syncWithConfig.
 */
package com.dratetro.dms.archiveservice;

import com.dratetro.dms.archivemgr.util.MediaErrorSetting;
import com.dratetro.workgroup.common.localization.LocalizationHelper;

public class ArchiveErrorSetting extends MediaErrorSetting 
{
	public static final MediaErrorSetting.ErrorKey MEDIA_FILE_CANNOT_BE_FOUND = new MediaErrorSetting.ErrorKey("MEDIA_FILE_CANNOT_BE_FOUND");
	public static final MediaErrorSetting.ErrorKey NO_FILE_REQUIRED = new MediaErrorSetting.ErrorKey("NO_FILE_REQUIRED");
	public static final MediaErrorSetting.ErrorKey EMPTY_METADATA = new MediaErrorSetting.ErrorKey("EMPTY_METADATA");
	/**
	 * Null until the first getInstance call, and null again if construction throws.
	 */
	protected static ArchiveErrorSetting    s_ourInstance = null;

	/**
	 * Defaults for the three archive keys, each with a localized message and its default level.
	 */
	@Override
	protected void setDefault() 
	{
	setErrorMap(MEDIA_FILE_CANNOT_BE_FOUND, LocalizationHelper.getString("com.dratetro.dms.archiveservice.MEDIA_FILE_CANNOT_BE_FOUND"), ERROR);
	// The second and third message keys carry an "Archive_" prefix, unlike the first.
	setErrorMap(NO_FILE_REQUIRED, LocalizationHelper.getString("com.dratetro.dms.archiveservice.Archive_NO_FILE_REQUIRED"), OK);
	setErrorMap(EMPTY_METADATA, LocalizationHelper.getString("com.dratetro.dms.archiveservice.Archive_EMPTY_METADATA"), ERROR);
	}

	@Override
	public String getName()
	{
	return "ArchiveErrorSetting";
	}

	public static ArchiveErrorSetting getInstance()
	{
	if (null == s_ourInstance)
	{
		try
		{
		s_ourInstance = new ArchiveErrorSetting();
		}
		catch (Exception e)
		{
		// The inherited s_logger is checked before use, so a failure is logged only when a logger
		// exists.
		if (s_logger != null)
		{
			s_logger.severe("Could not create ArchiveErrorSetting.  Details: " + e);
		}
		// Leaving the field null lets the next getInstance call retry construction.
		s_ourInstance = null;
		}
	}

	return s_ourInstance;
	}

}
