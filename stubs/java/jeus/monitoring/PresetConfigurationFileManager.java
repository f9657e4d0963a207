// Stand-in for the JEUS server: reads and writes the monitoring presets of a domain (config/monitoring.xml).
package jeus.monitoring;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * The file: {@code <monitoring-presets><preset id=".."><name/><description/><stat object-name=".."
 * stat-name=".."/>...</preset>...</monitoring-presets>}.
 */
public class PresetConfigurationFileManager {

    private static final PresetConfigurationFileManager INSTANCE = new PresetConfigurationFileManager();

    public static PresetConfigurationFileManager getInstance() {
        return INSTANCE;
    }

    /** The presets of the file; FileNotFoundException when there is no such file. */
    public synchronized List<Preset> loadConfiguration(String path) throws IOException,
            ParserConfigurationException, SAXException {
        File file = new File(path);
        if (!file.isFile()) {
            throw new FileNotFoundException(path);
        }
        Document document = builder().parse(file);
        List<Preset> presets = new ArrayList<>();
        for (Element preset : children(document.getDocumentElement(), "preset")) {
            Set<StatInfo> statInfos = new LinkedHashSet<>();
            for (Element stat : children(preset, "stat")) {
                statInfos.add(new StatInfo(stat.getAttribute("object-name"), stat.getAttribute("stat-name")));
            }
            presets.add(new Preset(Long.valueOf(preset.getAttribute("id")), text(preset, "name"),
                    text(preset, "description"), statInfos));
        }
        return presets;
    }

    public synchronized void writeConfiguration(List<Preset> presets, String path) throws ParserConfigurationException,
            SAXException, IOException, TransformerException {
        Document document = builder().newDocument();
        Element root = document.createElement("monitoring-presets");
        document.appendChild(root);
        for (Preset preset : presets) {
            Element element = document.createElement("preset");
            element.setAttribute("id", String.valueOf(preset.getId()));
            append(document, element, "name", preset.getName());
            append(document, element, "description", preset.getDescription());
            for (StatInfo statInfo : preset.getStatInfos()) {
                Element stat = document.createElement("stat");
                stat.setAttribute("object-name", statInfo.getObjectName());
                stat.setAttribute("stat-name", statInfo.getStatisticName());
                element.appendChild(stat);
            }
            root.appendChild(element);
        }
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        transformer.transform(new DOMSource(document), new StreamResult(new File(path)));
    }

    private static DocumentBuilder builder() throws ParserConfigurationException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        return factory.newDocumentBuilder();
    }

    private static void append(Document document, Element parent, String name, String value) {
        if (value != null) {
            Element element = document.createElement(name);
            element.setTextContent(value);
            parent.appendChild(element);
        }
    }

    private static String text(Element parent, String name) {
        List<Element> found = children(parent, name);
        return found.isEmpty() ? null : found.get(0).getTextContent();
    }

    private static List<Element> children(Element parent, String name) {
        List<Element> found = new ArrayList<>();
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (node instanceof Element && name.equals(node.getNodeName())) {
                found.add((Element) node);
            }
        }
        return found;
    }
}
