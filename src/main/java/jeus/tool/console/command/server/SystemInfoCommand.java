/*
 * Implements the system-info console command. It checks the target server, reads one SystemInfo
 * snapshot from that server's JVM MBean, and renders the selected sections as TabularData tables
 * in the returned Result. run reads the mutually exclusive filter flags and validates the server
 * differently on an admin server and on an independent server. It then calls the table builders in
 * a fixed order (CPU, process, memory, JVM, patch), and each builder appends one table to a list
 * already attached to the Result. The patch section instead submits one PatchInfoCallable per
 * server to the thread pool, each logged in with the caller's subject, and gathers the futures
 * into a single table.
 */
package jeus.tool.console.command.server;

import static jeus.tool.console.message.JeusMessage_Command.*;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import jeus.management.j2ee.CPUInfo;
import jeus.management.j2ee.J2EEServer;
import jeus.management.j2ee.J2EEServerMBean;
import jeus.management.j2ee.JVMMBean;
import jeus.management.j2ee.JeusServerState;
import jeus.management.j2ee.ProcessInfo;
import jeus.management.j2ee.SystemInfo;
import jeus.security.base.SecurityCommonService;
import jeus.security.base.Subject;
import jeus.security.impl.login.CommonLoginService;
import jeus.server.JeusJVMInfo;
import jeus.server.admin.ManagedServerManager;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;
import jeus.tool.console.util.ConsoleUtil;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;

/**
 * The {@code SystemInfoCommand} class is used for implementing the "system-info" command.
 */
public class SystemInfoCommand extends AbstractServerCommand {
    /**
     * Short option names for the filter flags; run passes the same constants to cli.hasOption, so
     * renaming one here changes both the flag and its lookup.
     */
    private static final String OPTION_NAME_CPU_INFO = "CPU";
    private static final String OPTION_NAME_PROCESS_INFO = "process";
    private static final String OPTION_NAME_MEMORY_INFO = "memory";
    private static final String OPTION_NAME_JVM_INFO = "jvm";
    private static final String OPTION_NAME_PATCH_INFO = "patch";

    /**
     * Returns {@code cli option} definitions.
     *
     * @return command-line options
     * @see Options
     */
    @Override
    public Options getOptions() {
        // A fresh Options is built on every call and holds the filter group plus the inherited
        // server argument option.
        Options options = new Options();
        options.addOptionGroup(getFilterOption());
        options.addOption(super.createServerArgumentOption(ConsoleMessageBundle.getMessage(_226)));

        return options;
    }

    /**
     * Returns the option group selecting which information to print.
     *
     * @return command option group
     */
    protected OptionGroup getFilterOption() {
        // Because the flags share one OptionGroup, commons-cli rejects a command line that names
        // two of them, so run sees at most one flag set. Each Option takes a short name, a long
        // name, no argument, and a localized description.
        OptionGroup filteringOption = new OptionGroup();
        filteringOption.addOption(new Option(OPTION_NAME_CPU_INFO, "cpu", false, ConsoleMessageBundle.getMessage(_227)));
        filteringOption.addOption(new Option(OPTION_NAME_PROCESS_INFO, "process", false, ConsoleMessageBundle.getMessage(_228)));
        filteringOption.addOption(new Option(OPTION_NAME_MEMORY_INFO, "memory", false, ConsoleMessageBundle.getMessage(_229)));
        filteringOption.addOption(new Option(OPTION_NAME_JVM_INFO, "jvm", false, ConsoleMessageBundle.getMessage(_230)));
        filteringOption.addOption(new Option(OPTION_NAME_PATCH_INFO, "patch", false, ConsoleMessageBundle.getMessage(_231)));
        return filteringOption;
    }

    /**
     * Returns the aliases of this command.
     * @return command alias array
     */
    @Override
    public String[] getAliases() {
        return new String [] {"systeminfo", "sysinfo", "sys-info", "system-information", "system-ststus", "systemstatus", "systemst" };
    }

