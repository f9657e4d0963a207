// Stand-in for the JEUS server: the states of an OSGi bundle, with the values of org.osgi.framework.Bundle.
package jeus.osgi.bundle;

public enum BundleState {
    UNINSTALLED(1),
    INSTALLED(2),
    RESOLVED(4),
    STARTING(8),
    STOPPING(16),
    ACTIVE(32);

    private final int value;

    BundleState(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public static BundleState fromValue(int value) {
        for (BundleState state : values()) {
            if (state.value == value) {
                return state;
            }
        }
        throw new IllegalArgumentException("No bundle state has the value " + value);
    }
}
