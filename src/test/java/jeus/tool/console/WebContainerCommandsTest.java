/*
 * Runs the DAS console's web container commands through ConsoleHarness.connected, then checks the
 * returned text with contains and DOTALL regexes and the resulting domain.xml. The configuration
 * tests need only their scripts. The runtime test calls ConsoleHarness.startServer, builds an
 * exploded web application in a temporary folder, records it in domain.xml through deploy, and
 * creates two sessions in adminServer's session container through WebEngineStandIn before running
 * its script. deploy edits the domain through ConfigurationManager in a fixed order: lock, read
 * the editing copy, save, activate.
 */
package jeus.tool.console;

import static jeus.tool.console.ConsoleHarness.connected;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

import jeus.server.service.internal.ConfigurationManager;
import jeus.standin.WebEngineStandIn;
import jeus.xml.binding.jeusDD.ApplicationTargetType;
import jeus.xml.binding.jeusDD.ApplicationTypeType;
import jeus.xml.binding.jeusDD.DeployedApplicationType;
import jeus.xml.binding.jeusDD.DeployedApplicationsType;
import jeus.xml.binding.jeusDD.DomainType;

/**
 * The web container group on the DAS: web engine configuration (virtual hosts, web connections, encodings, cookie
 * policies, headers, properties, valves, JSP engine, session configuration) and the web engines' runtime (statistics,
 * sessions, servlets, request flow, WebtoB connections, CWDP notifications).
 */
public class WebContainerCommandsTest {

    /**
     * Reads the file fresh on each call, in the platform default charset, so each assert sees the
     * latest write.
     */
    private static String domainXml() throws Exception {
        return new String(Files.readAllBytes(ConsoleHarness.domainXml()));
    }

    @Test
    public void virtualHostsAreAddedModifiedAndRemoved() throws Exception {
        // wvh1 goes to cluster1 with w1.com and w2.com, and wvh2 on server1 reuses w2.com, which
        // must be refused. wvh1 is then changed through server1 and removed through server2.
        String out = connected("add-virtual-host -cluster cluster1 wvh1 -list w1.com,w2.com\n"
                + "add-virtual-host -server server1 wvh2 -list w2.com\n"
                + "modify-virtual-host -server server1 wvh1 -hnadd w3.com\n"
                + "modify-virtual-host -server server1 wvh1 -aluse true\n"
                + "remove-virtual-host -server server2 wvh1\n"
                + "show-web-engine-configuration -server server1 -vh\n");
        assertTrue(out, out.contains("The host name is a duplicate: w2.com."));
        // The added w3.com appears as a continuation row with an empty first cell, after w1.com;
        // -aluse true shows as access-log.enable.
        assertTrue(out, out.matches("(?s).*\\| host-name +\\| w1.com +\\|.*\\| +\\| w3.com +\\|.*\\| access-log.enable +\\| true +\\|.*"));
        String xml = domainXml();
        // split with limit -1 keeps trailing empty strings, so a length of 2 means the wvh1
        // element occurs exactly once, even if it ended the file.
        assertTrue(xml, xml.split("<virtual-host-name>wvh1</virtual-host-name>", -1).length == 2);
        // wvh2 never reaches domain.xml because its host name was refused.
        assertFalse(xml, xml.contains("wvh2"));
    }

