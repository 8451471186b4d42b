// Stand-in for the workgroup framework: a configuration object as a factory hands it on.
package com.dratetro.workgroup.configuration;

public interface IConfigurationObject
{
}
