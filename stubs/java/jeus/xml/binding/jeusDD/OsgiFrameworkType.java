// Stand-in for the JEUS server: JAXB bean of the XML type osgiFrameworkType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import jeus.xml.binding.util.Identifier;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "osgiFrameworkType", propOrder = {"name", "jndiExportName", "targetServers", "installInitialBundles",
        "initialBundlesDirectoryLocation", "defaultStartLevel", "failOnError", "frameworkConfigurationProperties",
        "bundleInstallationDescriptors"})
public class OsgiFrameworkType {
    @Identifier
    @XmlElement(name = "name")
    protected String name;

    @XmlElement(name = "jndi-export-name")
    protected String jndiExportName;

    @XmlElement(name = "target-servers")
    protected TargetServersType targetServers;

    @XmlElement(name = "install-initial-bundles")
    protected Boolean installInitialBundles;

    @XmlElement(name = "initial-bundles-directory-location")
    protected String initialBundlesDirectoryLocation;

    @XmlElement(name = "default-start-level")
    protected Integer defaultStartLevel;

    @XmlElement(name = "fail-on-error")
    protected Boolean failOnError;

    @XmlElement(name = "framework-configuration-properties")
    protected PropertiesType frameworkConfigurationProperties;

    @XmlElement(name = "bundle-installation-descriptors")
    protected BundleInstallationDescriptorsType bundleInstallationDescriptors;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getJndiExportName() {
        return jndiExportName;
    }

    public void setJndiExportName(String value) {
        this.jndiExportName = value;
    }

    public TargetServersType getTargetServers() {
        return targetServers;
    }

    public void setTargetServers(TargetServersType value) {
        this.targetServers = value;
    }

    public boolean isSetTargetServers() {
        return targetServers != null;
    }

    public Boolean getInstallInitialBundles() {
        return installInitialBundles;
    }

    public void setInstallInitialBundles(Boolean value) {
        this.installInitialBundles = value;
    }

    public String getInitialBundlesDirectoryLocation() {
        return initialBundlesDirectoryLocation;
    }

    public void setInitialBundlesDirectoryLocation(String value) {
        this.initialBundlesDirectoryLocation = value;
    }

    public Integer getDefaultStartLevel() {
        return defaultStartLevel;
    }

    public void setDefaultStartLevel(Integer value) {
        this.defaultStartLevel = value;
    }

    public Boolean getFailOnError() {
        return failOnError;
    }

    public void setFailOnError(Boolean value) {
        this.failOnError = value;
    }

    public PropertiesType getFrameworkConfigurationProperties() {
        return frameworkConfigurationProperties;
    }

    public boolean isSetFrameworkConfigurationProperties() {
        return frameworkConfigurationProperties != null;
    }

    public BundleInstallationDescriptorsType getBundleInstallationDescriptors() {
        return bundleInstallationDescriptors;
    }

    public void setBundleInstallationDescriptors(BundleInstallationDescriptorsType value) {
        this.bundleInstallationDescriptors = value;
    }

    public boolean isSetBundleInstallationDescriptors() {
        return bundleInstallationDescriptors != null;
    }
}
