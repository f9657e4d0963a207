// Stand-in for the JEUS server: the kinds of node: a node with a Java node manager, or a node reached over SSH.
package jeus.node;

public enum NODE_TYPE {
    JAVA("JAVA"),
    SSH("SSH");

    private final String name;

    NODE_TYPE(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
