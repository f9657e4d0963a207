// Stand-in for the JEUS server: a data source configuration could not be used.
package jeus.jdbc.datasource;

public class DBDataSourceException extends Exception {

    public DBDataSourceException(String message) {
        super(message);
    }

    public DBDataSourceException(String message, Throwable cause) {
        super(message, cause);
    }
}
