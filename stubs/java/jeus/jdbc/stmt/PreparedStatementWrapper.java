// Stand-in for the JEUS server: a cached prepared statement, kept by its SQL text.
package jeus.jdbc.stmt;

import java.io.Serializable;

public class PreparedStatementWrapper implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String sql;

    public PreparedStatementWrapper(String sql) {
        this.sql = sql;
    }
}
