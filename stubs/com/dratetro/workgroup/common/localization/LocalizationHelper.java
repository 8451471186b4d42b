// Stand-in for the workgroup framework: localized strings from the bundle DMSMessages in src/main/resources.
package com.dratetro.workgroup.common.localization;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class LocalizationHelper
{
    /**
     * The bundle's text for key, or the key itself when the bundle has none.
     */
    public static String getString(String key)
    {
        try
        {
            return ResourceBundle.getBundle("DMSMessages").getString(key);
        }
        catch (MissingResourceException e)
        {
            return key;
        }
    }
}
