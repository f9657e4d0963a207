/*
 * Each runtime test starts the DAS, fills its engines for adminServer in this JVM with timers,
 * transactions or a busy RMI thread, and runs console commands in another process against them.
 * Afterwards it checks the same engine objects directly, which shows that the commands acted on
 * them. The configuration test instead changes thread pools, the transaction manager and active
 * management through console commands. It then checks both the printed tables and the server
 * sections of domain.xml.
 */
package jeus.tool.console;

import static jeus.tool.console.ConsoleHarness.connected;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.file.Files;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.transaction.xa.Xid;

import jeus.ejb.ejbserver.EJBThreadInfo;
import jeus.ejb.management.EJBEngine;
import jeus.management.j2ee.JTAResource;

import org.junit.Test;

/**
 * The DAS's EJB, Thread and Transaction groups: EJB timers, EJB RMI threads, transactions of the stand-in's
 * in-memory engines, and the EJB engine, thread pool and transaction manager configuration in domain.xml.
 */
public class EjbThreadTransactionCommandsTest {

    @Test
    public void timersAreListedAndCancelled() throws Exception {
        ConsoleHarness.startServer();
        EJBEngine engine = EJBEngine.of("adminServer");
        long now = System.currentTimeMillis();
        // There are three timers: an interval timer on ABean every 30 s, a single timer on BBean
        // whose id is kept, and a timer in tmodB built from a schedule expression. The persistent
        // message printed later for BBean's id goes with the true final flag.
        engine.createTimer("tmodA", "ABean", "tick", now + 60_000, 30_000, null, "poll", false);
        long single = engine.createTimer("tmodA", "BBean", "once", now + 3_600_000, 0, null, "nightly", true);
        engine.createTimer("tmodB", "CBean", "run", now + 3_600_000, 0, "minute=*/5", null, true);
        // Cancelling by BBean's id succeeds. The same id with the np prefix is looked up only
        // among non-persistent timers and is not found. "tick" is rejected because it is not a
        // number, and -module tmodB cancels every timer of that module, here one.
        String out = connected("ejb-timer-info -server adminServer\n"
                + "ejb-timer-info -server adminServer -module tmodA -detail\n"
                + "cancel-ejb-timer -server adminServer -timer " + single + "\n"
                + "cancel-ejb-timer -server adminServer -timer np" + single + "\n"
                + "cancel-ejb-timer -server adminServer -timer tick\n"
                + "cancel-ejb-timer -server adminServer -module tmodB\n");
        assertTrue(out, out.matches("(?s).*Timers of the module \\[tmodA\\].*\\| ABean +\\| +1 \\|.*\\| BBean +\\| +1 \\|.*"));
        assertTrue(out, out.contains("| ABean.tick | every") && out.contains("| BBean.once | single") && out.contains("| nightly"));
        assertTrue(out, out.contains("The persistent timer " + single + " of the bean BBean in the module tmodA has been cancelled."));
        assertTrue(out, out.contains("The server adminServer has no non-persistent timer " + single + "."));
        assertTrue(out, out.contains("The value of the option [timer] must be a number."));
        assertTrue(out, out.contains("1 timer(s) of the module tmodB have been cancelled."));
        // Only ABean's timer is left in tmodA.
        assertEquals(1, engine.queryTimerList("tmodA").size());
        assertTrue(engine.queryTimerList("tmodB").isEmpty());
    }

    @Test
    public void transactionsAreListedAndRecovered() throws Exception {
        ConsoleHarness.startServer();
        JTAResource tm = JTAResource.of("adminServer");
        // One active transaction with a 30 s timeout, and one whose coordinator is lost so that it
        // shows as in-doubt and prepared.
        tm.begin(30_000, "txds");
        tm.lostCoordinator(tm.begin(60_000, "txds"));
        // A transaction begun and then committed on txds2 is listed under the retrying XA
        // resources, in the committing state.
        Xid retried = tm.begin(10_000, "txds2");
        tm.commit(retried, "txds2");
        // Recovering sql txds clears the in-doubt transaction. The resource nods never took part
        // in a transaction, and the connector type needs a module name.
        String out = connected("transaction-info -server adminServer\n"
                + "recover-transactions -server adminServer sql txds\n"
                + "recover-transactions -server adminServer sql nods\n"
                + "recover-transactions -server adminServer con txds\n"
                + "transaction-info -server adminServer -d\n");
        assertTrue(out, out.matches("(?s).*In-flight Transaction.*\\| active \\| 30000\\(ms\\).*In-doubt.*\\| prepared \\|.*"
                + "Retrying.*\\| txds2 \\| +1 \\| committing \\| commit +\\|.*"));
        assertTrue(out, out.contains("The recover-transactions command was executed on the adminServer server."));
        assertTrue(out, out.contains("No XA resource nods has taken part in a transaction on the server adminServer."));
        assertTrue(out, out.contains("A module name must be given if the resource type is connector."));
        assertTrue(out, out.matches("(?s).*In-doubt Transaction Information.*There is no data\\..*"));
        // Recovery emptied the incomplete transactions, while the retrying commit remains.
        assertEquals(0, tm.getIncompletedTransactionInfos().length);
        assertEquals(1, tm.getRetryingXAResourceInfos().length);
    }

