// Stand-in for the JEUS server: the domain configuration of this process: domain.xml, the edit lock per user,
// the pending changes of the lock holder, activation (writes domain.xml, keeps the old one in the history) and cancel.
package jeus.server.service.internal;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

import jeus.config.ConfigurationType;
import jeus.security.base.SecurityCommonService;
import jeus.security.base.Subject;
import jeus.server.admin.config.ConfigurationUtility;
import jeus.server.admin.config.LockAlreadyHeldException;
import jeus.server.admin.config.LockRequiredException;
import jeus.server.config.Utils;
import jeus.util.server.DomainContext;
import jeus.util.server.JeusEnvironment;
import jeus.util.server.config.ConfigurationChange;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ObjectFactory;
import jeus.xml.binding.util.Identifier;
import jeus.xml.binding.util.JeusBindingInterface;

public class ConfigurationManager implements ConfigurationManagerMBean {
    private static ConfigurationManager instance;

    /** the activated configuration, as domain.xml holds it */
    private DomainType domainType;
    /** the content of domain.xml that domainType was read from or written as */
    private byte[] domainXml;
    /** the lock holder's working copy, made on the first getEditingDomainType() */
    private DomainType editingDomainType;
    /** the configuration last saved by the lock holder, to be activated */
    private DomainType pendingDomainType;
    private final Set<String> changedQueries = new LinkedHashSet<String>();
    /** the lock holder's working copies of accounts.xml and policies.xml files, and the ones it saved */
    private final Map<ConfigurationType, Object> editingRootTypes = new HashMap<ConfigurationType, Object>();
    private final Map<ConfigurationType, Object> pendingRootTypes = new HashMap<ConfigurationType, Object>();
    private boolean locked;
    /** the user holding the lock; null for a caller without a subject */
    private String lockOwner;

    private JAXBContext jaxbContext;

    /** run after each activation that changed domain.xml, and after reading one changed by another process */
    private static final List<Runnable> activationListeners = new java.util.concurrent.CopyOnWriteArrayList<Runnable>();

    public static void addActivationListener(Runnable listener) {
        activationListeners.add(listener);
    }

    public static synchronized ConfigurationManager getInstance() {
        if (instance == null) {
            instance = new ConfigurationManager();
        }
        return instance;
    }

    @Override
    public synchronized Object getXmlDomainType() {
        return copy(domainType());
    }

    /**
     * Takes the configuration lock for the current user. A lock held by another user is taken over only
     * with {@code forceLock}; that user's pending changes are dropped.
     */
    @Override
    public synchronized void tryLockExclusive(boolean forceLock) {
        String user = currentUserName();
        if (locked && isOwner(user)) {
            return;
        }
        if (locked && !forceLock) {
            throw new LockAlreadyHeldException("The configuration lock is held by the user " + lockOwner
                    + "; use the force option to take it over.");
        }
        dropChanges();
        locked = true;
        lockOwner = user;
    }

    @Override
    public synchronized boolean currentUserHasLock() {
        return locked && isOwner(currentUserName());
    }

    @Override
    public synchronized DomainType getEditingDomainType() {
        requireLock();
        if (editingDomainType == null) {
            editingDomainType = copy(pendingDomainType != null ? pendingDomainType : domainType());
        }
        return editingDomainType;
    }

    /**
     * Records {@code domainType} as the pending configuration of the lock holder.
     *
     * @param changedQueries the queries (see jeus.server.config.Utils) of what changed; may be null
     */
    @Override
    public synchronized void saveDomainType(DomainType domainType, List<String> changedQueries) {
        requireLock();
        pendingDomainType = domainType;
        editingDomainType = domainType;
        if (changedQueries != null) {
            this.changedQueries.addAll(changedQueries);
        }
    }

    /**
     * Records {@code domainType} as the pending configuration of the lock holder; what changed is found on activation.
     */
    @Override
    public synchronized void saveDomainType(DomainType domainType) {
        saveDomainType(domainType, null);
    }

