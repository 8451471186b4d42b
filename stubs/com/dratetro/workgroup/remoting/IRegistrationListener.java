// Stand-in for the workgroup framework: told when a service has registered.
package com.dratetro.workgroup.remoting;

public interface IRegistrationListener
{
    void registered(IServiceRegistrant registrant);
}
