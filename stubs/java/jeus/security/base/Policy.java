// Stand-in for the JEUS server: the authorization policy of a context: its permissions, one line of text each.
package jeus.security.base;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Policy implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String contextId;
    private final List<String> permissions;

    public Policy(String contextId, List<String> permissions) {
        this.contextId = contextId;
        this.permissions = new ArrayList<>(permissions);
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("policy of the context ").append(contextId);
        for (String permission : permissions) {
            text.append('\n').append("  ").append(permission);
        }
        return text.toString();
    }
}
