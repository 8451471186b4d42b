// Stand-in for the workgroup framework: the product entry a service publishes.
package com.dratetro.workgroup.remoting.entry;

public class ProductInfo
{
    public String m_name;
    public String m_version;
}
