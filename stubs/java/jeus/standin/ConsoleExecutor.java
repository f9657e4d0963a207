// Stand-in for the JEUS server: the server's console service, which runs a command line sent by jeusadmin.
package jeus.standin;

import java.util.Locale;
import java.util.Properties;

import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.RemoteCommandExecutor;
import jeus.tool.console.model.Result;

public class ConsoleExecutor implements ConsoleExecutorMBean {
    private RemoteCommandExecutor executor;

    @Override
    public synchronized Result execute(String command, Properties parameters, Locale locale) throws CommandException {
        if (executor == null) {
            executor = new RemoteCommandExecutor();
        }
        return executor.execute(command, parameters, locale);
    }
}
