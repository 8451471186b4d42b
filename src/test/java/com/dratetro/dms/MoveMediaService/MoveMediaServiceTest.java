/*
 * Runs the MoveMedia service through the checks ServiceTestSupport shares for its settings dialog
 * and its remote update, and through one job that moves two files into a folder that does not
 * exist yet. JUnit 4 runs the superclass @Before first, so each test already has its own settings
 * folder when s_ourInstance is cleared.
 */
package com.dratetro.dms.MoveMediaService;

import static org.junit.Assert.*;

import com.dratetro.dms.ServiceTestSupport;
import com.dratetro.dms.providerlib.IDMSProviderEngine;
import com.dratetro.dms.providerlib.IEngine;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class MoveMediaServiceTest extends ServiceTestSupport
{
    @Before
    public void freshSettings()
    {
        // So nothing an earlier test left in this static field carries over.
        MoveMediaErrorSetting.s_ourInstance = null;
    }

    @Test
    public void dialogAppliesAndResets() throws Exception
    {
        checkApplyAndReset(new MoveMediaServiceConfigDialog(MoveMediaService.syncConfig()));
    }

    @Test
    public void updateSavesAndResyncs() throws Exception
    {
        checkUpdate(new MoveMediaConfigUIFactory(MoveMediaService.syncConfig()),
            MoveMediaAIFProvider.getInstance(), MoveMediaErrorSetting::getInstance);
    }

    @Test
    public void movesEachFile() throws Exception
    {
        List<Path> files = media("a.mov", "b.wav");
        // Read before the job, because moving removes the sources.
        List<byte[]> contents = new ArrayList<byte[]>();
        for (Path file : files)
            contents.add(Files.readAllBytes(file));
        Path destination = tmp.getRoot().toPath().resolve("out");
        IEngine engine = new MoveMediaEngineFactory().CreateEngine(log::add);

        assertFalse(engine.DongleCheck());
        // The Files value joins both paths with ';'. The folder out is not created by the test.
        assertEquals(IDMSProviderEngine.OK, engine.StartJob(
            job("Files", files.get(0) + ";" + files.get(1), "Destination", destination.toString())));
        for (int i = 0; i < files.size(); i++)
        {
            assertFalse(Files.exists(files.get(i)));
            assertArrayEquals(contents.get(i), Files.readAllBytes(destination.resolve(files.get(i).getFileName())));
        }
    }
}
