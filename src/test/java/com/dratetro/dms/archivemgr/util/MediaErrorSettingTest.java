/*
 * Checks how an error setting syncs with a configuration object. A level already stored wins over
 * the default, a key with nothing stored gets its default written in, and values take the form
 * level:label, with :true appended for a row made with the extra flag. It then applies a
 * MediaConfigPanel over the same object and checks that both forms survive.
 */
package com.dratetro.dms.archivemgr.util;

import static org.junit.Assert.*;

import com.dratetro.dms.MoveMediaService.MediaConfigPanel;
import com.dratetro.workgroup.configuration.ConfigurationObject;
import com.dratetro.workgroup.configuration.ConfigurationStore;
import com.dratetro.workgroup.configuration.IConfigurationProperty;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class MediaErrorSettingTest
{
    static final MediaErrorSetting.ErrorKey STORED = new MediaErrorSetting.ErrorKey("STORED");
    static final MediaErrorSetting.ErrorKey MISSING = new MediaErrorSetting.ErrorKey("MISSING");
    static final MediaErrorSetting.ErrorKey WARNING_ONLY = new MediaErrorSetting.ErrorKey("WARNING_ONLY");

    @Test
    public void syncReadsStoredLevelsAndAddsMissingDefaults()
    {
        MediaErrorSetting setting = new MediaErrorSetting()
        {
            protected void setDefault()
            {
                // STORED defaults to 3 here so the test can see the stored 2 win over it.
                setErrorMap(STORED, "Stored", 3);
                setErrorMap(MISSING, "Missing", 1);
                setErrorMap(WARNING_ONLY, "Warning only", 2, true);
            }

            public String getName()
            {
                return "Test";
            }
        };
        ConfigurationObject config = new ConfigurationObject("MediaSettings", ConfigurationStore.DEFAULT);
        // Only STORED is stored beforehand. MISSING and WARNING_ONLY exist only as defaults.
        config.addProperty("MediaSettings", "STORED", "2:Stored");

        setting.syncWithConfig(config);

        assertEquals(2, setting.getLevel(STORED));
        assertEquals(1, setting.getLevel(MISSING));
        Map<String, Object> values = new HashMap<String, Object>();
        for (IConfigurationProperty prop : config.getProperties())
            values.put(prop.getName(), prop.getValue());
        assertEquals("2:Stored", values.get("STORED"));
        assertEquals("1:Missing", values.get("MISSING"));
        assertEquals("2:Warning only:true", values.get("WARNING_ONLY"));

        // Applied from the settings panel, the warning-only row keeps its flag and a full row gets none.
        new MediaConfigPanel(config).apply();
        // The map is reused, so these entries overwrite the earlier ones by name.
        for (IConfigurationProperty prop : config.getProperties())
            values.put(prop.getName(), prop.getValue());
        assertEquals("2:Warning only:true", values.get("WARNING_ONLY"));
        assertEquals("2:Stored", values.get("STORED"));
    }
}
