// Stand-in for the JEUS server: JAXB bean of the XML type customResourceType in domain.xml.
package jeus.xml.binding.jeusDD;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import jeus.xml.binding.util.Identifier;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "customResourceType", propOrder = {"exportName", "resourceClassName", "factoryClassName", "customResourceProperty"})
public class CustomResourceType {
    @Identifier
    @XmlElement(name = "export-name")
    protected String exportName;

    @XmlElement(name = "resource-class-name")
    protected String resourceClassName;

    @XmlElement(name = "factory-class-name")
    protected String factoryClassName;

    @XmlElement(name = "custom-resource-property")
    protected List<CustomResourcePropertyType> customResourceProperty;

    public String getExportName() {
        return exportName;
    }

    public void setExportName(String value) {
        this.exportName = value;
    }

    public String getResourceClassName() {
        return resourceClassName;
    }

    public void setResourceClassName(String value) {
        this.resourceClassName = value;
    }

    public String getFactoryClassName() {
        return factoryClassName;
    }

    public void setFactoryClassName(String value) {
        this.factoryClassName = value;
    }

    public List<CustomResourcePropertyType> getCustomResourceProperty() {
        if (customResourceProperty == null) {
            customResourceProperty = new ArrayList<CustomResourcePropertyType>();
        }
        return customResourceProperty;
    }

    public void setCustomResourceProperty(List<CustomResourcePropertyType> value) {
        this.customResourceProperty = value;
    }
}
