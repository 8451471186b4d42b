/*
 * Runs the Restore service through the shared settings-dialog and remote-update checks, and
 * through a restore from an archive laid out as folder/asset/files, such as archive/clip1/a.mov.
 * The media files come back into the destination but metadata.txt does not, and an asset with no
 * folder fails.
 */
package com.dratetro.dms.restoreservice;

import static org.junit.Assert.*;

import com.dratetro.dms.ServiceTestSupport;
import com.dratetro.dms.providerlib.IDMSProviderEngine;
import com.dratetro.dms.providerlib.IEngine;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class RestoreServiceTest extends ServiceTestSupport
{
    @Before
    public void freshSettings()
    {
        // So nothing an earlier test left in this static field carries over.
        RestoreErrorSetting.s_ourInstance = null;
    }

    @Test
    public void dialogAppliesAndResets() throws Exception
    {
        checkApplyAndReset(new RestoreServiceConfigDialog(RestoreService.syncConfig()));
    }

    @Test
    public void updateSavesAndResyncs() throws Exception
    {
        checkUpdate(new RestoreConfigUIFactory(RestoreService.syncConfig()),
            RestoreAIFProvider.getInstance(), RestoreErrorSetting::getInstance);
    }

    @Test
    public void restoresArchivedMediaAndFailsOnUnknownAsset() throws Exception
    {
        // Creates tmp/archive/clip1 first, since media() writes into it. ArchiveFolder is its
        // parent, tmp/archive.
        Path asset = tmp.newFolder("archive", "clip1").toPath();
        List<Path> files = media("archive/clip1/a.mov", "archive/clip1/b.wav", "archive/clip1/metadata.txt");
        Path destination = tmp.getRoot().toPath().resolve("out");
        IEngine engine = new RestoreEngineFactory().CreateEngine(log::add);

        assertFalse(engine.DongleCheck());
        assertEquals(IDMSProviderEngine.OK, engine.StartJob(job("ArchiveFolder", asset.getParent().toString(),
            "Asset", "clip1", "Destination", destination.toString())));
        // subList(0, 2) takes a.mov and b.wav and leaves metadata.txt out.
        for (Path file : files.subList(0, 2))
            assertArrayEquals(Files.readAllBytes(file), Files.readAllBytes(destination.resolve(file.getFileName())));
        assertFalse(Files.exists(destination.resolve("metadata.txt")));

        // The same engine runs a second job, for clip2, which has no folder.
        assertEquals(IDMSProviderEngine.ERROR, engine.StartJob(job("ArchiveFolder", asset.getParent().toString(),
            "Asset", "clip2", "Destination", destination.toString())));
    }
}
