// Stand-in for the JEUS server: a pooled JDBC connection with its statement cache.
package jeus.jdbc.connectionpool;

import java.io.Serializable;

import jeus.jdbc.stmt.PreparedStatementWrapper;
import jeus.jdbc.util.SimpleLRUCache;

public class JDBCPhysicalConnection implements Serializable {

    private static final long serialVersionUID = 1L;

    private final SimpleLRUCache<String, PreparedStatementWrapper> statementCache;

    /** @param statementCacheSize size of the statement cache; 0 or less disables it */
    public JDBCPhysicalConnection(int statementCacheSize) {
        this.statementCache = statementCacheSize > 0 ? new SimpleLRUCache<>(statementCacheSize) : null;
    }

    /** The statement cache, or null when statement caching is disabled. */
    public SimpleLRUCache<String, PreparedStatementWrapper> getStatementCache() {
        return statementCache;
    }
}
