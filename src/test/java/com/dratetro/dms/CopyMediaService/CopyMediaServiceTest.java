/*
 * Tests the CopyMedia service from the settings dialog to the running process. It covers applying
 * and updating configuration, copying with a missing file at ERROR and at WARNING level, the
 * Provider's licence refusal and single-instance lock, and a launched service ending its launcher.
 */
package com.dratetro.dms.CopyMediaService;

import static org.junit.Assert.*;

import com.dratetro.dms.ServiceTestSupport;
import com.dratetro.dms.providerlib.IDMSProviderEngine;
import com.dratetro.dms.providerlib.IEngine;
import com.dratetro.dms.providerlib.Provider;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;

public class CopyMediaServiceTest extends ServiceTestSupport
{
    @Before
    public void freshSettings()
    {
        // Cleared before each test so a level changed by an earlier test does not carry over.
        CopyMediaErrorSetting.s_ourInstance = null;
    }

    @Test
    public void dialogAppliesAndResets() throws Exception
    {
        checkApplyAndReset(new CopyMediaServiceConfigDialog(CopyMediaService.syncConfig()));
    }

    @Test
    public void updateSavesAndResyncs() throws Exception
    {
        checkUpdate(new CopyMediaConfigUIFactory(CopyMediaService.syncConfig()),
            CopyMediaAIFProvider.getInstance(), CopyMediaErrorSetting::getInstance);
    }

    @Test
    public void copiesEachFile() throws Exception
    {
        List<Path> files = media("a.mov", "b.wav");
        Path destination = tmp.getRoot().toPath().resolve("out");
        IEngine engine = new CopyMediaEngineFactory().CreateEngine(log::add);

        // No licence is expected in the test environment, and the copy below runs anyway when
        // called directly.
        assertFalse(engine.DongleCheck());
        assertEquals(IDMSProviderEngine.OK, engine.StartJob(
            job("Files", files.get(0) + ";" + files.get(1), "Destination", destination.toString())));
        for (Path file : files)
            assertArrayEquals(Files.readAllBytes(file), Files.readAllBytes(destination.resolve(file.getFileName())));
    }

    @Test
    public void missingFileStopsAtErrorAndIsSkippedAtWarning() throws Exception
    {
        List<Path> files = media("a.mov", "b.wav");
        // The missing file sits between two present ones, so the two levels give different
        // outcomes for b.wav.
        String list = files.get(0) + ";" + tmp.getRoot() + "/missing.mov;" + files.get(1);
        Path stopped = tmp.getRoot().toPath().resolve("stopped");
        Path skipped = tmp.getRoot().toPath().resolve("skipped");

        assertEquals(IDMSProviderEngine.ERROR, new CopyMediaEngineFactory().CreateEngine(log::add)
            .StartJob(job("Files", list, "Destination", stopped.toString())));
        // At the default level ERROR the copy stops at the missing file: a.mov is copied and b.wav
        // is not.
        assertTrue(Files.exists(stopped.resolve("a.mov")));
        assertFalse(Files.exists(stopped.resolve("b.wav")));

        // Storing level 2 and syncing again makes the missing file a warning, since syncWithConfig
        // reads only the 2.
        Files.write(tmp.getRoot().toPath().resolve("config/MediaSettings.properties"),
            "MEDIA_FILE_CANNOT_BE_FOUND=2:Media file cannot be found".getBytes());
        CopyMediaService.syncConfig();
        assertEquals(IDMSProviderEngine.WARNING, new CopyMediaEngineFactory().CreateEngine(log::add)
            .StartJob(job("Files", list, "Destination", skipped.toString())));
        assertTrue(Files.exists(skipped.resolve("b.wav")));
        // The log ends with the warning and then "Done" for b.wav, so the warning is second to
        // last.
        assertTrue(log.get(log.size() - 2).startsWith("WARNING: Media file cannot be found"));

        // An empty list is reported at NO_FILE_REQUIRED's level, which must be OK here.
        assertEquals(IDMSProviderEngine.OK, new CopyMediaEngineFactory().CreateEngine(log::add)
            .StartJob(job("Files", "")));
    }

    @Test
    public void providerRefusesJobsWithoutDongleAndRunsOneInstance() throws Exception
    {
        Path jobs = tmp.getRoot().toPath().resolve("jobs");
        Provider provider = provider(jobs);
        provider.start();
        Path other = tmp.getRoot().toPath().resolve("other");
        // This second Provider has the same service name, so it cannot take the lock and returns
        // before creating its job folder.
        provider(other).start();
        assertFalse(Files.exists(other));

        Files.write(jobs.resolve("one.job"), ("Files=" + media("a.mov").get(0)).getBytes());
        Path status = jobs.resolve("one.status");
        // Polls for up to 10 s (100 × 100 ms) while a worker runs the job.
        for (int i = 0; i < 100 && !Files.exists(status); i++)
            Thread.sleep(100);
        provider.stop();
        List<String> lines = Files.readAllLines(status);
        // The dongle check is on and the engine reports no licence, so the job is refused with
        // ERROR.
        assertEquals("ERROR", lines.get(0));
        assertTrue(lines.contains("Job refused: no dongle licence com.dratetro.dms.dongle.CopyMedia"));
    }

    /**
     * The service started by its launcher registers and installs its config factory;
     * stopped, it ends the launcher.
     */
    @Test
    public void startsRegistersAndEndsItsLauncher() throws Exception
    {
        // The shell is run from a copy named DMSCopyMedia.exe so that the service's parent process
        // carries that file name.
        Path launcher = Files.copy(Paths.get("/bin/sh"), tmp.getRoot().toPath().resolve("DMSCopyMedia.exe"));
        Path output = tmp.newFile("output").toPath();
        // The trailing sleep 60 keeps the shell alive after the service exits unless something
        // ends it.
        Process shell = new ProcessBuilder(launcher.toString(), "-c", ProcessHandle.current().info().command().get()
            + " -cp '" + System.getProperty("java.class.path") + "' " + CopyMediaService.class.getName() + "; sleep 60")
            .directory(tmp.getRoot()).redirectErrorStream(true).redirectOutput(output.toFile()).start();
        for (int i = 0; i < 200 && !new String(Files.readAllBytes(output)).contains("taking jobs"); i++)
            Thread.sleep(100);
        assertTrue(new String(Files.readAllBytes(output)).contains("Installed configuration factory: Copy Media Service Setting"));

        ProcessHandle service = shell.children().findFirst().get();
        service.destroy();
        // The shell ends within 20 s, well before its sleep would, so the stopped service ended
        // its launcher.
        assertTrue(shell.waitFor(20, TimeUnit.SECONDS));
        service.onExit().get(20, TimeUnit.SECONDS);
        assertTrue(new String(Files.readAllBytes(output)).contains("shutdown hook end"));
    }

    private Provider provider(Path jobs) throws Exception
    {
        // Each Provider gets its own ini file naming its job folder.
        Path ini = Files.write(tmp.newFile().toPath(), ("JobFolder=" + jobs).getBytes());
        Provider provider = new Provider();
        provider.setServiceName("com.dratetro.dms.CopyMedia.test");
        provider.setIniFileName(ini.toString());
        provider.setAllowMultipleInstances(false);
        provider.setDongleCheck(true);
        provider.setDongleKey("com.dratetro.dms.dongle.CopyMedia");
        provider.SetEngineFactory(new CopyMediaEngineFactory());
        return provider;
    }
}
