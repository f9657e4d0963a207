// Stand-in for the JEUS server: the DAS's application management. Installed applications and libraries are files
// under <domain>/.applications/<id>/ and <domain>/.libraries/<id>/<version>/ (found again when the DAS starts,
// INSTALLED); the applications deployed to the domain's servers are the deployed-applications of domain.xml
// (RUNNING, as the DAS starts them). Install takes a file sent to temp:/ (see FileSynchronizer) or a path on the
// DAS. Redeploy takes the new path and plan and reports the targets; no application is run. Distribute, start, stop
// and undeploy keep each application's state on its target servers in memory; distribute and undeploy also write the
// deployed-applications of domain.xml (through the configuration lock).
package jeus.server.service.internal;

import java.io.File;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

import jeus.application.das.status.DASApplicationStatus;
import jeus.deploy.DeploymentInformation;
import jeus.deploy.DeploymentResult;
import jeus.deploy.LibraryDeploymentInformation;
import jeus.deploy.deployer.description.ApplicationDeploymentDescription;
import jeus.deploy.deployer.description.DeployedApplicationInformation;
import jeus.deploy.deployer.description.LibraryDeploymentDescription;
import jeus.deploy.deployer.description.LibraryVersionInfo;
import jeus.deploy.deployer.description.type.JeusModuleType;
import jeus.deploy.deployer.state.ApplicationState;
import jeus.server.admin.ManagedServerManager;
import jeus.util.file.FileNameUtils;
import jeus.util.server.JeusEnvironment;
import jeus.xml.binding.jeusDD.ApplicationTargetType;
import jeus.xml.binding.jeusDD.ApplicationTypeType;
import jeus.xml.binding.jeusDD.DeployedApplicationType;
import jeus.xml.binding.jeusDD.DeployedApplicationsType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ServerTargetType;

public class DomainApplicationManagementService implements DomainApplicationManagementServiceMBean {
    private static final String TEMP_PREFIX = "temp:/";
    private static final String APPLICATION_DIR = ".applications";
    private static final String LIBRARY_DIR = ".libraries";

    private static DomainApplicationManagementService instance;

    private final Map<String, DeploymentInformation> applications = new TreeMap<String, DeploymentInformation>();
    /** library id -> version -> library */
    private final Map<String, Map<String, LibraryDeploymentInformation>> libraries =
            new TreeMap<String, Map<String, LibraryDeploymentInformation>>();
    private boolean loaded;

    public static synchronized DomainApplicationManagementService getInstance() {
        if (instance == null) {
            instance = new DomainApplicationManagementService();
        }
        return instance;
    }

    /** False when the id is installed already and the install is not forced. */
    @Override
    public synchronized boolean prepareInstall(String applicationId, boolean forced) {
        return forced || !applications().containsKey(applicationId);
    }

    /**
     * Moves the file into the application's folder. Without installWithoutRedeploy the application must exist
     * (its file is replaced for a redeploy). upgrade: the stand-in has no descriptors to upgrade.
     */
    @Override
    public synchronized DeploymentResult install(String applicationId, String applicationPath, boolean upgrade,
                                                 boolean installWithoutRedeploy) {
        DeploymentInformation information = applications().get(applicationId);
        if (information == null && !installWithoutRedeploy) {
            return new DeploymentResult(false, "The application [" + applicationId + "] does not exist.");
        }
        File source = resolve(applicationPath);
        JeusModuleType type = typeOf(source.getName());
        if (!source.isFile() || type == null) {
            return new DeploymentResult(false, "There is no application file " + applicationPath + " on the DAS.");
        }
        File installed;
        try {
            installed = place(new File[]{source}, new File(domainDir(), APPLICATION_DIR + File.separator + applicationId),
                    applicationPath.startsWith(TEMP_PREFIX))[0];
        } catch (IOException e) {
            return new DeploymentResult(false, "Cannot install " + applicationPath + ": " + e.getMessage());
        }
        if (information == null) {
            information = installed(applicationId, installed, type);
            applications.put(applicationId, information);
        } else {
            information.getDeploymentDescription().setApplicationPath(installed.getPath());
            information.getDeploymentDescription().setApplicationType(type);
        }
        return new DeploymentResult(true, "");
    }

