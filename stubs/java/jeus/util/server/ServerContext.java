// Stand-in for the JEUS server: the running server of this process (name, domain, listen address, DAS or not).
package jeus.util.server;

import java.io.File;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;

import jeus.util.HostInfo;
import jeus.util.RuntimeContext;

public class ServerContext implements RuntimeContext {
    private final DomainContext domain;
    private final String serverName;
    private final String adminServerName;
    private final String listenAddress;
    private final int listenPort;

    public ServerContext(DomainContext domain, String serverName, String adminServerName, String listenAddress,
            int listenPort) {
        if (domain == null || serverName == null || adminServerName == null) {
            throw new IllegalArgumentException("A server context needs its domain, its name and the DAS name.");
        }
        this.domain = domain;
        this.serverName = serverName;
        this.adminServerName = adminServerName;
        this.listenAddress = listenAddress;
        this.listenPort = listenPort;
    }

    public String getServerName() {
        return serverName;
    }

    public String getDomainName() {
        return domain.getName();
    }

    public String getDomainAdminServerName() {
        return adminServerName;
    }

    public boolean isAdminServer() {
        return serverName.equals(adminServerName);
    }

    /**
     * A stand-in managed server runs on its own: it never joins a DAS, so it is in independent mode.
     */
    public boolean isIndependentMode() {
        return !isAdminServer();
    }

    public boolean isCloudMode() {
        return false;
    }

    public String getLocalAddress() {
        return listenAddress;
    }

    public int getListenPort() {
        return listenPort;
    }

    /**
     * Where the server keeps temporary files: <domain>/servers/<server>/.workspace/tmp (made when missing).
     */
    public String getTmpDirPath() {
        File dir = new File(new File(new File(new File(domain.getDomainDir(), "servers"), serverName), ".workspace"),
                "tmp");
        dir.mkdirs();
        return dir.getPath();
    }

    /**
     * The system applications of the JEUS home: <jeus.home>/lib/systemapps.
     */
    public String getSystemAppsDirPath() {
        String jeusHome = System.getProperty("jeus.home");
        if (jeusHome == null) {
            throw new IllegalStateException("The system property jeus.home is not set.");
        }
        return new File(new File(jeusHome, "lib"), "systemapps").getPath();
    }

    /**
     * The address of a server of the domain: its base listener in domain.xml (else its first listener), at the
     * listener's listen-address, else at this server's address.
     */
    public HostInfo getServerHostInfo(String name) {
        File domainXml = new File(domain.getConfigDirPath(), "domain.xml");
        String server = "/*[local-name()='domain']/*[local-name()='servers']/*[local-name()='server']"
                + "[*[local-name()='name']='" + name.replace("'", "") + "']/*[local-name()='listeners']";
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Document document = factory.newDocumentBuilder().parse(domainXml);
            XPath xpath = XPathFactory.newInstance().newXPath();
            String base = xpath.evaluate(server + "/*[local-name()='base']", document).trim();
            String listener = server + "/*[local-name()='listener']"
                    + (base.isEmpty() ? "[1]" : "[*[local-name()='name']='" + base + "']");
            String port = xpath.evaluate(listener + "/*[local-name()='listen-port']", document).trim();
            String address = xpath.evaluate(listener + "/*[local-name()='listen-address']", document).trim();
            if (port.isEmpty()) {
                throw new IllegalArgumentException("The domain has no server " + name + " with a listen port in "
                        + domainXml + ".");
            }
            return HostInfo.fromServerAddressToHostInfo(address.isEmpty() ? listenAddress : address,
                    Integer.parseInt(port));
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read " + domainXml + ": " + e.getMessage(), e);
        }
    }

    DomainContext getDomain() {
        return domain;
    }
}
