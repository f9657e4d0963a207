// Stand-in for the JEUS server: JAXB bean of the XML type databaseType in domain.xml.
package jeus.xml.binding.jeusDD;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import jeus.xml.binding.util.Identifier;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "databaseType", propOrder = {"dataSourceId", "exportName", "dataSourceClassName", "dataSourceType", "vendor", "description", "serverName", "portNumber", "databaseName", "user", "password", "loginTimeout", "isolationLevel", "autoCommit", "stmtQueryTimeout", "poolDestroyTimeout", "property", "actionOnConnectionLeak", "supportXaEmulation", "connectionPool"})
public class DatabaseType {
    @Identifier
    @XmlElement(name = "data-source-id")
    protected String dataSourceId;

    @XmlElement(name = "export-name")
    protected String exportName;

    @XmlElement(name = "data-source-class-name")
    protected String dataSourceClassName;

    @XmlElement(name = "data-source-type")
    protected DataSourceTypeType dataSourceType;

    @XmlElement(name = "vendor")
    protected VendorType vendor;

    @XmlElement(name = "description")
    protected String description;

    @XmlElement(name = "server-name")
    protected String serverName;

    @XmlElement(name = "port-number")
    protected Long portNumber;

    @XmlElement(name = "database-name")
    protected String databaseName;

    @XmlElement(name = "user")
    protected String user;

    @XmlElement(name = "password")
    protected String password;

    @XmlElement(name = "login-timeout")
    protected Integer loginTimeout;

    @XmlElement(name = "isolation-level")
    protected IsolationLevelType isolationLevel;

    @XmlElement(name = "auto-commit")
    protected AutoCommitType autoCommit;

    @XmlElement(name = "stmt-query-timeout")
    protected Long stmtQueryTimeout;

    @XmlElement(name = "pool-destroy-timeout")
    protected Long poolDestroyTimeout;

    @XmlElement(name = "property")
    protected List<TypePropertyType> property;

    @XmlElement(name = "action-on-connection-leak")
    protected ActionOnResourceLeakType actionOnConnectionLeak;

    @XmlElement(name = "support-xa-emulation")
    protected Boolean supportXaEmulation;

    @XmlElement(name = "connection-pool")
    protected JdbcConnectionPoolType connectionPool;

    public String getDataSourceId() {
        return dataSourceId;
    }

    public void setDataSourceId(String value) {
        this.dataSourceId = value;
    }

    public boolean isSetDataSourceId() {
        return dataSourceId != null;
    }

    public String getExportName() {
        return exportName;
    }

    public void setExportName(String value) {
        this.exportName = value;
    }

    public boolean isSetExportName() {
        return exportName != null;
    }

    public String getDataSourceClassName() {
        return dataSourceClassName;
    }

    public void setDataSourceClassName(String value) {
        this.dataSourceClassName = value;
    }

    public boolean isSetDataSourceClassName() {
        return dataSourceClassName != null;
    }

    public DataSourceTypeType getDataSourceType() {
        return dataSourceType;
    }

    public void setDataSourceType(DataSourceTypeType value) {
        this.dataSourceType = value;
    }

    public boolean isSetDataSourceType() {
        return dataSourceType != null;
    }

    public VendorType getVendor() {
        return vendor;
    }

    public void setVendor(VendorType value) {
        this.vendor = value;
    }

    public boolean isSetVendor() {
        return vendor != null;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    public boolean isSetDescription() {
        return description != null;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String value) {
        this.serverName = value;
    }

    public boolean isSetServerName() {
        return serverName != null;
    }

    public Long getPortNumber() {
        return portNumber;
    }

    public void setPortNumber(Long value) {
        this.portNumber = value;
    }

    public boolean isSetPortNumber() {
        return portNumber != null;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public void setDatabaseName(String value) {
        this.databaseName = value;
    }

    public boolean isSetDatabaseName() {
        return databaseName != null;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String value) {
        this.user = value;
    }

    public boolean isSetUser() {
        return user != null;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String value) {
        this.password = value;
    }

    public boolean isSetPassword() {
        return password != null;
    }

    public Integer getLoginTimeout() {
        return loginTimeout;
    }

    public void setLoginTimeout(Integer value) {
        this.loginTimeout = value;
    }

    public boolean isSetLoginTimeout() {
        return loginTimeout != null;
    }

    public IsolationLevelType getIsolationLevel() {
        return isolationLevel;
    }

    public void setIsolationLevel(IsolationLevelType value) {
        this.isolationLevel = value;
    }

    public boolean isSetIsolationLevel() {
        return isolationLevel != null;
    }

    public AutoCommitType getAutoCommit() {
        return autoCommit;
    }

    public void setAutoCommit(AutoCommitType value) {
        this.autoCommit = value;
    }

    public boolean isSetAutoCommit() {
        return autoCommit != null;
    }

    public Long getStmtQueryTimeout() {
        return stmtQueryTimeout;
    }

    public void setStmtQueryTimeout(Long value) {
        this.stmtQueryTimeout = value;
    }

    public boolean isSetStmtQueryTimeout() {
        return stmtQueryTimeout != null;
    }

    public Long getPoolDestroyTimeout() {
        return poolDestroyTimeout;
    }

    public void setPoolDestroyTimeout(Long value) {
        this.poolDestroyTimeout = value;
    }

    public boolean isSetPoolDestroyTimeout() {
        return poolDestroyTimeout != null;
    }

    public List<TypePropertyType> getProperty() {
        if (property == null) {
            property = new ArrayList<TypePropertyType>();
        }
        return property;
    }

    public void setProperty(List<TypePropertyType> value) {
        this.property = value;
    }

    public boolean isSetProperty() {
        return property != null && !property.isEmpty();
    }

    public ActionOnResourceLeakType getActionOnConnectionLeak() {
        return actionOnConnectionLeak;
    }

    public void setActionOnConnectionLeak(ActionOnResourceLeakType value) {
        this.actionOnConnectionLeak = value;
    }

    public boolean isSetActionOnConnectionLeak() {
        return actionOnConnectionLeak != null;
    }

    public Boolean getSupportXaEmulation() {
        return supportXaEmulation;
    }

    public void setSupportXaEmulation(Boolean value) {
        this.supportXaEmulation = value;
    }

    public boolean isSetSupportXaEmulation() {
        return supportXaEmulation != null;
    }

    /** Created on first get, as the server fills it with its defaults. */
    public JdbcConnectionPoolType getConnectionPool() {
        if (connectionPool == null) {
            connectionPool = new JdbcConnectionPoolType();
        }
        return connectionPool;
    }

    public boolean isSetConnectionPool() {
        return connectionPool != null;
    }
}
