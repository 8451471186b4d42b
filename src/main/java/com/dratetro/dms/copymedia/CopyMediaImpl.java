/*
 * Copies a ';'-separated list of files into one folder and asks getErrorSetting how to judge a
 * missing file or an empty list. Subclasses reuse copyFiles and change the judging setting or the
 * transfer step.
 */
package com.dratetro.dms.copymedia;

import com.dratetro.dms.CopyMediaService.CopyMediaErrorSetting;
import com.dratetro.dms.archivemgr.util.MediaErrorSetting;
import com.dratetro.dms.providerlib.IDMSProviderEngine;
import com.dratetro.dms.workgroup.services.LoggerInterface;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Properties;

/**
 * Copies the media files listed in parameter Files (separated by ';') into folder Destination.
 */
public class CopyMediaImpl implements IDMSProviderEngine
{
    public int Execute(Properties parameters, LoggerInterface log) throws IOException
    {
        return copyFiles(parameters.getProperty("Files", ""),
            Paths.get(parameters.getProperty("Destination")), log);
    }

    /**
     * The error setting that decides what a missing file or an empty list does.
     */
    protected MediaErrorSetting getErrorSetting()
    {
        return CopyMediaErrorSetting.getInstance();
    }

    /**
     * The target keeps the source's file name, so when two sources share a name, the later one is
     * what remains.
     */
    protected void transfer(Path file, Path target) throws IOException
    {
        Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * Transfers each listed file into folder. A missing file, or no file at all, is reported at
     * the level of MEDIA_FILE_CANNOT_BE_FOUND or NO_FILE_REQUIRED; level ERROR ends the job there.
     */
    protected int copyFiles(String files, Path folder, LoggerInterface log) throws IOException
    {
        MediaErrorSetting setting = getErrorSetting();
        if (files.trim().isEmpty())
            return setting.report(CopyMediaErrorSetting.NO_FILE_REQUIRED, "no media file", log);

        int result = OK;
        Files.createDirectories(folder);
        for (String name : files.split(";"))
        {
            Path file = Paths.get(name.trim());
            if (!Files.isRegularFile(file))
            {
                // The CopyMediaErrorSetting keys are looked up by name in whatever getErrorSetting
                // returns, so each subclass's setting needs entries with these names.
                result = Math.max(result,
                    setting.report(CopyMediaErrorSetting.MEDIA_FILE_CANNOT_BE_FOUND, name, log));
                // With "a.mov;missing.mov;b.wav" at level 3, a.mov is copied and the method
                // returns 3, leaving b.wav. At level 2 it skips missing.mov, copies b.wav and
                // returns 2.
                if (result == ERROR)
                    return result;
                continue;
            }
            transfer(file, folder.resolve(file.getFileName()));
            log.Log("Done: " + file + " -> " + folder);
        }
        return result;
    }
}
