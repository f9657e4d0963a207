// Stand-in for the JEUS server: the credential that gives a user an expiry time ("year month day hour minute").
package jeus.security.resource;

import jeus.security.base.CredentialFactory;

public class ExpiryTimeFactory implements CredentialFactory {
    private static final long serialVersionUID = 1L;

    private final String expiryTime;

    public ExpiryTimeFactory(String expiryTime) {
        this.expiryTime = expiryTime;
    }

    public String getExpiryTime() {
        return expiryTime;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ExpiryTimeFactory && String.valueOf(((ExpiryTimeFactory) o).expiryTime).equals(String.valueOf(expiryTime));
    }

    @Override
    public int hashCode() {
        return String.valueOf(expiryTime).hashCode();
    }

    @Override
    public String toString() {
        return "expires " + expiryTime;
    }
}
