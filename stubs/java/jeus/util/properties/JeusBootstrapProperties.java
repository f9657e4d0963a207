// Stand-in for the JEUS server: settings read from system properties when the process starts.
package jeus.util.properties;

public class JeusBootstrapProperties {

    /** After connecting to the DAS, the console sets the default server (-Djeus.console.auto-set-server=true). */
    public static final boolean JEUS_CONSOLE_AUTO_SET_SERVER = Boolean.getBoolean("jeus.console.auto-set-server");
}
