// Stand-in for the JEUS server: what a framework tells of one of its bundles.
package jeus.osgi.bundle;

import java.io.Serializable;

public class BundleInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private final long id;
    private final String name;
    private final String version;
    private final String location;
    private final int state;
    private final Integer startLevel;

    public BundleInfo(long id, String name, String version, String location, int state, Integer startLevel) {
        this.id = id;
        this.name = name;
        this.version = version;
        this.location = location;
        this.state = state;
        this.startLevel = startLevel;
    }

    public long getId() {
        return id;
    }

    /** The symbolic name. */
    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getLocation() {
        return location;
    }

    /** A value of BundleState. */
    public int getState() {
        return state;
    }

    public Integer getStartLevel() {
        return startLevel;
    }
}