    /**
     * Returns the unique name of this command.
     * This is what appears on the shell to execute this command.
     *
     * @return a command name
     */
    @Override
    public String getName() {
        return "system-info";
    }

    /**
     * Returns a explanation for what this command does.
     * This will show in the help screen or any prompt requiring information (Alias help).
     *
     * @return a description of this command
     */
    @Override
    public String getSimpleDescription() {
        return ConsoleMessageBundle.getMessage(_232);
    }

    /**
     * Executes this command, referring to the given arguments.
     *
     * @param cli the CommandLine object containing all options and parameters
     * @param context a ConsoleContext object interconnecting commands and environment
     * @return result of execution
     *
     * @throws CommandException an error happen when executing this command
     */
    @Override
    public Result run(final CommandLine cli, final ConsoleContext context) throws CommandException {
        // The list is attached to the Result before any table is built, so every table a builder
        // adds to it is already part of the returned data.
        final Result result = new Result();
        final List<TabularData> table = new ArrayList<>();
        result.setData(table);
        // This is null when the server option was not given; the checks below treat null and empty
        // the same way.
        String serverName = cli.getOptionValue("server");
        boolean printCpuInfo = cli.hasOption(OPTION_NAME_CPU_INFO);
        boolean printProcessInfo = cli.hasOption(OPTION_NAME_PROCESS_INFO);
        boolean printMemoryInfo = cli.hasOption(OPTION_NAME_MEMORY_INFO);
        boolean printJeusJvmInfo = cli.hasOption(OPTION_NAME_JVM_INFO);
        boolean printJeusPatchInfo = cli.hasOption(OPTION_NAME_PATCH_INFO);
        // If no option is provided, all but the patch info are selected.
        if (!printCpuInfo && !printProcessInfo && !printMemoryInfo && !printJeusJvmInfo && !printJeusPatchInfo) {
            // The patch flag stays false here, so a bare command never starts the per-server patch
            // queries.
            printCpuInfo = true;
            printProcessInfo = true;
            printMemoryInfo = true;
            printJeusJvmInfo = true;
        }
        if (isAdminServer()) {
            // On the admin server a target is required unless patch info was asked for. For
            // example, "-cpu" with no server fails here, while "-patch" with no server goes on and
            // queries every alive server.
            if (!printJeusPatchInfo && (serverName == null || serverName.isEmpty())) {
                throw new CommandException(ConsoleMessageBundle.getMessage(_233));
            }

            // The name must belong to the domain; the error message lists all known server names
            // so the user can correct it.
            if (serverName != null && !serverName.isEmpty() && !ManagedServerManager.allServerNamesInDomain().contains(serverName)) {
                throw new CommandException(ConsoleMessageBundle.getMessage(_17, serverName, ConsoleUtil.toString(ManagedServerManager.allServerNamesInDomain())));
            }
            // A known server that is not serving is rejected, and its current state is reported.
            if (serverName != null && !serverName.isEmpty() && !ManagedServerManager.isServiceUp(serverName)) {
                throw new CommandException(ConsoleMessageBundle.getMessage(_1, serverName, ManagedServerManager.getServerState(serverName)));
            }
        } else if (isIndependentServer()) {
            // On an independent server any -server value is replaced by this server's own name,
            // and the check below uses the local server's status.
            serverName = getServerName();
            J2EEServerMBean j2eeServer = null;
            try {
                // Any failure to get the local server instance is wrapped so the caller only sees
                // CommandException.
                j2eeServer = J2EEServer.getInstance();
            } catch (Exception e) {
                throw new CommandException(e);
            }
            JeusServerState currentStateMsg = j2eeServer.getCurrentStatus();
            if (!currentStateMsg.isServiceUp()) {
                throw new CommandException(ConsoleMessageBundle.getMessage(_1, serverName, ManagedServerManager.getServerState(serverName)));
            }
        } else {
            // Only the admin and independent server cases can run this command; anything else
            // fails before any MBean is touched.
            throw new CommandException(ConsoleMessageBundle.getMessage(_234));
        }
        // The header names the server when one is resolved; otherwise a generic message is used.
        // That happens only for patch-only runs on the admin server.
        if (serverName != null && !serverName.isEmpty()) {
            result.setMessage(ConsoleMessageBundle.getMessage(_235, serverName));
        } else {
            result.setMessage(ConsoleMessageBundle.getMessage(_236));
        }
        try {
            // One SystemInfo is read up front, and every section except patch info is built from
            // this same snapshot.
            JVMMBean jvmBean = getJVMMBean(serverName);
            SystemInfo systemInfo = jvmBean.getSystemInfo();

            if (printCpuInfo) {
                /*
                 *  CPUInfo
                 */
                CPUInfo cpuInfo = systemInfo.getCpuInfo();
                // tab data for CPUInfo
                getCpuInfoTable(serverName, cpuInfo, table);
            }

            /*
             * get processInfo
             */
            ProcessInfo processInfo = systemInfo.getProcessInfo();

            // processInfo is read outside the flag checks because both the process table and the
            // memory table use it.
            if (printProcessInfo) {
                // tab data for processInfo
                getProcessTable(table, serverName, processInfo);
            }

            if (printMemoryInfo) {
                // tab data for MemInfo
                getMemoryTable(table, serverName, processInfo);
            }

            if (printJeusJvmInfo) {
                // JeusJVMInfo
                JeusJVMInfo jeusJVMInfo = systemInfo.getJeusJVMInfo();

                // tab data for JeusJVMInfo
                getJeusJVMInfoTable(table, serverName, jeusJVMInfo);
            }

            if (printJeusPatchInfo) {
                // JeusJVMInfo of each alive server, fetched in parallel
                Map<String, Future<JeusJVMInfo>> jeusJVMInfoMap = new HashMap<>();
                List<String> aliveServers = new ArrayList<>();
                // An explicit server limits the patch query to that server; otherwise the list is
                // replaced by the domain's alive servers.
                if (serverName != null && !serverName.isEmpty()) {
                    aliveServers.add(serverName);
                } else {
                    aliveServers = ManagedServerManager.aliveServerNamesInDomain();
                }
                for (String aliveServerName : aliveServers) {
                    // The current subject is captured here on the calling thread and handed to the
                    // task, which logs in with it on the pool thread before contacting the server.
                    Future<JeusJVMInfo> f = getThreadPool().submit(new PatchInfoCallable(aliveServerName, CommonLoginService.doGetCurrentSubject()));
                    jeusJVMInfoMap.put(aliveServerName, f);
                }
                // tab data for patch info
                getJeusPatchInfoTable(table, jeusJVMInfoMap);
            }
            return result;
        } catch (CommandException e) {
            // A CommandException is rethrown unchanged so its message is kept. Any other exception
            // is wrapped, and its message and cause are preserved.
            throw e;
        } catch (Exception e) {
            throw new CommandException(e.getMessage(), e);
        }
    }

