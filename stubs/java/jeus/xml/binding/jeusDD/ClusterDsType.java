// Stand-in for the JEUS server: JAXB bean of the XML type clusterDsType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import jeus.xml.binding.util.Identifier;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "clusterDsType", propOrder = {"dataSourceId", "exportName", "dataSourceSelector", "loadBalance", "isPreConn", "useFailback", "componentDataSources", "onsSupport", "dataSourceAffinity"})
public class ClusterDsType {
    @Identifier
    @XmlElement(name = "data-source-id")
    protected String dataSourceId;

    @XmlElement(name = "export-name")
    protected String exportName;

    @XmlElement(name = "data-source-selector")
    protected String dataSourceSelector;

    @XmlElement(name = "load-balance")
    protected Boolean loadBalance;

    @XmlElement(name = "is-pre-conn")
    protected Boolean isPreConn;

    @XmlElement(name = "use-failback")
    protected Boolean useFailback;

    @XmlElement(name = "component-data-sources")
    protected ComponentDataSourcesType componentDataSources;

    @XmlElement(name = "ons-support")
    protected OnsSupportType onsSupport;

    @XmlElement(name = "data-source-affinity")
    protected Boolean dataSourceAffinity;

    public String getDataSourceId() {
        return dataSourceId;
    }

    public void setDataSourceId(String value) {
        this.dataSourceId = value;
    }

    public boolean isSetDataSourceId() {
        return dataSourceId != null;
    }

    public String getExportName() {
        return exportName;
    }

    public void setExportName(String value) {
        this.exportName = value;
    }

    public boolean isSetExportName() {
        return exportName != null;
    }

    public String getDataSourceSelector() {
        return dataSourceSelector;
    }

    public void setDataSourceSelector(String value) {
        this.dataSourceSelector = value;
    }

    public boolean isSetDataSourceSelector() {
        return dataSourceSelector != null;
    }

    public Boolean getLoadBalance() {
        return loadBalance;
    }

    public void setLoadBalance(Boolean value) {
        this.loadBalance = value;
    }

    public boolean isSetLoadBalance() {
        return loadBalance != null;
    }

    public Boolean getIsPreConn() {
        return isPreConn;
    }

    public void setIsPreConn(Boolean value) {
        this.isPreConn = value;
    }

    public boolean isSetIsPreConn() {
        return isPreConn != null;
    }

    public Boolean getUseFailback() {
        return useFailback;
    }

    public void setUseFailback(Boolean value) {
        this.useFailback = value;
    }

    public boolean isSetUseFailback() {
        return useFailback != null;
    }

    public ComponentDataSourcesType getComponentDataSources() {
        return componentDataSources;
    }

    public void setComponentDataSources(ComponentDataSourcesType value) {
        this.componentDataSources = value;
    }

    public boolean isSetComponentDataSources() {
        return componentDataSources != null;
    }

    public OnsSupportType getOnsSupport() {
        return onsSupport;
    }

    public void setOnsSupport(OnsSupportType value) {
        this.onsSupport = value;
    }

    public boolean isSetOnsSupport() {
        return onsSupport != null;
    }

    public Boolean getDataSourceAffinity() {
        return dataSourceAffinity;
    }

    public void setDataSourceAffinity(Boolean value) {
        this.dataSourceAffinity = value;
    }

    public boolean isSetDataSourceAffinity() {
        return dataSourceAffinity != null;
    }
}
