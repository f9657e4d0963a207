// Stand-in for the JEUS server: settings of the JMS engine, from system properties.
package jeus.jms.common;

public class JeusJMSProperties {
    /** whether the engine registers an MBean for each client, connection and session ("facility" MBeans) */
    public static final boolean CREATE_FACILITY_MBEANS = Boolean.getBoolean("jeus.jms.server.create-facility-mbeans");
}
