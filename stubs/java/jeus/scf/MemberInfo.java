// Stand-in for the JEUS server: a member (server) of a group of the system clustering framework, as the group sees it.
package jeus.scf;

import java.util.List;

public class MemberInfo {
    private final String name;
    private final Address address;
    private final long startedTime;
    private final List<String> subGroups;
    private final Object state;

    public MemberInfo(String name, String host, int basePort, long startedTime, List<String> subGroups, Object state) {
        this.name = name;
        this.address = new Address(host, basePort);
        this.startedTime = startedTime;
        this.subGroups = subGroups;
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public Address getAddress() {
        return address;
    }

    public long getStartedTime() {
        return startedTime;
    }

    public List<String> getSubGroups() {
        return subGroups;
    }

    public Object getState() {
        return state;
    }

    /** The member's base listener. */
    public static class Address {
        private final String host;
        private final int basePort;

        Address(String host, int basePort) {
            this.host = host;
            this.basePort = basePort;
        }

        public String getHost() {
            return host;
        }

        public int getBasePort() {
            return basePort;
        }
    }
}
