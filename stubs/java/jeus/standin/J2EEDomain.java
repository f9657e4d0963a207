// Stand-in for the JEUS server: the J2EEDomain MBean of the DAS.
package jeus.standin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import jeus.management.j2ee.J2EEDomainMBean;
import jeus.util.server.JeusEnvironment;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class J2EEDomain implements J2EEDomainMBean {
    /**
     * Packs the domain's folder into &lt;directory&gt;/&lt;domain&gt;_packed.zip, with entries named from the domains
     * folder as pack-domain makes them. The directory is JEUS_HOME/backups when none is given, a relative one is
     * under it. All nodes of the stand-in domain are this machine; the node must be one of the domain's.
     */
    @Override
    public void backupDomain(String nodeName, String directoryPath) throws IOException {
        File configDir = new File(JeusEnvironment.currentDomain().getConfigDirPath());
        File domainDir = configDir.getParentFile();
        if (!hasNode(new File(configDir, "domain.xml"), nodeName)) {
            throw new IOException("The domain " + domainDir.getName() + " has no node " + nodeName + ".");
        }
        File backups = new File(System.getProperty("jeus.home"), "backups");
        File directory = directoryPath == null ? backups
                : new File(directoryPath).isAbsolute() ? new File(directoryPath) : new File(backups, directoryPath);
        Files.createDirectories(directory.toPath());
        Path base = domainDir.getParentFile().toPath();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(directory, domainDir.getName() + "_packed.zip")));
             Stream<Path> paths = Files.walk(domainDir.toPath())) {
            for (Path path : (Iterable<Path>) paths.filter(Files::isRegularFile)::iterator) {
                zip.putNextEntry(new ZipEntry(base.relativize(path).toString().replace(File.separatorChar, '/')));
                Files.copy(path, zip);
                zip.closeEntry();
            }
        }
    }

    /** Whether domain.xml has a domain/nodes/node of the name. */
    private static boolean hasNode(File domainXml, String nodeName) throws IOException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            NodeList nodes = factory.newDocumentBuilder().parse(domainXml).getElementsByTagNameNS("*", "node");
            for (int i = 0; i < nodes.getLength(); i++) {
                NodeList names = ((Element) nodes.item(i)).getElementsByTagNameNS("*", "name");
                if (names.getLength() > 0 && names.item(0).getTextContent().trim().equals(nodeName)) {
                    return true;
                }
            }
            return false;
        } catch (ParserConfigurationException | SAXException e) {
            throw new IOException("Cannot read " + domainXml + ": " + e.getMessage(), e);
        }
    }
}
