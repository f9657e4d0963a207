/*
 * Tests the data source and cluster data source commands against domain.xml, and the pool commands
 * that act on connection pools of running servers. All tests share one domain, so
 * removeDataSources clears every data source and each server's data source list after each test.
 * The pool test edits the configuration directly through ConfigurationManager, without the
 * console, so that adminServer uses some data sources. Checks then match rows of the printed pool
 * tables and the messages of the control commands.
 */
package jeus.tool.console;

import static jeus.tool.console.ConsoleHarness.connected;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;

import jeus.server.service.internal.ConfigurationManager;
import jeus.xml.binding.jeusDD.DataSourcesType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ServerType;

import org.junit.After;
import org.junit.Test;

/**
 * Data sources and cluster data sources of domain.xml, and the connection pools they give the running servers.
 */
public class ConnectionPoolCommandsTest {

    /** Takes this test's data sources out of the shared domain again, as the other tests expect none. */
    @After
    public void removeDataSources() {
        ConfigurationManager configurationManager = ConfigurationManager.getInstance();
        // The lock is taken before the editing copy is read, following the same order the console
        // commands use.
        configurationManager.tryLockExclusive(true);
        DomainType domain = configurationManager.getEditingDomainType();
        // Clears the domain-level data sources and then each server's data source list, so no
        // server still refers to a removed id.
        domain.getResources().setDataSource(null);
        for (ServerType server : domain.getServers().getServer()) {
            server.setDataSources(null);
        }
        configurationManager.saveDomainType(domain, null);
        // Activation turns the cleared copy into the configuration the next test starts from.
        configurationManager.activate();
    }

    @Test
    public void dataSourcesAndClusterDataSourcesChangeDomainXml() throws Exception {
        // The first cpds2 add lacks -dst, and the second gives the Integer property the value x,
        // so both fail; the third, an XADataSource with a=5, succeeds. -cqt without a check query
        // is rejected, and cpcds2 lacks -cds.
        String out = connected("add-data-source -id cpds1 -dscn a.DS -dst ConnectionPoolDataSource -vendor oracle -min 3\n"
                + "add-data-source -id cpds2 -dscn a.DS\nadd-data-source -id cpds2 -dscn a.DS -dst DataSource -prop a:java.lang.Integer=x\n"
                + "add-data-source -id cpds2 -dscn a.XDS -dst XADataSource -prop a:java.lang.Integer=5\n"
                + "modify-data-source -id cpds1 -max 8 -cq select1\nmodify-data-source -id cpds2 -cqt 100\n"
                + "add-cluster-data-source -id cpcds -cds cpds1,cpds2 -en jdbc/cpcds\nadd-cluster-data-source -id cpcds2 -en x\n"
                + "modify-cluster-data-source -id cpcds -lb true\nlist-data-sources -id cpds1\nlist-cluster-data-sources\n"
                + "remove-cluster-data-source -id cpcds\n");
        assertTrue(out, out.contains("Successfully performed the ADD operation for data source [cpds1] to domain."));
        assertTrue(out, out.contains("missing options: id, dscn, dst"));
        assertTrue(out, out.contains("One of the 'prop' option's arguments is in an invalid form."));
        assertTrue(out, out.contains("The option 'cqt' is only valid when check-query is set."));
        assertTrue(out, out.contains("Missing options: id, cds"));
        assertTrue(out, out.contains("Successfully performed the MODIFY operation for configuration of the cluster data source [cpcds]."));
        // The cpds1 row shows max 8 and check-query select1, both set by modify-data-source.
        assertTrue(out, out.matches("(?s).*\\| max +\\| +8 \\|.*\\| check-query +\\| select1 +\\|.*"));
        assertTrue(out, out.matches("(?s).*\\| cpcds +\\| jdbc/cpcds +\\| \\[cpds1, cpds2\\] +\\|.*"));
        String xml = new String(Files.readAllBytes(ConsoleHarness.domainXml()));
        assertTrue(xml, xml.matches("(?s).*<data-source-id>cpds2</data-source-id>.*<property>\\s*<name>a</name>\\s*"
                + "<type>java.lang.Integer</type>\\s*<value>5</value>\\s*</property>.*"));
        // min 3 comes from add-data-source and max 8 from modify-data-source, both in one pooling
        // element.
        assertTrue(xml, xml.matches("(?s).*<pooling>\\s*<min>3</min>\\s*<max>8</max>.*"));
        // cpcds was removed by the last command of the script and cpcds2 was never created.
        assertFalse(xml, xml.contains("cpcds"));
    }

