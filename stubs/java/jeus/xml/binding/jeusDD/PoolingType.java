// Stand-in for the JEUS server: JAXB bean of the XML type poolingType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "poolingType", propOrder = {"min", "max", "step", "period"})
public class PoolingType {
    @XmlElement(name = "min")
    protected Integer min;

    @XmlElement(name = "max")
    protected Integer max;

    @XmlElement(name = "step")
    protected Integer step;

    @XmlElement(name = "period")
    protected Long period;

    public Integer getMin() {
        return min;
    }

    public void setMin(Integer value) {
        this.min = value;
    }

    public boolean isSetMin() {
        return min != null;
    }

    public Integer getMax() {
        return max;
    }

    public void setMax(Integer value) {
        this.max = value;
    }

    public boolean isSetMax() {
        return max != null;
    }

    public Integer getStep() {
        return step;
    }

    public void setStep(Integer value) {
        this.step = value;
    }

    public boolean isSetStep() {
        return step != null;
    }

    public Long getPeriod() {
        return period;
    }

    public void setPeriod(Long value) {
        this.period = value;
    }

    public boolean isSetPeriod() {
        return period != null;
    }
}
