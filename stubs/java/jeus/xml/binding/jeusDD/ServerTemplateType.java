// Stand-in for the JEUS server: JAXB bean of the XML type serverTemplateType in domain.xml.
package jeus.xml.binding.jeusDD;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import javax.xml.bind.Marshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "serverTemplateType")
public class ServerTemplateType extends ServerType {
    /** the server seen through each template (FakeServerType): what is set on it is written as the template's */
    private static final Map<ServerTemplateType, ServerType> views = Collections.synchronizedMap(new WeakHashMap<>());

    public void setView(ServerType view) {
        views.put(this, view);
    }

    /**
     * JAXB calls this just before writing the template.
     */
    void beforeMarshal(Marshaller marshaller) {
        ServerType view = views.get(this);
        if (view != null) {
            copyFields(view, this);
        }
    }
}
