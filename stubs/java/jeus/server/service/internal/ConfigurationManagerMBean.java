// Stand-in for the JEUS server: management interface of the domain configuration (domain.xml, lock, activation).
package jeus.server.service.internal;

import java.util.List;
import java.util.Map;

import jeus.config.ConfigurationType;
import jeus.util.server.config.ConfigurationChange;
import jeus.xml.binding.jeusDD.DomainType;

public interface ConfigurationManagerMBean {
    Object getXmlDomainType();

    void tryLockExclusive(boolean forceLock);

    boolean currentUserHasLock();

    Object getEditingDomainType();

    void saveDomainType(DomainType domainType, List<String> changedQueries);

    void saveDomainType(DomainType domainType);

    Map<ConfigurationType, ConfigurationChange> activate();

    void cancel();
}
