/*
 * Implements control-jms-destination, which suspends or resumes message production, consumption or
 * both on one named JMS destination. It acts on a single server or on every cluster member that
 * hosts the destination. The options require the destination and exactly one of suspend or resume.
 * The produce and consume flags choose the side, and giving neither or both selects both sides.
 * run applies the action through each server's destination MBean, then reports the destination,
 * the sides touched and the new state.
 */
package jeus.tool.console.command.jms;

import java.io.IOException;
import java.util.Map;

import javax.jms.JMSException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import jeus.jms.server.mbean.JMSDestinationResourceMBean;
import jeus.jms.server.mbean.JMSQueueDestinationResourceMBean;
import jeus.jms.server.mbean.JMSTopicDestinationResourceMBean;
import jeus.management.JMXUtility;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.JeusMessage_JMSCommands;
import jeus.tool.console.model.Result;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;

public class JMSDestControlCommand extends JMSAbstractServerCommand {
    private static final String DEST_NAME = "dest";
    private static final String SUSPEND = "suspend";
    private static final String RESUME = "resume";
    private static final String PRODUCE = "produce";
    private static final String CONSUME = "consume";

    @Override
    public Options getOptions() {
        final Options options = getClusterOptions();

        {
            // This option has only a long name, so it is given as -dest and must be present.
            Option dest = new Option(DEST_NAME, true, getMessage(JeusMessage_JMSCommands.DestCtrlMessage_16001));
            dest.setArgName(getMessage(JeusMessage_JMSCommands.Dest_1018));
            dest.setRequired(true);
            options.addOption(dest);
        }

        {
            // The required option group makes commons-cli accept exactly one of suspend or resume.
            OptionGroup actionOptionGroup = new OptionGroup();

            Option suspendActionOption = new Option(SUSPEND, false, getMessage(JeusMessage_JMSCommands.DestCtrlMessage_16002));
            suspendActionOption.setRequired(true);
            actionOptionGroup.addOption(suspendActionOption);

            Option resumeActionOption = new Option(RESUME, false, getMessage(JeusMessage_JMSCommands.DestCtrlMessage_16003));
            resumeActionOption.setRequired(true);
            actionOptionGroup.addOption(resumeActionOption);

            actionOptionGroup.setRequired(true);
            options.addOptionGroup(actionOptionGroup);
        }

        {
            Option produceTargetOption = new Option(PRODUCE, false, getMessage(JeusMessage_JMSCommands.DestCtrlMessage_16004));
            options.addOption(produceTargetOption);

            Option consumeTragetOption = new Option(CONSUME, false, getMessage(JeusMessage_JMSCommands.DestCtrlMessage_16005));
            options.addOption(consumeTragetOption);
        }

        return options;
    }

    @Override
    public String getSecurity() {
        return getName();
    }

    @Override
    public Result run(final CommandLine cli, final ConsoleContext context) throws CommandException {
        final Result result = new Result();

        final boolean clustered = isClustered(cli);
        final String target = getTargetName(cli);
        final String name = cli.getOptionValue(DEST_NAME);
        // Because the group already excludes giving both, this reduces to whether suspend was
        // given.
        final boolean suspend = (cli.hasOption(SUSPEND)) && !(cli.hasOption(RESUME));
        boolean produce = cli.hasOption(PRODUCE);
        boolean consume = cli.hasOption(CONSUME);

        // Giving neither flag or both flags means both sides. For example, with no -produce and no
        // -consume, both production and consumption are changed.
        if (produce == consume) {
            produce = true;
            consume = true;
        }

        try {
            Map<String, MBeanServerConnection> mBeanServerConnectionMap = getMBeanServerConnections(clustered, target);

            // Servers without the destination are skipped, and Dest_1019 is thrown only when none
            // of them has it. Nothing is rolled back, so a remote failure on a later server leaves
            // earlier servers already changed.
            int targetNotFoundCount = 0;

            for (String server : mBeanServerConnectionMap.keySet()) {
                final MBeanServerConnection mBeanServerConnection = mBeanServerConnectionMap.get(server);

                final ObjectName[] destNames =
                        JMXUtility.queryMBean(mBeanServerConnection, server, null, "JMSDestinationResource", name, null, null);
                if (destNames.length < 1) {
                    targetNotFoundCount++;
                    if (targetNotFoundCount >= mBeanServerConnectionMap.size()) {
                        throw new CommandException(JeusMessage_JMSCommands.Dest_1019, name);
                    } else {
                        continue;
                    }
                }

                // Only the first matching MBean on each server is controlled.
                final JMSDestinationResourceMBean mbean =
                        (JMSDestinationResourceMBean) newProxyInstance(mBeanServerConnection, destNames[0], JMSQueueDestinationResourceMBean.class, JMSTopicDestinationResourceMBean.class);

                if (suspend) {
                    if (produce) mbean.suspendProduction();
                    if (consume) mbean.suspendConsumption();
                } else {
                    if (produce) mbean.resumeProduction();
                    if (consume) mbean.resumeConsumption();
                }
            }

            String controllingStatus;
            if (suspend) {
                controllingStatus = "suspended";
            } else {
                controllingStatus = "resumed";
            }

            String controllingTask = "";
            // Produces, for example, "(production)(consumption)" when both sides were acted on.
            if (produce) controllingTask = controllingTask + "(production)";
            if (consume) controllingTask = controllingTask + "(consumption)";

            result.setMessage(JeusMessage_JMSCommands.DestCtrlMessage_16006, name, controllingTask, controllingStatus);
            return result;

        } catch (IOException e) {
            // Connection failures and JMS failures are both reported with the same Common_27
            // message.
            throw new CommandException(JeusMessage_JMSCommands.Common_27, e);
        } catch (JMSException e) {
            throw new CommandException(JeusMessage_JMSCommands.Common_27, e);
        }
    }

    @Override
    public String[] getAliases() {
        return new String[]{"destctrl"};
    }

    @Override
    public String getName() {
        return "control-jms-destination";
    }

    @Override
    public int getDescriptionMsgNumber() {
        return JeusMessage_JMSCommands.DestCtrlMessage_16007;
    }
}
