// Stand-in for the JEUS server: a credential a subject carries besides its password (a lock, an expiry time).
package jeus.security.base;

import java.io.Serializable;

public interface CredentialFactory extends Serializable {
}
