// Stand-in for the JEUS server: JAXB bean of the XML type commonWebConnectionType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

import jeus.xml.binding.util.Identifier;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "commonWebConnectionType", propOrder = {"name", "outputBufferSize", "postdataReadTimeout", "maxPostSize", "maxParameterCount", "maxHeaderCount", "maxHeaderSize", "maxQuerystringSize"})
@XmlSeeAlso({HttpListenerType.class, Ajp13ListenerType.class, TcpListenerType.class, CompositeListenerType.class, WebtobConnectorType.class, TmaxConnectorType.class})
public abstract class CommonWebConnectionType {
    @Identifier
    @XmlElement(name = "name")
    protected String name;

    @XmlElement(name = "output-buffer-size")
    protected Integer outputBufferSize;

    @XmlElement(name = "postdata-read-timeout")
    protected Long postdataReadTimeout;

    @XmlElement(name = "max-post-size")
    protected Integer maxPostSize;

    @XmlElement(name = "max-parameter-count")
    protected Integer maxParameterCount;

    @XmlElement(name = "max-header-count")
    protected Integer maxHeaderCount;

    @XmlElement(name = "max-header-size")
    protected Integer maxHeaderSize;

    @XmlElement(name = "max-querystring-size")
    protected Integer maxQuerystringSize;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public Integer getOutputBufferSize() {
        return outputBufferSize;
    }

    public void setOutputBufferSize(Integer value) {
        this.outputBufferSize = value;
    }

    public boolean isSetOutputBufferSize() {
        return outputBufferSize != null;
    }

    public long getPostdataReadTimeout() {
        return postdataReadTimeout == null ? 30000L : postdataReadTimeout;
    }

    public int getMaxPostSize() {
        return maxPostSize == null ? -1 : maxPostSize;
    }

    public int getMaxParameterCount() {
        return maxParameterCount == null ? -1 : maxParameterCount;
    }

    public int getMaxHeaderCount() {
        return maxHeaderCount == null ? -1 : maxHeaderCount;
    }

    public int getMaxHeaderSize() {
        return maxHeaderSize == null ? -1 : maxHeaderSize;
    }

    public int getMaxQuerystringSize() {
        return maxQuerystringSize == null ? -1 : maxQuerystringSize;
    }
}
