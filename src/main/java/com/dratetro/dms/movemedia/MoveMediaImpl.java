/*
 * Moves rather than copies: the inherited copyFiles drives the list, with MoveMediaErrorSetting
 * judging missing files and an empty list.
 */
package com.dratetro.dms.movemedia;

import com.dratetro.dms.MoveMediaService.MoveMediaErrorSetting;
import com.dratetro.dms.archivemgr.util.MediaErrorSetting;
import com.dratetro.dms.copymedia.CopyMediaImpl;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

/**
 * Moves the media files listed in parameter Files (separated by ';') into folder Destination.
 */
public class MoveMediaImpl extends CopyMediaImpl
{
    @Override
    protected MediaErrorSetting getErrorSetting()
    {
        return MoveMediaErrorSetting.getInstance();
    }

    @Override
    protected void transfer(Path file, Path target) throws IOException
    {
        // The source is gone after each move, so rerunning the same list reports every file
        // missing.
        Files.move(file, target, StandardCopyOption.REPLACE_EXISTING);
    }
}
