/*
 * Keeps, per service, a map from error name to message, level and warning-only flag. setDefault
 * fills it when the object is built, syncWithConfig overwrites the levels from a configuration,
 * and report logs an occurrence and returns its level for the caller to use as its result. Because
 * the levels are ordered OK < WARNING < ERROR, callers combine several reports with Math.max.
 */
package com.dratetro.dms.archivemgr.util;

import com.dratetro.dms.workgroup.services.LoggerInterface;
import com.dratetro.workgroup.configuration.ConfigurationObject;
import com.dratetro.workgroup.configuration.IConfigurationProperty;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Logger;

/**
 * The level of each media error of a service: 1 Ok (go on), 2 Warning (go on, report a warning),
 * 3 Error (stop the job), as the settings panel's button names. Subclasses record their defaults
 * in setDefault; syncWithConfig takes the stored levels from the MediaSettings configuration.
 */
public abstract class MediaErrorSetting
{
    public static final int OK = 1;
    public static final int WARNING = 2;
    public static final int ERROR = 3;

    protected static final Logger s_logger = Logger.getLogger(MediaErrorSetting.class.getPackage().getName());

    /**
     * Keyed by ErrorKey name, so two keys with the same name share one entry, and insertion order
     * fixes the order of toString.
     */
    private final Map<String, Entry> errorMap = new LinkedHashMap<String, Entry>();

    public static class ErrorKey
    {
        private final String name;

        public ErrorKey(String name)
        {
            this.name = name;
        }

        public String getName()
        {
            return name;
        }
    }

    private static class Entry
    {
        String message;
        int level;
        boolean warningOnly;
    }

    protected MediaErrorSetting()
    {
        // Runs before any subclass field initializer, so a subclass's setDefault must not rely on
        // its own fields.
        setDefault();
    }

    protected abstract void setDefault();

    public abstract String getName();

    protected void setErrorMap(ErrorKey key, String message, int level)
    {
        setErrorMap(key, message, level, false);
    }

    protected void setErrorMap(ErrorKey key, String message, int level, boolean warningOnly)
    {
        Entry entry = new Entry();
        entry.message = message;
        entry.level = level;
        entry.warningOnly = warningOnly;
        errorMap.put(key.getName(), entry);
    }

    /**
     * A property named as a key, valued "level:label[:...]", sets that key's level. A key with no
     * such property is added to the configuration as "level:message", with a third field "true"
     * when it is warning-only, so that the settings panel shows it; only Apply stores it.
     */
    public synchronized void syncWithConfig(ConfigurationObject config)
    {
        // Properties whose names match no recorded key are read and then ignored.
        Map<String, String> stored = new LinkedHashMap<String, String>();
        for (IConfigurationProperty prop : config.getProperties())
            stored.put(prop.getName(), (String)prop.getValue());

        for (Map.Entry<String, Entry> item : errorMap.entrySet())
        {
            Entry entry = item.getValue();
            String value = stored.get(item.getKey());
            if (value == null)
            {
                config.addProperty("MediaSettings", item.getKey(),
                    entry.level + ":" + entry.message + (entry.warningOnly ? ":true" : ""));
                continue;
            }
            // Only the first field is read: "2:Media file cannot be found" sets level 2, and the
            // entry's message stays the default. A first field that is not a number throws
            // NumberFormatException, and the keys already handled stay updated.
            entry.level = Integer.parseInt(value.split(":")[0].trim());
        }
    }

    public synchronized int getLevel(ErrorKey key)
    {
        // A key not recorded in setDefault makes this throw NullPointerException.
        return errorMap.get(key.getName()).level;
    }

    /**
     * Reports that the error of key happened: a warning line at level 2, an error line at level 3,
     * nothing at level 1. Returns the level.
     */
    public int report(ErrorKey key, String detail, LoggerInterface log)
    {
        int level = getLevel(key);
        if (level >= WARNING)
            log.Log((level == WARNING ? "WARNING: " : "ERROR: ") + errorMap.get(key.getName()).message + ": " + detail);
        return level;
    }

    @Override
    public synchronized String toString()
    {
        StringBuilder text = new StringBuilder(getName());
        for (Map.Entry<String, Entry> item : errorMap.entrySet())
            text.append(' ').append(item.getKey()).append('=').append(item.getValue().level);
        return text.toString();
    }
}
