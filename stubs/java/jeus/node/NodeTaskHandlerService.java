// Stand-in for the JEUS server: the DAS's view of the domain's nodes and of the servers mapped to them. The nodes
// are domain.xml's (changed through ConfigurationManager); requests go to a Java node's node manager. An SSH node
// cannot be reached: the stand-in has no SSH client, so what needs one fails with an IOException saying so.
package jeus.node;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jeus.config.ConfigurationType;
import jeus.node.exception.NoSuchNodeException;
import jeus.node.exception.NodeTaskCommandException;
import jeus.node.ssh.SSHNode;
import jeus.nodemanager.command.NodeManagerCommand;
import jeus.server.admin.ManagedServerManager;
import jeus.server.exceptions.DownFailedException;
import jeus.server.exceptions.StartFailedException;
import jeus.server.service.internal.ConfigurationManager;
import jeus.util.server.DomainContext;
import jeus.util.server.JeusEnvironment;
import jeus.util.server.config.ConfigurationChange;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.NodeType;
import jeus.xml.binding.jeusDD.NodesType;

public class NodeTaskHandlerService {

    private static final NodeTaskHandlerService instance = new NodeTaskHandlerService();

    public static NodeTaskHandlerService getInstance() {
        return instance;
    }

    /** The servers whose node is nodeName, in the order of the domain configuration. */
    public List<String> getServerListMappedNode(String nodeName) {
        List<String> servers = new ArrayList<>();
        for (Map.Entry<String, String> entry : domainNodes().serverNodes().entrySet()) {
            if (entry.getValue().equals(nodeName)) {
                servers.add(entry.getKey());
            }
        }
        return servers;
    }

    /** The node of the server. */
    public String getNodeName(String serverName) throws NoSuchNodeException {
        String nodeName = domainNodes().serverNodes().get(serverName);
        if (nodeName == null) {
            throw new NoSuchNodeException("The server " + serverName + " is not mapped to a node.");
        }
        return nodeName;
    }

    /** The names of the domain's nodes, in the order of domain.xml. */
    public Set<String> getNodeNames() {
        Set<String> names = new LinkedHashSet<>();
        for (NodeType nodeType : nodeTypes(activeDomain())) {
            names.add(nodeType.getName());
        }
        return names;
    }

    public boolean nodeExist(String nodeName) {
        return getNodeNames().contains(nodeName);
    }

    /** A node as domain.xml holds it now (a new object on each call). */
    public Node getNodeClone(String nodeName) throws NoSuchNodeException {
        for (NodeType nodeType : nodeTypes(activeDomain())) {
            if (nodeType.getName().equals(nodeName)) {
                return Node.of(nodeType);
            }
        }
        throw new NoSuchNodeException("The node [" + nodeName + "] does not exist in the domain.");
    }

    /** Adds the node to domain.xml (taking the configuration lock and activating at once). */
    public void addNode(Node node) throws NodeTaskCommandException {
        changeNodes(nodes -> {
            for (NodeType nodeType : nodes) {
                if (nodeType.getName().equals(node.getNodeName())) {
                    throw new NodeTaskCommandException("The node [" + node.getNodeName() + "] already exists.");
                }
            }
            nodes.add(node.getNodeType());
        });
    }

    /** Removes the node from domain.xml (taking the configuration lock and activating at once). */
    public void deleteNode(String nodeName) throws NodeTaskCommandException {
        changeNodes(nodes -> {
            if (!nodes.removeIf(nodeType -> nodeType.getName().equals(nodeName))) {
                throw new NodeTaskCommandException("The node [" + nodeName + "] does not exist in the domain.");
            }
        });
    }

    /** The name of the domain's administration server. */
    public String getDasName() {
        return activeDomain().getAdminServerName();
    }

    /** The JEUS version that the node's node manager reports. */
    public String getJeusVersion(String nodeName) throws NoSuchNodeException, IOException, NodeTaskCommandException {
        return getNodeClone(nodeName).getNodeHandler().executeCommand(NodeManagerCommand.GET_JEUS_VERSION.toString());
    }

    /** Runs the "java" request on the node. */
    public void executeJava(String nodeName) throws NoSuchNodeException, IOException, NodeTaskCommandException {
        getNodeClone(nodeName).getNodeHandler().executeCommand(NodeManagerCommand.JAVA.toString());
    }

