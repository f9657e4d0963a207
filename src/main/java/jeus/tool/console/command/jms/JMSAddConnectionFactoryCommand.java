/*
 * Adds a JMS connection factory to one server's JMS engine in the domain configuration and
 * activates the change. run resolves and checks the target server, then rejects a factory whose
 * name or export name is already in use. Next it locks the configuration manager and edits the
 * server entry in the editing copy of the domain. It saves that copy with the changed path and
 * activates it. The finally block calls cancel whether activation succeeded or an exception was
 * thrown, including on the duplicate check that runs before the lock.
 */
package jeus.tool.console.command.jms;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.jms.JMSException;

import jeus.jms.server.config.ConnectionFactoryUtil;
import jeus.util.server.config.ConfigurationChange;
import jeus.server.config.Utils;
import jeus.server.service.internal.ConfigurationManager;
import jeus.config.ConfigurationType;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.JeusMessage_JMSCommands;
import jeus.tool.console.model.Result;
import jeus.xml.binding.jeusDD.ConnectionFactoryType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ServerType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

public class JMSAddConnectionFactoryCommand extends JMSAbstractServerCommand {

  /**
   * Option names as typed on the command line, for example -type, -name, -export and -clientid.
   */
  private static final String TYPE = "type";
  private static final String NAME = "name";
  private static final String EXPORT = "export";
  private static final String CLIENT_ID = "clientid";

  @Override
  public int getDescriptionMsgNumber() {
    return JeusMessage_JMSCommands.CreateConf_4012;
  }

  @Override
  public Options getOptions() {
    // Starts from the server options, so this command never accepts a cluster as its target.
    Options options = getServerOptions();

    Option opt;

    opt = new Option(TYPE, true, getMessage(JeusMessage_JMSCommands.CreateConf_4001));
    opt.setArgName(getMessage(JeusMessage_JMSCommands.CreateConf_4006));
    opt.setRequired(true);
    options.addOption(opt);

    opt = new Option(NAME, true, getMessage(JeusMessage_JMSCommands.CreateConf_4002));
    opt.setArgName(getMessage(JeusMessage_JMSCommands.CreateConf_4007));
    opt.setRequired(true);
    options.addOption(opt);

    // -export and -clientid are optional; a missing export falls back to the name in run.
    opt = new Option(EXPORT, true, getMessage(JeusMessage_JMSCommands.CreateConf_4003));
    opt.setArgName(getMessage(JeusMessage_JMSCommands.Common_17));
    options.addOption(opt);

    opt = new Option(CLIENT_ID, true, getMessage(JeusMessage_JMSCommands.CreateConf_4005));
    opt.setArgName(getMessage(JeusMessage_JMSCommands.CreateConf_4009));
    options.addOption(opt);

    return options;
  }

  public String getSecurity() {
    return getName();
  }

  public Result run(CommandLine command, ConsoleContext
      env) throws CommandException {
    Result result = new Result();
    // Resolved before any configuration work, so an unknown or stopped server fails without
    // touching the configuration.
    String target = getTargetName(command);
    String type = command.getOptionValue(TYPE);
    String name = command.getOptionValue(NAME);
    String export = command.getOptionValue(EXPORT);
    // Example: -name cf1 without -export exports the factory as cf1, and the uniqueness check
    // below tests cf1 against both names.
    if (export == null) {
      export = name;
    }

    ConfigurationManager manager = ConfigurationManager.getInstance();
    try {
      List<String> changeList = new ArrayList<String>();

      // A clash with either an existing factory name or an existing export name is rejected with
      // CreateConf_4011.
      if (ConnectionFactoryUtil.existConnectionFactoryByName(name)
              || ConnectionFactoryUtil.existConnectionFactoryByExportName(export)) {
        throw new CommandException(JeusMessage_JMSCommands.CreateConf_4011);
      }

      // Taken before the editing domain is read; the cancel in the finally block ends the session.
      manager.tryLockExclusive(false);
      DomainType domainType = (DomainType) manager.getEditingDomainType();

      ServerType serverType =
              (ServerType) Utils.read(domainType, getServerQuery(target));
      // A server that is alive but has no entry in the domain configuration is also reported as
      // Common_21.
      if (serverType == null) {
        throw new CommandException(JeusMessage_JMSCommands.Common_21, target);
      }
      // The new factory is appended to this list in place, which changes the editing domain
      // directly.
      List<ConnectionFactoryType> factories = serverType.getJmsEngine().getConnectionFactory();

      ConnectionFactoryType ftype;
      // An unknown type string surfaces from the utility as IllegalArgumentException and is
      // reported as Common_22 naming the type.
      try {
        ftype = ConnectionFactoryUtil.createFactoryType(type, name, export, command.getOptionValue(CLIENT_ID));
      } catch (IllegalArgumentException e) {
        throw new CommandException(JeusMessage_JMSCommands.Common_22, type);
      }
      factories.add(ftype);

      // The change path names the edited element, the server query followed by ".jmsEngine".
      changeList.add(getServerQuery(target) + ".jmsEngine");

      manager.saveDomainType(domainType, changeList);
      // Activation returns changes per configuration type; only the domain entry is used for the
      // result message.
      Map<ConfigurationType, ConfigurationChange> changeMap =
              manager.activate();
      ConfigurationChange conf =
              changeMap.get(ConfigurationType.DOMAIN_TYPE);

      result.setMessage(getMessageForResult(conf));
      result.setPostMessage(JeusMessage_JMSCommands.CreateConf_4013, target, name);
    } catch (JMSException e) {
      throw new CommandException(JeusMessage_JMSCommands.Common_27, e);
    } finally {
      manager.cancel();
    }
    return result;
  }

  public String[] getAliases() {
    return new String[] {
            "add-connection-factory",
            "addconf",
            "createconf",
    };
  }

  public String getName() {
    return "add-jms-connection-factory";
  }
}
