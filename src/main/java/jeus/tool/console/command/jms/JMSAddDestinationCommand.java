/*
 * Adds a queue or topic destination to the JMS resources of one server or, on the admin server, of
 * one cluster, then activates the change. The type is validated before the target is resolved or
 * any lock is taken. If the target has no JMS resource element yet, one is created with an empty
 * destination list and attached. The new destination has its defaults filled in, is appended, and
 * is saved with the changed path before activation. The finally block calls cancel on every path
 * out of the try.
 */
package jeus.tool.console.command.jms;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.jms.JMSException;

import jeus.jms.server.manager.DestinationUtil;
import jeus.util.server.config.ConfigurationChange;
import jeus.server.config.Utils;
import jeus.server.service.internal.ConfigurationManager;
import jeus.config.ConfigurationType;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.JeusMessage_JMSCommands;
import jeus.tool.console.model.Result;
import jeus.util.XmlUtils;
import jeus.xml.binding.jeusDD.ClusterType;
import jeus.xml.binding.jeusDD.DestinationType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.JmsResourceType;
import jeus.xml.binding.jeusDD.ServerType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

public class JMSAddDestinationCommand extends JMSAbstractServerCommand {

  private static final String TYPE = "type";
  private static final String NAME = "name";
  private static final String EXPORT = "export";

  @Override
  public int getDescriptionMsgNumber() {
    return JeusMessage_JMSCommands.CreateDest_5008;
  }

  @Override
  public Options getOptions() {
    Options options = getClusterOptions();

    Option opt;
    opt = new Option(TYPE, true, getMessage(JeusMessage_JMSCommands.CreateDest_5001));
    opt.setArgName(getMessage(JeusMessage_JMSCommands.CreateDest_5004));
    opt.setRequired(true);
    options.addOption(opt);

    opt = new Option(NAME, true, getMessage(JeusMessage_JMSCommands.CreateDest_5002));
    opt.setArgName(getMessage(JeusMessage_JMSCommands.CreateDest_5005));
    opt.setRequired(true);
    options.addOption(opt);

    opt = new Option(EXPORT, true, getMessage(JeusMessage_JMSCommands.CreateDest_5003));
    opt.setArgName(getMessage(JeusMessage_JMSCommands.Common_17));
    options.addOption(opt);

    return options;
  }

  public String getSecurity() {
    return getName();
  }

  public Result run(CommandLine command, ConsoleContext env) throws CommandException {
    Result result = new Result();
    // The type is compared ignoring case, so "Queue" and "TOPIC" are accepted; any other value
    // fails with CreateDest_5006 before the target is resolved.
    byte destType;
    String type = command.getOptionValue(TYPE);
    if (type.equalsIgnoreCase("queue")) {
      destType = 81; // 'Q'
    } else if (type.equalsIgnoreCase("topic")) {
      destType = 84; // 'T'
    } else {
      throw new CommandException(JeusMessage_JMSCommands.CreateDest_5006);
    }
    String name = command.getOptionValue(NAME);
    String export = command.getOptionValue(EXPORT);
    // Without -export the destination is exported under its own name.
    if (export == null) {
      export = name;
    }

    // Computed from the same isClustered check that getTargetName uses, so a cluster name
    // validated there is looked up here in the cluster configuration.
    boolean cluster = isClustered(command);
    String target = getTargetName(command);
    ConfigurationManager manager = ConfigurationManager.getInstance();
    try {
      List<String> changeList = new ArrayList<String>();
      manager.tryLockExclusive(false);

      DomainType domainType = (DomainType) manager.getEditingDomainType();
      List<DestinationType> dests;
      // A missing configuration entry is reported as Common_21 for a server and Common_23 for a
      // cluster.
      if (!cluster) {
        ServerType serverType = (ServerType) Utils.read(domainType, getServerQuery(target));
        if (serverType == null) {
          throw new CommandException(JeusMessage_JMSCommands.Common_21, target);
        }
        // When no JMS resource exists yet, the new element is attached to the server so the
        // destination appended below lands in the configuration; without setJmsResource it would
        // be dropped.
        if (serverType.isSetJmsResource()) {
          dests = serverType.getJmsResource().getDestination();
        } else {
          JmsResourceType jmsResouceType = new JmsResourceType();
          dests =
                  new LinkedList<DestinationType>();
          jmsResouceType.setDestination(dests);
          serverType.setJmsResource(jmsResouceType);
        }
      } else {
        ClusterType clusterType = (ClusterType) Utils.read(domainType, getClusterQuery(target));
        if (clusterType == null) {
          throw new CommandException(JeusMessage_JMSCommands.Common_23, target);
        }
        // Same on-demand creation as the server branch, attached to the cluster instead.
        if (clusterType.isSetJmsResource()) {
          dests = clusterType.getJmsResource().getDestination();
        } else {
          JmsResourceType jmsResourceType = new JmsResourceType();
          dests =
                  new LinkedList<DestinationType>();
          jmsResourceType.setDestination(dests);
          clusterType.setJmsResource(jmsResourceType);
        }
      }

      DestinationType dest =
              DestinationUtil.createDestinationType(destType, name, export);
      // Unset fields get their default values before the destination joins the list, so the saved
      // configuration carries them.
      XmlUtils.fillDefault(dest);
      dests.add(dest);

      // The change path follows the branch that was edited, for example the cluster query followed
      // by ".jmsResource".
      changeList.add((cluster ? getClusterQuery(target) : getServerQuery(target)) + ".jmsResource");
      manager.saveDomainType(domainType, changeList);
      Map<ConfigurationType, ConfigurationChange> changeMap =
              manager.activate();
      ConfigurationChange conf =
              changeMap.get(ConfigurationType.DOMAIN_TYPE);

      result.setMessage(getMessageForResult(conf));
      // The post message receives "cluster" or "server" as the kind of target, followed by the
      // target and destination names.
      result.setPostMessage(JeusMessage_JMSCommands.CreateDest_5009, cluster ? "cluster" : "server", target, name);
    } catch (JMSException e) {
      // JMS failures from the configuration calls are wrapped as Common_27.
      throw new CommandException(JeusMessage_JMSCommands.Common_27, e);
    } finally {
      manager.cancel();
    }
    return result;
  }

  public String[] getAliases() {
    return new String[] {
            "add-destination",
            "adddest",
            "createdest",
    };
  }

  public String getName() {
    return "add-jms-destination";
  }
}
