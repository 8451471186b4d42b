// Stand-in for the workgroup framework: told by the admin tool that a factory's object was edited.
package com.dratetro.workgroup.configuration;

public interface IConfigured
{
    IConfigurationFactory update(IConfigurationFactory factory);
}