    /** Moves the files sent to <libraryPath>/<version> into the library's folder. */
    @Override
    public synchronized DeploymentResult installLibrary(String libraryId, String libraryPath, String version,
                                                        boolean redeploy) {
        boolean exists = getLibraryInfo(libraryId, version, redeploy) != null;
        if (exists != redeploy) {
            return new DeploymentResult(false, "The library [" + libraryId + "] version [" + version + "] "
                    + (exists ? "already exists." : "does not exist."));
        }
        File[] files = new File(resolve(libraryPath), version).listFiles(File::isFile);
        if (files == null || files.length == 0) {
            return new DeploymentResult(false, "No file of the library [" + libraryId + "] version [" + version
                    + "] was sent to the DAS.");
        }
        File folder = new File(domainDir(), LIBRARY_DIR + File.separator + libraryId + File.separator + version);
        try {
            place(files, folder, libraryPath.startsWith(TEMP_PREFIX));
        } catch (IOException e) {
            return new DeploymentResult(false, "Cannot install the library [" + libraryId + "]: " + e.getMessage());
        }
        if (!exists) {
            addLibrary(libraryId, version, folder);
        }
        return new DeploymentResult(true, "");
    }

    /** The redeployed application takes the description's path and plan; it is DISTRIBUTED with distribute-only. */
    @Override
    public synchronized DeploymentResult redeploy(String applicationId, ApplicationDeploymentDescription description) {
        DeploymentInformation information = applications().get(applicationId);
        if (information == null) {
            return new DeploymentResult(false, "The application [" + applicationId + "] does not exist.");
        }
        if (information.getStatus().get() == DASApplicationStatus.INSTALLED) {
            return new DeploymentResult(false, "The application [" + applicationId + "] is not deployed.");
        }
        String plan = description.getDeploymentPlanName();
        if (plan != null && !DeploymentPlanManagementService.getInstance().isDeploymentPlanInstalled(plan)) {
            return new DeploymentResult(false, "The deployment plan [" + plan + "] is not installed.");
        }
        ApplicationDeploymentDescription deployed = information.getDeploymentDescription();
        if (description.getApplicationPath() != null) {
            deployed.setApplicationPath(new File(description.getApplicationPath()).getAbsolutePath());
        }
        if (deployed.getApplicationPath() == null || !new File(deployed.getApplicationPath()).exists()) {
            return new DeploymentResult(false, "The application [" + applicationId + "] has no file on the DAS.");
        }
        if (plan != null) {
            deployed.setDeploymentPlanName(plan);
        }
        boolean distributeOnly = description.isDistributeOnlyOnRedeploy();
        setState(information, distributeOnly ? DASApplicationStatus.DISTRIBUTED : DASApplicationStatus.RUNNING,
                distributeOnly ? ApplicationState.DISTRIBUTED : ApplicationState.RUNNING, new DeploymentResult(true, ""));
        Set<String> targets = new TreeSet<String>(deployed.getServerNames());
        targets.addAll(deployed.getClusterNames());
        DeploymentResult result = new DeploymentResult(true, deployed.getApplicationPath()
                + (deployed.getDeploymentPlanName() == null ? "" : " with the plan " + deployed.getDeploymentPlanName())
                + " is " + information.getStatus().get() + " on " + (deployed.isAllTarget() ? "all servers" : targets));
        for (String target : targets) {
            result.getTargetMessageTable().put(target, "");
        }
        return result;
    }

    @Override
    public synchronized DeploymentInformation getApplicationInfo(String applicationId, boolean detail) {
        return applications().get(applicationId);
    }

    /** redeploy: the stand-in looks up the same version either way. */
    @Override
    public synchronized LibraryDeploymentInformation getLibraryInfo(String libraryId, String version, boolean redeploy) {
        applications();
        Map<String, LibraryDeploymentInformation> versions = libraries.get(libraryId);
        return versions == null ? null : versions.get(version);
    }

    /** The ids of the applications that the plan is applied to. */
    synchronized List<String> getApplicationIdsWithPlan(String deploymentPlanName) {
        List<String> ids = new ArrayList<String>();
        for (DeploymentInformation information : applications().values()) {
            if (deploymentPlanName.equals(information.getDeploymentDescription().getDeploymentPlanName())) {
                ids.add(information.getApplicationID());
            }
        }
        return ids;
    }

