/*
 * Prints only the result's message, followed by a line break.
 */
package jeus.tool.console.template;

import java.io.PrintWriter;

import jeus.tool.console.executor.OutputTemplate;
import jeus.tool.console.model.Result;

/**
 * Prints only the message of the result.<br>
 * 
 */
public class SimpleMessageTemplate implements OutputTemplate {

    @Override
    public void print(PrintWriter pw, Result model) {
        pw.println(model.getMessage());
    }
}
