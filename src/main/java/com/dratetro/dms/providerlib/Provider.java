/*
 * Runs a media service as a folder-polling job runner. start takes the single-instance lock when
 * needed, reads the job folder from the ini file and schedules takeJobs every second. takeJobs
 * hands each new .job file to a worker pool, and runJob loads its parameters, gets an engine and
 * writes <job>.status with the result name on the first line and the job's log lines after it. The
 * status file marks a job as done across runs and the taken set marks it within one run; stop ends
 * polling and waits for the workers.
 */
package com.dratetro.dms.providerlib;

import com.dratetro.dms.workgroup.services.LoggerInterface;
import com.dratetro.workgroup.setup.WorkgroupProcessSetup;

import java.io.IOException;
import java.io.Reader;
import java.nio.channels.FileChannel;
import java.nio.channels.OverlappingFileLockException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Runs a media service: starts the framework, then takes the *.job files (properties files of
 * job parameters) from the job folder named in the ini file, runs each once with an engine from
 * the factory and writes its result and log into &lt;job&gt;.status beside it.
 */
public class Provider
{
    private static final Logger logger = Logger.getLogger(Provider.class.getPackage().getName());
    /**
     * Indexed by result - 1: OK (1) gives "OK" and ERROR (3) gives "ERROR".
     */
    private static final String[] RESULTS = { "OK", "WARNING", "ERROR" };

    private String appName;
    private String serviceName;
    private String serviceDescription;
    private int maxJobsSupported = 1;
    private String iniFileName;
    private boolean allowMultipleInstances;
    private boolean dongleCheck;
    private String dongleKey;
    private String userVisibleAppName;
    // kept for the service wrapper and the help viewer, which are not part of this program
    private boolean windowService;
    private String dmsHelpTopic;
    private boolean startFramework;
    private IEngineFactory engineFactory;

    private FileChannel lockChannel;
    private Path jobFolder;
    private ScheduledExecutorService scanner;
    private ExecutorService workers;
    /**
     * Jobs handed to a worker in this process. It is never emptied, so each job file runs at most
     * once per process even if its status file is removed.
     */
    private final Set<Path> taken = ConcurrentHashMap.newKeySet();
    private IEngine keptEngine;
    /**
     * Holds the log list of the job running on the current worker thread; runJob sets it at its
     * start.
     */
    private final ThreadLocal<List<String>> jobLines = new ThreadLocal<List<String>>();
    /**
     * Given to every engine, including a kept one shared by several jobs, and each line lands in
     * the list of the job on the calling thread.
     */
    private final LoggerInterface jobLog = new LoggerInterface()
    {
        public void Log(String text)
        {
            jobLines.get().add(text);
        }
    };

    public void setAppName(String appName)
    {
        this.appName = appName;
    }

    public void setServiceName(String serviceName)
    {
        this.serviceName = serviceName;
    }

    public void setServiceDescription(String serviceDescription)
    {
        this.serviceDescription = serviceDescription;
    }

    public void setMaxJobsSupported(int maxJobsSupported)
    {
        this.maxJobsSupported = maxJobsSupported;
    }

    public void setIniFileName(String iniFileName)
    {
        this.iniFileName = iniFileName;
    }

    public void setAllowMultipleInstances(boolean allowMultipleInstances)
    {
        this.allowMultipleInstances = allowMultipleInstances;
    }

    public void setDongleCheck(boolean dongleCheck)
    {
        this.dongleCheck = dongleCheck;
    }

    public void setDongleKey(String dongleKey)
    {
        this.dongleKey = dongleKey;
    }

    public void setUserVisibleAppName(String userVisibleAppName)
    {
        this.userVisibleAppName = userVisibleAppName;
    }

    public void setWindowService(boolean windowService)
    {
        this.windowService = windowService;
    }

    public void setStartFramework(boolean startFramework)
    {
        this.startFramework = startFramework;
    }

    public void setDMSHelpTopic(String dmsHelpTopic)
    {
        this.dmsHelpTopic = dmsHelpTopic;
    }

    public void SetEngineFactory(IEngineFactory engineFactory)
    {
        this.engineFactory = engineFactory;
    }

