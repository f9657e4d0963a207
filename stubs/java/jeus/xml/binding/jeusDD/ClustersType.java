// Stand-in for the JEUS server: JAXB bean of the XML type clustersType in domain.xml.
package jeus.xml.binding.jeusDD;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "clustersType", propOrder = {"cluster"})
public class ClustersType {
    @XmlElement(name = "cluster")
    protected List<ClusterType> cluster;

    public List<ClusterType> getCluster() {
        if (cluster == null) {
            cluster = new ArrayList<ClusterType>();
        }
        return cluster;
    }

    public void setCluster(List<ClusterType> value) {
        this.cluster = value;
    }

    public boolean isSetCluster() {
        return cluster != null && !cluster.isEmpty();
    }
}
