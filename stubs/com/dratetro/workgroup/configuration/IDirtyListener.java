// Stand-in for the workgroup framework: told that a panel holds unsaved changes.
package com.dratetro.workgroup.configuration;

public interface IDirtyListener
{
    void dirty(IDirtyNotifier notifier);
}
