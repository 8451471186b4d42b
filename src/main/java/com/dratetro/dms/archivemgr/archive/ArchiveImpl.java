/*
 * Archives one asset by copying its media with the inherited copyFiles into the asset folder and
 * writing the Metadata parameter beside them. ArchiveErrorSetting decides how empty metadata and
 * missing media are judged.
 */
package com.dratetro.dms.archivemgr.archive;

import com.dratetro.dms.archivemgr.util.MediaErrorSetting;
import com.dratetro.dms.archiveservice.ArchiveErrorSetting;
import com.dratetro.dms.copymedia.CopyMediaImpl;
import com.dratetro.dms.workgroup.services.LoggerInterface;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

/**
 * Archives an asset: copies the media files listed in parameter Files into
 * &lt;ArchiveFolder&gt;/&lt;Asset&gt;/ and writes parameter Metadata into metadata.txt there.
 */
public class ArchiveImpl extends CopyMediaImpl
{
    @Override
    public int Execute(Properties parameters, LoggerInterface log) throws IOException
    {
        String metadata = parameters.getProperty("Metadata", "");
        int result = OK;
        if (metadata.trim().isEmpty())
        {
            result = getErrorSetting().report(ArchiveErrorSetting.EMPTY_METADATA, "no metadata", log);
            if (result == ERROR)
                return result;
        }
        Path asset = Paths.get(parameters.getProperty("ArchiveFolder"), parameters.getProperty("Asset"));
        // Math.max keeps the worse level: empty metadata at WARNING (2) and a clean copy (1) give
        // 2.
        result = Math.max(result, copyFiles(parameters.getProperty("Files", ""), asset, log));
        if (result != ERROR)
        {
            // Needed because copyFiles returns before creating the folder when Files is empty.
            // After an ERROR no metadata.txt is written, so a folder holding media but no
            // metadata.txt marks a job that ended at an error.
            Files.createDirectories(asset);
            Files.write(asset.resolve("metadata.txt"), metadata.getBytes("UTF-8"));
        }
        return result;
    }

    @Override
    protected MediaErrorSetting getErrorSetting()
    {
        return ArchiveErrorSetting.getInstance();
    }
}
