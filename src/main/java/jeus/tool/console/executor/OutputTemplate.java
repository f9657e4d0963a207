/*
 * Renders a command Result as text to the given PrintWriter.
 */
package jeus.tool.console.executor;

import java.io.PrintWriter;

import jeus.tool.console.model.Result;

public interface OutputTemplate {
    void print(PrintWriter printWriter, Result result);
}
