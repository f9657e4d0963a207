/*
 * Runs console scripts that create a server and a cluster, then add, modify, target, untarget and
 * remove custom and external resources. The tests check the printed messages, the list tables and
 * the saved domain.xml. Each script first makes its own server and cluster so that the
 * cluster-target commands have something to refer to.
 */
package jeus.tool.console;

import static jeus.tool.console.ConsoleHarness.connected;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;

import org.junit.Test;

/**
 * Custom and external resources of the domain configuration, and their references from servers and clusters.
 */
public class ResourceConfigurationTest {

    @Test
    public void customResourcesAndTheirTargetsChangeDomainXml() throws Exception {
        // Expected failures in order: custom/bird lacks a factory and custom/none does not exist.
        // custom/dog is added to rcl and then taken off with -detail, which prints the MODIFY path
        // of the change, before being removed altogether.
        String out = connected("add-server rs1 -port 24136\nadd-cluster rcl -servers rs1\n"
                + "add-custom-resource custom/dog -resource a.Dog -factory a.DogFactory -p name=choco,age=3 -servers server1\n"
                + "add-custom-resource custom/cat -resource a.Cat -factory a.CatFactory\n"
                + "add-custom-resource custom/bird -resource a.Bird\n"
                + "modify-custom-resource custom/cat -resource a.BigCat -p color=black\n"
                + "modify-custom-resource custom/none -resource a.B\n"
                + "add-custom-resource-to-clusters custom/cat -clusters rcl\n"
                + "add-custom-resource-to-clusters custom/dog -clusters rcl\n"
                + "remove-custom-resource-from-clusters custom/dog -clusters rcl -detail\n"
                + "remove-custom-resource custom/dog\n"
                + "list-custom-resources\nlist-custom-resources -cluster rcl\nmodify-custom-resource custom/cat\n");
        assertTrue(out, out.contains("Successfully performed the ADD operation for a custom resource."));
        assertTrue(out, out.contains("To add a custom resource, set the options \"exportName\", \"resource\", and \"factory\"."));
        assertTrue(out, out.contains("The custom resource[custom/none] does not exists in the domain."));
        assertTrue(out, out.contains("Successfully performed the REMOVE operation for a custom resource."));
        assertTrue(out, out.contains("MODIFY clusters.cluster.{? name == 'rcl' }.customResourceRefs"));
        // modify-custom-resource replaced the resource class with a.BigCat but kept the
        // a.CatFactory factory, and added color=black.
        assertTrue(out, out.matches("(?s).*\\| custom/cat +\\| a\\.BigCat +\\| a\\.CatFactory +\\| \\[color=black\\] +\\|.*"));
        assertTrue(out, out.matches("(?s).*\\| Properties +\\| color=black +\\|.*"));
        // No list row starts with custom/dog, in either the domain or the rcl listing.
        assertFalse(out, out.contains("| custom/dog "));

        String xml = new String(Files.readAllBytes(ConsoleHarness.domainXml()));
        assertFalse(xml, xml.contains("custom/dog"));
        // The regex allows only whitespace around custom/cat inside rcl's custom-resource-refs, so
        // cat must be the only reference left there.
        assertTrue(xml, xml.matches("(?s).*<name>rcl</name>.*<custom-resource-refs>\\s*<name>custom/cat</name>\\s*</custom-resource-refs>.*"));
    }

    @Test
    public void externalResourcesAndTheirTargetsChangeDomainXml() throws Exception {
        // ext/x lacks a class, ext/none does not exist, and the comma list fails on nocluster.
        // ext/db is then added to ecl twice in a row, and ext/mq goes to ecl, leaves with -detail
        // and is removed.
        String out = connected("add-server es1 -port 25136\nadd-cluster ecl -servers es1\n"
                + "add-external-resource ext/mq -class a.MQ -p host=localhost -servers server2\n"
                + "add-external-resource ext/db -class a.DS\n"
                + "add-external-resource ext/x\n"
                + "modify-external-resource ext/db -class a.XADS -p user=scott\n"
                + "modify-external-resource ext/none -class a.B\n"
                + "add-external-resource-to-clusters ext/db -clusters ecl,nocluster\n"
                + "add-external-resource-to-clusters ext/db -clusters ecl\n"
                + "add-external-resource-to-clusters ext/db -clusters ecl\n"
                + "add-external-resource-to-clusters ext/mq -clusters ecl\n"
                + "remove-external-resource-from-clusters ext/mq -clusters ecl -detail\n"
                + "remove-external-resource ext/mq\n"
                + "list-external-resources\nlist-external-resources -cluster ecl\n");
        assertTrue(out, out.contains("Successfully performed the ADD operation for a external resource."));
        assertTrue(out, out.contains("To add a external resource, set the options \"name\" and \"class\"."));
        assertTrue(out, out.contains("The external resource[ext/none] does not exists in the domain."));
        assertTrue(out, out.contains("The cluster [nocluster] does not exist in the domain configuration."));
        assertTrue(out, out.contains("MODIFY clusters.cluster.{? name == 'ecl' }.externalResourceRefs"));
        assertTrue(out, out.matches("(?s).*\\| ext/db +\\| a\\.XADS +\\| \\[user=scott\\] +\\|.*"));
        // No list row names ext/mq after its removal.
        assertFalse(out, out.contains("| ext/mq "));

        String xml = new String(Files.readAllBytes(ConsoleHarness.domainXml()));
        assertFalse(xml, xml.contains("ext/mq"));
        // ext/db must be the only reference under ecl's external-resource-refs, even though it was
        // added to ecl twice.
        assertTrue(xml, xml.matches("(?s).*<name>ecl</name>.*<external-resource-refs>\\s*<name>ext/db</name>\\s*</external-resource-refs>.*"));
    }
}
