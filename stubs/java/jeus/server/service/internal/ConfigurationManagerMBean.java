// Stand-in for the JEUS server: management interface of the domain configuration (domain.xml, lock, activation)
// and of the accounts and policies of the security domains.
package jeus.server.service.internal;

import java.util.List;
import java.util.Map;

import jeus.config.ConfigurationType;
import jeus.util.server.config.ConfigurationChange;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.util.JeusBindingInterface;

public interface ConfigurationManagerMBean {
    Object getXmlDomainType();

    void tryLockExclusive(boolean forceLock);

    boolean currentUserHasLock();

    Object getEditingDomainType();

    void saveDomainType(DomainType domainType, List<String> changedQueries);

    void saveDomainType(DomainType domainType);

    Map<ConfigurationType, ConfigurationChange> activate();

    void cancel();

    Object getEditingRootType(ConfigurationType type);

    void saveRootTypes(Map<ConfigurationType, JeusBindingInterface> rootTypes, Map<ConfigurationType, List<String>> changedQueries);
}
