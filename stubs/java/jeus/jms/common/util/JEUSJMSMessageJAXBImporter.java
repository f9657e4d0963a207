// Stand-in for the JEUS server: reads a file of messages (<jms-messages>, as export-jms-messages writes it) for a
// JMS engine to import.
package jeus.jms.common.util;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

public class JEUSJMSMessageJAXBImporter implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String path;
    private final List<JEUSJMSMessage> messages = new ArrayList<JEUSJMSMessage>();

    public JEUSJMSMessageJAXBImporter(String path) {
        this.path = path;
    }

    public void readImportingMessages() throws JAXBException {
        Object read = JAXBContext.newInstance(JEUSJMSMessages.class).createUnmarshaller().unmarshal(new File(path));
        messages.clear();
        messages.addAll(((JEUSJMSMessages) read).messages);
    }

    public int size() {
        return messages.size();
    }

    /** copies of the messages read, for an engine to keep */
    public List<JEUSJMSMessage> getMessages() {
        List<JEUSJMSMessage> copies = new ArrayList<JEUSJMSMessage>();
        for (JEUSJMSMessage message : messages) {
            copies.add(message.clone());
        }
        return copies;
    }
}
