/*
 * Runs the console end to end: most tests pass newline-separated commands to a separate console
 * process through ConsoleHarness and check only the text it prints. connected() starts the DAS in
 * this JVM if needed and logs in first, while console() can run offline or with any arguments. Two
 * tests build a LocalConsoleContext in this JVM instead, so they can reach objects the process
 * output cannot show, such as the MBean connection and the raw Result. startServer starts the DAS
 * only once, so every test shares one running domain and checks message text rather than assuming
 * a fresh state.
 */
package jeus.tool.console;

import static jeus.tool.console.ConsoleHarness.connected;
import static jeus.tool.console.ConsoleHarness.console;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.management.MBeanServerConnection;

import jeus.tool.console.executor.CommandManagerImpl;
import jeus.tool.console.executor.LocalConsoleContext;
import jeus.tool.console.group.LocalGroupFactory;
import jeus.tool.console.model.JeusResultPy;
import jeus.tool.console.model.JeusResultRb;
import jeus.tool.console.model.Result;

import org.jruby.Ruby;
import org.junit.Test;
import org.python.core.PyList;

/**
 * The console session: start, login, help, history, verbose, record, default server options, disconnect, exit.
 */
public class ConsoleSessionTest {
    /**
     * Printed after a successful login. The login test and the target-command test both use it to
     * show that the connection was made.
     */
    private static final String CONNECTED = "The connection has been established to Domain Administration Server adminServer in the domain domain1.";

    @Test
    public void loginReachesTheDasAndAWrongPasswordFails() throws Exception {
        // Empty input closes the console's stdin at once, so this output holds only the login
        // banner and the first prompt.
        String out = connected("");
        assertTrue(out, out.contains(CONNECTED));
        assertTrue(out, out.contains("[DAS]domain1.adminServer>"));

        // Same port and user but a wrong password. The console still starts but stays offline,
        // which is why the offline prompt follows the failure message.
        out = console("", "-u", ConsoleHarness.USER, "-p", "wrong", "-port", String.valueOf(ConsoleHarness.startServer()));
        assertTrue(out, out.contains("The connection failed"));
        assertTrue(out, out.contains("offline>"));
    }

    @Test
    public void helpListsGroupsAndDescribesACommand() throws Exception {
        // For help -g NoGroup the test only checks that the name is echoed back, so any message
        // that mentions it will pass.
        String out = connected("help -l\nhelp -g NodeManager\nhelp history\nhelp -g NoGroup\n");
        assertTrue(out, out.contains("[ Local]"));
        assertTrue(out, out.contains("start-record"));
        assertTrue(out, out.contains("[ NodeManager]"));
        assertTrue(out, out.contains("-clear"));
        assertTrue(out, out.contains("NoGroup"));
    }

    @Test
    public void historyRunsAStoredLineAgain() throws Exception {
        // History numbers lines from 1 in the order they were typed. "! 1" runs verbose -on again,
        // and "! 9" points past the two stored lines, which gives the size message.
        String out = connected("verbose -on\nverbose -off\nhistory\n! 1\n! 9\n");
        assertTrue(out, out.contains("1 : verbose -on"));
        assertTrue(out, out.contains("2 : verbose -off"));
        // The search starts after the history listing, so it finds the output of the rerun rather
        // than of the first verbose -on.
        int rerun = out.indexOf("Verbose output is enabled.", out.indexOf("2 : verbose -off"));
        assertTrue(out, rerun > 0);
        assertTrue(out, out.contains("Check the size of the command history."));
    }

    @Test
    public void recordFileHoldsTheCommands() throws Exception {
        File record = new File(Files.createTempDirectory("record").toFile(), "session.py");
        String out = connected("start-record " + record + "\nverbose -on\nhistory\nstop-record\nverbose -off\n");
        assertTrue(out, out.contains("Starting recording to file: " + record));
        // Only the lines between start-record and stop-record are written. The two record commands
        // themselves and the later verbose -off are absent from the file.
        assertEquals(List.of("verbose -on", "history"), Files.readAllLines(record.toPath()));
    }

    @Test
    public void defaultServerOptionReachesTheNextRemoteCommand() throws Exception {
        // The console runs in another process, so the handler below can only see log records
        // produced in this JVM, that is, by the DAS.
        ConsoleHarness.startServer();
        List<String> received = new ArrayList<String>();
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                received.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        Logger logger = Logger.getLogger("jeus.tool.console");
        // The old level is kept so the finally block can restore it. Raising it to FINE lets
        // records at that level reach the handler, and the level is restored for the other tests.
        Level level = logger.getLevel();
        logger.setLevel(Level.FINE);
        logger.addHandler(handler);
        try {
            // The two set commands attach a default server and a default server list to the next
            // remote command, remotehelp -l. The unset commands clear both, so the last
            // set-server-option, given no name, reports that none is set.
            String out = connected("set-server-option server1\nset-servers-option server1,server2\nremotehelp -l\n"
                    + "unset-server-option\nunset-servers-option\nset-server-option\n");
            assertTrue(out, out.contains("The default server name has been set: server1."));
            assertTrue(out, out.contains("The default server name is not set."));
            // This passes only if a single logged message carries both defaults, which shows that
            // both options reached the same remote request.
            assertTrue(received.toString(), received.stream().anyMatch(p -> p.contains("server=server1") && p.contains("servers=server1,server2")));
        } finally {
            logger.removeHandler(handler);
            logger.setLevel(level);
        }
    }

    @Test
    public void unknownCommandAndMissingOptionAreReported() throws Exception {
        // reconnect without -target reports its missing required option.
        String out = connected("no-such-command\nreconnect\n");
        assertTrue(out, out.contains("The command or group [no-such-command] does not exist."));
        assertTrue(out, out.contains("Required options are missing: target."));

        // No login arguments are given, so this shows that unknown commands are also reported
        // while offline.
        out = console("no-such-command\n");
        assertTrue(out, out.contains("The command or group [no-such-command] does not exist."));
    }

