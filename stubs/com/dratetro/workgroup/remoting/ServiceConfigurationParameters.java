// Stand-in for the workgroup framework: how a service joins the lookup service (nothing to set here).
package com.dratetro.workgroup.remoting;

public class ServiceConfigurationParameters
{
}
