// Stand-in for the JEUS server: the management interface of the server's console service.
package jeus.standin;

import java.util.Locale;
import java.util.Properties;

import jeus.tool.console.executor.CommandException;
import jeus.tool.console.model.Result;

public interface ConsoleExecutorMBean {
    Result execute(String command, Properties parameters, Locale locale) throws CommandException;
}
