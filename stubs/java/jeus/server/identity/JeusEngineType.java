// Stand-in for the JEUS server: the engines a server can run, with their names and operation codes.
package jeus.server.identity;

public enum JeusEngineType {
    NONE("none", (byte) 0),
    SERVLET("servlet", (byte) 1),
    EJB("ejb", (byte) 2),
    JMS("jms", (byte) 3);

    private final String name;
    private final byte opcode;

    JeusEngineType(String name, byte opcode) {
        this.name = name;
        this.opcode = opcode;
    }

    public String getName() {
        return name;
    }

    public byte getOpcode() {
        return opcode;
    }
}
