// Stand-in for the JEUS server: kinds of deployable modules.
package jeus.deploy.deployer.description.type;

public enum JeusModuleType {
    EAR, EJB, WAR, RAR, CAR;

    /** The module type that a module of the given type is shown as. */
    public static JeusModuleType getModuleType(JeusModuleType type) {
        return type;
    }
}
