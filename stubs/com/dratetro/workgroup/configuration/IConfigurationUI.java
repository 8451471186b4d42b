// Stand-in for the workgroup framework: a configuration panel the admin tool applies or resets.
package com.dratetro.workgroup.configuration;

public interface IConfigurationUI
{
    boolean apply();

    void reset();
}
