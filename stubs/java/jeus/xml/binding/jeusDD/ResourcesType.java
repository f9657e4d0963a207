// Stand-in for the JEUS server: JAXB bean of the XML type resourcesType in domain.xml.
package jeus.xml.binding.jeusDD;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "resourcesType", propOrder = {"dataSource", "customResource", "externalResource"})
public class ResourcesType {
    @XmlElement(name = "data-source")
    protected DataSourceType dataSource;

    @XmlElement(name = "custom-resource")
    protected List<CustomResourceType> customResource;

    @XmlElement(name = "external-resource")
    protected List<ExternalResourceType> externalResource;

    public DataSourceType getDataSource() {
        return dataSource;
    }

    public void setDataSource(DataSourceType value) {
        this.dataSource = value;
    }

    public boolean isSetDataSource() {
        return dataSource != null;
    }

    public boolean isSetCustomResource() {
        return customResource != null && !customResource.isEmpty();
    }

    /** The external sources of the stand-in's domain are its external resources. */
    public boolean isSetExternalSource() {
        return externalResource != null && !externalResource.isEmpty();
    }

    // The stand-in's domain.xml has no JAXR, mail, message bridge or URL sources.

    public boolean isSetJaxrSource() {
        return false;
    }

    public boolean isSetMailSource() {
        return false;
    }

    public boolean isSetMessageBridge() {
        return false;
    }

    public boolean isSetUrlSource() {
        return false;
    }

    public List<CustomResourceType> getCustomResource() {
        if (customResource == null) {
            customResource = new ArrayList<CustomResourceType>();
        }
        return customResource;
    }

    public void setCustomResource(List<CustomResourceType> value) {
        this.customResource = value;
    }

    public List<ExternalResourceType> getExternalResource() {
        if (externalResource == null) {
            externalResource = new ArrayList<ExternalResourceType>();
        }
        return externalResource;
    }

    public void setExternalResource(List<ExternalResourceType> value) {
        this.externalResource = value;
    }
}
