// Stand-in for the JEUS server: JAXB bean of the XML type serverTemplateType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.Marshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "serverTemplateType")
public class ServerTemplateType extends ServerType {
    /** the server seen through this template (FakeServerType): what is set on it is written as the template's */
    @XmlTransient
    private ServerType view;

    public void setView(ServerType view) {
        this.view = view;
    }

    void beforeMarshal(Marshaller marshaller) {
        if (view != null) {
            copyFields(view, this);
        }
    }
}
