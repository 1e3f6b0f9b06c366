// Stand-in for the configuration library (com.cognos.cclcfgapi), not the real library: the
// installation's configuration.
package com.cognos.cclcfgapi;

import java.io.InputStream;

public interface ICCLConfiguration
{
    /** Reads the settings from a configuration document (cogstartup.xml). */
    void init(InputStream input) throws CCLConfigurationException;

    /** A setting read by init, or null. */
    String getValue(String name, boolean flag);

    /** The absolute, normalised path of a path given relative to the installation's bin directory. */
    String resolveEffectivePath(String relativePath);
}
