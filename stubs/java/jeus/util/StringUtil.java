// Stand-in for the JEUS server: string helpers.
package jeus.util;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class StringUtil {

    private static final String EMPTY = "empty";
    private static final String DEFAULT_SEPARATOR = ", ";

    /**
     * The value as text; the elements of a collection or an array joined by ", ",
     * "empty" for null, "" for no elements.
     */
    public static String toString(Object value) {
        return toString(value, DEFAULT_SEPARATOR);
    }

    public static String toString(Object value, String separator) {
        if (value == null) {
            return EMPTY;
        }
        Iterator<?> elements;
        if (value instanceof Collection) {
            elements = ((Collection<?>) value).iterator();
        } else if (value.getClass().isArray()) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < Array.getLength(value); i++) {
                list.add(Array.get(value, i));
            }
            elements = list.iterator();
        } else {
            return String.valueOf(value);
        }
        if (!elements.hasNext()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        while (elements.hasNext()) {
            sb.append(elements.next());
            if (elements.hasNext()) {
                sb.append(separator);
            }
        }
        return sb.toString();
    }

    /**
     * The comma separated items of the text, trimmed, empty items left out; an empty list for null.
     */
    public static List<String> toList(String commaSeparated) {
        List<String> list = new ArrayList<>();
        if (commaSeparated == null) {
            return list;
        }
        StringTokenizer tokenizer = new StringTokenizer(commaSeparated, ",");
        while (tokenizer.hasMoreTokens()) {
            String item = tokenizer.nextToken().trim();
            if (!item.isEmpty()) {
                list.add(item);
            }
        }
        return list;
    }

    /**
     * Puts the name=value pairs of a comma separated text into the map.
     *
     * @throws IllegalArgumentException where an item is not a name=value pair
     */
    public static void setPropertiesToMap(String properties, Map<? super String, ? super String> map) {
        for (String item : toList(properties)) {
            int eq = item.indexOf('=');
            if (eq <= 0) {
                throw new IllegalArgumentException("not a name=value pair: " + item);
            }
            map.put(item.substring(0, eq).trim(), item.substring(eq + 1).trim());
        }
    }

    /**
     * Appends the line to the buffer, indented by two spaces a level.
     */
    public static void writeStringBuffer(StringBuffer buffer, int level, String line) {
        for (int i = 0; i < level; i++) {
            buffer.append("  ");
        }
        buffer.append(line).append('\n');
    }
}