    /**
     * Builds a two-column name/value table for the CPU section and adds it to the shared list
     * before filling its rows.
     */
    private void getCpuInfoTable(String serverName, CPUInfo cpuInfo, final List<TabularData> table) {
        TabularData cpuTabularData = new TabularData();
        cpuTabularData.setDisplayNames(new String[]{ConsoleMessageBundle.getMessage(_237), ConsoleMessageBundle.getMessage(_238)});
        cpuTabularData.setTitle(ConsoleMessageBundle.getMessage(_239, serverName));
        table.add(cpuTabularData);
        cpuTabularData.addRow(ConsoleMessageBundle.getMessage(_240), cpuInfo.getTotalCore());
        // The load is shown with one decimal; for example, 37.46 becomes "37.5 %".
        cpuTabularData.addRow(ConsoleMessageBundle.getMessage(_241), String.format("%.1f", cpuInfo.getSystemCpuLoad()) + " %");
        cpuTabularData.addRow(ConsoleMessageBundle.getMessage(_242), cpuInfo.getSystemLoadAverage());
    }

    /**
     * Builds the process table (pid, thread count, CPU percent, user) from the ProcessInfo that
     * run already fetched.
     */
    private void getProcessTable(final List<TabularData> table, String serverName, ProcessInfo processInfo) {
        TabularData processTabularData = new TabularData();
        processTabularData.setDisplayNames(new String[]{ConsoleMessageBundle.getMessage(_237), ConsoleMessageBundle.getMessage(_238)});
        processTabularData.setTitle(ConsoleMessageBundle.getMessage(_246, serverName));
        table.add(processTabularData);
        processTabularData.addRow(ConsoleMessageBundle.getMessage(_247), processInfo.getPid());
        processTabularData.addRow(ConsoleMessageBundle.getMessage(_248), processInfo.getThreadCount());
        processTabularData.addRow(ConsoleMessageBundle.getMessage(_354), String.format("%.1f", processInfo.getCpuPercent()) + " %");
        processTabularData.addRow(ConsoleMessageBundle.getMessage(_355), processInfo.getUserName());
    }

