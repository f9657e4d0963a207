/*
 * Base for console commands that work on a server or cluster configuration. Subclasses supply a
 * message number, which the description methods resolve through the console message bundle. The
 * query helpers build configuration queries for a named server or cluster, falling back to the
 * server this process runs as. The option builders give commands either a required server option
 * or a required choice between server and cluster. getMessageForResult turns a configuration
 * change outcome into user text.
 */
package jeus.tool.console.command.util;

import java.util.LinkedList;
import java.util.List;

import jeus.util.server.JeusEnvironment;
import jeus.server.Server;
import jeus.util.server.config.ConfigurationChange;
import jeus.server.config.util.QueryFactory;
import jeus.tool.console.executor.Command;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_Command;
import jeus.tool.console.message.JeusMessage_JMSCommands;

import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;

public abstract class AbstractUtilCommand implements Command {
  protected static final String SERVER = "server";
  protected static final String CLUSTER = "cluster";
  protected static final String OPTION_NAME_FORCE_LOCK = "forceLock";
  protected static final String OPTION_NAME_FORCE_LOCK_SHORT = "f";

  /**
   * Message number in the console bundle for this command's description; both description methods
   * resolve it, so the detailed text equals the simple one unless a subclass overrides it.
   */
  public abstract int getDescriptionMsgNumber();

  public String getSimpleDescription() {
    return getMessage(getDescriptionMsgNumber());
  }

  public String getDetailedDescription() {
    return getSimpleDescription();
  }

  protected boolean isAdminServer() {
    return JeusEnvironment.currentServerContext().isAdminServer();
  }

  protected String getServerName() {
    return Server.getInstance().getServerName();
  }

  protected String getClusterQuery(String clusterName) {
    return QueryFactory.getCluster(clusterName);
  }

  protected String getServerQuery() {
    return QueryFactory.getServer(getServerName());
  }

  protected String getServerQuery(String serverName) {
    // A null name targets the server this process runs as, so a command can leave the server
    // option out.
    return serverName != null ? QueryFactory.getServer(serverName) : getServerQuery();
  }

  public Options getServerOptions() {
    Options options = new Options();

    Option server = new Option(SERVER, true, getMessage(JeusMessage_Command._402));
    server.setArgName(getMessage(JeusMessage_Command._404));
    server.setRequired(true);
    options.addOption(server);

    return options;
  }

  public Options getClusterOptions() {
    Options options = new Options();
    OptionGroup group = new OptionGroup();
    // Because both options sit in one required group, exactly one of server or cluster must be
    // given.
    group.setRequired(true);

    Option server = new Option(SERVER, true, getMessage(JeusMessage_Command._402));
    server.setArgName(getMessage(JeusMessage_Command._404));
    server.setRequired(true);
    group.addOption(server);

    Option cluster = new Option(CLUSTER, true, getMessage(JeusMessage_Command._403));
    cluster.setArgName(getMessage(JeusMessage_Command._405));
    cluster.setRequired(true);
    group.addOption(cluster);

    options.addOptionGroup(group);

    return options;
  }

  protected static String getMessage(int messageId) {
    return ConsoleMessageBundle.getMessage(messageId);
  }

  protected static String getMessage(int messageId, Object... args) {
    return ConsoleMessageBundle.getMessage(messageId, args);
  }

  /**
   * Resolves each id in the order given, so the list matches argument order; no ids yields an
   * empty list.
   */
  protected static List<String> getMessages(int... messageIds) {
    List<String> result = new LinkedList<String>();
    for (int messageId : messageIds) {
      result.add(ConsoleMessageBundle.getMessage(messageId));
    }
    return result;
  }

  protected String getMessageForResult(ConfigurationChange configurationChange) {
    switch (configurationChange.getResult()) {
      case EMPTY:
        return getMessage(JeusMessage_JMSCommands.Common_28);
      case FAILED:
        return getMessage(JeusMessage_JMSCommands.Common_18);
      case ACTIVATED:
        return getMessage(JeusMessage_JMSCommands.Common_13);
      case PENDING:
      // Pending and partially activated changes share one message; any result not listed falls to
      // the default, which passes the result's name into a generic message.
      case PARTIALLY_ACTIVATED:
        return getMessage(JeusMessage_JMSCommands.Common_20);
      default:
        return getMessage(JeusMessage_JMSCommands.Common_19, configurationChange.getResult().toString());
    }
  }
}
