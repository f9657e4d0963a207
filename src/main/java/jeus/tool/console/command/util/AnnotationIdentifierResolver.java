/*
 * Finds the identifier attribute of the element a path ends at. getId walks the path from its
 * root, the last deque entry "/", toward its head, following field types by reflection from the
 * given class. It returns the first property of the final class whose field has the Identifier
 * annotation, or null.
 */
package jeus.tool.console.command.util;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import jeus.server.config.Utils;
import jeus.server.config.query.NoSuchAttributeException;
import jeus.server.config.query.QueryUtils;
import jeus.xml.binding.util.Identifier;

public class AnnotationIdentifierResolver implements IdentifierResolver {
  @Override
  public String getId(Class<?> clazz, Deque<String> path) {
    Deque<String> remaining = new ArrayDeque<String>(path);
    Class<?> parentClass = clazz;
    Class<?> currentClass = null;
    int size = remaining.size();
    boolean skip = false;
    // Example: head-first ["app1", "deployedApplication", "deployedApplications", "/"] starts at
    // the root class; "deployedApplication" is a list, so its element type is used, and if that
    // type has an identifier, "app1" is a key value and is skipped.
    for (int i = 0; i < size; i++) {
      String current = remaining.removeLast();
      if (current.equals("/")) {
        currentClass = clazz;
      } else if (current.startsWith("[") && current.endsWith("]")) {
        continue;
      } else if (skip) {
        skip = false;
      } else {
        try {
          currentClass = QueryUtils.getField(parentClass, current).getType();
        } catch (NoSuchAttributeException e) {
          // An unknown attribute anywhere on the path means no identifier can be found.
          return null;
        }
        if (currentClass.isAssignableFrom(List.class)) {
          List<Class<?>> genericTypes = QueryUtils.getGenericTypesByClass(parentClass, current);
          currentClass = genericTypes.get(1);
          if (getId(currentClass) != null) {
            skip = true;
          }
        }
        parentClass = currentClass;
      }
    }
    return getId(currentClass);
  }

  String getId(Object target) {
    return getId(target.getClass());
  }

  String getId(Class<?> clazz) {
    List<String> props = Utils.getProps(clazz);
    for (String prop : props) {
      if (isIdentifier(QueryUtils.getField(clazz, prop))) {
        return prop;
      }
    }
    return null;
  }

  boolean isIdentifier(Field field) {
    return field.isAnnotationPresent(Identifier.class);
  }
}