    private void getMemoryTable(final List<TabularData> table, String serverName, ProcessInfo processInfo) {
        TabularData memoryTabularData = new TabularData();
        memoryTabularData.setDisplayNames(new String[]{ConsoleMessageBundle.getMessage(_237), ConsoleMessageBundle.getMessage(_238)});
        memoryTabularData.setHeader(ConsoleMessageBundle.getMessage(_356, serverName));
        table.add(memoryTabularData);
        // The %,d format groups digits by the default locale; for example, 1073741824 prints as
        // "1,073,741,824 bytes" in an English locale.
        memoryTabularData.addRow(ConsoleMessageBundle.getMessage(_357), String.format("%,d", processInfo.getMaxMemory()) + " bytes");
        memoryTabularData.addRow(ConsoleMessageBundle.getMessage(_358), String.format("%,d", processInfo.getTotalMemory()) + " bytes");
        memoryTabularData.addRow(ConsoleMessageBundle.getMessage(_359), String.format("%,d", processInfo.getUsedMemory()) + " bytes");
        // The current ratio is formatted like the CPU load, with one decimal and a percent suffix.
        memoryTabularData.addRow(ConsoleMessageBundle.getMessage(_360), String.format("%.1f", processInfo.getCurrentRatio()) + " %");
    }