    @Test
    public void poolsOfTheRunningServersAreCreatedControlledAndShown() throws Exception {
        // cpool gets host, port and database values that reappear in the test-data-source-config
        // message. cpobj names java.lang.Object as its class, so the cast to DataSource fails.
        connected("add-data-source -id cpool -dscn a.DS -dst ConnectionPoolDataSource -sn 127.0.0.1 -pn 1521 -dn db -min 2\n"
                + "add-data-source -id cpool2 -dscn a.DS -dst DataSource\nadd-cluster-data-source -id cpoolc -cds cpool,cpool2\n"
                + "add-data-source -id cpobj -dscn java.lang.Object -dst DataSource\n");
        ConfigurationManager configurationManager = ConfigurationManager.getInstance();
        configurationManager.tryLockExclusive(true);
        DomainType domain = configurationManager.getEditingDomainType();
        // Only adminServer gets cpool and cpoolc; cpool2 is reached only as a component of cpoolc,
        // so creating its pool directly on adminServer is refused.
        for (ServerType server : domain.getServers().getServer()) {
            if (server.getName().equals("adminServer")) {
                server.setDataSources(new DataSourcesType());
                server.getDataSources().getDataSource().add("cpool");
                server.getDataSources().getDataSource().add("cpoolc");
            }
        }
        configurationManager.saveDomainType(domain, null);
        configurationManager.activate();
        // The pool commands run in order: create, disable, info, shrink of a missing pool,
        // refresh, info of cpool, return of an idle connection, config tests, cluster control,
        // then a modify and shrink followed by a last info.
        String out = connected("create-connection-pool -id cpool\ncreate-connection-pool -id cpool2 -server adminServer\n"
                + "create-connection-pool -id cpool -server server1\ndisable-connection-pool -id cpool\n"
                + "connection-pool-info -server adminServer\nshrink-connection-pool -id nopool -server adminServer\n"
                + "refresh-connection-pool -id cpool -server adminServer\nconnection-pool-info -server adminServer -id cpool\n"
                + "return-connection -server adminServer -cid cpool-3\ntest-data-source-config -id cpool\n"
                + "control-cluster-data-source -id cpoolc -server adminServer\ntest-data-source-config -id cpobj\n"
                + "modify-data-source -id cpool -min 1 -max 9\nshrink-connection-pool -id cpool -server adminServer\n"
                + "connection-pool-info -server adminServer\n");
        assertTrue(out, out.contains("Servers that successfully created a connection pool : adminServer"));
        assertTrue(out, out.contains("The server [adminServer] does not use the data source [cpool2]."));
        assertTrue(out, out.contains("The server [server1] is not running."));
        assertTrue(out, out.contains("Servers that successfully disabled a connection pool : adminServer"));
        assertTrue(out, out.matches("(?s).*\\| cpool +\\| +2 \\| +30 \\| +0 \\| +0 \\| +0\\.0 \\| +2 \\| +0 \\| +2 \\| fal.*\\| false\\|.*"));
        // After modify-data-source -min 1 -max 9 and a shrink, the cpool row shows 1 and 9 where
        // the first row showed 2 and 30.
        assertTrue(out, out.matches("(?s).*\\| cpool +\\| +1 \\| +9 \\| +0 \\| +0 \\| +0\\.0 \\| +1 \\| +0 \\| +1 \\| fal.*"));
        assertTrue(out, out.contains("The connection pool [nopool] is not created on the server [adminServer]."));
        // After the refresh the pool holds connections cpool-3 and cpool-4, both idle, so
        // returning cpool-3 is refused as not active.
        assertTrue(out, out.matches("(?s).*\\| cpool-3 +\\| idle .*\\| cpool-4 +\\| idle .*"));
        assertTrue(out, out.contains("The connection cpool-3 is not getting returned to the connection pool as it is not active."));
        assertTrue(out, out.contains("Cannot connect to the database //127.0.0.1:1521/db of the data source [cpool]: the data source class [a.DS]"));
        assertTrue(out, out.contains("[cpobj]: class java.lang.Object cannot be cast to class javax.sql.DataSource"));
        assertTrue(out, out.contains("Component data sources of the cluster data source [cpoolc] : cpool, cpool2"));
    }

    @Test
    public void aRestartedServerStartsWithoutItsPools() throws Exception {
        // rpool is added to server1, its pool is created on the running server, and then server1
        // is stopped and started again before a second info.
        String out = connected("add-data-source -id rpool -dscn a.DS -dst ConnectionPoolDataSource -min 2 -max 4\n"
                + "add-data-sources-to-server -server server1 -ids rpool\nstart-server server1\n"
                + "create-connection-pool -id rpool -server server1\nconnection-pool-info -server server1\n"
                + "stop-server server1\nstart-server server1\nconnection-pool-info -server server1\nstop-server server1\n");
        // The first row shows rpool with 2 and 4. The row printed after the restart shows the same
        // numbers with the name marked by an asterisk.
        assertTrue(out, out.matches("(?s).*\\| rpool +\\| +2 \\| +4 \\|.*\\| rpool \\*\\| +2 \\| +4 \\|.*"));
    }
}