    /** Whether the node runs a JEUS that reports its version. */
    public boolean isInstalled(String nodeName) throws NoSuchNodeException, IOException, NodeTaskCommandException {
        return !getJeusVersion(nodeName).isEmpty();
    }

    /** Nothing to make here: the archive would only be sent over SSH (sendJeus), which this stand-in cannot do. */
    public void makeStandardDomainZipFile() {
    }

    public void sendJeus(String nodeName) throws NoSuchNodeException, IOException, NodeTaskCommandException {
        overSSHOnly(nodeName, "installed");
    }

    public void unPackZipFile(String nodeName) throws NoSuchNodeException, IOException, NodeTaskCommandException {
        overSSHOnly(nodeName, "installed");
    }

    public void removeZipFile(String nodeName) throws NoSuchNodeException, IOException, NodeTaskCommandException {
        overSSHOnly(nodeName, "installed");
    }

    public void innerInstall(String nodeName) throws NoSuchNodeException, IOException, NodeTaskCommandException {
        overSSHOnly(nodeName, "installed");
    }

    public void uninstall(String nodeName) throws NoSuchNodeException, IOException, NodeTaskCommandException {
        overSSHOnly(nodeName, "uninstalled");
    }

    // An SSH node cannot be reached here; a Java node is not one that JEUS is installed on or removed from over SSH.
    private void overSSHOnly(String nodeName, String what)
            throws NoSuchNodeException, IOException, NodeTaskCommandException {
        Node node = getNodeClone(nodeName);
        if (node instanceof SSHNode) {
            throw ((SSHNode) node).unreachable();
        }
        throw new NodeTaskCommandException("JEUS is " + what + " over SSH only; the node [" + nodeName
                + "] is a Java node.");
    }

    /**
     * Applies the patch file (all files of the domain's patch folders when it is null) on each node of the set
     * (without the DAS's node when noDas). A node that fails gets its message in resultMap; then actionOnError
     * says whether to go on (CONTINUE), to stop (STOP) or to take the patch back from the nodes done (ROLLBACK).
     * With rolling, the running servers of each patched node are restarted.
     */
    public void applyPatch(String filename, Set<String> nodeSet, boolean rolling, boolean noDas, String actionOnError,
            Map<String, String> resultMap) {
        List<String> files = new ArrayList<>();
        if (filename != null && !filename.isEmpty()) {
            files.add(new File(filename).getName());
        } else {
            for (String dirPath : JeusEnvironment.currentDomain().getAllPatchLibDirPath()) {
                File[] dirFiles = new File(dirPath).listFiles(File::isFile);
                for (File file : dirFiles == null ? new File[0] : dirFiles) {
                    files.add(file.getName());
                }
            }
        }
        patchNodes(NodeManagerCommand.APPLY_PATCH, NodeManagerCommand.REMOVE_PATCH, files, nodeSet, rolling, noDas,
                actionOnError, resultMap);
    }

    /** Takes the patch file (all patches of a node when it is null) back from the nodes, as applyPatch applies. */
    public void removePatch(String filename, Set<String> nodeSet, boolean rolling, boolean noDas, String actionOnError,
            Map<String, String> resultMap) {
        patchNodes(NodeManagerCommand.REMOVE_PATCH, NodeManagerCommand.APPLY_PATCH,
                filename == null || filename.isEmpty() ? null : Collections.singletonList(new File(filename).getName()),
                nodeSet, rolling, noDas, actionOnError, resultMap);
    }

    /** The patch files applied on the node, each with its description (none here); null for an SSH node. */
    public Map<String, String> getPatchInfo(String nodeName)
            throws NoSuchNodeException, IOException, NodeTaskCommandException {
        Node node = getNodeClone(nodeName);
        if (node instanceof SSHNode) {
            return null;
        }
        Map<String, String> patches = new LinkedHashMap<>();
        for (String file : patchFiles(node)) {
            patches.put(file, null);
        }
        return patches;
    }

