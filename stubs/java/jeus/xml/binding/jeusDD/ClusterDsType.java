// Stand-in for the JEUS server: JAXB bean of the XML type clusterDsType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import jeus.xml.binding.util.Identifier;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "clusterDsType", propOrder = {"dataSourceId", "exportName"})
public class ClusterDsType {
    @Identifier
    @XmlElement(name = "data-source-id")
    protected String dataSourceId;

    @XmlElement(name = "export-name")
    protected String exportName;

    public String getDataSourceId() {
        return dataSourceId;
    }

    public String getExportName() {
        return exportName;
    }
}