    /**
     * The applications, read from the folders on the first call; the deployed-applications of domain.xml that are
     * not deployed here yet join (or leave INSTALLED) as RUNNING on their targets.
     */
    private Map<String, DeploymentInformation> applications() {
        if (!loaded) {
            loaded = true;
            File[] folders = new File(domainDir(), APPLICATION_DIR).listFiles(File::isDirectory);
            for (File folder : folders == null ? new File[0] : folders) {
                File[] files = folder.listFiles(File::isFile);
                if (files != null && files.length == 1 && typeOf(files[0].getName()) != null) {
                    applications.put(folder.getName(), installed(folder.getName(), files[0], typeOf(files[0].getName())));
                }
            }
            File[] libraryFolders = new File(domainDir(), LIBRARY_DIR).listFiles(File::isDirectory);
            for (File libraryFolder : libraryFolders == null ? new File[0] : libraryFolders) {
                for (File versionFolder : libraryFolder.listFiles(File::isDirectory)) {
                    addLibrary(libraryFolder.getName(), versionFolder.getName(), versionFolder);
                }
            }
        }
        DomainType domain = (DomainType) ConfigurationManager.getInstance().getXmlDomainType();
        if (domain.getDeployedApplications() != null) {
            for (DeployedApplicationType deployedApplication : domain.getDeployedApplications().getDeployedApplication()) {
                DeploymentInformation information = applications.get(deployedApplication.getId());
                if (information == null || information.getStatus().get() == DASApplicationStatus.INSTALLED) {
                    applications.put(deployedApplication.getId(), deployed(deployedApplication, information));
                }
            }
        }
        return applications;
    }

    private DeploymentInformation installed(String applicationId, File file, JeusModuleType type) {
        ApplicationDeploymentDescription description = new ApplicationDeploymentDescription();
        description.setApplicationId(applicationId);
        description.setApplicationPath(file.getPath());
        description.setApplicationType(type);
        DeploymentInformation information = new DeploymentInformation(description, true);
        information.getStatus().set(DASApplicationStatus.INSTALLED);
        return information;
    }

    private DeploymentInformation deployed(DeployedApplicationType deployedApplication, DeploymentInformation installed) {
        ApplicationDeploymentDescription description = installed == null ? new ApplicationDeploymentDescription()
                : installed.getDeploymentDescription();
        description.setApplicationId(deployedApplication.getId());
        if (deployedApplication.getPath() != null) {
            description.setApplicationPath(deployedApplication.getPath());
        }
        if (deployedApplication.getType() != null) {
            description.setApplicationType(JeusModuleType.valueOf(deployedApplication.getType().value()));
        }
        Set<String> servers = new TreeSet<String>();
        Set<String> clusters = new TreeSet<String>();
        for (ApplicationTargetType target : deployedApplication.getTargetServer()) {
            servers.add(target.getName());
        }
        for (ApplicationTargetType target : deployedApplication.getTargetCluster()) {
            clusters.add(target.getName());
        }
        if (deployedApplication.getTargets() != null) {
            for (ServerTargetType target : deployedApplication.getTargets().getServer()) {
                servers.add(target.getName());
            }
            for (ServerTargetType target : deployedApplication.getTargets().getCluster()) {
                clusters.add(target.getName());
            }
        }
        description.setServerNames(servers);
        description.setClusterNames(clusters);
        description.setContextPath(deployedApplication.getContextPath());
        DeploymentInformation information = new DeploymentInformation(description, installed != null);
        setState(information, DASApplicationStatus.RUNNING, ApplicationState.RUNNING, new DeploymentResult(true, ""));
        return information;
    }

    private void addLibrary(String libraryId, String version, File folder) {
        ApplicationDeploymentDescription description = new ApplicationDeploymentDescription();
        description.setApplicationId(libraryId);
        description.setApplicationPath(folder.getPath());
        LibraryDeploymentInformation information = new LibraryDeploymentInformation(description, true);
        information.getStatus().set(DASApplicationStatus.INSTALLED);
        libraries.computeIfAbsent(libraryId, id -> new TreeMap<String, LibraryDeploymentInformation>()).put(version, information);
    }

