// Stand-in for the JEUS server: domain.xml of a domain's config directory, read and written with JAXB.
package jeus.service.descriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import jeus.util.file.ConfigFile;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ObjectFactory;

public class JEUSDomainDescriptorFile {
    private static final String FILE_NAME = "domain.xml";

    private final File file;

    public JEUSDomainDescriptorFile(ConfigFile configFile) {
        this.file = new File(configFile.getConfigDirPath(), FILE_NAME);
    }

    /**
     * The root bean of domain.xml (a DomainType).
     *
     * @param classLoader the loader of the binding classes; null for the loader of this stand-in
     */
    public Object getConfigDescriptor(ClassLoader classLoader) throws JAXBException, IOException {
        if (!file.isFile()) {
            throw new FileNotFoundException(file.getPath());
        }
        ClassLoader loader = classLoader != null ? classLoader : ObjectFactory.class.getClassLoader();
        JAXBContext context = JAXBContext.newInstance(ObjectFactory.class.getPackage().getName(), loader);
        Object root = context.createUnmarshaller().unmarshal(file);
        return root instanceof JAXBElement ? ((JAXBElement<?>) root).getValue() : root;
    }

    /**
     * Writes the domain to domain.xml, through a temporary file so that a failed write leaves the old file.
     */
    public void marshalConfigDescriptor(DomainType domainType) throws JAXBException, IOException {
        JAXBContext context = JAXBContext.newInstance(ObjectFactory.class);
        Marshaller marshaller = context.createMarshaller();
        marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
        marshaller.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
        File directory = file.getAbsoluteFile().getParentFile();
        if (!directory.isDirectory()) {
            throw new FileNotFoundException(directory.getPath());
        }
        File temporary = File.createTempFile(FILE_NAME, ".tmp", directory);
        try {
            marshaller.marshal(new ObjectFactory().createDomain(domainType), temporary);
            Files.move(temporary.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } finally {
            Files.deleteIfExists(temporary.toPath());
        }
    }
}
