// Stand-in for the JEUS server: the DAS's application management. Installed applications and libraries are files
// under <domain>/.applications/<id>/ and <domain>/.libraries/<id>/<version>/ (found again when the DAS starts,
// INSTALLED); the applications deployed to the domain's servers are the deployed-applications of domain.xml
// (RUNNING, as the DAS starts them). Install takes a file sent to temp:/ (see FileSynchronizer) or a path on the
// DAS. Redeploy takes the new path and plan and reports the targets; no application is run. Members that the
// console's commands do not call yet throw UnsupportedOperationException.
package jeus.server.service.internal;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import jeus.application.das.status.DASApplicationStatus;
import jeus.deploy.DeploymentInformation;
import jeus.deploy.DeploymentResult;
import jeus.deploy.LibraryDeploymentInformation;
import jeus.deploy.deployer.description.ApplicationDeploymentDescription;
import jeus.deploy.deployer.description.DeployedApplicationInformation;
import jeus.deploy.deployer.description.type.JeusModuleType;
import jeus.util.server.JeusEnvironment;
import jeus.xml.binding.jeusDD.ApplicationTargetType;
import jeus.xml.binding.jeusDD.DeployedApplicationType;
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
        information.getStatus().set(description.isDistributeOnlyOnRedeploy() ? DASApplicationStatus.DISTRIBUTED
                : DASApplicationStatus.RUNNING);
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
        DeploymentInformation information = new DeploymentInformation(description, installed != null);
        information.getStatus().set(DASApplicationStatus.RUNNING);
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

    // ---- not called by the console's commands yet

    @Override
    public DeploymentResult uninstall(String applicationId) {
        throw notYet();
    }

    @Override
    public DeploymentResult uninstallAllApplications() {
        throw notYet();
    }

    @Override
    public Map<String, DeploymentResult> distribute(List<ApplicationDeploymentDescription> descriptions,
                                                    boolean upgrade, boolean concurrent) {
        throw notYet();
    }

    @Override
    public Map<String, DeploymentResult> startApplication(List<ApplicationDeploymentDescription> descriptions,
                                                          boolean concurrent) {
        throw notYet();
    }

    @Override
    public Map<String, DeploymentResult> stopApplication(List<ApplicationDeploymentDescription> descriptions,
                                                         boolean concurrent) {
        throw notYet();
    }

    @Override
    public Map<String, DeploymentResult> undeploy(List<ApplicationDeploymentDescription> descriptions,
                                                  boolean concurrent) {
        throw notYet();
    }

    @Override
    public DeploymentResult removeApplicationTarget(String applicationId, ApplicationDeploymentDescription description) {
        throw notYet();
    }

    @Override
    public Map<String, Collection<LibraryDeploymentInformation>> getLibraries() {
        throw notYet();
    }

    @Override
    public DeploymentInformation getApplication(String applicationId, boolean detail) {
        throw notYet();
    }

    @Override
    public List<DeploymentInformation> getApplications() {
        throw notYet();
    }

    @Override
    public List<DeployedApplicationInformation> getDeployedApplicationInformations(
            ApplicationDeploymentDescription description) {
        throw notYet();
    }

    private static UnsupportedOperationException notYet() {
        return new UnsupportedOperationException("The stand-in DAS does not do this yet.");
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