    /**
     * Writes the pending configuration to domain.xml (the old file goes to the history folder), makes it the
     * activated one and releases the lock. The result has a child change per changed query.
     */
    @Override
    public synchronized Map<ConfigurationType, ConfigurationChange> activate() {
        requireLock();
        DomainType active = domainType();
        ConfigurationChange rootChange;
        if (pendingDomainType == null || Arrays.equals(toXml(pendingDomainType), toXml(active))) {
            rootChange = new ConfigurationChange(ConfigurationChange.RESULT.EMPTY, null);
        } else {
            try {
                write(pendingDomainType);
                rootChange = new ConfigurationChange(ConfigurationChange.RESULT.ACTIVATED, null);
                if (changedQueries.isEmpty()) {
                    collectChanges(active, pendingDomainType, "");
                }
                for (String query : changedQueries) {
                    rootChange.addChildChange(query, describeChange(query, active, pendingDomainType));
                }
                domainType = pendingDomainType;
                runActivationListeners();
            } catch (JAXBException | IOException | UncheckedIOException e) {
                rootChange = new ConfigurationChange(ConfigurationChange.RESULT.FAILED, "Cannot write domain.xml: " + e);
            }
        }
        Map<ConfigurationType, ConfigurationChange> rootTypeChanges = activateRootTypes();
        release();
        Map<ConfigurationType, ConfigurationChange> changes = new HashMap<ConfigurationType, ConfigurationChange>();
        changes.put(ConfigurationType.DOMAIN_TYPE, rootChange);
        changes.putAll(rootTypeChanges);
        return changes;
    }

    /**
     * Drops the pending changes and releases the lock; does nothing when the current user holds no lock.
     */
    @Override
    public synchronized void cancel() {
        if (currentUserHasLock()) {
            release();
        }
    }

    /**
     * The lock holder's working copy of domain.xml, or of the accounts or policies of a security domain (null
     * when the security domain has no such file).
     */
    @Override
    public synchronized Object getEditingRootType(ConfigurationType type) {
        if (ConfigurationType.DOMAIN_TYPE.equals(type)) {
            return getEditingDomainType();
        }
        requireLock();
        if (!editingRootTypes.containsKey(type)) {
            Object root = getRootType(type);
            if (root == null) {
                return null;
            }
            editingRootTypes.put(type, root);
        }
        return editingRootTypes.get(type);
    }

    /**
     * Records accounts and policies as pending configuration of the lock holder, to be written by activate().
     */
    @Override
    public synchronized void saveRootTypes(Map<ConfigurationType, JeusBindingInterface> rootTypes,
                                           Map<ConfigurationType, List<String>> changedQueries) {
        requireLock();
        pendingRootTypes.putAll(rootTypes);
        editingRootTypes.putAll(rootTypes);
    }

    /**
     * The activated accounts or policies of a security domain (SYSTEM_DOMAIN where the type names none), read from
     * config/security/<security domain>/; null when the file does not exist.
     */
    public synchronized Object getRootType(ConfigurationType type) {
        File file = rootTypeFile(type);
        if (!file.isFile()) {
            return null;
        }
        try {
            Object root = context().createUnmarshaller().unmarshal(file);
            return root instanceof JAXBElement ? ((JAXBElement<?>) root).getValue() : root;
        } catch (JAXBException e) {
            throw new IllegalStateException("Cannot read " + file + ": " + e, e);
        }
    }

