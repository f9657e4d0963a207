package jeus.tool.console.command.util;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

import jeus.server.config.Utils;
import jeus.server.config.query.NoSuchAttributeException;
import jeus.server.config.query.QueryUtils;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_EditingCommands;
import jeus.xml.binding.jeusDD.DomainType;

/**
 * Common util methods for editing commands.
 */
public class EditingCommandUtil {
  /**
   * Package the element-to-class name conversion resolves into.
   */
  private static final String PACKAGE_NAME = DomainType.class.getPackage().getName();
  /**
   * Maps both primitive and wrapper to the wrapper, so setAttribute can convert through
   * valueOf(String). Byte and char fields are absent and get the value unconverted.
   */
  private static final Map<Class<?>, Class<?>> PRIMITIVE_TYPE_CLASSES;
  private static final IdentifierResolver resolver = new AnnotationIdentifierResolver();
  private static final PathCalculator calculator = new PathCalculator(resolver);
  /**
   * Only the class of this instance is used, as the root type for path resolution and queries.
   */
  private static final DomainType context = new DomainType();

  static {
    PRIMITIVE_TYPE_CLASSES = new HashMap<Class<?>, Class<?>>();
    PRIMITIVE_TYPE_CLASSES.put(short.class, Short.class);
    PRIMITIVE_TYPE_CLASSES.put(Short.class, Short.class);
    PRIMITIVE_TYPE_CLASSES.put(int.class, Integer.class);
    PRIMITIVE_TYPE_CLASSES.put(Integer.class, Integer.class);
    PRIMITIVE_TYPE_CLASSES.put(long.class, Long.class);
    PRIMITIVE_TYPE_CLASSES.put(Long.class, Long.class);
    PRIMITIVE_TYPE_CLASSES.put(float.class, Float.class);
    PRIMITIVE_TYPE_CLASSES.put(Float.class, Float.class);
    PRIMITIVE_TYPE_CLASSES.put(double.class, Double.class);
    PRIMITIVE_TYPE_CLASSES.put(Double.class, Double.class);
    PRIMITIVE_TYPE_CLASSES.put(boolean.class, Boolean.class);
    PRIMITIVE_TYPE_CLASSES.put(Boolean.class, Boolean.class);
  }

  public static String convertClassNameToElementName(Class<?> clazz) {
    return convertClassNameToElementName(clazz.getSimpleName());
  }

  /**
   * Convert a class name to an XML element name. A trailing <i>Type</i> is removed and the
   * first character is lowercased.
   * <ul>
   * <li><b>convertClassNameToElementName("ClusterType")</b> returns <i>cluster</i>
   * <li><b>convertClassNameToElementName("HTTPListenerType")</b> returns
   * <i>hTTPListener</i>
   * </ul>
   *
   * @param className
   * 		simple class name
   *
   * @return element name
   */
  public static String convertClassNameToElementName(String className) {
    // The class name must have at least one character besides a trailing "Type". An empty result
    // makes substring(0, 1) throw.
    if (className.endsWith("Type")) {
      className = className.substring(0, className.length() - 4);
    }

    return className.substring(0, 1).toLowerCase() + className.substring(1);
  }

  /**
   * Convert an XML element name to a class name in the package <i>jeus.xml.binding.jeusDD</i>.
   * <ul>
   * <li><b>convertElementNameToClassName("cluster")</b> returns
   * <i>jeus.xml.binding.jeusDD.ClusterType</i>
   * <li><b>convertElementNameToClassName("HTTPListener")</b> returns
   * <i>jeus.xml.binding.jeusDD.HTTPListenerType</i>
   * </ul>
   *
   * @param elementName
   * 		XML element name
   *
   * @return fully qualified class name
   */
  public static String convertElementNameToClassName(String elementName) {
    // Reverses convertClassNameToElementName, e.g. "hTTPListener" gives ...HTTPListenerType.
    return PACKAGE_NAME + '.' + elementName.substring(0, 1).toUpperCase() + elementName.substring(1) + "Type";
  }

  /**
   * Calculate the absolute path use current path and the relative path.
   *
   * @param current
   * 		current path
   * @param path
   * 		the relative current path to current
   *
   * @return absolute path
   */
  public static Deque<String> calculate(Deque<String> current, String path) {
    return calculator.calculate(current, path);
  }

  public static String convertPathToQuery(Deque<String> path) {
    return calculator.convertPathToQuery(context, path);
  }

  public static String convertPathToString(Deque<String> path) {
    return calculator.convertPathToString(path);
  }

  public static String getIdByPath(Deque<String> path) {
    return resolver.getId(context.getClass(), path);
  }

