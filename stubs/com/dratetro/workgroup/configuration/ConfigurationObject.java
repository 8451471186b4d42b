// Stand-in for the workgroup framework: a named configuration object kept in a ConfigurationStore.
package com.dratetro.workgroup.configuration;

import com.dratetro.workgroup.remoting.entry.ProductInfo;
import com.dratetro.workgroup.setup.WorkgroupProcessSetup;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * Name/value pairs kept as the file &lt;name&gt;.properties in the store's folder. Sections are
 * not kept apart: each object holds one.
 */
public class ConfigurationObject implements IConfigurationObject
{
    private final String name;
    private final ConfigurationStore store;
    private final Map<String, String> properties = new TreeMap<String, String>();

    public ConfigurationObject(String name, ConfigurationStore store)
    {
        this.name = name;
        this.store = store;
    }

    /**
     * Reads the stored file; with no file the object stays empty.
     */
    public synchronized void autoLoad() throws ConfigurationServiceException
    {
        Path file = getDefaultPath();
        properties.clear();
        if (!Files.exists(file))
            return;
        Properties stored = new Properties();
        try (Reader in = Files.newBufferedReader(file))
        {
            stored.load(in);
        }
        catch (IOException e)
        {
            throw new ConfigurationServiceException("Cannot read " + file, e);
        }
        for (String key : stored.stringPropertyNames())
            properties.put(key, stored.getProperty(key));
    }

    /**
     * Writes the object to its file.
     */
    public synchronized void apply() throws ConfigurationServiceException
    {
        Path file = getDefaultPath();
        Properties stored = new Properties();
        stored.putAll(properties);
        try
        {
            Files.createDirectories(file.getParent());
            try (Writer out = Files.newBufferedWriter(file))
            {
                stored.store(out, name);
            }
        }
        catch (IOException e)
        {
            throw new ConfigurationServiceException("Cannot write " + file, e);
        }
    }

    /**
     * The properties by name, in name order.
     */
    public synchronized Collection<IConfigurationProperty> getProperties()
    {
        Collection<IConfigurationProperty> result = new ArrayList<IConfigurationProperty>();
        for (final Map.Entry<String, String> entry : properties.entrySet())
        {
            result.add(new IConfigurationProperty()
            {
                public String getName()
                {
                    return entry.getKey();
                }

                public Object getValue()
                {
                    return entry.getValue();
                }
            });
        }
        return result;
    }

    /**
     * Adds or replaces a property in memory; apply() saves it.
     */
    public synchronized void addProperty(String section, String propertyName, String value)
    {
        properties.put(propertyName, value);
    }

    public ProductInfo getProductInfo()
    {
        return WorkgroupProcessSetup.getInstance().getProductInfo();
    }

    public Path getDefaultPath()
    {
        return store.getFolder().resolve(name + ".properties");
    }
}