    // Writes the pending accounts and policies (the old files go to the history folder).
    @SuppressWarnings({"unchecked", "rawtypes"})
    private Map<ConfigurationType, ConfigurationChange> activateRootTypes() {
        Map<ConfigurationType, ConfigurationChange> changes = new HashMap<ConfigurationType, ConfigurationChange>();
        for (Map.Entry<ConfigurationType, Object> pending : pendingRootTypes.entrySet()) {
            File file = rootTypeFile(pending.getKey());
            ConfigurationChange change;
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                Marshaller marshaller = context().createMarshaller();
                marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
                Object root = pending.getValue();
                marshaller.marshal(new JAXBElement(new QName("http://www.tmaxsoft.com/xml/ns/jeus",
                        pending.getKey().getRootType().name()), root.getClass(), root), out);
                if (file.isFile() && Arrays.equals(out.toByteArray(), Files.readAllBytes(file.toPath()))) {
                    change = new ConfigurationChange(ConfigurationChange.RESULT.EMPTY, null);
                } else {
                    File temporary = File.createTempFile(pending.getKey().getRootType().name(), ".xml",
                            file.getAbsoluteFile().getParentFile());
                    try {
                        Files.write(temporary.toPath(), out.toByteArray());
                        ConfigurationUtility.updateBackupToRuntimeXml(file.getPath(), temporary.getPath());
                    } finally {
                        Files.deleteIfExists(temporary.toPath());
                    }
                    change = new ConfigurationChange(ConfigurationChange.RESULT.ACTIVATED, null);
                }
            } catch (JAXBException | IOException | UncheckedIOException e) {
                change = new ConfigurationChange(ConfigurationChange.RESULT.FAILED, "Cannot write " + file + ": " + e);
            }
            changes.put(pending.getKey(), change);
        }
        return changes;
    }

    private static File rootTypeFile(ConfigurationType type) {
        String securityDomain = type.getDomainName() == null ? "SYSTEM_DOMAIN" : type.getDomainName();
        return new File(new File(domain().getSecurityDirPath(), securityDomain), type.getRootType().xmlName);
    }

    /**
     * The earlier versions of domain.xml in the history folder: file name to the description they carry.
     */
    public synchronized Map<String, String> getDomainConfigurationHistory() {
        Map<String, String> history = new TreeMap<String, String>();
        File[] files = new File(domain().getHistoryConfigDirPath()).listFiles();
        if (files == null) {
            return history;
        }
        String prefix = ConfigurationType.ROOT_TYPE.domain.xmlName + ".";
        for (File file : files) {
            if (!file.isFile() || !file.getName().startsWith(prefix)) {
                continue;
            }
            String description;
            try {
                Object description0 = Utils.read(read(Files.readAllBytes(file.toPath())), "description");
                description = description0 == null ? "" : description0.toString();
            } catch (JAXBException | IOException | RuntimeException e) {
                description = "(unreadable: " + e.getMessage() + ")";
            }
            history.put(file.getName(), description);
        }
        return history;
    }

    private void release() {
        dropChanges();
        locked = false;
        lockOwner = null;
    }

    private void dropChanges() {
        editingRootTypes.clear();
        pendingRootTypes.clear();
        editingDomainType = null;
        pendingDomainType = null;
        changedQueries.clear();
    }

    private void requireLock() {
        if (!currentUserHasLock()) {
            throw new LockRequiredException(locked
                    ? "The configuration lock is held by the user " + lockOwner + "."
                    : "The configuration lock is required; start configuration editing first.");
        }
    }

    private boolean isOwner(String user) {
        return lockOwner == null ? user == null : lockOwner.equals(user);
    }

    private static String currentUserName() {
        Subject subject = SecurityCommonService.getCurrentSubject();
        return subject == null ? null : subject.getPrincipal().getName();
    }

    private static void runActivationListeners() {
        for (Runnable listener : activationListeners) {
            listener.run();
        }
    }

    /**
     * The activated configuration; read again when domain.xml was changed by someone else (a rollback, or the DAS
     * for a managed server in a process of its own), and then taken up by the engines as an activation is.
     */
    private DomainType domainType() {
        File file = new File(ConfigurationUtility.getRuntimeXmlPath(ConfigurationType.DOMAIN_TYPE));
        try {
            byte[] content = Files.readAllBytes(file.toPath());
            if (domainType == null || !Arrays.equals(content, domainXml)) {
                boolean changed = domainType != null;
                domainType = read(content);
                domainXml = content;
                if (changed) {
                    runActivationListeners();
                }
            }
        } catch (JAXBException | IOException e) {
            throw new IllegalStateException("Cannot read " + file + ": " + e, e);
        }
        return domainType;
    }

    private void write(DomainType domain) throws JAXBException, IOException {
        File runtime = new File(ConfigurationUtility.getRuntimeXmlPath(ConfigurationType.DOMAIN_TYPE));
        File temporary = File.createTempFile("domain", ".xml", runtime.getAbsoluteFile().getParentFile());
        try {
            Marshaller marshaller = context().createMarshaller();
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
            marshaller.marshal(new ObjectFactory().createDomain(domain), temporary);
            ConfigurationUtility.updateBackupToRuntimeXml(runtime.getPath(), temporary.getPath());
            domainXml = Files.readAllBytes(runtime.toPath());
        } finally {
            Files.deleteIfExists(temporary.toPath());
        }
    }

    private DomainType read(byte[] content) throws JAXBException {
        Object root = context().createUnmarshaller().unmarshal(new ByteArrayInputStream(content));
        Object value = root instanceof JAXBElement ? ((JAXBElement<?>) root).getValue() : root;
        if (!(value instanceof DomainType)) {
            throw new JAXBException("domain.xml does not hold a domain but " + value);
        }
        return (DomainType) value;
    }

    private ConfigurationChange describeChange(String query, DomainType before, DomainType after) {
        Object oldValue = Utils.readWithoutException(before, query);
        Object newValue = Utils.readWithoutException(after, query);
        String oldText = canonical(oldValue);
        String newText = canonical(newValue);
        ConfigurationChange.ACTION action = isAbsent(oldValue) ? ConfigurationChange.ACTION.ADD
                : isAbsent(newValue) ? ConfigurationChange.ACTION.DELETE : ConfigurationChange.ACTION.MODIFY;
        ConfigurationChange.RESULT result = oldText.equals(newText) ? ConfigurationChange.RESULT.EMPTY
                : ConfigurationChange.RESULT.ACTIVATED;
        String name = query.isEmpty() ? "domain" : query;
        return new ConfigurationChange(action, result,
                action + " " + name + ": " + display(oldValue) + " -> " + display(newValue));
    }

    /**
     * Records the queries of what differs between two values, for changes saved without their queries (the
     * editing commands): bean properties one by one, the elements of a list of identified beans by identifier.
     */
    private void collectChanges(Object before, Object after, String query) {
        if ((isAbsent(before) && isAbsent(after)) || canonical(before).equals(canonical(after))) {
            return;
        }
        if (Utils.isComplexType(before) && Utils.isComplexType(after) && before.getClass() == after.getClass()) {
            for (String property : Utils.getProps(before.getClass())) {
                collectChanges(Utils.readWithoutException(before, property), Utils.readWithoutException(after, property),
                        query.isEmpty() ? property : query + "." + property);
            }
            return;
        }
        if (before instanceof List && after instanceof List) {
            Set<String> selections = new LinkedHashSet<String>();
            for (Object element : concat((List<?>) before, (List<?>) after)) {
                String property = identifier(element);
                if (property == null) {
                    changedQueries.add(query);
                    return;
                }
                selections.add("{? " + property + " == '" + Utils.readWithoutException(element, property) + "' }");
            }
            for (String selection : selections) {
                collectChanges(Utils.readWithoutException(before, selection), Utils.readWithoutException(after, selection),
                        query + "." + selection);
            }
            return;
        }
        changedQueries.add(query);
    }

    private static List<Object> concat(List<?> first, List<?> second) {
        List<Object> all = new ArrayList<Object>(first);
        all.addAll(second);
        return all;
    }

    /**
     * The property that identifies a bean among the elements of its list; null for a value or a bean without one.
     */
    private static String identifier(Object value) {
        for (String property : Utils.getProps(value == null ? null : value.getClass())) {
            if (Utils.getField(value, property).isAnnotationPresent(Identifier.class)) {
                return property;
            }
        }
        return null;
    }

    /**
     * A short text for a configuration value: a bean by its identifier (or its element name), a list by its
     * elements.
     */
    private static String display(Object value) {
        if (value == null) {
            return "(none)";
        }
        if (value instanceof List) {
            List<String> texts = new ArrayList<String>();
            for (Object element : (List<?>) value) {
                texts.add(display(element));
            }
            return texts.toString();
        }
        if (!Utils.isComplexType(value)) {
            return String.valueOf(value);
        }
        for (String property : Utils.getProps(value.getClass())) {
            if (Utils.getField(value, property).isAnnotationPresent(Identifier.class)) {
                Object id = Utils.readWithoutException(value, property);
                if (id != null) {
                    return id.toString();
                }
            }
        }
        String typeName = value.getClass().getSimpleName().replaceFirst("Type$", "");
        return "<" + Character.toLowerCase(typeName.charAt(0)) + typeName.substring(1) + ">";
    }

    private static boolean isAbsent(Object value) {
        return value == null || (value instanceof List && ((List<?>) value).isEmpty());
    }

    /**
     * A text that is equal for equal configuration values: XML for beans, the values for the rest.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private String canonical(Object value) {
        if (value == null) {
            return "(none)";
        }
        if (value instanceof List) {
            List<String> texts = new ArrayList<String>();
            for (Object element : (List<?>) value) {
                texts.add(canonical(element));
            }
            return texts.toString();
        }
        if (!value.getClass().isAnnotationPresent(XmlType.class) || value.getClass().isEnum()) {
            return String.valueOf(value);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            Marshaller marshaller = context().createMarshaller();
            marshaller.setProperty(Marshaller.JAXB_FRAGMENT, Boolean.TRUE);
            marshaller.marshal(new JAXBElement(new QName(value.getClass().getSimpleName()), value.getClass(), value), out);
            return out.toString("UTF-8");
        } catch (JAXBException | IOException e) {
            return String.valueOf(value);
        }
    }

    private DomainType copy(DomainType source) {
        try {
            return read(toXml(source));
        } catch (JAXBException e) {
            throw new IllegalStateException("Cannot copy the domain configuration: " + e, e);
        }
    }

    private byte[] toXml(DomainType source) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            context().createMarshaller().marshal(new ObjectFactory().createDomain(source), out);
            return out.toByteArray();
        } catch (JAXBException e) {
            throw new IllegalStateException("Cannot write the domain configuration: " + e, e);
        }
    }

    private JAXBContext context() throws JAXBException {
        if (jaxbContext == null) {
            jaxbContext = JAXBContext.newInstance(ObjectFactory.class);
        }
        return jaxbContext;
    }

    private static DomainContext domain() {
        DomainContext domain = JeusEnvironment.currentDomain();
        if (domain == null) {
            throw new IllegalStateException("This process runs no JEUS server: there is no domain configuration.");
        }
        return domain;
    }
}
