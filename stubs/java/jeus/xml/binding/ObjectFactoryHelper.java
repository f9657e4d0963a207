// Stand-in for the JEUS server: shared object factories of the XML bindings.
package jeus.xml.binding;

import jeus.xml.binding.jeusDD.ObjectFactory;

public class ObjectFactoryHelper {
    private static final ObjectFactory JEUS_DD_OBJECT_FACTORY = new ObjectFactory();

    public static ObjectFactory getJeusDDObjectFactory() {
        return JEUS_DD_OBJECT_FACTORY;
    }
}
