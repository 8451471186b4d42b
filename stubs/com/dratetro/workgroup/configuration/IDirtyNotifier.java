// Stand-in for the workgroup framework: a panel that tells its listeners of unsaved changes.
package com.dratetro.workgroup.configuration;

public interface IDirtyNotifier
{
}
