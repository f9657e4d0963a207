// Stand-in for the JEUS server: JAXB bean of the XML type writeValueOnHeaderPolicyType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "writeValueOnHeaderPolicyType", propOrder = {"applyUrlEncodingRule", "charsetEncoding"})
public class WriteValueOnHeaderPolicyType {
    @XmlElement(name = "apply-url-encoding-rule")
    protected Boolean applyUrlEncodingRule;

    @XmlElement(name = "charset-encoding")
    protected String charsetEncoding;

    public boolean getApplyUrlEncodingRule() {
        return applyUrlEncodingRule == null ? false : applyUrlEncodingRule;
    }

    public String getCharsetEncoding() {
        return charsetEncoding;
    }

    public boolean isSetCharsetEncoding() {
        return charsetEncoding != null;
    }

    public boolean isSetApplyUrlEncodingRule() {
        return applyUrlEncodingRule != null;
    }

    public void setApplyUrlEncodingRule(Boolean value) {
        this.applyUrlEncodingRule = value;
    }

    public void setCharsetEncoding(String value) {
        this.charsetEncoding = value;
    }
}
