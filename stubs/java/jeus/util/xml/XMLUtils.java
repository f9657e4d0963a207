// Stand-in for the JEUS server: XML bean utilities (schema defaults of jeusDD beans).
package jeus.util.xml;

import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class XMLUtils {
    /**
     * Sets every unset simple value of the bean, and of the beans it holds, to the schema default that its
     * getter answers for an unset value. Unset child beans and lists stay unset.
     */
    public static void fillDefault(Object bean) {
        if (bean == null || !bean.getClass().isAnnotationPresent(XmlType.class)
                || bean.getClass().isAnnotationPresent(XmlEnum.class)) {
            return;
        }
        for (Class<?> type = bean.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(bean);
                    if (value instanceof List) {
                        for (Object element : (List<?>) value) {
                            fillDefault(element);
                        }
                    } else if (value != null) {
                        fillDefault(value);
                    } else if (!List.class.isAssignableFrom(field.getType())) {
                        Method getter = findGetter(bean.getClass(), field.getName());
                        if (getter != null) {
                            Object defaultValue = getter.invoke(bean);
                            if (defaultValue != null) {
                                field.set(bean, defaultValue);
                            }
                        }
                    }
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot fill the default of " + field + ": " + e, e);
                }
            }
        }
    }

    /**
     * The JAXB bean as indented XML text, without XML declaration and without the namespace: the elements of the
     * namespace carry their local names only. A bean that is no root element is written as the element rootName.
     */
    public static String stripToString(String namespace, Object jaxb, String rootName) {
        try {
            Object element = jaxb;
            Class<?> type = jaxb instanceof JAXBElement ? ((JAXBElement<?>) jaxb).getDeclaredType() : jaxb.getClass();
            if (!(jaxb instanceof JAXBElement) && !type.isAnnotationPresent(XmlRootElement.class)) {
                element = toElement(new QName(namespace, rootName), type, jaxb);
            }
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Document document = factory.newDocumentBuilder().newDocument();
            JAXBContext.newInstance(type).createMarshaller().marshal(element, document);
            strip(document.getDocumentElement(), namespace);

            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            StringWriter writer = new StringWriter();
            transformer.transform(new DOMSource(document), new StreamResult(writer));
            return writer.toString().trim();
        } catch (JAXBException | ParserConfigurationException | TransformerException e) {
            throw new IllegalStateException("Cannot write " + rootName + " as XML: " + e, e);
        }
    }

    private static <T> JAXBElement<T> toElement(QName name, Class<T> type, Object value) {
        return new JAXBElement<T>(name, type, type.cast(value));
    }

    /** Drops the namespace from the element and its descendants; answers the element as it stands in the tree. */
    private static Element strip(Element element, String namespace) {
        NamedNodeMap attributes = element.getAttributes();
        for (int i = attributes.getLength() - 1; i >= 0; i--) {
            Attr attribute = (Attr) attributes.item(i);
            if (XMLConstants.XMLNS_ATTRIBUTE_NS_URI.equals(attribute.getNamespaceURI())
                    && namespace.equals(attribute.getValue())) {
                element.removeAttributeNode(attribute);
            }
        }
        Element stripped = element;
        if (namespace.equals(element.getNamespaceURI())) {
            stripped = (Element) element.getOwnerDocument().renameNode(element, null, element.getLocalName());
        }
        for (Node child = stripped.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                child = strip((Element) child, namespace);
            }
        }
        return stripped;
    }

    private static Method findGetter(Class<?> type, String fieldName) {
        String property = fieldName.startsWith("_") ? fieldName.substring(1) : fieldName;
        String name = "get" + Character.toUpperCase(property.charAt(0)) + property.substring(1);
        try {
            Method getter = type.getMethod(name);
            return getter.getReturnType() == void.class ? null : getter;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    /**
     * The schema default of a property of a jeusDD bean: what the getter of a new bean answers for the unset value
     * (an enumeration constant as its XML text when a String is asked for).
     */
    public static <T> T getDefaultValue(Class<?> beanType, String property, Class<T> valueType) {
        try {
            Object bean = beanType.getDeclaredConstructor().newInstance();
            Method getter = findGetter(beanType, property);
            Object value = getter == null ? null : getter.invoke(bean);
            if (value != null && valueType == String.class && value.getClass().isEnum()) {
                value = value.getClass().getMethod("value").invoke(value);
            }
            return valueType.cast(value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read the default of " + beanType.getSimpleName() + "." + property + ": " + e, e);
        }
    }
}