  /**
   * Get the element names of all possible element types in a list attribute.
   *
   * @param target
   * 		containing object
   * @param attribute
   * 		list attribute name
   *
   * @return element names of the specified list
   */
  public static List<String> getElementTypeNameOfList(Object target, String attribute) {
    List<Class<?>> elementTypes = getElementTypesOfList(target, attribute);
    List<String> elementNames = new ArrayList<String>();

    for (Class<?> elementType : elementTypes) {
      elementNames.add(convertClassNameToElementName(elementType));
    }

    return elementNames;
  }

  public static List<Class<?>> getElementTypesOfList(Object target, String attribute) {
    return getElementTypesOfListByClass(target.getClass(), attribute);
  }

  /**
   * Get element types of the specified <i>attribute</i>. The subtypes of the field are used if
   * present, otherwise its generic element type.
   *
   * @param clazz
   * 		containing object class
   * @param attribute
   * 		attribute name of the specified <i>clazz</i>
   *
   * @return element types of the list attribute
   */
  public static List<Class<?>> getElementTypesOfListByClass(Class<?> clazz, String attribute) {
    Field field = QueryUtils.getField(clazz, attribute);

    // The check passes when the field type is List or one of its supertypes.
    if (!field.getType().isAssignableFrom(List.class)) {
      throw new IllegalArgumentException(ConsoleMessageBundle.getMessage(JeusMessage_EditingCommands.General_7,
          attribute, clazz.getName()));
    }

    List<Class<?>> elementTypes = new ArrayList<Class<?>>();
    Map<String, Class<?>> subTypes = Utils.getSubTypes(field);

    // Declared subtypes replace the generic element type, not add to it.
    if (!subTypes.isEmpty()) {
      elementTypes.addAll(subTypes.values());
    } else {
      List<Class<?>> genericTypes = QueryUtils.getGenericTypes(field);
      elementTypes.add(genericTypes.get(1));
    }

    return elementTypes;
  }

  /**
   * Convert a list of classes to a comma separated string of their element names.
   *
   * @param types
   * 		classes to convert
   *
   * @return comma separated element names
   */
  public static String toString(List<Class<?>> types) {
    // An empty list gives an empty string.
    StringBuilder sb = new StringBuilder();
    Iterator<Class<?>> iter = types.iterator();

    while (iter.hasNext()) {
      Class<?> type = iter.next();

      sb.append(convertClassNameToElementName(type));

      if (iter.hasNext()) {
        sb.append(", ");
      }
    }

    return sb.toString();
  }