    private static List<String> patchFiles(Node node) throws IOException, NodeTaskCommandException {
        List<String> files = new ArrayList<>();
        for (String file : node.getNodeHandler().executeCommand(NodeManagerCommand.PATCH_INFO.toString()).split(" ")) {
            if (!file.isEmpty()) {
                files.add(file);
            }
        }
        return files;
    }

    // files null: each node's own patches
    private void patchNodes(NodeManagerCommand request, NodeManagerCommand undo, List<String> files, Set<String> nodeSet,
            boolean rolling, boolean noDas, String actionOnError, Map<String, String> resultMap) {
        String dasNode = null;
        if (noDas) {
            try {
                dasNode = getNodeName(getDasName());
            } catch (NoSuchNodeException e) {
                // the DAS runs on no node of the domain: nothing to skip
            }
        }
        Map<Node, List<String>> done = new LinkedHashMap<>();
        for (String nodeName : nodeSet) {
            if (nodeName.equals(dasNode)) {
                continue;
            }
            try {
                Node node = getNodeClone(nodeName);
                List<String> nodeFiles = files != null ? files : patchFiles(node);
                for (String file : nodeFiles) {
                    node.getNodeHandler().executeCommand(request + " " + file);
                }
                done.put(node, nodeFiles);
                if (rolling) {
                    restartServers(nodeName);
                }
            } catch (Exception e) {
                resultMap.put(nodeName, e.getMessage());
                if ("STOP".equalsIgnoreCase(actionOnError)) {
                    return;
                }
                if ("ROLLBACK".equalsIgnoreCase(actionOnError)) {
                    for (Map.Entry<Node, List<String>> entry : done.entrySet()) {
                        String rolledBack = "rolled back";
                        for (String file : entry.getValue()) {
                            try {
                                entry.getKey().getNodeHandler().executeCommand(undo + " " + file);
                            } catch (Exception undoFailure) {
                                rolledBack = "rolling back failed: " + undoFailure.getMessage();
                            }
                        }
                        resultMap.put(entry.getKey().getNodeName(), rolledBack);
                    }
                    return;
                }
            }
        }
    }

    // The running servers of the node (but the one this process runs) are shut down and started again.
    private void restartServers(String nodeName) throws DownFailedException, StartFailedException {
        for (String serverName : getServerListMappedNode(nodeName)) {
            if (!serverName.equals(JeusEnvironment.getCurrentServerName()) && ManagedServerManager.isRunning(serverName)) {
                ManagedServerManager.downServer(serverName, 0);
                ManagedServerManager.startServerWithFailedException(serverName, false, false);
            }
        }
    }

    private interface NodesChange {
        void apply(List<NodeType> nodes) throws NodeTaskCommandException;
    }

    // The change is made on the lock holder's configuration and activated (as the dynamic configuration commands do).
    private static void changeNodes(NodesChange change) throws NodeTaskCommandException {
        ConfigurationManager manager = ConfigurationManager.getInstance();
        manager.tryLockExclusive(false);
        try {
            DomainType domain = manager.getEditingDomainType();
            if (domain.getNodes() == null) {
                domain.setNodes(new NodesType());
            }
            change.apply(domain.getNodes().getNode());
            manager.saveDomainType(domain, null);
            ConfigurationChange activated = manager.activate().get(ConfigurationType.DOMAIN_TYPE);
            if (activated == null || activated.getResult() == ConfigurationChange.RESULT.FAILED) {
                throw new NodeTaskCommandException("Changing the nodes of the domain failed: "
                        + (activated == null ? "nothing was activated" : activated.getFailedReason()));
            }
        } finally {
            if (manager.currentUserHasLock()) {
                manager.cancel();
            }
        }
    }

    private static DomainType activeDomain() {
        return (DomainType) ConfigurationManager.getInstance().getXmlDomainType();
    }

    private static List<NodeType> nodeTypes(DomainType domain) {
        return domain.getNodes() == null ? Collections.emptyList() : domain.getNodes().getNode();
    }

    private static DomainNodes domainNodes() {
        DomainContext domain = JeusEnvironment.currentDomain();
        if (domain == null) {
            throw new IllegalStateException("This process runs no JEUS server: there is no domain configuration.");
        }
        File domainXml = new File(domain.getConfigDirPath(), "domain.xml");
        try {
            return DomainNodes.read(domainXml);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
