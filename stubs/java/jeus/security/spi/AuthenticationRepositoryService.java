// Stand-in for the JEUS server: the users of a security domain, read from its accounts.xml.
package jeus.security.spi;

import java.io.File;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import jeus.security.base.Domain;
import jeus.security.base.Subject;

public final class AuthenticationRepositoryService {
    private AuthenticationRepositoryService() {
    }

    /**
     * The user with the password as accounts.xml keeps it, or null when the domain has no such user.
     */
    public static Subject getSubject(Domain domain, String userName) {
        File accounts = domain.getAccountsFile();
        if (!accounts.isFile()) {
            throw new SecurityRuntimeException("The accounts file " + accounts + " does not exist.");
        }
        Document document;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            document = factory.newDocumentBuilder().parse(accounts);
        } catch (Exception e) {
            throw new SecurityRuntimeException("Cannot read the accounts file " + accounts + ": " + e.getMessage());
        }
        Element users = child(document.getDocumentElement(), "users");
        if (users == null) {
            return null;
        }
        for (Node node = users.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && "user".equals(node.getLocalName())) {
                Element name = child((Element) node, "name");
                if (name != null && name.getTextContent().trim().equals(userName)) {
                    Element password = child((Element) node, "password");
                    return Subject.makeSubjectWithoutDecode(userName,
                            password == null ? null : password.getTextContent().trim());
                }
            }
        }
        return null;
    }

    private static Element child(Element element, String localName) {
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && localName.equals(node.getLocalName())) {
                return (Element) node;
            }
        }
        return null;
    }
}
