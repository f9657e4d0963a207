/*
 * Adds server security to command execution. Before running, it checks the caller's permission for
 * the command's security action against the resource the options target. It then runs the command
 * under a code subject and logs out afterwards. A command with a null security action skips the
 * permission check but still runs under the code subject.
 */
package jeus.tool.console.executor;

import jeus.security.base.SecurityCommonService;
import jeus.server.JeusServerPermissions;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_Command;
import jeus.tool.console.model.Result;
import jeus.util.StringUtil;

import org.apache.commons.cli.CommandLine;

public class RemoteCommandExecutorImpl extends CommandExecutorImpl {
    private static final String OPTION_NAME_SERVER_NAME = "server";
    private static final String OPTION_NAME_CLUSTER_NAME = "cluster";
    private static final String OPTION_NAME_NODE_NAME = "node";

    private static final String OPTION_NAME_SERVER_NAMES = "servers";
    private static final String OPTION_NAME_CLUSTER_NAMES = "clusters";

    @Override protected Result innerExecute(Command command, CommandLine cmdLine, ConsoleContext context) throws CommandException {
        String action = command.getSecurity();
        
        if(action != null) {
        	try {
        		// The first option present decides the target, in this order: server, cluster,
        		// node, servers, clusters; with none of them the whole domain is checked.
        		if (cmdLine.hasOption(OPTION_NAME_SERVER_NAME)) {
        			SecurityCommonService.checkPermission(
        					JeusServerPermissions.getServerResourcePermission(cmdLine.getOptionValue(OPTION_NAME_SERVER_NAME), action));
        		} else if (cmdLine.hasOption(OPTION_NAME_CLUSTER_NAME)) {
        			SecurityCommonService.checkPermission(
        					JeusServerPermissions.getClusterResourcePermission(cmdLine.getOptionValue(OPTION_NAME_CLUSTER_NAME), action));
        		} else if (cmdLine.hasOption(OPTION_NAME_NODE_NAME)) {
        			SecurityCommonService.checkPermission(
        					JeusServerPermissions.getNodeResourcePermission(cmdLine.getOptionValue(OPTION_NAME_NODE_NAME), action));
        		} else if (cmdLine.hasOption(OPTION_NAME_SERVER_NAMES)) {
        			// Each name that StringUtil.toList yields is checked in turn, and the first
        			// denial ends the loop.
        			for (String serverName : StringUtil.toList(cmdLine.getOptionValue(OPTION_NAME_SERVER_NAMES))) {
        				SecurityCommonService.checkPermission(JeusServerPermissions.getServerResourcePermission(serverName, action));
        			}
        		} else if (cmdLine.hasOption(OPTION_NAME_CLUSTER_NAMES)) {
        			for (String clusterName : StringUtil.toList(cmdLine.getOptionValue(OPTION_NAME_CLUSTER_NAMES))) {
        				SecurityCommonService.checkPermission(JeusServerPermissions.getClusterResourcePermission(clusterName, action));
        			}
        		} else {
        			SecurityCommonService.checkPermission(JeusServerPermissions.getDomainResourcePermission(action));
        		}
        	} catch (Exception e) {
        		// Any failure, whether a denial or an error while building the permission, becomes
        		// a CommandException with the same message and the original as cause.
        		throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_Command._101), e);
        	}
        }
        

        // Reached only after the permission checks pass; the finally block below logs out even
        // when the command throws.
        SecurityCommonService.loginCodeSubjectPreservingRealSubjectWithRuntimeException();

        try {
            return command.run(cmdLine, context);
        } finally {
            SecurityCommonService.logoutWithRuntimeException();
        }
    }
}
