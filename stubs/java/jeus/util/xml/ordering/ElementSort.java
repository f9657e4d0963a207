// Stand-in for the JEUS server: puts the child elements of an XML document into the order its schema prescribes.
package jeus.util.xml.ordering;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ElementSort {
    public static void sort(Document document, ElementOrderTable table) {
        Element root = document.getDocumentElement();
        if (root != null) {
            sort(root, table.getRootType(), table);
        }
    }

    private static void sort(Element element, Class<?> type, ElementOrderTable table) {
        Map<String, Class<?>> children = table.getChildren(type);
        List<String> order = new ArrayList<String>(children.keySet());
        List<Element> elements = new ArrayList<Element>();
        List<Node> blanks = new ArrayList<Node>();
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                elements.add((Element) child);
            } else if (child.getNodeType() == Node.TEXT_NODE && child.getNodeValue().trim().isEmpty()) {
                blanks.add(child);
            }
        }
        if (elements.isEmpty()) {
            return;
        }
        for (Node blank : blanks) {
            element.removeChild(blank);
        }
        // a stable sort: elements of one name keep their order, unknown elements go last
        elements.sort(Comparator.comparingInt(child -> {
            int index = order.indexOf(localName(child));
            return index < 0 ? order.size() : index;
        }));
        for (Element child : elements) {
            element.appendChild(child);
            sort(child, children.get(localName(child)), table);
        }
    }

    private static String localName(Element element) {
        return element.getLocalName() != null ? element.getLocalName() : element.getNodeName();
    }
}
