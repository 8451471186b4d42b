/*
 * Shared by the service tests: each test points workgroup.config.dir at a new folder in its own
 * temporary folder, so settings it saves land in a fresh MediaSettings.properties that stored()
 * reads. The checks click Swing buttons found by button() and assert on the stored
 * NO_FILE_REQUIRED value, which begins with the level and a colon. job() and media() build a job's
 * parameters and its input files.
 */
package com.dratetro.dms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dratetro.dms.archivemgr.util.MediaErrorSetting;
import com.dratetro.workgroup.configuration.IConfigurationFactory;
import com.dratetro.workgroup.configuration.IConfigurationUI;
import com.dratetro.workgroup.configuration.IConfigured;

import java.awt.Component;
import java.awt.Container;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * What the service tests share: a settings folder of their own for each test, a job log, the
 * settings dialog's and panel's buttons, and job parameters.
 */
public abstract class ServiceTestSupport
{
    public static final MediaErrorSetting.ErrorKey NO_FILE_REQUIRED = new MediaErrorSetting.ErrorKey("NO_FILE_REQUIRED");

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    protected final List<String> log = new ArrayList<String>();

    @Before
    public void useConfigFolder() throws IOException
    {
        System.setProperty("workgroup.config.dir", tmp.newFolder("config").getPath());
    }

    /** The stored value of a media setting. */
    public static String stored(String key) throws IOException
    {
        Properties stored = new Properties();
        // Throws NoSuchFileException when nothing has been saved yet in this test's folder. A key
        // not in the file gives null.
        try (Reader in = Files.newBufferedReader(Paths.get(System.getProperty("workgroup.config.dir"), "MediaSettings.properties")))
        {
            stored.load(in);
        }
        return stored.getProperty(key);
    }

    /** The last row's button named level (1 Ok, 2 Warning, 3 Error), or the one named text. */
    public static AbstractButton button(Container root, String name)
    {
        // Searches depth-first over all descendants, buttons included, since they are containers.
        // Each match overwrites found, so the one met last wins: with a button named 2 in each of
        // two rows, the second row's is returned. Returns null when none matches.
        AbstractButton found = null;
        for (Component child : root.getComponents())
        {
            if (child instanceof AbstractButton
                && (name.equals(child.getName()) || name.equals(((AbstractButton)child).getText())))
                found = (AbstractButton)child;
            AbstractButton inner = child instanceof Container ? button((Container)child, name) : null;
            if (inner != null)
                found = inner;
        }
        return found;
    }

    /**
     * The settings dialog: the last row, NO_FILE_REQUIRED in every service, set to Warning and
     * applied is stored; Error chosen and then Reset brings back Warning.
     */
    public static void checkApplyAndReset(JDialog dialog) throws IOException
    {
        button(dialog.getContentPane(), "2").doClick();
        button(dialog.getContentPane(), "Apply").doClick();
        assertTrue(stored("NO_FILE_REQUIRED").startsWith("2:"));

        button(dialog.getContentPane(), "3").doClick();
        // Reset must bring back the applied level 2, not the unsaved 3.
        button(dialog.getContentPane(), "Reset").doClick();
        assertTrue(button(dialog.getContentPane(), "2").isSelected());
        // Disposing the owner window also releases the dialog it owns.
        dialog.getOwner().dispose();
    }

    /**
     * Remote configuration: the factory's panel sets NO_FILE_REQUIRED to Error, then the
     * provider's update saves it and the service's error setting reports it.
     */
    public static void checkUpdate(IConfigurationFactory factory, IConfigured provider,
        Supplier<? extends MediaErrorSetting> setting) throws IOException
    {
        JPanel panel = factory.getUI();
        button(panel, "3").doClick();
        ((IConfigurationUI)panel).apply();
        provider.update(factory);
        assertTrue(stored("NO_FILE_REQUIRED").startsWith("3:"));
        // The supplier is called only now, after update, so it yields the setting as it stands
        // then.
        assertEquals(3, setting.get().getLevel(NO_FILE_REQUIRED));
    }

    /** Job parameters from name, value pairs. */
    public static Properties job(String... pairs)
    {
        Properties job = new Properties();
        // Takes names at even indexes and values at the next index. An odd count throws
        // ArrayIndexOutOfBoundsException, and a repeated name keeps its last value:
        // job("A","1","A","2") gives A=2.
        for (int i = 0; i < pairs.length; i += 2)
            job.setProperty(pairs[i], pairs[i + 1]);
        return job;
    }

    /** Media files of distinct content in tmp, by name. */
    protected List<Path> media(String... names) throws IOException
    {
        List<Path> files = new ArrayList<Path>();
        for (String name : names)
            files.add(Files.write(tmp.getRoot().toPath().resolve(name), ("content of " + name).getBytes()));
        return files;
    }
}
