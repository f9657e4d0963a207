// Stand-in for the JEUS server: the general settings under their older name (see jeus.util.properties.JeusProperties).
package jeus.util;

public class JeusProperties extends jeus.util.properties.JeusProperties {
}
