// Stand-in for the JEUS server: JAXB bean of the XML type jdbcConnectionPoolType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "jdbcConnectionPoolType", propOrder = {"pooling", "waitFreeConnection", "delegationDatasource", "maxUseCount", "connectionValidation", "stmtCachingSize", "stmtFetchSize", "connectionTrace", "useSqlTrace", "keepConnectionHandleOpen", "delegationDba", "dbaTimeout", "initSql"})
public class JdbcConnectionPoolType {
    @XmlElement(name = "pooling")
    protected PoolingType pooling;

    @XmlElement(name = "wait-free-connection")
    protected WaitFreeConnectionType waitFreeConnection;

    @XmlElement(name = "delegation-datasource")
    protected String delegationDatasource;

    @XmlElement(name = "max-use-count")
    protected Integer maxUseCount;

    @XmlElement(name = "connection-validation")
    protected JdbcConnectionValidationType connectionValidation;

    @XmlElement(name = "stmt-caching-size")
    protected Integer stmtCachingSize;

    @XmlElement(name = "stmt-fetch-size")
    protected Integer stmtFetchSize;

    @XmlElement(name = "connection-trace")
    protected ConnectionTraceType connectionTrace;

    @XmlElement(name = "use-sql-trace")
    protected Boolean useSqlTrace;

    @XmlElement(name = "keep-connection-handle-open")
    protected Boolean keepConnectionHandleOpen;

    @XmlElement(name = "delegation-dba")
    protected String delegationDba;

    @XmlElement(name = "dba-timeout")
    protected Integer dbaTimeout;

    @XmlElement(name = "init-sql")
    protected String initSql;

    /** Created on first get, as the server fills it with its defaults. */
    public PoolingType getPooling() {
        if (pooling == null) {
            pooling = new PoolingType();
        }
        return pooling;
    }

    public void setPooling(PoolingType value) {
        this.pooling = value;
    }

    public boolean isSetPooling() {
        return pooling != null;
    }

    /** Created on first get, as the server fills it with its defaults. */
    public WaitFreeConnectionType getWaitFreeConnection() {
        if (waitFreeConnection == null) {
            waitFreeConnection = new WaitFreeConnectionType();
        }
        return waitFreeConnection;
    }

    public boolean isSetWaitFreeConnection() {
        return waitFreeConnection != null;
    }

    public String getDelegationDatasource() {
        return delegationDatasource;
    }

    public void setDelegationDatasource(String value) {
        this.delegationDatasource = value;
    }

    public boolean isSetDelegationDatasource() {
        return delegationDatasource != null;
    }

    public Integer getMaxUseCount() {
        return maxUseCount;
    }

    public void setMaxUseCount(Integer value) {
        this.maxUseCount = value;
    }

    public boolean isSetMaxUseCount() {
        return maxUseCount != null;
    }

    public JdbcConnectionValidationType getConnectionValidation() {
        return connectionValidation;
    }

    public void setConnectionValidation(JdbcConnectionValidationType value) {
        this.connectionValidation = value;
    }

    public boolean isSetConnectionValidation() {
        return connectionValidation != null;
    }

    public Integer getStmtCachingSize() {
        return stmtCachingSize;
    }

    public void setStmtCachingSize(Integer value) {
        this.stmtCachingSize = value;
    }

    public boolean isSetStmtCachingSize() {
        return stmtCachingSize != null;
    }

    public Integer getStmtFetchSize() {
        return stmtFetchSize;
    }

    public void setStmtFetchSize(Integer value) {
        this.stmtFetchSize = value;
    }

    public boolean isSetStmtFetchSize() {
        return stmtFetchSize != null;
    }

    /** Created on first get, as the server fills it with its defaults. */
    public ConnectionTraceType getConnectionTrace() {
        if (connectionTrace == null) {
            connectionTrace = new ConnectionTraceType();
        }
        return connectionTrace;
    }

    public boolean isSetConnectionTrace() {
        return connectionTrace != null;
    }

    public Boolean getUseSqlTrace() {
        return useSqlTrace;
    }

    public void setUseSqlTrace(Boolean value) {
        this.useSqlTrace = value;
    }

    public boolean isSetUseSqlTrace() {
        return useSqlTrace != null;
    }

    public Boolean getKeepConnectionHandleOpen() {
        return keepConnectionHandleOpen;
    }

    public void setKeepConnectionHandleOpen(Boolean value) {
        this.keepConnectionHandleOpen = value;
    }

    public boolean isSetKeepConnectionHandleOpen() {
        return keepConnectionHandleOpen != null;
    }

    public String getDelegationDba() {
        return delegationDba;
    }

    public void setDelegationDba(String value) {
        this.delegationDba = value;
    }

    public boolean isSetDelegationDba() {
        return delegationDba != null;
    }

    public Integer getDbaTimeout() {
        return dbaTimeout;
    }

    public void setDbaTimeout(Integer value) {
        this.dbaTimeout = value;
    }

    public boolean isSetDbaTimeout() {
        return dbaTimeout != null;
    }

    public String getInitSql() {
        return initSql;
    }

    public void setInitSql(String value) {
        this.initSql = value;
    }

    public boolean isSetInitSql() {
        return initSql != null;
    }
}
