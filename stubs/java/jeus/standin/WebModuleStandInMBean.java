// Stand-in for the JEUS server: what a web module's MBean answers, its JSR-77 interface and its internal one.
package jeus.standin;

import jeus.management.j2ee.WebModuleMBean;
import jeus.servlet.management.WebModuleInternalMBean;

public interface WebModuleStandInMBean extends WebModuleMBean, WebModuleInternalMBean {
}
