// Stand-in for the JEUS server: where the domain configuration holds its OSGi frameworks.
package jeus.osgi.util;

import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.OsgiFrameworksType;

public class OSGiUtils {

    /** The domain's osgi-frameworks, or null where it has none. */
    public static OsgiFrameworksType getOsgiFrameworksType(DomainType domainType) {
        return domainType.getOsgiFrameworks();
    }

    /** Gives the domain an empty osgi-frameworks and returns it. */
    public static OsgiFrameworksType setOsgiFrameworksType(DomainType domainType) {
        OsgiFrameworksType frameworks = new OsgiFrameworksType();
        domainType.setOsgiFrameworks(frameworks);
        return frameworks;
    }
}
