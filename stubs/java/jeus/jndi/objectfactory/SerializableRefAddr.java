// Stand-in for the JEUS server: an address of a JNDI reference whose content is a serializable object.
package jeus.jndi.objectfactory;

import java.io.Serializable;

import javax.naming.RefAddr;

public class SerializableRefAddr extends RefAddr {

    private static final long serialVersionUID = 1L;

    private final Serializable content;

    public SerializableRefAddr(String addrType, Serializable content) {
        super(addrType);
        this.content = content;
    }

    @Override
    public Object getContent() {
        return content;
    }
}
