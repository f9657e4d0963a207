// Stand-in for the JEUS server: JAXB bean of the XML type dataSourceType in domain.xml.
package jeus.xml.binding.jeusDD;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "dataSourceType", propOrder = {"database", "clusterDs"})
public class DataSourceType {
    @XmlElement(name = "database")
    protected List<DatabaseType> database;

    @XmlElement(name = "cluster-ds")
    protected List<ClusterDsType> clusterDs;

    public List<DatabaseType> getDatabase() {
        if (database == null) {
            database = new ArrayList<DatabaseType>();
        }
        return database;
    }

    public boolean isSetDatabase() {
        return database != null && !database.isEmpty();
    }

    public List<ClusterDsType> getClusterDs() {
        if (clusterDs == null) {
            clusterDs = new ArrayList<ClusterDsType>();
        }
        return clusterDs;
    }

    public boolean isSetClusterDs() {
        return clusterDs != null && !clusterDs.isEmpty();
    }

    public void setClusterDs(List<ClusterDsType> value) {
        this.clusterDs = value;
    }
}
