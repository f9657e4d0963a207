// Stand-in for the JEUS server: a monitoring preset, a named set of statistics; presets are equal by id.
package jeus.monitoring;

import java.util.Set;

public class Preset {

    private final Long id;
    private String name;
    private String description;
    private Set<StatInfo> statInfos;

    public Preset(Long id, String name, String description, Set<StatInfo> statInfos) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.statInfos = statInfos;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Set<StatInfo> getStatInfos() {
        return statInfos;
    }

    public void setStatInfos(Set<StatInfo> statInfos) {
        this.statInfos = statInfos;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Preset && id.equals(((Preset) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
