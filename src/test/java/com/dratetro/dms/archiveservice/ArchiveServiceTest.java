/*
 * Runs the Archive service through the shared settings-dialog and remote-update checks, and
 * through two jobs. One archives two files and a metadata text under the asset's folder. The other
 * leaves out Metadata and must fail under the default settings before anything is written. Each
 * test starts with its own settings folder and s_ourInstance cleared.
 */
package com.dratetro.dms.archiveservice;

import static org.junit.Assert.*;

import com.dratetro.dms.ServiceTestSupport;
import com.dratetro.dms.providerlib.IDMSProviderEngine;
import com.dratetro.dms.providerlib.IEngine;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class ArchiveServiceTest extends ServiceTestSupport
{
    @Before
    public void freshSettings()
    {
        // So nothing an earlier test left in this static field carries over.
        ArchiveErrorSetting.s_ourInstance = null;
    }

    @Test
    public void dialogAppliesAndResets() throws Exception
    {
        checkApplyAndReset(new ArchiveServiceConfigDialog(ArchiveService.syncConfig()));
    }

    @Test
    public void updateSavesAndResyncs() throws Exception
    {
        checkUpdate(new ArchiveConfigUIFactory(ArchiveService.syncConfig()),
            ArchiveAIFProvider.getInstance(), ArchiveErrorSetting::getInstance);
    }

    @Test
    public void archivesFilesAndMetadata() throws Exception
    {
        List<Path> files = media("a.mov", "b.wav");
        Path archive = tmp.getRoot().toPath().resolve("archive");
        IEngine engine = new ArchiveEngineFactory().CreateEngine(log::add);

        assertFalse(engine.DongleCheck());
        assertEquals(IDMSProviderEngine.OK, engine.StartJob(job("Files", files.get(0) + ";" + files.get(1),
            "ArchiveFolder", archive.toString(), "Asset", "clip1", "Metadata", "title=Clip")));
        for (Path file : files)
            assertArrayEquals(Files.readAllBytes(file), Files.readAllBytes(archive.resolve("clip1").resolve(file.getFileName())));
        assertEquals("title=Clip", new String(Files.readAllBytes(archive.resolve("clip1/metadata.txt"))));
    }

    @Test
    public void emptyMetadataFailsByDefault() throws Exception
    {
        Path archive = tmp.getRoot().toPath().resolve("archive");
        assertEquals(IDMSProviderEngine.ERROR, new ArchiveEngineFactory().CreateEngine(log::add).StartJob(
            job("Files", media("a.mov").get(0).toString(), "ArchiveFolder", archive.toString(), "Asset", "clip1")));
        // The job fails before the archive folder is created.
        assertFalse(Files.exists(archive));
    }
}