    @Test
    public void webConnectionsAreAddedModifiedAndRemoved() throws Exception {
        // whttp and wajp both use the server listener base, and wajp is refused. whttp's max
        // threads go to 9 with HTTP/2, wwjp gets a backup WebtoB, and wtmax is added then removed.
        // http1 is changed through server2 and through cluster1, and wtc is added on cluster1,
        // then modified through server2 and through cluster1.
        String out = connected("add-web-listener -server server2 -name whttp -http -slref base -tmin 3 -tmax 7\n"
                + "add-web-listener -server server2 -name wajp -ajp -slref base\n"
                + "modify-web-listener -server server2 -name whttp -tmax 9 -http2 true\n"
                + "add-webtob-connector -server server2 -name wwjp -num 4 -regid WG -addr 127.0.0.1 -port 9900\n"
                + "add-backup-webtob -server server2 -name wwjp -addr 127.0.0.1 -port 9901\n"
                + "add-tmax-connector -server server2 -name wtmax -addr 127.0.0.1 -port 8888 -svrg sg -svr sv -dcc a.B\n"
                + "remove-tmax-connector -server server2 wtmax\n"
                + "modify-web-listener -server server2 -name http1 -tmax 40\nmodify-web-listener -cluster cluster1 -name http1 -tmin 3\n"
                + "add-tmax-connector -cluster cluster1 -name wtc -tmin 2 -addr 127.0.0.1 -port 8890 -svrg sg -svr sv -dcc a.B\n"
                + "modify-tmax-connector -server server2 -name wtc -port 8891\nmodify-tmax-connector -cluster cluster1 -name wtc -tidle 1234\n"
                + "show-web-engine-configuration -server server2 -cn http\n");
        assertTrue(out, out.contains("The web listener wajp needs a server listener other than the base listener base."));
        // The minimum thread count 3 from the add is kept while the maximum shows the modified 9.
        assertTrue(out, out.matches("(?s).*\\| threadpool.min +\\| +3 \\|.*\\| threadpool.max +\\| +9 \\|.*"));
        String xml = domainXml();
        assertTrue(xml, xml.matches("(?s).*<name>whttp</name>.*<http2/>.*<min>3</min>.*<max>9</max>.*"));
        assertTrue(xml, xml.matches("(?s).*<name>wwjp</name>.*<number>4</number>.*<webtob-backup>.*<port>9901</port>.*"));
        assertFalse(xml, xml.contains("wtmax") || xml.contains("wajp"));
        // The tempered group keeps <max>40</max> inside the http1 element that follows server2's
        // name.
        assertTrue(xml, xml.matches("(?s).*<name>server2</name>.*<name>http1</name>(?:(?!</http-listener>).)*<max>40</max>.*"));
        // wtc must appear twice, first with port 8890 and then with 8891, each with max-idle-time
        // 1234. The tempered groups keep each port and idle time within a single tmax-connector
        // element.
        assertTrue(xml, xml.matches("(?s).*<name>wtc</name>(?:(?!</tmax-connector>).)*<port>8890</port>"
                + "(?:(?!</tmax-connector>).)*<max-idle-time>1234</max-idle-time>.*<name>wtc</name>"
                + "(?:(?!</tmax-connector>).)*<port>8891</port>(?:(?!</tmax-connector>).)*<max-idle-time>1234</max-idle-time>.*"));
    }

