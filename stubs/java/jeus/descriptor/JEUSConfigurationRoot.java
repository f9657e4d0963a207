// Stand-in for the JEUS server: entry to the configuration descriptors of the running domain.
package jeus.descriptor;

import jeus.server.service.internal.ConfigurationManager;
import jeus.xml.binding.jeusDD.DomainType;

public class JEUSConfigurationRoot {
    private static final JEUSConfigurationRoot INSTANCE = new JEUSConfigurationRoot();

    public static JEUSConfigurationRoot getInstance() {
        return INSTANCE;
    }

    /**
     * The domain as domain.xml holds it (the activated configuration).
     */
    public JEUSDomainDescriptor getDomainDescriptor() {
        return new JEUSDomainDescriptor((DomainType) ConfigurationManager.getInstance().getXmlDomainType());
    }

    /**
     * The domain the servers run with. The stand-in applies an activation at once, so this is the
     * activated configuration as well.
     */
    public JEUSDomainDescriptor getRuntimeDomainDescriptor() {
        return new JEUSDomainDescriptor((DomainType) ConfigurationManager.getInstance().getXmlDomainType());
    }
}
