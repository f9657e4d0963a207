// Stand-in for the JEUS server: XML namespace of the jeusDD binding (domain.xml, nodes.xml).
@XmlSchema(namespace = "http://www.tmaxsoft.com/xml/ns/jeus", elementFormDefault = XmlNsForm.QUALIFIED)
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