    @Test
    public void engineSettingsAreChanged() throws Exception {
        // NOPE-9 and java.lang.String are invalid inputs for their commands; the rest set
        // encodings, a cookie policy, a header, properties and valve, JSP and engine options on
        // the DAS.
        String out = connected("add-web-encoding -server adminServer UTF-8 -default -req\n"
                + "add-web-encoding -server adminServer NOPE-9 -forced -res\n"
                + "add-web-cookie-policy -server adminServer -auer true -enc UTF-8\n"
                + "add-response-header -server adminServer -n X-W -v one\n"
                + "add-web-properties -server adminServer -p wk=wv\n"
                + "add-virtual-host -server adminServer wvhp -list p.com\nadd-web-properties -server adminServer -vh wvhp -p pk=pv\n"
                + "remove-web-properties -server adminServer -vh wvhp -k pk\n"
                + "add-valve -server adminServer -cn jeus.servlet.valve.RewriteValve -p vk=vv\n"
                + "add-valve -server adminServer -cn java.lang.String -p vk=vv\n"
                + "modify-jsp-engine -server adminServer -kg false -gjrp 7000\n"
                + "modify-web-engine-configuration -server adminServer -att 3 -erp /werror.html\n"
                + "show-web-engine-configuration -server adminServer -enc -jsp\n");
        assertTrue(out, out.contains("The given charset name NOPE-9 is not a supported encoding."));
        assertTrue(out, out.contains("Loading class \"java.lang.String\" failed because the class does not extend jeus.servlet.valve.ValveBase."));
        // The default request encoding from the first command and the JSP reloading period from
        // -gjrp appear in the same output.
        assertTrue(out, out.matches("(?s).*\\| encoding.request-encoding.default +\\| UTF-8 +\\|.*\\| graceful-jsp-reloading-period +\\| +7000 \\|.*"));
        String xml = domainXml();
        assertTrue(xml, xml.matches("(?s).*<default-error-page>/werror.html</default-error-page>.*<async-timeout-min-threads>3</async-timeout-min-threads>.*"));
        // The header X-W is stored as the lower-case field name x-w.
        assertTrue(xml, xml.matches("(?s).*<apply-url-encoding-rule>true</apply-url-encoding-rule>.*<field-name>x-w</field-name>.*"));
        // The valve's key vk must come before the engine property key wk in the file.
        assertTrue(xml, xml.matches("(?s).*<class-name>jeus.servlet.valve.RewriteValve</class-name>.*<key>vk</key>.*<key>wk</key>.*"));
    }

    @Test
    public void webEngineOfAServerWithoutOneIsMadeOnFirstChange() throws Exception {
        // wsN and wsM are new servers, and wsM is the only member of the new cluster wclN. wsN
        // gets a listener that is added and removed again, then a web listener and engine and JSP
        // settings.
        String out = connected("add-server wsN -addr 127.0.0.1 -port 26136 -node node1\nadd-server wsM -port 26236\n"
                + "add-cluster wclN -servers wsM\nadd-listener -server wsN -name wlsA -port 26137\n"
                + "remove-listener -server wsN -name wlsA\n"
                + "add-web-listener -server wsN -name whttpN -tmin 3 -tmax 7 -http -slref base\n"
                + "modify-web-engine-configuration -server wsN -tpp 11111\nmodify-jsp-engine -server wsN -jwd /tmp/wjsp\n"
                + "show-web-engine-configuration -server wsN -mo -jsp\nshow-web-engine-configuration -cluster wclN -cn ajp13\n");
        // The word null must not appear anywhere in the output, including the show commands for
        // the new server and cluster.
        assertFalse(out, out.contains("null"));
        // The values set by -tpp and -jwd are read back from wsN's engine.
        assertTrue(out, out.matches("(?s).*\\| check-thread-pool +\\| +11111 \\|.*\\| jsp-work-dir +\\| /tmp/wjsp +\\|.*"));
        assertTrue(out, out.contains("The Web connections configuration does not exist."));
        // domainXml is read twice, once as the failure message and once for the match; wsN's
        // element must now hold a web-engine with both settings and the web listener.
        assertTrue(domainXml(), domainXml().matches("(?s).*<name>wsN</name>.*<web-engine>.*<check-thread-pool>11111<.*"
                + "<jsp-work-dir>/tmp/wjsp<.*<name>whttpN</name>.*"));
    }

