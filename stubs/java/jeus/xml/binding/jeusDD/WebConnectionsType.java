// Stand-in for the JEUS server: JAXB bean of the XML type webConnectionsType in domain.xml.
package jeus.xml.binding.jeusDD;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "webConnectionsType", propOrder = {"webtobConnector", "httpListener", "ajp13Listener", "tcpListener", "compositeListener", "tmaxConnector"})
public class WebConnectionsType {
    @XmlElement(name = "webtob-connector")
    protected List<WebtobConnectorType> webtobConnector;

    @XmlElement(name = "http-listener")
    protected List<HttpListenerType> httpListener;

    @XmlElement(name = "ajp13-listener")
    protected List<Ajp13ListenerType> ajp13Listener;

    @XmlElement(name = "tcp-listener")
    protected List<TcpListenerType> tcpListener;

    @XmlElement(name = "composite-listener")
    protected List<CompositeListenerType> compositeListener;

    @XmlElement(name = "tmax-connector")
    protected List<TmaxConnectorType> tmaxConnector;

    public List<WebtobConnectorType> getWebtobConnector() {
        if (webtobConnector == null) {
            webtobConnector = new ArrayList<WebtobConnectorType>();
        }
        return webtobConnector;
    }

    public List<HttpListenerType> getHttpListener() {
        if (httpListener == null) {
            httpListener = new ArrayList<HttpListenerType>();
        }
        return httpListener;
    }

    public List<Ajp13ListenerType> getAjp13Listener() {
        if (ajp13Listener == null) {
            ajp13Listener = new ArrayList<Ajp13ListenerType>();
        }
        return ajp13Listener;
    }

    public List<TcpListenerType> getTcpListener() {
        if (tcpListener == null) {
            tcpListener = new ArrayList<TcpListenerType>();
        }
        return tcpListener;
    }

    public List<CompositeListenerType> getCompositeListener() {
        if (compositeListener == null) {
            compositeListener = new ArrayList<CompositeListenerType>();
        }
        return compositeListener;
    }

    public List<TmaxConnectorType> getTmaxConnector() {
        if (tmaxConnector == null) {
            tmaxConnector = new ArrayList<TmaxConnectorType>();
        }
        return tmaxConnector;
    }

    public boolean isSetWebtobConnector() {
        return webtobConnector != null && !webtobConnector.isEmpty();
    }
}
