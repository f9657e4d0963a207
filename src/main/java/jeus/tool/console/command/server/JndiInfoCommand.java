/*
 * Lists the JNDI bindings a server reports under a given name, sorted, in a three-column table.
 * The server and the name come from the option checker. An empty or null list and a
 * NameNotFoundException both end in the same not-found error. When exactly one binding comes back
 * and its name matches the requested one, the details of its Reference are written into the table
 * footer.
 */
package jeus.tool.console.command.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.naming.NameNotFoundException;
import javax.naming.Reference;

import jeus.jndi.jns.common.JeusNameClassPair;
import jeus.server.service.internal.JNDIResourceServiceMBean;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_CommandDisplayNames;
import jeus.tool.console.message.JeusMessage_ServerManagementCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class JndiInfoCommand extends AbstractJNDICommand {

    /**
     * Combines the server option with the JNDI context option that supplies the name looked up in
     * run.
     */
    public Options getOptions() {
        Options options = getServerOption();
        options.addOption(getJNDIContextOption());
        return options;
    }

    public String getSecurity() {
        return getName();
    }

    public String[] getAliases() {
        return new String[]{"jndiinfo", "jndilist"};
    }

    public String getName() {
        return "jndi-info";
    }

    public String getSimpleDescription() {
        return ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._06);
    }

    public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
        Result result = new Result();

        // invoke parses the options and returns the checker itself, so the getters can be read
        // right after.
        JNDICommandOptionChecker optionChecker = new JNDICommandOptionChecker(cli).invoke();
        String serverName = optionChecker.getServerName();
        String jndiName = optionChecker.getJndiName();

        try {
            JNDIResourceServiceMBean jndiResourceServiceMBean = getJNDIResourceServiceMBean(serverName);
            List<JeusNameClassPair> nameClassPairList = jndiResourceServiceMBean.getJndiListInfo(jndiName);

            // A null list is treated the same as an empty one.
            if (nameClassPairList == null || nameClassPairList.isEmpty()) {
                throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._03, jndiName));
            } else {
                // Sorts the returned list in place, by the natural ordering of JeusNameClassPair.
                Collections.sort(nameClassPairList);
            }

            result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._04, serverName));

            List<TabularData> list = new ArrayList<TabularData>();

            TabularData tabularData = new TabularData();
            tabularData.setTitle(ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._05, jndiName));
            tabularData.setDisplayNames(new String[] {
                    ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._70),
                    ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._06),
                    ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._267),
            });

            // Details appear only for a single result. Asking for a name bound to one object gives
            // one row plus a footer describing its Reference, while a context with several entries
            // gives rows only.
            if (nameClassPairList.size() == 1) {
                StringBuffer buffer = new StringBuffer();
                for (JeusNameClassPair pair : nameClassPairList) {
                    String ctxName = pair.getName();
                    tabularData.addRow(ctxName, pair.getRefName(), pair.isLocalBinding());
                    // If the single entry's name differs from the requested name, nothing is
                    // written and the footer is empty.
                    if (ctxName.equals(jndiName)) {
                        final Reference reference = pair.getReference();
                        writeInformation(buffer, 0, reference);
                    }
                }
                tabularData.setFooter(buffer.toString());
            } else {
                for (JeusNameClassPair pair : nameClassPairList) {
                    tabularData.addRow(pair.getName(), pair.getRefName(), pair.isLocalBinding());
                }
            }

            list.add(tabularData);

            result.setData(list);
        } catch (NameNotFoundException e) {
            // A missing name reports the same message as an empty listing.
            throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._03, jndiName));
        } catch (Exception e) {
            // Other failures are printed and then wrapped, keeping the original as the cause and
            // its message as the command's message.
            e.printStackTrace();
            throw new CommandException(e.getMessage(), e);
        }

        return result;
    }
}
