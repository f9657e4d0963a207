// Stand-in for the JEUS server: the registry of the server's log message bundles (keys, texts, levels).
package jeus.util.logging.message;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import jeus.util.ErrorMsgManager.ErrorMessage2;

public class ErrorMsgManager {

    // Keys start far above the console bundles' keys (ConsoleMsgManager counts from 1),
    // so that a key names one message only.
    private static final int FIRST_KEY = 1 << 20;

    private static int nextKey = FIRST_KEY;
    private static final Set<Class<?>> loadedBundles = new HashSet<>();
    private static final Map<Integer, ErrorMessage2> messages = new HashMap<>();
    private static final Map<Integer, Level> levels = new HashMap<>();

    /**
     * Gives each public static int field X of the bundle that has an X_MSG text a new key,
     * and registers the text and the level of X_LEVEL (INFO where the bundle has none).
     */
    public static synchronized void init(Class<?> bundleClass) {
        if (!loadedBundles.add(bundleClass)) {
            return;
        }
        for (Field field : bundleClass.getFields()) {
            int modifiers = field.getModifiers();
            if (field.getType() != int.class || !Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers)) {
                continue;
            }
            String name = field.getName();
            try {
                Object text = bundleClass.getField(name + "_MSG").get(null);
                if (!(text instanceof String)) {
                    continue;
                }
                Level level = Level.INFO;
                try {
                    Object value = bundleClass.getField(name + "_LEVEL").get(null);
                    if (value instanceof Level) {
                        level = (Level) value;
                    }
                } catch (NoSuchFieldException e) {
                    // no level given: INFO
                }
                int key = nextKey++;
                field.setInt(null, key);
                messages.put(key, parse((String) text, key));
                levels.put(key, level);
            } catch (NoSuchFieldException e) {
                // an int field without a text is not a message
            } catch (IllegalAccessException e) {
                throw new IllegalStateException("cannot load the message bundle " + bundleClass.getName(), e);
            }
        }
    }

    /**
     * The level of the message, or INFO when the key is unknown.
     */
    public static synchronized Level getLevel(int key) {
        Level level = levels.get(key);
        return level == null ? Level.INFO : level;
    }

    /**
     * The message text with the arguments in place, or null when the key is unknown.
     */
    public static String getLocalizedString(int key, Object... args) {
        ErrorMessage2 message;
        synchronized (ErrorMsgManager.class) {
            message = messages.get(key);
        }
        return message == null ? null : message.getErrorString(args);
    }

    // Splits the text at its {n} placeholders.
    private static ErrorMessage2 parse(String text, int key) {
        List<char[]> parts = new ArrayList<>();
        List<Integer> indexes = new ArrayList<>();
        StringBuilder part = new StringBuilder();
        int pos = 0;
        while (pos < text.length()) {
            char c = text.charAt(pos);
            int close = c == '{' ? text.indexOf('}', pos) : -1;
            if (close > pos + 1 && isNumber(text.substring(pos + 1, close))) {
                parts.add(part.toString().toCharArray());
                part.setLength(0);
                indexes.add(Integer.parseInt(text.substring(pos + 1, close)));
                pos = close + 1;
            } else {
                part.append(c);
                pos++;
            }
        }
        parts.add(part.toString().toCharArray());
        int[] argIndexes = new int[indexes.size()];
        for (int i = 0; i < argIndexes.length; i++) {
            argIndexes[i] = indexes.get(i);
        }
        return new ErrorMessage2(parts.toArray(new char[0][]), argIndexes, parts.size(), text, key);
    }

    private static boolean isNumber(String s) {
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return s.length() > 0 && s.length() < 10;
    }
}
