// Stand-in for the JEUS server: JAXB bean of the XML type specificScopeClustersType in domain.xml.
package jeus.xml.binding.jeusDD;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "specificScopeClustersType", propOrder = {"specificScope"})
public class SpecificScopeClustersType {
    @XmlElement(name = "specific-scope")
    protected List<SpecificScopeClusterType> specificScope;

    public List<SpecificScopeClusterType> getSpecificScope() {
        if (specificScope == null) {
            specificScope = new ArrayList<SpecificScopeClusterType>();
        }
        return specificScope;
    }

    public boolean isSetSpecificScope() {
        return specificScope != null && !specificScope.isEmpty();
    }
}
