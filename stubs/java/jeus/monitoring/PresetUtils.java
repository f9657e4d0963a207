// Stand-in for the JEUS server: ids and statistics of new monitoring presets.
package jeus.monitoring;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

import jeus.util.server.JeusEnvironment;

public class PresetUtils {

    private static final PresetUtils INSTANCE = new PresetUtils();

    public static PresetUtils getInstance() {
        return INSTANCE;
    }

    /** One more than the highest id among the current domain's presets (1 when there are none). */
    public Long getPresetId() {
        File file = new File(JeusEnvironment.currentDomain().getConfigDirPath(), "monitoring.xml");
        long max = 0;
        if (file.isFile()) {
            try {
                for (Preset preset : PresetConfigurationFileManager.getInstance().loadConfiguration(file.getPath())) {
                    max = Math.max(max, preset.getId());
                }
            } catch (Exception e) {
                throw new IllegalStateException("Cannot read the presets of " + file + ": " + e.getMessage(), e);
            }
        }
        return max + 1;
    }

    /** The statistics described as "[object name]|[stat name]"; none for null. */
    public Set<StatInfo> getStatInfos(String[] stats) {
        Set<StatInfo> statInfos = new LinkedHashSet<>();
        if (stats == null) {
            return statInfos;
        }
        for (String stat : stats) {
            int bar = stat.lastIndexOf('|');
            if (bar <= 0 || bar == stat.length() - 1) {
                throw new IllegalArgumentException("The stat description " + stat
                        + " is not of the form [object name]|[stat name].");
            }
            try {
                new ObjectName(stat.substring(0, bar));
            } catch (MalformedObjectNameException e) {
                throw new IllegalArgumentException("The stat description " + stat + " has no valid object name: "
                        + e.getMessage(), e);
            }
            statInfos.add(new StatInfo(stat.substring(0, bar), stat.substring(bar + 1)));
        }
        return statInfos;
    }
}
