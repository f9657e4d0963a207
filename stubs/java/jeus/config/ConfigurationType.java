// Stand-in for the JEUS server: a configuration file of the domain (domain.xml, or the accounts or policies of a
// security domain), the key of activation results.
package jeus.config;

import java.io.Serializable;
import java.util.Objects;

public class ConfigurationType implements Serializable {
    public enum ROOT_TYPE {
        domain("domain.xml"), accounts("accounts.xml"), policies("policies.xml");

        public final String xmlName;

        ROOT_TYPE(String xmlName) {
            this.xmlName = xmlName;
        }
    }

    public static final ConfigurationType DOMAIN_TYPE = new ConfigurationType(ROOT_TYPE.domain, null);

    private final ROOT_TYPE rootType;
    /** the security domain of an accounts or policies file; null for domain.xml */
    private final String domainName;

    public ConfigurationType(ROOT_TYPE rootType, String domainName) {
        this.rootType = rootType;
        this.domainName = domainName;
    }

    public ROOT_TYPE getRootType() {
        return rootType;
    }

    public String getDomainName() {
        return domainName;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ConfigurationType)) {
            return false;
        }
        ConfigurationType other = (ConfigurationType) o;
        return rootType == other.rootType && Objects.equals(domainName, other.domainName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(rootType, domainName);
    }
}