    /**
     * Builds the detailed JVM table. Multi-line values (patches, booting arguments, properties)
     * are flattened into single cells joined with newlines.
     */
    private void getJeusJVMInfoTable(final List<TabularData> table, String serverName, JeusJVMInfo jeusJVMInfo) {
        TabularData jeusJVMInfoTabularData = new TabularData();
        jeusJVMInfoTabularData.setDisplayNames(new String[]{ConsoleMessageBundle.getMessage(_237), ConsoleMessageBundle.getMessage(_238)});
        jeusJVMInfoTabularData.setTitle(ConsoleMessageBundle.getMessage(_361, serverName));
        table.add(jeusJVMInfoTabularData);
        jeusJVMInfoTabularData.addRow(ConsoleMessageBundle.getMessage(_362), jeusJVMInfo.getJeusVersion());

        Map<String, HashMap<String, ArrayList<String>>> patchInfoMap = jeusJVMInfo.getPatchInfo();
        StringBuilder patchInfosBuilder = new StringBuilder();
        // Each patch becomes its name on one line, then one "  - " line for each entry under the
        // "# Content" key, including empty entries.
        for (Entry<String, HashMap<String, ArrayList<String>>> patchInfo : patchInfoMap.entrySet()) {
            String patchName = patchInfo.getKey();
            patchInfosBuilder.append(patchInfo.getKey()).append("\n");
            HashMap<String, ArrayList<String>> patchContents = patchInfo.getValue();
            ArrayList<String> contentList = patchContents.get("# Content");
            for (String content : contentList) {
                patchInfosBuilder.append("  - ");
                patchInfosBuilder.append(content);
                patchInfosBuilder.append("\n");
            }
            // Two blank lines separate consecutive patches inside the same cell.
            patchInfosBuilder.append("\n");
            patchInfosBuilder.append("\n");
        }

        jeusJVMInfoTabularData.addRow("Patch Information", patchInfosBuilder.toString());
        jeusJVMInfoTabularData.addRow(ConsoleMessageBundle.getMessage(_364), jeusJVMInfo.getLicenseInfo());
        jeusJVMInfoTabularData.addRow(ConsoleMessageBundle.getMessage(_365), jeusJVMInfo.getLicenseDue());

        /*
         * OS, JAVA Version
         */
        jeusJVMInfoTabularData.addRow(ConsoleMessageBundle.getMessage(_366), jeusJVMInfo.getOsName());
        jeusJVMInfoTabularData.addRow(ConsoleMessageBundle.getMessage(_367), jeusJVMInfo.getOsVersion());
        jeusJVMInfoTabularData.addRow(ConsoleMessageBundle.getMessage(_268), jeusJVMInfo.getJavaVendor());
        jeusJVMInfoTabularData.addRow(ConsoleMessageBundle.getMessage(_269), jeusJVMInfo.getJavaSpecVersion());
        jeusJVMInfoTabularData.addRow(ConsoleMessageBundle.getMessage(_270), jeusJVMInfo.getJavaVersion());
        jeusJVMInfoTabularData.addRow(ConsoleMessageBundle.getMessage(_271), jeusJVMInfo.getVmVersion());

        jeusJVMInfoTabularData.addRow(ConsoleMessageBundle.getMessage(_272), jeusJVMInfo.getClassPath());
        List<String> bootingArgumentList = jeusJVMInfo.getBootingArguments();
        StringBuilder argsBuilder = new StringBuilder();
        // Each booting argument goes on its own line, so an empty list yields an empty cell.
        for (String bootingArgument : bootingArgumentList) {
            argsBuilder.append(bootingArgument).append("\n");
        }
        jeusJVMInfoTabularData.addRow(ConsoleMessageBundle.getMessage(_273), argsBuilder.toString());

        StringBuilder propertiesBuilder = new StringBuilder();
        Map<String, String> propertyMap = jeusJVMInfo.getAllProperties();
        // Each property becomes one key=value line; escapeBackSlash keeps a value that contains
        // line breaks on that single line.
        for (Entry<String, String> entry : propertyMap.entrySet()) {
            propertiesBuilder.append(entry.getKey()).append("=");
            escapeBackSlash(propertiesBuilder, entry.getValue()).append("\n");
        }
        jeusJVMInfoTabularData.addRow(ConsoleMessageBundle.getMessage(_274), propertiesBuilder.toString());

        jeusJVMInfoTabularData.addRow(ConsoleMessageBundle.getMessage(_275), jeusJVMInfo.getUpTime() + " s");

        // The start time is passed to Date as milliseconds since the epoch and shown in Date's
        // default string form.
        jeusJVMInfoTabularData.addRow(ConsoleMessageBundle.getMessage(_276), new Date(jeusJVMInfo.getStartTime()).toString());
    }