    @Test
    public void sessionConfigurationIsShownAndModified() throws Exception {
        // Common settings change backup level and failover delay, server2 gets timeout, same-site
        // and an invalid -mc value, and a specific scope is added. cluster1 gets its own
        // configuration. A description is then set inside an editing session before one more
        // common change.
        String out = connected("modify-session-configuration -common -bl all -fd 30\n"
                + "modify-session-configuration -server server2 -to 45 -sca strict -mc abc\n"
                + "modify-session-configuration -specific wscope -addScope\n"
                + "show-session-configuration -common\nshow-session-configuration -server server2\n"
                + "modify-session-configuration -cluster cluster1 -add\nmodify-session-configuration -cluster cluster1 -bu 55\n"
                + "start-configuration-editing\nset-element-value description WDesc\nmodify-session-configuration -common -bl ALL\n");
        // Each row has two value columns; failover-delay shows 600 sec and then 30 sec after -fd
        // 30.
        assertTrue(out, out.matches("(?s).*\\| \\(bl\\) backup-level +\\| set +\\| all +\\|.*\\| \\(fd\\) failover-delay +\\| 600 sec +\\| 30 sec +\\|.*"));
        // -mc abc is skipped while the other options of the same command still apply, as the
        // timeout and same-site rows below show.
        assertTrue(out, out.contains("Skipped (abc): Check the value."));
        assertTrue(out, out.matches("(?s).*\\(to\\) timeout +\\| 30 min +\\| 45 min +\\|.*same-site +\\| +\\| Strict +\\|.*"));
        String xml = domainXml();
        assertTrue(xml, xml.matches("(?s).*<backup-level>all</backup-level>.*<specific-scope>\\s*<name>wscope</name>.*"));
        // backup-unit-size 55 is in the file after -add on cluster1, and so is the description set
        // during the editing session.
        assertTrue(xml, xml.contains("<backup-unit-size>55</backup-unit-size>") && xml.contains("<description>WDesc</description>"));
    }

    @Test
    public void webEngineRuntimeOfTheServers() throws Exception {
        ConsoleHarness.startServer();
        // A plain folder is used as the exploded WAR; only WEB-INF/web.xml is written.
        Path war = Files.createTempDirectory("wapp");
        Files.createDirectories(war.resolve("WEB-INF"));
        Files.writeString(war.resolve("WEB-INF/web.xml"), "<web-app>"
                + "<filter><filter-name>auth</filter-name></filter>"
                + "<filter-mapping><filter-name>auth</filter-name><url-pattern>/s/*</url-pattern></filter-mapping>"
                + "<servlet><servlet-name>hi</servlet-name><servlet-class>a.Hi</servlet-class></servlet>"
                + "<servlet><servlet-name>sec</servlet-name><servlet-class>a.Sec</servlet-class></servlet>"
                + "<servlet-mapping><servlet-name>hi</servlet-name><url-pattern>/</url-pattern></servlet-mapping>"
                + "<servlet-mapping><servlet-name>sec</servlet-name><url-pattern>/s/*</url-pattern></servlet-mapping>"
                + "</web-app>");
        // Targets the DAS and cluster1, so the commands below can address wapp on adminServer and
        // on cluster1.
        deploy("wapp", war.toString());
        long now = System.currentTimeMillis();
        // The first session gets a time 20 × 60,000 = 1,200,000 ms before now. The second gets the
        // current time and a cart attribute, so the two differ by more than the 10 given to
        // remove-session -time.
        WebEngineStandIn.get("adminServer").getSessionContainer().createSession(now - 20 * 60_000L);
        WebEngineStandIn.get("adminServer").getSessionContainer().createSession(now).setAttribute("cart", "1");

        String out = connected("show-web-statistics -server adminServer -s\n"
                + "list-session -server adminServer\n"
                + "remove-session -server adminServer -time 10\n"
                + "show-request-processing-flow -server adminServer -path /wapp/s/x\n"
                + "suspend-web-component -server adminServer -ctx wapp -svl sec\n"
                + "show-web-statistics -server server1\n"
                + "resume-web-component -cluster cluster1 -ctx wapp -svl sec\n"
                + "reload-web-context -server adminServer -ctx nowapp\n"
                + "show-web-statistics -server adminServer -r -ctx wapp\n");
        assertTrue(out, out.matches("(?s).*\\| default +\\| 2 +\\|.*"));
        // list-session must show the cart attribute and a 1800 sec value.
        assertTrue(out, out.contains("| [cart] ") && out.contains("| 1800 sec "));
        assertTrue(out, out.matches("(?s).*\\| default +\\| 2 +\\| 1 +\\| 1 +\\|.*"));
        // /wapp/s/x resolves through DEFAULT_HOST and the /wapp context to filter auth and servlet
        // sec.
        assertTrue(out, out.contains("VirtualHost[DEFAULT_HOST] -> Context[/wapp] -> Filter[auth] -> Servlet[sec]"));
        assertTrue(out, out.matches("(?s).*\\| adminServer \\| wapp +\\| sec +\\| Running -> Suspended +\\|.*"));
        // server1 is not running, so show-web-statistics reports its state instead of statistics.
        assertTrue(out, out.contains("The server server1 is not running: it is SHUTDOWN."));
        // Resuming through cluster1 reports per server, and server2's row carries its not-running
        // message.
        assertTrue(out, out.matches("(?s).*\\| server2 +\\| wapp +\\| sec +\\| The server server2 is not running.*"));
        assertTrue(out, out.contains("The context nowapp is not deployed on adminServer."));
        // The request statistics list both servlets of wapp with 0 in their first count.
        assertTrue(out, out.matches("(?s).*\\| hi +\\| 0 .*\\| sec +\\| 0 .*"));
    }

