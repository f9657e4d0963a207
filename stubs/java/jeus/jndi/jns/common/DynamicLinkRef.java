// Stand-in for the JEUS server: a JNDI link that resolves to the first of several names that is bound.
package jeus.jndi.jns.common;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.naming.RefAddr;
import javax.naming.Reference;
import javax.naming.StringRefAddr;

public class DynamicLinkRef extends Reference {

    private static final long serialVersionUID = 1L;

    private static final String LINK_ADDR_TYPE = "DynamicLinkAddress";

    public DynamicLinkRef(List<String> links) {
        super(DynamicLinkRef.class.getName());
        for (String link : links) {
            add(new StringRefAddr(LINK_ADDR_TYPE, link));
        }
    }

    /** The names linked to, in order. */
    public List<String> getLinks() {
        List<String> links = new ArrayList<>();
        Enumeration<RefAddr> addrs = getAll();
        while (addrs.hasMoreElements()) {
            RefAddr addr = addrs.nextElement();
            if (LINK_ADDR_TYPE.equals(addr.getType())) {
                links.add((String) addr.getContent());
            }
        }
        return links;
    }
}
