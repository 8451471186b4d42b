/*
 * Restores one asset by listing its archive folder, setting metadata.txt aside and copying every
 * other entry into Destination under its own name. Files already there are replaced.
 */
package com.dratetro.dms.archivemgr.restore;

import com.dratetro.dms.providerlib.IDMSProviderEngine;
import com.dratetro.dms.restoreservice.RestoreErrorSetting;
import com.dratetro.dms.workgroup.services.LoggerInterface;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Restores an asset: copies the media files of &lt;ArchiveFolder&gt;/&lt;Asset&gt;/ (not its
 * metadata.txt) into folder Destination.
 */
public class RestoreImpl implements IDMSProviderEngine
{
    public int Execute(Properties parameters, LoggerInterface log) throws IOException
    {
        Path asset = Paths.get(parameters.getProperty("ArchiveFolder"), parameters.getProperty("Asset"));
        if (!Files.isDirectory(asset))
        {
            log.Log("ERROR: asset " + parameters.getProperty("Asset") + " is not in the archive");
            return ERROR;
        }
        List<Path> media = new ArrayList<Path>();
        // The entries are gathered before anything is copied, so the stream is closed first and an
        // asset holding only metadata.txt is reported without Destination being created.
        try (DirectoryStream<Path> files = Files.newDirectoryStream(asset))
        {
            for (Path file : files)
            {
                if (!file.getFileName().toString().equals("metadata.txt"))
                    media.add(file);
            }
        }
        if (media.isEmpty())
            return RestoreErrorSetting.getInstance().report(RestoreErrorSetting.NO_FILE_REQUIRED, asset.toString(), log);

        Path destination = Paths.get(parameters.getProperty("Destination"));
        Files.createDirectories(destination);
        for (Path file : media)
        {
            Files.copy(file, destination.resolve(file.getFileName()), StandardCopyOption.REPLACE_EXISTING);
            log.Log("Done: " + file + " -> " + destination);
        }
        // A run that copies everything always ends OK. A failing copy throws IOException partway,
        // leaving the files already copied.
        return OK;
    }
}