    @Test
    public void webtobConnectionsAndAutoScaleNotifications() throws Exception {
        // wjpa has no live connections and nowjp does not exist. The first scale-out is sent while
        // CWDP is disabled, and after enabling it a scale-out is followed by two scale-ins for the
        // same address.
        String out = connected("add-webtob-connector -server adminServer -name wjpa -num 2 -regid G -addr 127.0.0.1 -port 9900\n"
                + "list-webtob-connections -server adminServer -name wjpa\n"
                + "list-webtob-connections -server adminServer -name nowjp\n"
                + "disable-cwdp\nnotify-auto-scale -wscaleout -address 127.0.0.1 -port 9999 -group g1\n"
                + "enable-cwdp\nnotify-auto-scale -wscaleout -address 127.0.0.1 -port 9999 -group g1\n"
                + "notify-auto-scale -wscalein -address 127.0.0.1 -port 9999 -group g1\n"
                + "notify-auto-scale -wscalein -address 127.0.0.1 -port 9999 -group g1\n");
        assertTrue(out, out.contains("No WJP connections."));
        assertTrue(out, out.contains("Webtob connector does not exist."));
        assertTrue(out, out.contains("CWDP is not enabled for the domain."));
        assertTrue(out, out.contains("The server 127.0.0.1:9999 is not linked to the group [g1]."));
    }

    /** What deploy-application leaves in domain.xml: the web application deployed on the DAS and on cluster1. */
    private static void deploy(String applicationId, String path) {
        ConfigurationManager configurationManager = ConfigurationManager.getInstance();
        // The exclusive lock is taken before the editing copy is read, since the save and activate
        // below act on that copy.
        configurationManager.tryLockExclusive(true);
        DomainType domain = configurationManager.getEditingDomainType();
        // A domain without deployed applications gets the element first, so the add below has a
        // list to go into.
        if (domain.getDeployedApplications() == null) {
            domain.setDeployedApplications(new DeployedApplicationsType());
        }
        DeployedApplicationType application = new DeployedApplicationType();
        application.setId(applicationId);
        application.setPath(path);
        application.setType(ApplicationTypeType.WAR);
        // One target server and one target cluster; both are entered by name only.
        ApplicationTargetType server = new ApplicationTargetType();
        server.setName("adminServer");
        application.getTargetServer().add(server);
        ApplicationTargetType cluster = new ApplicationTargetType();
        cluster.setName("cluster1");
        application.getTargetCluster().add(cluster);
        domain.getDeployedApplications().getDeployedApplication().add(application);
        // The edited copy is saved with null as the second argument, then activate is called as
        // the last step of the lock, edit, save, activate order.
        configurationManager.saveDomainType(domain, null);
        configurationManager.activate();
    }
}
