// Stand-in for the JEUS server: management interface of an EJB (JSR-77 EJB).
package jeus.management.j2ee;

import javax.management.ObjectName;
import javax.management.j2ee.statistics.Stats;

public interface EJBMBean {

    ObjectName getObjectName();

    String getLocalJndiName();

    String getRemoteJndiName();

    Stats getstats();
}
