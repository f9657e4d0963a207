package jeus.tool.console.command.util;

/**
 * One problem found by a {@link Validator} in the edited domain configuration:
 * the offending value, where it is and why it is wrong.
 */
public class ValidationReport {
    private String value;
    private String location;
    private String cause;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }
}