    @Test
    public void disconnectAndExitEndTheSession() throws Exception {
        String out = connected("reconnect -target history\ndisconnect\nhistory\nquit\nverbose -on\n");
        assertTrue(out, out.contains("1 : reconnect -target history"));
        assertTrue(out, out.contains("The connection has been closed."));
        assertTrue(out, out.contains("offline>"));
        assertFalse(out, out.contains("Verbose output is enabled."));

        // A context built in this JVM from the local groups only, so the test can hold the
        // MBeanServerConnection object itself. onCreate is called before any run.
        CommandManagerImpl commandManager = new CommandManagerImpl();
        commandManager.setGroups(new LocalGroupFactory().getGroups());
        LocalConsoleContext context = new LocalConsoleContext(commandManager, null, null);
        context.onCreate();
        context.run("connect -u " + ConsoleHarness.USER + " -p " + ConsoleHarness.PASSWORD + " -port " + ConsoleHarness.startServer());
        MBeanServerConnection connection = context.getMBeanServerConnection();
        // One successful call before the disconnect shows that the connection worked, so the later
        // IOException can only come from disconnect.
        connection.getMBeanCount();
        context.run("disconnect");
        try {
            connection.getMBeanCount();
            fail("the connection is still open after disconnect");
        } catch (IOException expected) {
            // closed
        }
    }

    @Test
    public void globalOptionsAndRedirectionEndTheLine() throws Exception {
        File result = new File(Files.createTempDirectory("result").toFile(), "clusters.txt");
        // The ">" redirect writes list-clusters output to the file and ">>" appends to it.
        // "history -repeat 2 -interval 0" lists the history twice with no pause. -verbose on an
        // unknown command prints a stack trace, and "-repeat x" is rejected because it is not a
        // number.
        String out = connected("list-clusters > " + result + "\nlist-clusters >> " + result + "\nhistory -repeat 2 -interval 0\n"
                + "no-such-command -verbose\nhistory -repeat x\n");
        String clusters = new String(Files.readAllBytes(result.toPath()));
        // Splitting with limit -1 gives one more piece than there are matches. Two cluster1 rows
        // give three pieces, so the count is 2, which shows that ">>" appended instead of
        // overwriting.
        assertEquals(clusters, 2, clusters.split("\\| cluster1 ", -1).length - 1);
        // Redirected output does not also appear on the screen.
        assertFalse(out, out.contains("cluster1"));
        assertEquals(out, 2, out.split("3 : history -repeat 2 -interval 0", -1).length - 1);
        assertTrue(out, out.contains("at jeus.tool.console."));
        assertTrue(out, out.contains("The option [-repeat] requires a number, not [x]."));
    }

    @Test
    public void targetScriptAndVersionModes() throws Exception {
        String port = String.valueOf(ConsoleHarness.startServer());
        // The trailing history argument is run as the only command after login. The typed verbose
        // -on is never run, and the history is reported as empty.
        String out = console("verbose -on\n", "-u", ConsoleHarness.USER, "-p", ConsoleHarness.PASSWORD, "-port", port, "history");
        assertTrue(out, out.contains(CONNECTED));
        assertTrue(out, out.contains("The command history is empty."));
        assertFalse(out, out.contains("Verbose output is enabled."));

        File script = File.createTempFile("script", ".txt");
        Files.write(script.toPath(), List.of("verbose -on", "no-such-command", "verbose -off"));
        // Without -i, the script stops at the unknown command, so verbose -off never runs. With
        // -i, the run continues past the error and the disable message appears.
        out = console("", "-script", script.getPath());
        assertTrue(out, out.contains("Verbose output is enabled."));
        assertFalse(out, out.contains("Verbose output disabled."));
        out = console("", "-script", script.getPath(), "-i");
        assertTrue(out, out.contains("Verbose output disabled."));

        // A missing script file is reported by its name, with no exception text.
        out = console("", "-script", "nofile.txt");
        assertTrue(out, out.contains("nofile.txt") && !out.contains("Exception"));

        // When login fails and a script or a command is given, the console neither falls back to
        // the offline prompt nor runs the script.
        out = console("history\n", "-u", ConsoleHarness.USER, "-p", "wrong", "-port", port, "-script", script.getPath());
        assertTrue(out, out.contains("The connection failed"));
        assertFalse(out, out.contains("offline>") || out.contains("Verbose output is enabled."));
        out = console("history\n", "-u", ConsoleHarness.USER, "-p", "wrong", "-port", port, "list-servers");
        assertFalse(out, out.contains("offline>"));

        out = console("", "-version");
        assertTrue(out, out.contains("JEUS"));
    }

    @Test
    public void scriptingWrappersCarryACommandResult() throws Exception {
        CommandManagerImpl commandManager = new CommandManagerImpl();
        commandManager.setGroups(new LocalGroupFactory().getGroups());
        LocalConsoleContext context = new LocalConsoleContext(commandManager, null, null);
        context.onCreate();
        // The Result of help -l is wrapped for Jython and for JRuby. Each wrapper must show the
        // same data size, completion and message, each in its own language's boolean spelling.
        Result result = context.run("help -l");

        JeusResultPy py = new JeusResultPy(result);
        assertEquals(result.getData().size(), ((PyList) py.getData()).size());
        assertEquals("True", py.isComplete().toString());

        JeusResultRb rb = new JeusResultRb(Ruby.newInstance(), result);
        assertEquals("true", rb.isComplete().toString());
        assertEquals(result.getMessage(), rb.getMessage().toString());
    }
}