    /** Empties the folder and moves (sent files) or copies the files into it; the placed files. */
    private static File[] place(File[] files, File folder, boolean move) throws IOException {
        File[] old = folder.listFiles(File::isFile);
        for (File file : old == null ? new File[0] : old) {
            Files.delete(file.toPath());
        }
        Files.createDirectories(folder.toPath());
        File[] placed = new File[files.length];
        for (int i = 0; i < files.length; i++) {
            placed[i] = new File(folder, files[i].getName());
            if (move) {
                Files.move(files[i].toPath(), placed[i].toPath(), StandardCopyOption.REPLACE_EXISTING);
            } else {
                Files.copy(files[i].toPath(), placed[i].toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        return placed;
    }

    private static File resolve(String path) {
        return path.startsWith(TEMP_PREFIX)
                ? new File(JeusEnvironment.currentDomain().getUploadDirPath(), path.substring(TEMP_PREFIX.length()))
                : new File(path);
    }

    private static JeusModuleType typeOf(String fileName) {
        String name = fileName.toLowerCase();
        String[] extensions = {".ear", ".jar", ".war", ".rar", ".car"};
        JeusModuleType[] types = {JeusModuleType.EAR, JeusModuleType.EJB, JeusModuleType.WAR, JeusModuleType.RAR,
                JeusModuleType.CAR};
        for (int i = 0; i < extensions.length; i++) {
            if (name.endsWith(extensions[i]) && name.length() > extensions[i].length()) {
                return types[i];
            }
        }
        return null;
    }

    static File domainDir() {
        return new File(JeusEnvironment.currentDomain().getConfigDirPath()).getAbsoluteFile().getParentFile();
    }

    // ---- deployment to the domain's servers (their state is kept here; no application is run)

    /** Removes an installed application that is not deployed, with its folder under .applications. */
    @Override
    public synchronized DeploymentResult uninstall(String applicationId) {
        DeploymentInformation information = applications().get(applicationId);
        if (information == null) {
            return new DeploymentResult(false, "The application [" + applicationId + "] does not exist.");
        }
        if (information.getStatus().get() != DASApplicationStatus.INSTALLED) {
            return new DeploymentResult(false, "The application [" + applicationId + "] is "
                    + information.getStatus().get() + "; undeploy it first.");
        }
        try {
            delete(new File(domainDir(), APPLICATION_DIR + File.separator + applicationId));
        } catch (IOException e) {
            return new DeploymentResult(false, "Cannot remove the application [" + applicationId + "]: " + e.getMessage());
        }
        applications.remove(applicationId);
        return new DeploymentResult(true, "");
    }

    /** Uninstalls every application; the message of each application (empty when it was uninstalled). */
    @Override
    public synchronized DeploymentResult uninstallAllApplications() {
        boolean successful = true;
        Map<String, String> messages = new TreeMap<String, String>();
        for (String applicationId : new ArrayList<String>(applications().keySet())) {
            DeploymentResult result = uninstall(applicationId);
            successful &= result.isSuccessful();
            messages.put(applicationId, result.getMessage());
        }
        DeploymentResult result = new DeploymentResult(successful, "");
        result.getTargetMessageTable().putAll(messages);
        return result;
    }

    /**
     * An installed application (id), or one at a path on the DAS (path), goes to its targets: DISTRIBUTED there
     * and recorded as a deployed-application of domain.xml. upgrade: the stand-in has no descriptors to upgrade.
     */
    @Override
    public synchronized Map<String, DeploymentResult> distribute(List<ApplicationDeploymentDescription> descriptions,
                                                                 boolean upgrade, boolean concurrent) {
        Map<String, DeploymentResult> results = new LinkedHashMap<String, DeploymentResult>();
        for (ApplicationDeploymentDescription description : descriptions) {
            String path = description.getApplicationPath();
            String applicationId = description.getApplicationId() != null ? description.getApplicationId()
                    : FileNameUtils.getFileNameFromPath(path);
            results.put(applicationId, distribute(applicationId, path, description));
        }
        return results;
    }

    private DeploymentResult distribute(String applicationId, String path, ApplicationDeploymentDescription description) {
        DeploymentInformation information = applications().get(applicationId);
        if (path != null) {
            if (information != null) {
                return new DeploymentResult(false, "The application [" + applicationId + "] already exists.");
            }
            JeusModuleType type = description.getApplicationType() != null ? description.getApplicationType()
                    : typeOf(new File(path).getName());
            if (!new File(path).exists() || type == null) {
                return new DeploymentResult(false, "There is no application file " + path + " on the DAS.");
            }
            information = installed(applicationId, new File(path), type);
            information = new DeploymentInformation(information.getDeploymentDescription(), false);
            information.getStatus().set(DASApplicationStatus.INSTALLED);
        } else if (information == null) {
            return new DeploymentResult(false, "The application [" + applicationId + "] is not installed.");
        } else if (information.getStatus().get() != DASApplicationStatus.INSTALLED) {
            return new DeploymentResult(false, "The application [" + applicationId + "] is already "
                    + information.getStatus().get() + ".");
        }
        String error = checkTargets(description);
        String plan = description.getDeploymentPlanName();
        if (error == null && plan != null && !DeploymentPlanManagementService.getInstance().isDeploymentPlanInstalled(plan)) {
            error = "The deployment plan [" + plan + "] is not installed.";
        }
        for (LibraryVersionInfo library : description.getDependentLibraries()) {
            if (error == null && library(library.getLibraryId(), library.getVersion()) == null) {
                error = "The library [" + library.getLibraryId() + "]"
                        + (library.getVersion() == null ? "" : " version [" + library.getVersion() + "]") + " is not installed.";
            }
        }
        if (error != null) {
            return new DeploymentResult(false, error);
        }
        ApplicationDeploymentDescription deployed = information.getDeploymentDescription();
        deployed.setAllTarget(description.isAllTarget());
        deployed.setExcludeDomainAdminServerFromAllTarget(description.isExcludeDomainAdminServerFromAllTarget());
        deployed.setServerNames(new TreeSet<String>(description.getServerNames()));
        deployed.setClusterNames(new TreeSet<String>(description.getClusterNames()));
        deployed.setVirtualHostName(description.getVirtualHostName());
        deployed.setClassLoading(description.getClassLoading());
        deployed.setDeploymentPlanName(plan);
        deployed.setContextPath(description.getContextPath());
        deployed.setDependentLibraries(description.getDependentLibraries());
        if (description.getApplicationType() != null) {
            deployed.setApplicationType(description.getApplicationType());
        }
        DeploymentResult result = saveDeployed(applicationId, information);
        if (result.isSuccessful()) {
            applications.put(applicationId, information);
            setState(information, DASApplicationStatus.DISTRIBUTED, ApplicationState.DISTRIBUTED, result);
        }
        return result;
    }

    @Override
    public synchronized Map<String, DeploymentResult> startApplication(List<ApplicationDeploymentDescription> descriptions,
                                                                       boolean concurrent) {
        return changeState(descriptions, DASApplicationStatus.DISTRIBUTED, DASApplicationStatus.RUNNING, ApplicationState.RUNNING);
    }

    @Override
    public synchronized Map<String, DeploymentResult> stopApplication(List<ApplicationDeploymentDescription> descriptions,
                                                                      boolean concurrent) {
        return changeState(descriptions, DASApplicationStatus.RUNNING, DASApplicationStatus.DISTRIBUTED, ApplicationState.DISTRIBUTED);
    }

    /** The application leaves its targets and domain.xml: INSTALLED again, or gone when it was used from its path. */
    @Override
    public synchronized Map<String, DeploymentResult> undeploy(List<ApplicationDeploymentDescription> descriptions,
                                                               boolean concurrent) {
        Map<String, DeploymentResult> results = new LinkedHashMap<String, DeploymentResult>();
        for (ApplicationDeploymentDescription description : descriptions) {
            String applicationId = description.getApplicationId();
            DeploymentInformation information = applications().get(applicationId);
            if (information == null || information.getStatus().get() == DASApplicationStatus.INSTALLED) {
                results.put(applicationId, new DeploymentResult(false, "The application [" + applicationId + "] is not deployed."));
                continue;
            }
            Set<String> servers = targetServers(information.getDeploymentDescription());
            DeploymentResult result = saveDeployed(applicationId, null);
            if (result.isSuccessful()) {
                for (String server : servers) {
                    result.getTargetMessageTable().put(server, "");
                }
                information.getAppStateInServers().clear();
                ApplicationDeploymentDescription deployed = information.getDeploymentDescription();
                deployed.setAllTarget(false);
                deployed.setServerNames(null);
                deployed.setClusterNames(null);
                if (information.isInstalled()) {
                    information.getStatus().set(DASApplicationStatus.INSTALLED);
                } else {
                    applications.remove(applicationId);
                }
            }
            results.put(applicationId, result);
        }
        return results;
    }

    /** Takes the named servers and clusters from the application's targets; at least one target must remain. */
    @Override
    public synchronized DeploymentResult removeApplicationTarget(String applicationId, ApplicationDeploymentDescription description) {
        DeploymentInformation information = applications().get(applicationId);
        if (information == null || information.getStatus().get() == DASApplicationStatus.INSTALLED) {
            return new DeploymentResult(false, "The application [" + applicationId + "] is not deployed.");
        }
        ApplicationDeploymentDescription deployed = information.getDeploymentDescription();
        Set<String> servers = new TreeSet<String>(deployed.getServerNames());
        Set<String> clusters = new TreeSet<String>(deployed.getClusterNames());
        for (String server : description.getServerNames()) {
            if (!servers.remove(server)) {
                return new DeploymentResult(false, "The server [" + server + "] is not a target of the application [" + applicationId + "].");
            }
        }
        for (String cluster : description.getClusterNames()) {
            if (!clusters.remove(cluster)) {
                return new DeploymentResult(false, "The cluster [" + cluster + "] is not a target of the application [" + applicationId + "].");
            }
        }
        if (servers.isEmpty() && clusters.isEmpty() && !deployed.isAllTarget()) {
            return new DeploymentResult(false, "No target of the application [" + applicationId + "] would remain; undeploy it instead.");
        }
        Set<String> before = targetServers(deployed);
        deployed.setServerNames(servers);
        deployed.setClusterNames(clusters);
        DeploymentResult result = saveDeployed(applicationId, information);
        before.removeAll(targetServers(deployed));
        for (String server : before) {
            information.getAppStateInServers().remove(server);
            result.getTargetMessageTable().put(server, "");
        }
        return result;
    }

    /** The libraries by id, each with the applications that name it as a dependency. */
    @Override
    public synchronized Map<String, Collection<LibraryDeploymentInformation>> getLibraries() {
        applications();
        Map<String, Collection<LibraryDeploymentInformation>> result = new TreeMap<String, Collection<LibraryDeploymentInformation>>();
        for (Map.Entry<String, Map<String, LibraryDeploymentInformation>> entry : libraries.entrySet()) {
            for (LibraryDeploymentInformation library : entry.getValue().values()) {
                library.getDependentApplications().clear();
                for (DeploymentInformation application : applications.values()) {
                    for (LibraryVersionInfo dependency : application.getDeploymentDescription().getDependentLibraries()) {
                        if (library == library(dependency.getLibraryId(), dependency.getVersion())) {
                            library.getDependentApplications().add(application.getApplicationID());
                        }
                    }
                }
            }
            result.put(entry.getKey(), new ArrayList<LibraryDeploymentInformation>(entry.getValue().values()));
        }
        return result;
    }

    /** The library goes to its targets (kept in memory: libraries are found again INSTALLED when the DAS starts). */
    @Override
    public synchronized DeploymentResult deployLibrary(LibraryDeploymentDescription description) {
        LibraryDeploymentInformation library = library(description.getLibraryId(), description.getVersion());
        ApplicationDeploymentDescription targets = new ApplicationDeploymentDescription();
        targets.setAllTarget(description.isAllTarget());
        targets.setServerNames(new TreeSet<String>(description.getServerNames()));
        targets.setClusterNames(new TreeSet<String>(description.getClusterNames()));
        String error = library == null ? "The library [" + description.getLibraryId() + "] is not installed."
                : library.getStatus().get() != DASApplicationStatus.INSTALLED
                ? "The library [" + description.getLibraryId() + "] is already " + library.getStatus().get() + "."
                : checkTargets(targets);
        if (error != null) {
            return new DeploymentResult(false, error);
        }
        ApplicationDeploymentDescription deployed = library.getDeploymentDescription();
        deployed.setAllTarget(targets.isAllTarget());
        deployed.setServerNames(targets.getServerNames());
        deployed.setClusterNames(targets.getClusterNames());
        library.getStatus().set(DASApplicationStatus.DEPLOYED);
        DeploymentResult result = new DeploymentResult(true, "version " + library.getVersion());
        for (String server : targetServers(deployed)) {
            result.getTargetMessageTable().put(server, "");
        }
        return result;
    }

    /** A library that no deployed application depends on leaves its targets. */
    @Override
    public synchronized DeploymentResult undeployLibrary(LibraryDeploymentDescription description) {
        LibraryDeploymentInformation library = library(description.getLibraryId(), description.getVersion());
        if (library == null || library.getStatus().get() != DASApplicationStatus.DEPLOYED) {
            return new DeploymentResult(false, "The library [" + description.getLibraryId() + "] is not deployed.");
        }
        getLibraries();
        for (String applicationId : library.getDependentApplications()) {
            if (applications.get(applicationId).getStatus().get() != DASApplicationStatus.INSTALLED) {
                return new DeploymentResult(false, "The deployed application [" + applicationId + "] depends on the library ["
                        + description.getLibraryId() + "].");
            }
        }
        library.getDeploymentDescription().setAllTarget(false);
        library.getDeploymentDescription().setServerNames(null);
        library.getDeploymentDescription().setClusterNames(null);
        library.getStatus().set(DASApplicationStatus.INSTALLED);
        return new DeploymentResult(true, "version " + library.getVersion());
    }

    /** An installed library that is not deployed is removed with its folder. */
    @Override
    public synchronized DeploymentResult uninstallLibrary(LibraryDeploymentDescription description) {
        LibraryDeploymentInformation library = library(description.getLibraryId(), description.getVersion());
        if (library == null) {
            return new DeploymentResult(false, "The library [" + description.getLibraryId() + "]"
                    + (description.getVersion() == null ? "" : " version [" + description.getVersion() + "]") + " does not exist.");
        }
        if (library.getStatus().get() != DASApplicationStatus.INSTALLED) {
            return new DeploymentResult(false, "The library [" + description.getLibraryId() + "] is "
                    + library.getStatus().get() + "; undeploy it first.");
        }
        try {
            delete(new File(library.getApplicationPath()));
        } catch (IOException e) {
            return new DeploymentResult(false, "Cannot remove the library [" + description.getLibraryId() + "]: " + e.getMessage());
        }
        Map<String, LibraryDeploymentInformation> versions = libraries.get(description.getLibraryId());
        versions.remove(library.getVersion());
        if (versions.isEmpty()) {
            libraries.remove(description.getLibraryId());
            new File(library.getApplicationPath()).getParentFile().delete();
        }
        return new DeploymentResult(true, "version " + library.getVersion());
    }

    @Override
    public synchronized DeploymentInformation getApplication(String applicationId, boolean detail) {
        return applications().get(applicationId);
    }

    @Override
    public synchronized List<DeploymentInformation> getApplications() {
        return new ArrayList<DeploymentInformation>(applications().values());
    }

    /** The deployed applications whose targets hold the described servers (only the described id, if any). */
    @Override
    public synchronized List<DeployedApplicationInformation> getDeployedApplicationInformations(
            ApplicationDeploymentDescription description) {
        List<DeployedApplicationInformation> result = new ArrayList<DeployedApplicationInformation>();
        for (DeploymentInformation information : applications().values()) {
            if (information.getStatus().get() == DASApplicationStatus.INSTALLED || (description.getApplicationId() != null
                    && !description.getApplicationId().equals(information.getApplicationID()))) {
                continue;
            }
            Set<String> servers = targetServers(information.getDeploymentDescription());
            for (String server : description.getServerNames()) {
                if (servers.contains(server)) {
                    ApplicationState state = information.getAppStateInServers().get(server);
                    result.add(new DeployedApplicationInformation(information.getDeploymentDescription(),
                            webModule(server, information.getApplicationID()), state == null ? ApplicationState.RUNNING : state, 0));
                }
            }
        }
        return result;
    }

    /** The MBean of the application's web module on the server, or null when the server runs no such module. */
    private static ObjectName webModule(String server, String applicationId) {
        try {
            for (ObjectName name : ManagementFactory.getPlatformMBeanServer().queryNames(
                    new ObjectName("JEUS:j2eeType=WebModule,J2EEServer=" + server + ",*"), null)) {
                String module = name.getKeyProperty("name");
                if (module.equals(applicationId) || module.equals(ObjectName.quote(applicationId))) {
                    return name;
                }
            }
        } catch (MalformedObjectNameException e) {
            // a server name that no MBean can have
        }
        return null;
    }

    /** The state of each listed application moves from one status to the next, on every target server. */
    private Map<String, DeploymentResult> changeState(List<ApplicationDeploymentDescription> descriptions,
                                                      DASApplicationStatus from, DASApplicationStatus to, ApplicationState state) {
        Map<String, DeploymentResult> results = new LinkedHashMap<String, DeploymentResult>();
        for (ApplicationDeploymentDescription description : descriptions) {
            String applicationId = description.getApplicationId();
            DeploymentInformation information = applications().get(applicationId);
            DeploymentResult result;
            if (information == null) {
                result = new DeploymentResult(false, "The application [" + applicationId + "] does not exist.");
            } else if (information.getStatus().get() != from) {
                result = new DeploymentResult(false, "The application [" + applicationId + "] is "
                        + information.getStatus().get() + ", not " + from + ".");
            } else {
                result = new DeploymentResult(true, "");
                setState(information, to, state, result);
            }
            results.put(applicationId, result);
        }
        return results;
    }

    private static void setState(DeploymentInformation information, DASApplicationStatus status, ApplicationState state,
                                 DeploymentResult result) {
        information.getStatus().set(status);
        for (String server : targetServers(information.getDeploymentDescription())) {
            information.getAppStateInServers().put(server, state);
            result.getTargetMessageTable().put(server, "");
        }
    }

    /** Why the described targets cannot be used, or null: there must be one, and each must be in the domain. */
    private static String checkTargets(ApplicationDeploymentDescription description) {
        if (!description.isAllTarget() && description.getServerNames().isEmpty() && description.getClusterNames().isEmpty()) {
            return "No target server or cluster is given.";
        }
        for (String server : description.getServerNames()) {
            if (!ManagedServerManager.allServerNamesInDomain().contains(server)) {
                return "The server [" + server + "] does not exist in the domain.";
            }
        }
        for (String cluster : description.getClusterNames()) {
            if (!ManagedServerManager.allClusterNamesInDomain().contains(cluster)) {
                return "The cluster [" + cluster + "] does not exist in the domain.";
            }
        }
        return null;
    }

    /** The servers the targets stand for: the servers, those of the clusters, or all (but the DAS if excluded). */
    private static Set<String> targetServers(ApplicationDeploymentDescription description) {
        Set<String> servers = new TreeSet<String>(description.getServerNames());
        for (String cluster : description.getClusterNames()) {
            servers.addAll(ManagedServerManager.allServerNamesInCluster(cluster));
        }
        if (description.isAllTarget()) {
            servers.addAll(ManagedServerManager.allServerNamesInDomain());
            if (description.isExcludeDomainAdminServerFromAllTarget()) {
                servers.remove(JeusEnvironment.getCurrentServerName());
            }
        }
        return servers;
    }

    /**
     * Writes the application's targets (its servers, those of all targets included) as its deployed-application of
     * domain.xml, or removes the entry when information is null, through the configuration lock.
     */
    private static DeploymentResult saveDeployed(String applicationId, DeploymentInformation information) {
        ConfigurationManager configurationManager = ConfigurationManager.getInstance();
        try {
            configurationManager.tryLockExclusive(false);
        } catch (RuntimeException e) {
            return new DeploymentResult(false, e.getMessage());
        }
        DomainType domain = configurationManager.getEditingDomainType();
        if (domain.getDeployedApplications() == null) {
            domain.setDeployedApplications(new DeployedApplicationsType());
        }
        List<DeployedApplicationType> deployedApplications = domain.getDeployedApplications().getDeployedApplication();
        deployedApplications.removeIf(application -> applicationId.equals(application.getId()));
        if (information != null) {
            ApplicationDeploymentDescription description = information.getDeploymentDescription();
            DeployedApplicationType application = new DeployedApplicationType();
            application.setId(applicationId);
            if (!information.isInstalled()) {
                application.setPath(description.getApplicationPath());
            }
            application.setType(ApplicationTypeType.fromValue(description.getApplicationType().name()));
            application.setContextPath(description.getContextPath());
            Set<String> servers = description.isAllTarget() ? targetServers(description) : description.getServerNames();
            for (String server : servers) {
                ApplicationTargetType target = new ApplicationTargetType();
                target.setName(server);
                application.getTargetServer().add(target);
            }
            for (String cluster : description.isAllTarget() ? Collections.<String>emptySet() : description.getClusterNames()) {
                ApplicationTargetType target = new ApplicationTargetType();
                target.setName(cluster);
                application.getTargetCluster().add(target);
            }
            deployedApplications.add(application);
        }
        if (deployedApplications.isEmpty()) {
            domain.setDeployedApplications(null);
        }
        configurationManager.saveDomainType(domain, null);
        configurationManager.activate();
        return new DeploymentResult(true, "");
    }

    /** The installed library in that version, or its highest version when version is null. */
    private LibraryDeploymentInformation library(String libraryId, String version) {
        applications();
        Map<String, LibraryDeploymentInformation> versions = libraries.get(libraryId);
        if (versions == null || versions.isEmpty()) {
            return null;
        }
        return version == null ? ((TreeMap<String, LibraryDeploymentInformation>) versions).lastEntry().getValue()
                : versions.get(version);
    }

    private static void delete(File file) throws IOException {
        File[] children = file.listFiles();
        for (File child : children == null ? new File[0] : children) {
            delete(child);
        }
        Files.deleteIfExists(file.toPath());
    }

    /** The repository of domain.xml that is the given folder, as domain.xml writes it; null when it is none. */
    public synchronized String hasThisApplicationRepository(String applicationRepositoryPath) {
        DomainType domain = (DomainType) ConfigurationManager.getInstance().getXmlDomainType();
        if (domain.getApplicationRepositories() != null) {
            for (String repository : domain.getApplicationRepositories().getApplicationRepository()) {
                if (new File(repository).equals(new File(applicationRepositoryPath))) {
                    return repository;
                }
            }
        }
        return null;
    }

    /** The path the application was installed from, as domain.xml records it; null for an unknown application. */
    public String getApplicationPath(String applicationId) {
        DomainType domain = (DomainType) ConfigurationManager.getInstance().getXmlDomainType();
        if (domain.getDeployedApplications() != null) {
            for (DeployedApplicationType application : domain.getDeployedApplications().getDeployedApplication()) {
                if (applicationId.equals(application.getId())) {
                    return application.getPath();
                }
            }
        }
        return null;
    }
}
