// Stand-in for the JEUS server: JAXB bean of the XML type jdbcConnectionValidationType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "jdbcConnectionValidationType", propOrder = {"checkQuery", "checkQueryTimeout", "nonValidationInterval", "checkQueryPeriod", "checkQueryRetrialCount", "destroyPolicyOnCheckQuery", "checkQueryClass"})
public class JdbcConnectionValidationType {
    @XmlElement(name = "check-query")
    protected String checkQuery;

    @XmlElement(name = "check-query-timeout")
    protected Long checkQueryTimeout;

    @XmlElement(name = "non-validation-interval")
    protected Long nonValidationInterval;

    @XmlElement(name = "check-query-period")
    protected Long checkQueryPeriod;

    @XmlElement(name = "check-query-retrial-count")
    protected Integer checkQueryRetrialCount;

    @XmlElement(name = "destroy-policy-on-check-query")
    protected DestroyPolicyOnCheckQueryType destroyPolicyOnCheckQuery;

    @XmlElement(name = "check-query-class")
    protected String checkQueryClass;

    public String getCheckQuery() {
        return checkQuery;
    }

    public void setCheckQuery(String value) {
        this.checkQuery = value;
    }

    public boolean isSetCheckQuery() {
        return checkQuery != null;
    }

    public Long getCheckQueryTimeout() {
        return checkQueryTimeout;
    }

    public void setCheckQueryTimeout(Long value) {
        this.checkQueryTimeout = value;
    }

    public boolean isSetCheckQueryTimeout() {
        return checkQueryTimeout != null;
    }

    public Long getNonValidationInterval() {
        return nonValidationInterval;
    }

    public void setNonValidationInterval(Long value) {
        this.nonValidationInterval = value;
    }

    public boolean isSetNonValidationInterval() {
        return nonValidationInterval != null;
    }

    public Long getCheckQueryPeriod() {
        return checkQueryPeriod;
    }

    public void setCheckQueryPeriod(Long value) {
        this.checkQueryPeriod = value;
    }

    public boolean isSetCheckQueryPeriod() {
        return checkQueryPeriod != null;
    }

    public Integer getCheckQueryRetrialCount() {
        return checkQueryRetrialCount;
    }

    public void setCheckQueryRetrialCount(Integer value) {
        this.checkQueryRetrialCount = value;
    }

    public boolean isSetCheckQueryRetrialCount() {
        return checkQueryRetrialCount != null;
    }

    public DestroyPolicyOnCheckQueryType getDestroyPolicyOnCheckQuery() {
        return destroyPolicyOnCheckQuery;
    }

    public void setDestroyPolicyOnCheckQuery(DestroyPolicyOnCheckQueryType value) {
        this.destroyPolicyOnCheckQuery = value;
    }

    public boolean isSetDestroyPolicyOnCheckQuery() {
        return destroyPolicyOnCheckQuery != null;
    }

    public String getCheckQueryClass() {
        return checkQueryClass;
    }

    public void setCheckQueryClass(String value) {
        this.checkQueryClass = value;
    }

    public boolean isSetCheckQueryClass() {
        return checkQueryClass != null;
    }
}
