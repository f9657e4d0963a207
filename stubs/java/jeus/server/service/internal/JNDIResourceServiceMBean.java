// Stand-in for the JEUS server: management interface of a server's JNDI naming space.
package jeus.server.service.internal;

import java.util.List;

import javax.naming.NamingException;

import jeus.jndi.jns.common.JeusNameClassPair;

public interface JNDIResourceServiceMBean {

    /** The bindings under the context name ("" for the root). */
    List<JeusNameClassPair> getJndiListInfo(String contextName) throws NamingException;

    /** The bindings of an application's java: naming space (java:global, java:app, java:module, java:comp or all). */
    List<JeusNameClassPair> getJavaNamespaceJndiList(String applicationId, String contextName, String appName,
                                                     String moduleName, String componentName) throws NamingException;
}