    /**
     * Starts the service, unless it allows one instance only and another one runs.
     */
    public void start()
    {
        // Checked first, so a refused instance reads no ini file and creates no job folder.
        if (!allowMultipleInstances && !lockService())
        {
            logger.severe(appName + " is running already; this instance does not start.");
            return;
        }
        Properties ini = new Properties();
        try (Reader in = Files.newBufferedReader(Paths.get(iniFileName)))
        {
            ini.load(in);
        }
        catch (IOException e)
        {
            logger.log(Level.WARNING, "Cannot read " + iniFileName, e);
        }
        // When the ini file cannot be read, the folder is "jobs" under the working directory.
        jobFolder = Paths.get(ini.getProperty("JobFolder", "jobs"));

        if (startFramework)
        {
            startWG5Framework();
        }

        try
        {
            Files.createDirectories(jobFolder);
        }
        catch (IOException e)
        {
            logger.log(Level.WARNING, "Cannot create " + jobFolder, e);
        }
        workers = Executors.newFixedThreadPool(maxJobsSupported);
        scanner = Executors.newSingleThreadScheduledExecutor();
        // Fixed delay means a slow scan never overlaps the next, and the first scan starts at
        // once.
        scanner.scheduleWithFixedDelay(this::takeJobs, 0, 1, TimeUnit.SECONDS);
        logger.info(serviceDescription + ": taking jobs from " + jobFolder.toAbsolutePath());
    }

    /**
     * Takes no more jobs, lets the jobs taken end and frees the service's lock.
     */
    public void stop()
    {
        if (scanner != null)
        {
            // Scanning stops first so that no job is queued after the pool is shut. Queued and
            // running jobs still finish, and the wait has no time limit.
            scanner.shutdownNow();
            workers.shutdown();
            try
            {
                workers.awaitTermination(Long.MAX_VALUE, TimeUnit.SECONDS);
            }
            catch (InterruptedException e)
            {
                Thread.currentThread().interrupt();
            }
        }
        try
        {
            // Closing the channel releases the lock and lets another instance start.
            if (lockChannel != null)
                lockChannel.close();
        }
        catch (IOException e)
        {
            logger.log(Level.WARNING, "Cannot free the lock of " + serviceName, e);
        }
    }

    protected void startWG5Framework()
    {
        WorkgroupProcessSetup.getInstance().getProductInfo().m_name = userVisibleAppName;
        logger.info("Framework started for " + appName);
    }

    private boolean lockService()
    {
        try
        {
            FileChannel channel = FileChannel.open(
                Paths.get(System.getProperty("java.io.tmpdir"), serviceName + ".lock"),
                StandardOpenOption.CREATE, StandardOpenOption.WRITE);
            // tryLock returns null when another process holds the lock, while a second Provider in
            // this JVM gets OverlappingFileLockException, caught below. The channel stays open in
            // lockChannel for as long as the lock is held.
            if (channel.tryLock() == null)
                return false;
            lockChannel = channel;
            return true;
        }
        catch (IOException | OverlappingFileLockException e)
        {
            return false;
        }
    }

    private void takeJobs()
    {
        try (DirectoryStream<Path> jobs = Files.newDirectoryStream(jobFolder, "*.job"))
        {
            for (Path job : jobs)
            {
                // A job with a status file was done earlier. taken.add is false for a job already
                // handed out, so a job still running is not queued twice.
                if (!Files.exists(statusFile(job)) && taken.add(job))
                    workers.execute(() -> runJob(job));
            }
        }
        catch (IOException e)
        {
            logger.log(Level.FINE, "Cannot read " + jobFolder, e);
        }
    }

    private Path statusFile(Path job)
    {
        String name = job.getFileName().toString();
        // The *.job glob ensures the suffix: "one.job" becomes "one.status" in the same folder.
        return job.resolveSibling(name.substring(0, name.length() - ".job".length()) + ".status");
    }

    private void runJob(Path job)
    {
        List<String> lines = new ArrayList<String>();
        jobLines.set(lines);
        // Starts as ERROR, so a missing engine, a refused licence or any exception yields ERROR.
        int result = IDMSProviderEngine.ERROR;
        try
        {
            Properties parameters = new Properties();
            try (Reader in = Files.newBufferedReader(job))
            {
                parameters.load(in);
            }
            IEngine engine = getEngine();
            if (engine == null)
                lines.add("Cannot create the engine");
            else if (dongleCheck && !engine.DongleCheck())
                lines.add("Job refused: no dongle licence " + dongleKey);
            else
                result = engine.StartJob(parameters);
        }
        catch (Exception e)
        {
            lines.add(e.toString());
        }
        // The result name goes first, above the log lines. The status file appears only once the
        // job has ended, and until then taken keeps the job from being queued again.
        lines.add(0, RESULTS[result - 1]);
        logger.info(job + ": " + lines.get(0));
        try
        {
            Files.write(statusFile(job), lines);
        }
        catch (IOException e)
        {
            logger.log(Level.SEVERE, "Cannot write the status of " + job, e);
        }
    }

    private synchronized IEngine getEngine()
    {
        // Synchronized so that, with reuse, concurrent workers create the kept engine once and
        // then share it. Without reuse, each job gets a new engine.
        if (!engineFactory.isReuseEngineSupported())
            return engineFactory.CreateEngine(jobLog);
        if (keptEngine == null)
            keptEngine = engineFactory.CreateEngine(jobLog);
        return keptEngine;
    }
}
