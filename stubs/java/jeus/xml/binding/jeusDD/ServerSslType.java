// Stand-in for the JEUS server: JAXB bean of the XML type serverSslType in domain.xml (the SSL settings of a listener).
package jeus.xml.binding.jeusDD;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "serverSslType", propOrder = {"clientAuth", "sslProtocol", "cipherSuite", "keystoreFile", "keystorePass", "keystoreKeypassword", "keystoreType", "keyManagementAlgorithm", "keyAlias", "truststoreFile", "truststorePass", "truststoreType", "trustManagementAlgorithm", "crlFile"})
public class ServerSslType {
    @XmlElement(name = "client-auth")
    protected ClientAuthType clientAuth;

    @XmlElement(name = "ssl-protocol")
    protected String sslProtocol;

    @XmlElement(name = "cipher-suite")
    protected List<String> cipherSuite;

    @XmlElement(name = "keystore-file")
    protected String keystoreFile;

    @XmlElement(name = "keystore-pass")
    protected String keystorePass;

    @XmlElement(name = "keystore-keypassword")
    protected String keystoreKeypassword;

    @XmlElement(name = "keystore-type")
    protected String keystoreType;

    @XmlElement(name = "key-management-algorithm")
    protected String keyManagementAlgorithm;

    @XmlElement(name = "key-alias")
    protected String keyAlias;

    @XmlElement(name = "truststore-file")
    protected String truststoreFile;

    @XmlElement(name = "truststore-pass")
    protected String truststorePass;

    @XmlElement(name = "truststore-type")
    protected String truststoreType;

    @XmlElement(name = "trust-management-algorithm")
    protected String trustManagementAlgorithm;

    @XmlElement(name = "crl-file")
    protected String crlFile;

    /** The client authentication; unnecessary where the element is not set (the schema's default). */
    public ClientAuthType getClientAuth() {
        return clientAuth == null ? ClientAuthType.UNNECESSARY : clientAuth;
    }

    public void setClientAuth(ClientAuthType value) {
        this.clientAuth = value;
    }

    public String getSslProtocol() {
        return sslProtocol;
    }

    public void setSslProtocol(String value) {
        this.sslProtocol = value;
    }

    public boolean isSetSslProtocol() {
        return sslProtocol != null;
    }

    public List<String> getCipherSuite() {
        if (cipherSuite == null) {
            cipherSuite = new ArrayList<String>();
        }
        return cipherSuite;
    }

    public void setCipherSuite(List<String> value) {
        this.cipherSuite = value;
    }

    public boolean isSetCipherSuite() {
        return cipherSuite != null && !cipherSuite.isEmpty();
    }

    public String getKeystoreFile() {
        return keystoreFile;
    }

    public void setKeystoreFile(String value) {
        this.keystoreFile = value;
    }

    public boolean isSetKeystoreFile() {
        return keystoreFile != null;
    }

    public String getKeystorePass() {
        return keystorePass;
    }

    public void setKeystorePass(String value) {
        this.keystorePass = value;
    }

    public boolean isSetKeystorePass() {
        return keystorePass != null;
    }

    public String getKeystoreKeypassword() {
        return keystoreKeypassword;
    }

    public void setKeystoreKeypassword(String value) {
        this.keystoreKeypassword = value;
    }

    public boolean isSetKeystoreKeypassword() {
        return keystoreKeypassword != null;
    }

    public String getKeystoreType() {
        return keystoreType;
    }

    public void setKeystoreType(String value) {
        this.keystoreType = value;
    }

    public boolean isSetKeystoreType() {
        return keystoreType != null;
    }

    public String getKeyManagementAlgorithm() {
        return keyManagementAlgorithm;
    }

    public void setKeyManagementAlgorithm(String value) {
        this.keyManagementAlgorithm = value;
    }

    public boolean isSetKeyManagementAlgorithm() {
        return keyManagementAlgorithm != null;
    }

    public String getKeyAlias() {
        return keyAlias;
    }

    public void setKeyAlias(String value) {
        this.keyAlias = value;
    }

    public boolean isSetKeyAlias() {
        return keyAlias != null;
    }

    public String getTruststoreFile() {
        return truststoreFile;
    }

    public void setTruststoreFile(String value) {
        this.truststoreFile = value;
    }

    public boolean isSetTruststoreFile() {
        return truststoreFile != null;
    }

    public String getTruststorePass() {
        return truststorePass;
    }

    public void setTruststorePass(String value) {
        this.truststorePass = value;
    }

    public boolean isSetTruststorePass() {
        return truststorePass != null;
    }

    public String getTruststoreType() {
        return truststoreType;
    }

    public void setTruststoreType(String value) {
        this.truststoreType = value;
    }

    public boolean isSetTruststoreType() {
        return truststoreType != null;
    }

    public String getTrustManagementAlgorithm() {
        return trustManagementAlgorithm;
    }

    public void setTrustManagementAlgorithm(String value) {
        this.trustManagementAlgorithm = value;
    }

    public boolean isSetTrustManagementAlgorithm() {
        return trustManagementAlgorithm != null;
    }

    public String getCrlFile() {
        return crlFile;
    }

    public void setCrlFile(String value) {
        this.crlFile = value;
    }

    public boolean isSetCrlFile() {
        return crlFile != null;
    }
}
