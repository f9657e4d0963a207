// Stand-in for the JEUS server: the nodes of a domain and the servers mapped to them, read from its domain.xml.
package jeus.node;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * domain.xml: domain/nodes/node (name, host, java (port, use-ssl)) and domain/servers/server (name, node-name).
 */
final class DomainNodes {

    private final Element domain;

    private DomainNodes(Element domain) {
        this.domain = domain;
    }

    static DomainNodes read(File domainXml) throws IOException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            factory.setExpandEntityReferences(false);
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            return new DomainNodes(factory.newDocumentBuilder().parse(domainXml).getDocumentElement());
        } catch (ParserConfigurationException | SAXException e) {
            throw new IOException("cannot read " + domainXml + ": " + e.getMessage(), e);
        }
    }

    /** Server name to node name, for the servers that have a node, in the file's order. */
    Map<String, String> serverNodes() {
        Map<String, String> map = new LinkedHashMap<>();
        for (Element server : children(child(domain, "servers"), "server")) {
            String nodeName = text(server, "node-name");
            if (nodeName != null) {
                map.put(text(server, "name"), nodeName);
            }
        }
        return map;
    }

    /** The node element of the name, or null. */
    Element node(String nodeName) {
        for (Element node : children(child(domain, "nodes"), "node")) {
            if (nodeName.equals(text(node, "name"))) {
                return node;
            }
        }
        return null;
    }

    static Element child(Element parent, String localName) {
        List<Element> list = children(parent, localName);
        return list.isEmpty() ? null : list.get(0);
    }

    static List<Element> children(Element parent, String localName) {
        List<Element> list = new ArrayList<>();
        if (parent == null) {
            return list;
        }
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node n = nodes.item(i);
            if (n instanceof Element && localName.equals(n.getLocalName())) {
                list.add((Element) n);
            }
        }
        return list;
    }

    /** The trimmed text of the child element, or null where there is none. */
    static String text(Element parent, String localName) {
        Element e = child(parent, localName);
        if (e == null) {
            return null;
        }
        String text = e.getTextContent().trim();
        return text.isEmpty() ? null : text;
    }
}
