// Stand-in for the JEUS server: JAXB bean of the XML type dataSourcesType in domain.xml.
package jeus.xml.binding.jeusDD;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "dataSourcesType", propOrder = {"dataSource"})
public class DataSourcesType {
    @XmlElement(name = "data-source")
    protected List<String> dataSource;

    public List<String> getDataSource() {
        if (dataSource == null) {
            dataSource = new ArrayList<String>();
        }
        return dataSource;
    }

    public void setDataSource(List<String> value) {
        this.dataSource = value;
    }
}
