// Stand-in for the JEUS server: finds the element order table of an XML document by its root element.
package jeus.util.xml.ordering;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import javax.xml.bind.annotation.XmlElementDecl;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import jeus.xml.binding.jeusDD.ObjectFactory;

public class ElementOrderTableSource {
    /**
     * @param resourceBase where JEUS keeps its order tables; the stand-in derives the tables from the jeusDD
     * binding classes instead
     */
    public ElementOrderTableSource(String resourceBase) {
    }

    /**
     * The table for the document's root element, or null when no binding declares that element.
     */
    public ElementOrderTable getElementOrderTable(Document document) {
        Element root = document.getDocumentElement();
        if (root == null) {
            return null;
        }
        String name = root.getLocalName() != null ? root.getLocalName() : root.getNodeName();
        for (Method method : ObjectFactory.class.getMethods()) {
            XmlElementDecl declaration = method.getAnnotation(XmlElementDecl.class);
            if (declaration != null && declaration.name().equals(name)
                    && declaration.namespace().equals(root.getNamespaceURI())) {
                Type type = method.getGenericReturnType();
                if (type instanceof ParameterizedType) {
                    return new ElementOrderTable((Class<?>) ((ParameterizedType) type).getActualTypeArguments()[0]);
                }
            }
        }
        return null;
    }
}
