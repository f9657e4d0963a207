/*
 * Drives the console through ConsoleHarness.connected with scripts of cluster commands, then
 * checks both the printed output and the domain.xml that activation writes. Each script is fed
 * whole, so later commands see the state earlier ones left, and a failing command in the middle
 * prints its message without stopping the rest. The second test also writes data sources straight
 * into domain.xml between two console sessions, since it has no command that creates them.
 */
package jeus.tool.console;

import static jeus.tool.console.ConsoleHarness.connected;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

/**
 * Clusters of the domain configuration: add-cluster, modify-cluster, remove-cluster, list-clusters,
 * add-servers-to-cluster, remove-servers-from-cluster, the dynamic servers commands and the data sources of a cluster.
 */
public class ClusterConfigurationTest {

    @Test
    public void clustersAndTheirServersChangeDomainXml() throws Exception {
        // clA gets cs1 and cs2, a second add of clA fails as existing, and clB with nosuch fails
        // while clB with cs3 succeeds. Adding cs3 to clA and removing cs1 leaves clA with cs2 and
        // cs3. clB is removed twice, and the second removal fails. dynB lacks -count, and cluster1
        // has no dynamic servers.
        String out = connected("add-server cs1 -port 21136\nadd-server cs2 -port 21236\nadd-server cs3 -port 21336\n"
                + "add-cluster clA -servers cs1,cs2\n"
                + "add-cluster clA -servers cs3\n"
                + "add-cluster clB -servers nosuch\n"
                + "add-cluster clB -servers cs3\n"
                + "add-servers-to-cluster clA -servers cs3\n"
                + "remove-servers-from-cluster clA -servers cs1\n"
                + "modify-cluster clA -m true -c false\n"
                + "remove-cluster clB\n"
                + "remove-cluster clB\n"
                + "add-dynamic-servers dynA -count 2 -template tmplD -base 22000 -prefix dyn\n"
                + "add-dynamic-servers dynB -template tmplD\n"
                + "modify-dynamic-servers dynA -count 3\n"
                + "show-dynamic-servers cluster1\n"
                + "list-clusters clA\nlist-clusters\nshow-dynamic-servers dynA\n");
        assertTrue(out, out.contains("Successfully performed the ADD operation for cluster (clA)."));
        assertTrue(out, out.contains("The cluster [clA] already exists."));
        assertTrue(out, out.contains("The server [nosuch] does not exist in the domain configuration."));
        assertTrue(out, out.contains("Successfully performed the REMOVE operation for cluster (clB)."));
        assertTrue(out, out.contains("The cluster [clB] does not exist in the domain configuration."));
        assertTrue(out, out.contains("Required options are missing: count."));
        assertTrue(out, out.contains("The cluster cluster1 is not dynamic servers configured."));
        // The list-clusters row of clA shows servers cs2, cs3 followed by the values set by
        // modify-cluster -m true -c false.
        assertTrue(out, out.matches("(?s).*\\| clA +\\| cs2, cs3 +\\| true +\\| false .*"));
        assertTrue(out, out.contains("| dynA "));
        // modify-dynamic-servers raised dynA from 2 servers to 3 and kept the prefix dyn.
        assertTrue(out, out.matches("(?s).*\\| Server Count +\\| 3 +\\|.*\\| Server Name Prefix +\\| dyn +\\|.*"));

        // Read after the session ends, so these checks see what activation saved, not only what
        // the console printed.
        String xml = new String(Files.readAllBytes(ConsoleHarness.domainXml()));
        // The pattern needs cs2 before cs3 and then use-mejb true, which comes from the -m true
        // option.
        assertTrue(xml, xml.matches("(?s).*<name>clA</name>\\s*<servers>\\s*<server-name>cs2</server-name>\\s*"
                + "<server-name>cs3</server-name>\\s*</servers>\\s*<use-mejb>true</use-mejb>.*"));
        // clB was created, but remove-cluster took it out of the file.
        assertFalse(xml, xml.contains("<name>clB</name>"));
        assertTrue(xml, xml.matches("(?s).*<name>dynA</name>\\s*<dynamic-servers>\\s*<server-count>3</server-count>.*"));
    }

    @Test
    public void dataSourcesAreAddedToAndRemovedFromACluster() throws Exception {
        // The first session only creates the cluster; its data sources are written into domain.xml
        // by hand before the second session.
        connected("add-server dss1 -port 23136\nadd-cluster dsCluster -servers dss1\n");
        Path domainXml = ConsoleHarness.domainXml();
        // ds1 and ds3 share the export name jdbc/ds1, which produces the duplicate export name
        // message checked below.
        String dataSources = "<data-source>"
                + "<database><data-source-id>ds1</data-source-id><export-name>jdbc/ds1</export-name></database>"
                + "<database><data-source-id>ds2</data-source-id><export-name>jdbc/ds2</export-name></database>"
                + "<database><data-source-id>ds3</data-source-id><export-name>jdbc/ds1</export-name></database>"
                + "</data-source>";
        String xml = new String(Files.readAllBytes(domainXml));
        // The data sources go into an existing resources element, or a new resources element is
        // added before the closing domain tag.
        xml = xml.contains("<resources>") ? xml.replace("<resources>", "<resources>" + dataSources)
                : xml.replace("</domain>", "<resources>" + dataSources + "</resources></domain>");
        Files.write(domainXml, xml.getBytes());

        // ds1,ds2 are added and ds3 clashes with ds1 on its export name. nods and nocluster do not
        // exist, and removing ds1 leaves only ds2 in the cluster.
        String out = connected("add-data-sources-to-cluster -cluster dsCluster -ids ds1,ds2\n"
                + "add-data-sources-to-cluster -cluster dsCluster -ids ds3\n"
                + "add-data-sources-to-cluster -cluster dsCluster -ids nods\n"
                + "add-data-sources-to-cluster -cluster nocluster -all\n"
                + "remove-data-sources-from-cluster -cluster dsCluster -ids ds1\n"
                + "remove-data-sources-from-cluster -cluster dsCluster\n");
        assertTrue(out, out.contains("Successfully performed the ADD operation for data sources to the cluster [dsCluster]."));
        // The clash message names both ids that share jdbc/ds1.
        assertTrue(out, out.contains("data sources which have JNDI export name [jdbc/ds1] : ds1, ds3"));
        assertTrue(out, out.contains("The data source [nods] does not exist in the domain."));
        assertTrue(out, out.contains("The cluster [nocluster] does not exist in the domain."));
        assertTrue(out, out.contains("Successfully performed the REMOVE operation for data sources from the cluster [dsCluster]."));
        assertTrue(out, out.matches("(?s).*\\| data sources +\\| ds2 +\\|.*"));

        // A new session: the first -all removes what is left, and the second finds nothing and
        // prints the no-data-sources message.
        out = connected("remove-data-sources-from-cluster -cluster dsCluster -all\n"
                + "remove-data-sources-from-cluster -cluster dsCluster -all\n");
        assertTrue(out, out.contains("No data sources have been added to the cluster [dsCluster]"));
        xml = new String(Files.readAllBytes(domainXml));
        // The cluster element closes right after its servers, so the cluster has no data-sources
        // element left.
        assertTrue(xml, xml.matches("(?s).*<name>dsCluster</name>\\s*<servers>\\s*<server-name>dss1</server-name>\\s*</servers>\\s*</cluster>.*"));
        // Removing data sources from the cluster leaves their domain-level definitions in
        // resources.
        assertTrue(xml, xml.contains("<data-source-id>ds3</data-source-id>"));
    }
}
