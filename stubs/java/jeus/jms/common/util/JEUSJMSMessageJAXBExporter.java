// Stand-in for the JEUS server: collects the messages exported from the servers' JMS engines and writes them to a
// file (<jms-messages>, read back by JEUSJMSMessageJAXBImporter).
package jeus.jms.common.util;

import java.io.File;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

public class JEUSJMSMessageJAXBExporter {
    private final JEUSJMSMessages messages = new JEUSJMSMessages();

    public void append(List<JEUSJMSMessage> exported) {
        messages.messages.addAll(exported);
    }

    public int size() {
        return messages.messages.size();
    }

    public void writeExportingMessages(String path) throws JAXBException {
        Marshaller marshaller = JAXBContext.newInstance(JEUSJMSMessages.class).createMarshaller();
        marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
        marshaller.marshal(messages, new File(path));
    }
}
