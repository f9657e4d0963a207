// Stand-in for the JEUS server: a driver property of a data source (name, Java type, value) as a command gives it.
package jeus.descriptor.jeusserver;

public class ResourceConfigurationProperty {
    private String name;
    private String type;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Fails unless the name is given, the type is java.lang.String or a java.lang wrapper of a primitive type,
     * and the value converts to that type.
     */
    public void validate() {
        if (name == null || name.trim().isEmpty()) {
            throw new IllegalArgumentException("The property has no name.");
        }
        Class<?> typeClass;
        try {
            typeClass = Class.forName(type);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("The property type [" + type + "] is not a class.", e);
        }
        if (typeClass == Character.class) {
            if (value.length() != 1) {
                throw new IllegalArgumentException("[" + value + "] is not a single character.");
            }
        } else if (typeClass != String.class) {
            try {
                typeClass.getMethod("valueOf", String.class).invoke(null, value);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("[" + value + "] is not a value of the type [" + type + "].", e);
            }
        }
    }
}
