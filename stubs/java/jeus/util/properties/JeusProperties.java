// Stand-in for the JEUS server: general settings read from system properties.
package jeus.util.properties;

public class JeusProperties {

    /** The language of dates shown to administrators (-Djeus.webadmin.locale=ko); null for the default. */
    public static final String WEBADMIN_DEFAULT_LOCALE = System.getProperty("jeus.webadmin.locale");
}
