// Stand-in for the JEUS server: the server's root class loader, the one that loads the JEUS classes.
package jeus.server.classloader;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.SchemaOutputResolver;
import javax.xml.transform.Result;
import javax.xml.transform.stream.StreamResult;

import jeus.xml.binding.jeusDD.ObjectFactory;

public final class RootClassLoaderHelper {
    private static final String DOMAIN_SCHEMA = "jeus/xml/schemas/jeus-domain.xsd";

    /**
     * The stand-in's class loader. The schema of domain.xml, which JEUS keeps among its resources, is the one
     * that the stand-in's binding classes (jeus.xml.binding.jeusDD) give, written to a temporary file.
     */
    public static final ClassLoader loader = new ClassLoader(RootClassLoaderHelper.class.getClassLoader()) {
        @Override
        protected URL findResource(String name) {
            if (!DOMAIN_SCHEMA.equals(name)) {
                return null;
            }
            try {
                File schema = File.createTempFile("jeus-domain", ".xsd");
                schema.deleteOnExit();
                JAXBContext.newInstance(ObjectFactory.class).generateSchema(new SchemaOutputResolver() {
                    @Override
                    public Result createOutput(String namespaceUri, String suggestedFileName) {
                        return new StreamResult(schema);
                    }
                });
                return schema.toURI().toURL();
            } catch (IOException | JAXBException e) {
                throw new IllegalStateException("Cannot write the schema of domain.xml: " + e.getMessage(), e);
            }
        }
    };

    private RootClassLoaderHelper() {
    }
}
