// Stand-in for the usage tracker (com.cognos.cclcorej.util), not the real library: nothing is
// tracked; registering always succeeds with return code 0.
package com.cognos.cclcorej.util;

public class CCLUsageData
{
    public CCLUsageData()
    {
    }

    public int registerUsageTracking()
    {
        return 0;
    }
}