    /**
     * Builds one table with a row per server, waiting on each server's future in turn. A failed
     * server gets an error cell instead of aborting the whole table.
     */
    private void getJeusPatchInfoTable(final List<TabularData> table, Map<String, Future<JeusJVMInfo>> jeusJVMInfos) {
        TabularData jeusPatchInfoTabularData = new TabularData();
        jeusPatchInfoTabularData.setDisplayNames(new String[]{ConsoleMessageBundle.getMessage(_277), ConsoleMessageBundle.getMessage(_278)});
        table.add(jeusPatchInfoTabularData);
        // The map is a HashMap, so the order of the rows does not follow the order in which the
        // tasks were submitted.
        for (Entry<String, Future<JeusJVMInfo>> entry : jeusJVMInfos.entrySet()) {
            String serverName = entry.getKey();
            Future<JeusJVMInfo> jeusJVMInfoFuture = entry.getValue();
            StringBuilder patchInfosBuilder;
            try {
                patchInfosBuilder = new StringBuilder();
                // get() blocks until that server's task is done. A task that failed returns null,
                // so getPatchInfo throws, and the catch below turns that into the error cell.
                TreeMap<String, HashMap<String, ArrayList<String>>> patchInfoMap = jeusJVMInfoFuture.get().getPatchInfo();
                for (Entry<String, HashMap<String, ArrayList<String>>> patchInfo : patchInfoMap.entrySet()) {
                    String patchName = patchInfo.getKey();
                    patchInfosBuilder.append(patchName).append("\n");
                    HashMap<String, ArrayList<String>> patchContents = patchInfo.getValue();
                    ArrayList<String> contentList = patchContents.get("# Content");
                    for (String content : contentList) {
                        // Unlike the JVM table, empty content entries are skipped here, so blank
                        // lines in a patch's content do not produce bare "  - " bullets.
                        if (content.length() > 0) {
                            patchInfosBuilder.append("  - ");
                            patchInfosBuilder.append(content);
                            patchInfosBuilder.append("\n");
                        }
                    }
                    patchInfosBuilder.append("\n");
                }
            } catch (Exception e) {
                // The partly built text is discarded, so a server shows either its complete patch
                // list or only the error text.
                patchInfosBuilder = new StringBuilder();
                patchInfosBuilder.append("[error]").append("\n");
                patchInfosBuilder.append("Failed to get patch info").append("\n");
                patchInfosBuilder.append("\n");
                patchInfosBuilder.append("\n");
            }
            jeusPatchInfoTabularData.addRow(serverName, patchInfosBuilder.toString());
        }
    }

    /**
     * Writes the string into the buffer with each newline and carriage return replaced by a
     * literal backslash sequence. For example, "a\nb" becomes the five characters a\nb. The buffer
     * is returned so the caller can chain append.
     */
    private StringBuilder escapeBackSlash(StringBuilder buffer, String string) {
        for (char ch : string.toCharArray()) {
            if (ch == '\n') {
                buffer.append("\\n");
            } else if (ch == '\r') {
                buffer.append("\\r");
            } else {
                buffer.append(ch);
            }
        }
        return buffer;
    }

    /**
     * Pool task that fetches one server's JeusJVMInfo under the given subject and returns null
     * instead of throwing on any failure.
     */
    public class PatchInfoCallable implements Callable<JeusJVMInfo> {
        private String serverName;
        private Subject subject;

        public PatchInfoCallable(String name, Subject subject) {
            this.serverName = name;
            this.subject = subject;
        }

        /**
         * Gives a readable label for the task, for example "PatchInfoCallable [server1]".
         */
        public String getName() {
            return "PatchInfoCallable [" + this.serverName + "]";
        }

        @Override
        public JeusJVMInfo call() {
            JeusJVMInfo aliveJeusJVMInfo = null;
            try {
                JVMMBean aliveServerJVM = null;
                // The login must come before the MBean lookup so the remote call runs as the
                // submitting user rather than with the pool thread's own identity.
                SecurityCommonService.loginDefault(subject);

                try {
                    aliveServerJVM = getJVMMBean(serverName);
                } catch (IOException e) {
                    throw e;
                }
                SystemInfo aliveServerSystemInfo = aliveServerJVM.getSystemInfo();
                aliveJeusJVMInfo = aliveServerSystemInfo.getJeusJVMInfo();
            } catch (Exception e) {
                // Any failure, including in login or the MBean lookup, is reported as null;
                // getJeusPatchInfoTable renders that as its error cell.
                return aliveJeusJVMInfo;
            } finally {
                // Logout runs on every path, so the pooled thread does not keep this subject for
                // its next task.
                SecurityCommonService.logoutWithRuntimeException();
            }
            return aliveJeusJVMInfo;
        }
    }
}
