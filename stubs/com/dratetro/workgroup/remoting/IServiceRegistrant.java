// Stand-in for the workgroup framework: a service that registers with the lookup service.
package com.dratetro.workgroup.remoting;

public interface IServiceRegistrant
{
    class RegistrationException extends Exception
    {
    }
}
