// Stand-in for the workgroup framework: one name/value pair of a configuration object.
package com.dratetro.workgroup.configuration;

public interface IConfigurationProperty
{
    String getName();

    Object getValue();
}
