/*
 * Implements the console command that uninstalls applications through the domain application
 * management MBean, either a given list of IDs or every application at once. getOptions makes the
 * user pick exactly one of -id or -all, run reads that choice through the inner parser, calls the
 * matching MBean operation and turns the deployment results into a Result. For -all it builds a
 * table of failures only, and the MBean retry mode is switched back on after every run.
 */
package jeus.tool.console.command.application;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jeus.deploy.DeploymentResult;
import jeus.management.enterprise.agent.RemoteMBeanServerConnectionInvocationHandler;
import jeus.server.service.internal.DomainApplicationManagementServiceMBean;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.executor.parser.ArgumentOption;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_ApplicationCommands;
import jeus.tool.console.message.JeusMessage_CommandDisplayNames;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;
import jeus.tool.console.template.TableTemplate;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;

public class UninstallApplicationCommand extends AbstractApplicationCommand {

  @Override
  public Options getOptions() {
    Options options = new Options();

    // A required OptionGroup in commons-cli means exactly one of its options, -id or -all, must
    // appear on the command line.
    OptionGroup optionGroup3 = new OptionGroup();
    optionGroup3.setRequired(true);

    ArgumentOption applicationIdOption = new ArgumentOption("id", ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.UninstallApplication_1801));
    applicationIdOption.setArgName(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands._242));
    optionGroup3.addOption(applicationIdOption);

    // OptionBuilder holds static state, so this description is picked up by the very next create
    // call and must stay directly before it.
    OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.UninstallApplication_1802));
    optionGroup3.addOption(OptionBuilder.create("all"));
    options.addOptionGroup(optionGroup3);

    return options;
  }

  @Override
  public String[] getAliases() {
    return new String[]{"uninstallapp", "uninstall"};
  }

  @Override
  public String getName() {
    return "uninstall-application";
  }

  @Override
  public String getSimpleDescription() {
    return ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands._208);
  }

  @Override
  public String getTemplateName() {
    return TableTemplate.class.getName();
  }

  @Override
  public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
    Result result = new Result();

    UninstallApplicationOptionParser optionParser = new UninstallApplicationOptionParser(cli).invoke();
    List<String> applicationIdList = optionParser.getApplicationIdList();
    boolean all = optionParser.isAll();

    try {
      // Any exception from this block, including the MBean lookup, is rethrown below as a
      // CommandException with the same message.
      DomainApplicationManagementServiceMBean domainApplicationManagementService = getDomainApplicationServiceMBean();
      if (all) {
        DeploymentResult deploymentResult = domainApplicationManagementService.uninstallAllApplications();
        Map<String, String> failedResultMap = deploymentResult.getTargetMessageTable();

        TabularData tabularData = new TabularData();
        result.setTable(tabularData);
        tabularData.setTitle(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.UninstallApplication_131));
        tabularData.setDisplayNames(new String[]{
            ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._236),
            ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._02),
        });

        // Only targets with a non-empty message are counted as failures; each one adds a row and
        // marks the whole result as an error, so an all-success run gives an empty table.
        for (String id : failedResultMap.keySet()) {
          String message = failedResultMap.get(id);
          if (message.isEmpty() == false) {
            result.setError(true);
            tabularData.addRow(id, failedResultMap.get(id));
          }
        }
      } else {
        // Every uninstall runs before any reporting. If an ID is listed twice, it is uninstalled
        // twice, only the later result is kept, and that result is reported twice.
        Map<String, DeploymentResult> deploymentResultMap = new ConcurrentHashMap<String, DeploymentResult>();
        for (String applicationId : applicationIdList) {
          DeploymentResult deploymentResult = domainApplicationManagementService.uninstall(applicationId);
          deploymentResultMap.put(applicationId, deploymentResult);
        }

        // Results are reported in the order the user gave, and each is passed to the inherited
        // getResult, which adds it to the shared result.
        for (String applicationId : applicationIdList) {
          DeploymentResult deploymentResult = deploymentResultMap.get(applicationId);
          getResult(applicationId, deploymentResult, result);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      throw new CommandException(e.getMessage(), e);
    } finally {
      // This runs on success and on failure alike, so retry mode ends up on however the command
      // exits.
      RemoteMBeanServerConnectionInvocationHandler.changeRetryMode(true);
    }
    return result;
  }


  /**
   * Holds the parsed -id list and -all flag; invoke must be called before the getters, as run
   * does.
   */
  protected class UninstallApplicationOptionParser extends ApplicationOptionParser {
    private List<String> applicationIdList;
    private boolean all;

    protected UninstallApplicationOptionParser(CommandLine cli) throws CommandException {
      super(cli);
    }

    @Override
    public UninstallApplicationOptionParser invoke() throws CommandException {
      if (cli.hasOption("id")) {
        // Without -id the list stays null, which is fine because the option group then requires
        // -all, and run never reads the list in that case.
        applicationIdList = getListOption("id");
      }
      all = cli.hasOption("all");

      return this;
    }

    @Override
    public List<String> getApplicationIdList() {
      return applicationIdList;
    }

    public boolean isAll() {
      return all;
    }
  }
}
