// Stand-in for the JEUS server: helpers for the JAXB beans of the configuration files.
package jeus.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;

import javax.xml.bind.annotation.XmlType;

public class XmlUtils {

    /**
     * Sets each unset single-valued property of the bean to its schema default, which the beans' getters give for an
     * unset property. Unset child beans stay unset.
     */
    public static void fillDefault(Object bean) {
        for (Class<?> type = bean.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || List.class.isAssignableFrom(field.getType())
                        || field.getType().isAnnotationPresent(XmlType.class) && !field.getType().isEnum()) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    if (field.get(bean) != null) {
                        continue;
                    }
                    String name = field.getName().replaceFirst("^_", "");
                    Method getter = bean.getClass().getMethod("get" + Character.toUpperCase(name.charAt(0)) + name.substring(1));
                    Object value = getter.invoke(bean);
                    if (value != null && !field.getType().isPrimitive()) {
                        field.set(bean, value);
                    }
                } catch (NoSuchMethodException e) {
                    // a property without a getter has no default
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot fill the defaults of " + bean.getClass().getName() + ": " + e, e);
                }
            }
        }
    }
}