    @Test
    public void rmiThreadStackIsPrintedAndTheThreadInterrupted() throws Exception {
        ConsoleHarness.startServer();
        EJBEngine engine = EJBEngine.of("adminServer");
        // The call sleeps for 60 s and so holds an EJB RMI thread. The loop below polls every 20
        // ms, for up to 5 s, until it finds an active thread, and takes that thread's id.
        Future<Object> call = engine.invoke(() -> {
            Thread.sleep(60_000);
            return null;
        });
        long tid = -1;
        for (long end = System.currentTimeMillis() + 5000; tid < 0 && System.currentTimeMillis() < end; Thread.sleep(20)) {
            for (EJBThreadInfo info : engine.getAllRMIThreadInfos()) {
                if (info.getThreadState().equals(EJBThreadInfo.ACTIVE_STATE)) {
                    tid = info.getTid();
                }
            }
        }
        // The thread 999999 is expected to be absent from both the web and the EJB engine.
        String out = connected("print-stack-trace -server adminServer " + tid + "\n"
                + "interrupt-thread -server adminServer " + tid + "\n"
                + "print-stack-trace -server adminServer 999999\n");
        assertTrue(out, out.contains("EJB RMI thread [tid=" + tid + "]") && out.contains("java.lang.Thread.sleep"));
        assertTrue(out, out.contains("Sent an interrupt hint signal to the thread [tid=" + tid + "] on the server adminServer."));
        assertTrue(out, out.contains("The thread [tid=999999] does not exist in the web or EJB engine."));
        // The interrupt must end the sleep, so the call finishes within 5 s with
        // InterruptedException as its cause, long before its 60 s sleep would end.
        try {
            call.get(5, TimeUnit.SECONDS);
            fail("the call was not interrupted");
        } catch (ExecutionException e) {
            assertTrue(e.getCause() instanceof InterruptedException);
        }
    }

    @Test
    public void engineThreadPoolAndTransactionManagerConfiguration() throws Exception {
        // Each change is made on server2 except the last thread-pool change, which sets
        // adminServer to min 3 and max 33. "-pt 0" is rejected. "-r 3" without -service prints the
        // description of the service option.
        String out = connected("show-active-management -server adminServer\nshow-system-thread-pool adminServer\n"
                + "show-service-thread-pool adminServer -service namingserver\n"
                + "modify-system-thread-pool server2 -min 2 -max 40 -a Interrupt\n"
                + "modify-system-thread-pool server2 -service transaction -r 5\n"
                + "modify-system-thread-pool server2 -r 3\n"
                + "modify-service-thread-pool server2 -service scheduler -min 1 -max 8\n"
                + "modify-transaction-manager server2 -at 5000 -a true\n"
                + "modify-transaction-manager server2 -pt 0\n"
                + "modify-active-management -server server2 -mbt 10 -mit 60000\n"
                + "modify-check-resolution -server server2 -r 30000\n"
                + "modify-system-thread-pool adminServer -min 3 -max 33\nthread-info -server adminServer -type server\n"
                + "show-system-thread-pool server2\nshow-service-thread-pool server2 -service scheduler\n"
                + "show-transaction-manager server2\nshow-active-management -server server2\n"
                + "show-check-resolution -server server2\n");
        assertTrue(out, out.contains("Successfully performed the MODIFY operation for the transaction thread pool of the server (server2)."));
        assertTrue(out, out.contains("Specifies the name of the service for which to change the reserved thread number."));
        assertTrue(out, out.contains("The value of the option [pt] must not be 0."));
        assertTrue(out, out.matches("(?s).*\\| Max +\\| 40 +\\|.*\\| Action On Stuck Thread +\\| INTERRUPT +\\|"
                + ".*\\| Reserved Threads for the Service transaction +\\| 5 +\\|.*\\| Max +\\| 8 +\\|.*"
                + "\\| Active Timeout +\\| 5000 +\\|.*\\| Max Blocked Thread +\\| 10 +\\|.*\\| Resolution +\\| 30000 \\|.*"));
        // thread-info cuts the pool name short in its column, so the row shows min 3 and max 33
        // for adminServer.
        assertTrue(out, out.matches("(?s).*\\| threadpoo \\| +3 \\| +33 \\|.*"));
        String xml = new String(Files.readAllBytes(ConsoleHarness.domainXml()));
        // server2's section runs from its name to the end of the file. adminServer's section ends
        // where server1's name starts, which relies on that order in domain.xml.
        String server2 = xml.substring(xml.indexOf("<name>server2</name>"));
        String admin = xml.substring(xml.indexOf("<name>adminServer</name>"), xml.indexOf("<name>server1</name>"));
        // The show commands for adminServer must not add ejb-engine or naming-server elements to
        // its configuration.
        assertFalse(admin, admin.contains("<ejb-engine>") || admin.contains("<naming-server>"));
        // The pattern also fixes the order of the changed elements within server2's configuration.
        assertTrue(server2, server2.matches("(?s)[^$]*?<system-thread-pool>\\s*<min>2</min>\\s*<max>40</max>.*"
                + "<scheduler>\\s*<pooling>\\s*<dedicated>\\s*<min>1</min>\\s*<max>8</max>.*"
                + "<tm-config>\\s*<active-timeout>5000</active-timeout>\\s*<automatic-recovery>true</automatic-recovery>.*"
                + "<ejb-engine>\\s*<resolution>30000</resolution>\\s*<active-management>\\s*<max-blocked-thread>10</max-blocked-thread>.*"));
    }
}
