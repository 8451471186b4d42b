// Stand-in for the workgroup framework: the process's own setup, one per process.
package com.dratetro.workgroup.setup;

import com.dratetro.workgroup.remoting.entry.ProductInfo;

public class WorkgroupProcessSetup
{
    private static final WorkgroupProcessSetup instance = new WorkgroupProcessSetup();
    private final ProductInfo productInfo = new ProductInfo();

    public static WorkgroupProcessSetup getInstance()
    {
        return instance;
    }

    public ProductInfo getProductInfo()
    {
        return productInfo;
    }
}