  /**
   * Convert a string to a enum type instance.
   * <p>
   * It is possible that there exists no exact match enum type of string token.
   *
   * @param clazz
   * 		The enum type
   * @param value
   * 		string to convert
   *
   * @return enum object type if an element can be found. {@code null} otherwise.
   */
  public static Object convertStringToEnumTypeWithoutException(Class<?> clazz, String value) {
    try {
      return convertStringToEnumType(clazz, value);
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * Convert a string to a enum type instance.
   * <p>
   * It is possible that there exists no exact match enum type of string token.
   *
   * @param clazz
   * 		The enum type
   * @param value
   * 		string to convert
   *
   * @return enum object if the class is an XML enum type. {@code null} otherwise.
   */
  public static Object convertStringToEnumType(Class<?> clazz, String value)
      throws NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException,
      InvocationTargetException {
    // valueOf matches the Java constant name exactly. An unmatched or null value makes invoke
    // throw InvocationTargetException, which the WithoutException variant turns into null.
    if (clazz.isEnum() && clazz.isAnnotationPresent(XmlEnum.class)) {
      Method valueOf = clazz.getDeclaredMethod("valueOf", String.class);
      return valueOf.invoke(null, value);
    } else {
      return null;
    }
  }

  /**
   * Only number format errors become null. Out-of-range input such as "300" for byte is one of
   * them.
   */
  public static Object convertStringToPrimitiveTypeWithoutNumberFormatException(Class<?> clazz, String value) {
    try {
      return convertStringToPrimitiveType(clazz, value);
    } catch (NumberFormatException e) {
      return null;
    }
  }

  public static Object convertStringToPrimitiveType(Class<?> clazz, String value) {
    // Any text other than "true" or "false", ignoring case, gives null rather than an exception.
    if (Boolean.class == clazz || boolean.class == clazz) {
      if(value.equalsIgnoreCase("true")){
        return true;
      }
      else if(value.equalsIgnoreCase("false")){
        return false;
      }
      else{
        return null;
      }
    } else if (Byte.class == clazz || byte.class == clazz) {
      return Byte.parseByte(value);
    } else if (Short.class == clazz || short.class == clazz) {
      return Short.parseShort(value);
    } else if (Integer.class == clazz || int.class == clazz) {
      return Integer.parseInt(value);
    } else if (Long.class == clazz || long.class == clazz) {
      return Long.parseLong(value);
    } else if (Float.class == clazz || float.class == clazz) {
      return Float.parseFloat(value);
    } else if (Double.class == clazz || double.class == clazz) {
      return Double.parseDouble(value);
    } else {
      return null;
    }
  }

  public static boolean isPrimitiveOrPrimitiveWrapperType(Class<?> clazz) {
    if (Boolean.class == clazz || boolean.class == clazz) {
      return true;
    } else if (Byte.class == clazz || byte.class == clazz) {
      return true;
    } else if (Short.class == clazz || short.class == clazz) {
      return true;
    } else if (Integer.class == clazz || int.class == clazz) {
      return true;
    } else if (Long.class == clazz || long.class == clazz) {
      return true;
    } else if (Float.class == clazz || float.class == clazz) {
      return true;
    } else if (Double.class == clazz || double.class == clazz) {
      return true;
    } else {
      return false;
    }
  }

  public static boolean isEnumType(Class<?> clazz) {
    // Unlike convertStringToEnumType, this also requires @XmlType.
    if (clazz.isEnum() && clazz.isAnnotationPresent(XmlType.class) && clazz.isAnnotationPresent(XmlEnum.class)) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Whether the specified class is complex type.<br>
   * Generated class is complex type if it annotated by {@link XmlType} and <b>not</b> annotated by {@link XmlEnum}.
   *
   * @param clazz
   * 		class to check
   *
   * @return true if the class is a complex type
   */
  public static boolean isComplexType(Class<?> clazz) {
    if (clazz.isAnnotationPresent(XmlType.class) && !clazz.isAnnotationPresent(XmlEnum.class)) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Searches the class, then each superclass, for a declared field of any visibility. A
   * SecurityException stops the search at once.
   */
  public static Field getField(Class<?> clazz, String name) {
    try {
      Field field = clazz.getDeclaredField(name);
      field.setAccessible(true);

      return field;
    } catch (SecurityException e) {
      throw new NoSuchAttributeException(e);
    } catch (NoSuchFieldException e) {
      Class<?> superClass = clazz.getSuperclass();
      if (superClass != null) {
        return getField(superClass, name);
      } else {
        throw new NoSuchAttributeException(e);
      }
    }
  }

  /**
   * Set attribute using reflection
   *
   * @param target
   * 		target object instance that attribute should be set
   * @param attribute
   * 		attribute field name
   * @param value
   * 		attribute value to set
   */
  public static void setAttribute(Object target, String attribute, Object value) {
    if (target != null && Utils.hasText(attribute)) {
      try {
        Field field = EditingCommandUtil.getField(target.getClass(), attribute);
        // Conversion keys on the field's declared type, so a string like "10" can be set on an int
        // or Integer field.
        Class<?> type = PRIMITIVE_TYPE_CLASSES.get(field.getType());
        if (type != null && value != null) {
          Method method = type.getDeclaredMethod("valueOf", String.class);
          value = method.invoke(null, value.toString());
        }
        // A value of the wrong type, or null on a primitive field, makes set throw. That error and
        // every other failure leave as NoSuchAttributeException.
        field.set(target, value);
      } catch (Exception e) {
        throw new NoSuchAttributeException(e);
      }
    } else {
      throw new IllegalArgumentException(ConsoleMessageBundle.getMessage(JeusMessage_EditingCommands.General_6));
    }
  }

  /**
   * Get attribute using reflection
   *
   * @param target
   * 		target object instance that attribute should be read from
   * @param attribute
   * 		field name
   *
   * @return attribute value
   */
  public static Object getAttributeByField(Object target, String attribute) {
    if (target != null && Utils.hasText(attribute)) {
      try {
        Field field = EditingCommandUtil.getField(target.getClass(), attribute);

        return field.get(target);
      } catch (Exception e) {
        throw new NoSuchAttributeException(e);
      }
    } else {
      throw new IllegalArgumentException(ConsoleMessageBundle.getMessage(JeusMessage_EditingCommands.General_6));
    }
  }

  /**
   * Given path represents root or not.
   *
   * @param path
   * 		full relative path to root
   *
   * @return true if given path represents root, else return false.
   */
  public static boolean isRoot(Deque<String> path) {
    // A path is a deque with its deepest element at the head and "/" at the tail, so the root is
    // the one-element deque ["/"].
    return path.size() == 1 && path.peekFirst().equals("/");
  }
}
