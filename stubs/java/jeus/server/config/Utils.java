// Stand-in for the JEUS server: reads configuration queries on the jeusDD beans and inspects their properties.
package jeus.server.config;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

import jeus.server.config.query.NoSuchAttributeException;
import jeus.server.config.query.QueryUtils;

/**
 * A query is a dot separated list of steps, evaluated from a root bean:
 * <ul>
 * <li>{@code server} reads the property (field) {@code server}; on a list it reads the property of every element</li>
 * <li>{@code server[1]} reads the property, then takes the element at that index</li>
 * <li><code>{? name == 'server1' }</code> selects the first list element whose property equals the value</li>
 * </ul>
 * The empty query is the root itself, e.g. <code>servers.server.{? name == 'server1' }.listeners</code>.
 */
public class Utils {
    public static Object read(Object root, String query) {
        Object current = root;
        for (String step : splitSteps(query)) {
            if (current == null) {
                return null;
            }
            current = evaluateStep(current, step);
        }
        return current;
    }

    public static Object readWithoutException(Object root, String query) {
        try {
            return read(root, query);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * A generated bean class: annotated by {@link XmlType} and not an {@link XmlEnum}.
     */
    public static boolean isComplexType(Class<?> clazz) {
        return clazz != null && clazz.isAnnotationPresent(XmlType.class) && !clazz.isAnnotationPresent(XmlEnum.class);
    }

    public static boolean isComplexType(Field field) {
        return isComplexType(field.getType());
    }

    public static boolean isComplexType(Object target) {
        if (target instanceof Class) {
            return isComplexType((Class<?>) target);
        }
        return target != null && isComplexType(target.getClass());
    }

    /**
     * Removes what the query reaches: an element selected from a list, a list element at an index,
     * or else the property (it becomes unset).
     */
    public static void delete(Object root, String query) {
        List<String> steps = splitSteps(query);
        if (steps.isEmpty()) {
            throw new IllegalArgumentException("The root cannot be deleted.");
        }
        String last = steps.remove(steps.size() - 1);
        Object container = root;
        for (String step : steps) {
            if (container == null) {
                break;
            }
            container = evaluateStep(container, step);
        }
        if (container == null) {
            throw new NoSuchAttributeException(new NoSuchFieldException(query));
        }
        if (last.startsWith("{?")) {
            Object selected = evaluateStep(container, last);
            if (selected == null || !(container instanceof List) || !((List<?>) container).remove(selected)) {
                throw new NoSuchAttributeException(new NoSuchFieldException(query));
            }
            return;
        }
        int bracket = last.lastIndexOf('[');
        if (bracket >= 0) {
            Object list = evaluateStep(container, last.substring(0, bracket));
            int index = Integer.parseInt(last.substring(bracket + 1, last.indexOf(']', bracket)).trim());
            ((List<?>) list).remove(index);
            return;
        }
        Field field = QueryUtils.getField(container.getClass(), last);
        try {
            field.set(container, null);
        } catch (IllegalAccessException e) {
            throw new NoSuchAttributeException(e);
        }
    }

    public static Field getField(Object target, String name) {
        return QueryUtils.getField(target.getClass(), name);
    }

    /**
     * Element name to element type of a field that may hold several element types ({@link XmlElements}).
     */
    public static Map<String, Class<?>> getSubTypes(Field field) {
        Map<String, Class<?>> subTypes = new LinkedHashMap<String, Class<?>>();
        XmlElements elements = field.getAnnotation(XmlElements.class);
        if (elements != null) {
            for (XmlElement element : elements.value()) {
                subTypes.put(element.name(), element.type());
            }
        }
        return subTypes;
    }

    /**
     * The property names of a bean class, those of its super classes first. Other classes (values such as
     * String or Integer) have no properties.
     */
    public static List<String> getProps(Class<?> clazz) {
        LinkedList<String> props = new LinkedList<String>();
        if (!isComplexType(clazz)) {
            return props;
        }
        for (Class<?> current = clazz; current != null && current != Object.class; current = current.getSuperclass()) {
            Field[] fields = current.getDeclaredFields();
            for (int i = fields.length - 1; i >= 0; i--) {
                Field field = fields[i];
                if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                    props.addFirst(field.getName());
                }
            }
        }
        return props;
    }

    public static boolean hasText(String text) {
        return text != null && !text.trim().isEmpty();
    }

    private static List<String> splitSteps(String query) {
        List<String> steps = new ArrayList<String>();
        if (query == null) {
            return steps;
        }
        StringBuilder step = new StringBuilder();
        int depth = 0;
        char quote = 0;
        for (char c : query.toCharArray()) {
            if (quote != 0) {
                if (c == quote) {
                    quote = 0;
                }
            } else if (c == '\'' || c == '"') {
                quote = c;
            } else if (c == '{') {
                depth++;
            } else if (c == '}') {
                depth--;
            } else if (c == '.' && depth == 0) {
                addStep(steps, step);
                continue;
            }
            step.append(c);
        }
        addStep(steps, step);
        return steps;
    }

    private static void addStep(List<String> steps, StringBuilder step) {
        String text = step.toString().trim();
        if (!text.isEmpty()) {
            steps.add(text);
        }
        step.setLength(0);
    }

    private static Object evaluateStep(Object current, String step) {
        if (step.startsWith("{?")) {
            return select(current, step.substring(2, step.lastIndexOf('}')).trim());
        }
        int bracket = step.indexOf('[');
        String property = bracket < 0 ? step : step.substring(0, bracket);
        Object value = property.isEmpty() ? current : readProperty(current, property);
        while (bracket >= 0 && value != null) {
            int end = step.indexOf(']', bracket);
            int index = Integer.parseInt(step.substring(bracket + 1, end).trim());
            value = ((List<?>) value).get(index);
            bracket = step.indexOf('[', end);
        }
        return value;
    }

    private static Object readProperty(Object target, String property) {
        if (target instanceof List) {
            List<Object> values = new ArrayList<Object>();
            for (Object element : (List<?>) target) {
                values.add(readProperty(element, property));
            }
            return values;
        }
        Field field = QueryUtils.getField(target.getClass(), property);
        try {
            Object value = field.get(target);
            if (value == null && List.class.isAssignableFrom(field.getType())) {
                // lists come into being when first read, as with the bean getters
                value = new ArrayList<Object>();
                field.set(target, value);
            }
            return value;
        } catch (IllegalAccessException e) {
            throw new NoSuchAttributeException(e);
        }
    }

    /**
     * Evaluates <code>property == 'value'</code> on the elements of a list and returns the first match.
     */
    private static Object select(Object current, String condition) {
        int operator = condition.indexOf("==");
        if (operator < 0) {
            throw new IllegalArgumentException(condition);
        }
        String property = condition.substring(0, operator).trim();
        String expected = unquote(condition.substring(operator + 2).trim());
        List<?> candidates = current instanceof List ? (List<?>) current : Collections.singletonList(current);
        for (Object candidate : candidates) {
            if (candidate == null) {
                continue;
            }
            Object actual = readProperty(candidate, property);
            if (actual != null && String.valueOf(actual).equals(expected)) {
                return candidate;
            }
        }
        return null;
    }

    private static String unquote(String text) {
        if (text.length() >= 2 && (text.charAt(0) == '\'' || text.charAt(0) == '"')
                && text.charAt(text.length() - 1) == text.charAt(0)) {
            return text.substring(1, text.length() - 1);
        }
        return text;
    }
}
