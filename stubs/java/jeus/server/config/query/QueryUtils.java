// Stand-in for the JEUS server: reflection helpers of the configuration query (bean fields and their types).
package jeus.server.config.query;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class QueryUtils {
    /**
     * The field of the property {@code name} in {@code clazz} or one of its super classes.
     */
    public static Field getField(Class<?> clazz, String name) {
        for (Class<?> current = clazz; current != null; current = current.getSuperclass()) {
            try {
                Field field = current.getDeclaredField(name);
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.trySetAccessible();
                    return field;
                }
            } catch (NoSuchFieldException e) {
                // look in the super class
            }
        }
        throw new NoSuchAttributeException(new NoSuchFieldException(clazz.getName() + "." + name));
    }

    /**
     * The declared type of the field followed by its type arguments: for {@code List<ServerType>}
     * this is {@code [List, ServerType]}.
     */
    public static List<Class<?>> getGenericTypes(Field field) {
        List<Class<?>> types = new ArrayList<Class<?>>();
        types.add(field.getType());
        Type genericType = field.getGenericType();
        if (genericType instanceof ParameterizedType) {
            for (Type argument : ((ParameterizedType) genericType).getActualTypeArguments()) {
                if (argument instanceof Class) {
                    types.add((Class<?>) argument);
                } else if (argument instanceof ParameterizedType) {
                    types.add((Class<?>) ((ParameterizedType) argument).getRawType());
                } else {
                    types.add(Object.class);
                }
            }
        }
        return types;
    }

    public static List<Class<?>> getGenericTypesByClass(Class<?> clazz, String name) {
        return getGenericTypes(getField(clazz, name));
    }
}
