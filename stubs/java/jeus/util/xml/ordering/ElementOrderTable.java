// Stand-in for the JEUS server: the order of child elements that the schema of an XML document prescribes.
package jeus.util.xml.ordering;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Derived from the JAXB binding classes: the order of the child elements of a type is the propOrder of its
 * class (super class first), with the element names of the fields.
 */
public class ElementOrderTable {
    private final Class<?> rootType;

    ElementOrderTable(Class<?> rootType) {
        this.rootType = rootType;
    }

    Class<?> getRootType() {
        return rootType;
    }

    /**
     * Child element name to its binding class, in the prescribed order.
     */
    Map<String, Class<?>> getChildren(Class<?> type) {
        Map<String, Class<?>> children = new LinkedHashMap<String, Class<?>>();
        if (type == null) {
            return children;
        }
        List<Class<?>> hierarchy = new ArrayList<Class<?>>();
        for (Class<?> current = type; current != null && current != Object.class; current = current.getSuperclass()) {
            hierarchy.add(0, current);
        }
        for (Class<?> current : hierarchy) {
            XmlType xmlType = current.getAnnotation(XmlType.class);
            if (xmlType == null) {
                continue;
            }
            for (String property : Arrays.asList(xmlType.propOrder())) {
                if (property.isEmpty()) {
                    continue;
                }
                try {
                    Field field = current.getDeclaredField(property);
                    XmlElement element = field.getAnnotation(XmlElement.class);
                    String name = element != null && !"##default".equals(element.name()) ? element.name() : property;
                    children.put(name, elementType(field));
                } catch (NoSuchFieldException e) {
                    // a property without a field carries no element
                }
            }
        }
        return children;
    }

    private static Class<?> elementType(Field field) {
        if (List.class.isAssignableFrom(field.getType())
                && field.getGenericType() instanceof ParameterizedType) {
            Object argument = ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
            return argument instanceof Class ? (Class<?>) argument : null;
        }
        return field.getType();
    }
}
