// Stand-in for the workgroup framework: what the configuration server's admin tool is given to edit.
package com.dratetro.workgroup.configuration;

import javax.swing.JPanel;

public interface IConfigurationFactory
{
    JPanel getUI();

    String getName();

    IConfigurationObject getConfigurationObject();
}
