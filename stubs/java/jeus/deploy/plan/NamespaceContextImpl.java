// Stand-in for the JEUS server: a mutable prefix to namespace URI mapping for XPath evaluation.
package jeus.deploy.plan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.namespace.NamespaceContext;

public class NamespaceContextImpl implements NamespaceContext {
    private final Map<String, String> namespaces = new HashMap<String, String>();

    public void putNamespace(String prefix, String namespaceURI) {
        namespaces.put(prefix, namespaceURI);
    }

    public void clear() {
        namespaces.clear();
    }

    /**
     * The namespace of the prefix; null when the prefix is unknown (callers test for that).
     */
    @Override
    public String getNamespaceURI(String prefix) {
        if (prefix == null) {
            throw new IllegalArgumentException("prefix is null");
        }
        if (XMLConstants.XML_NS_PREFIX.equals(prefix)) {
            return XMLConstants.XML_NS_URI;
        }
        if (XMLConstants.XMLNS_ATTRIBUTE.equals(prefix)) {
            return XMLConstants.XMLNS_ATTRIBUTE_NS_URI;
        }
        // For an unbound prefix, the NamespaceContext contract gives XMLConstants.NULL_NS_URI
        // rather than null.
        return namespaces.get(prefix);
    }

    @Override
    public String getPrefix(String namespaceURI) {
        Iterator<String> prefixes = getPrefixes(namespaceURI);
        return prefixes.hasNext() ? prefixes.next() : null;
    }

    @Override
    public Iterator<String> getPrefixes(String namespaceURI) {
        // Unlike the NamespaceContext contract, a null URI throws nothing here, and the xml and
        // xmlns namespace URIs find no prefix here.
        List<String> prefixes = new ArrayList<String>();
        for (Map.Entry<String, String> entry : namespaces.entrySet()) {
            if (entry.getValue() != null && entry.getValue().equals(namespaceURI)) {
                prefixes.add(entry.getKey());
            }
        }
        return prefixes.iterator();
    }
}
