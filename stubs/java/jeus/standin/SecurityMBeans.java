// Stand-in for the JEUS server: registers the security MBeans of a server: per security domain of the JEUS domain
// (a folder of config/security), the SecurityDomain, its Subject (users and groups) and its Policy.
package jeus.standin;

import java.io.File;

import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;

import jeus.security.management.PolicyMo;
import jeus.security.management.PolicyMoMBean;
import jeus.security.management.SecurityDomainMo;
import jeus.security.management.SecurityDomainMoMBean;
import jeus.security.management.SubjectMo;
import jeus.security.management.SubjectMoMBean;
import jeus.util.server.JeusEnvironment;

class SecurityMBeans {
    static void register(MBeanServer mBeanServer, String serverName) throws JMException {
        File[] securityDomains = new File(JeusEnvironment.currentDomain().getSecurityDirPath()).listFiles(File::isDirectory);
        if (securityDomains == null) {
            return;
        }
        String serverKeys = ",J2EEServer=" + serverName + ",JMXManager=" + serverName;
        for (File securityDomain : securityDomains) {
            String name = securityDomain.getName();
            mBeanServer.registerMBean(new StandardMBean(new SecurityDomainMo(), SecurityDomainMoMBean.class),
                    new ObjectName("JEUS:j2eeType=JeusService,jeusType=SecurityDomain,name=" + name + serverKeys));
            mBeanServer.registerMBean(new StandardMBean(SubjectMo.of(name), SubjectMoMBean.class), new ObjectName(
                    "JEUS:j2eeType=JeusService,jeusType=SecuritySubject,name=Subject,SecurityDomain=" + name + serverKeys));
            mBeanServer.registerMBean(new StandardMBean(new PolicyMo(name), PolicyMoMBean.class), new ObjectName(
                    "JEUS:j2eeType=JeusService,jeusType=SecurityPolicy,name=Policy,SecurityDomain=" + name + serverKeys));
        }
    }
}
