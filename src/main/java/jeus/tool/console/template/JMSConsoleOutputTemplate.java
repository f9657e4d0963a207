/*
 * Output template for JMS-related commands; print writes nothing, and the class only adds the
 * public TITLE and RESULT string constants.
 */
package jeus.tool.console.template;

import java.io.PrintWriter;

import jeus.tool.console.executor.OutputTemplate;
import jeus.tool.console.model.Result;

/**
 * Output template for jms related commands. Prints nothing.<br>
 * 
 */
public class JMSConsoleOutputTemplate implements OutputTemplate {

    public static final String TITLE = "Title";
    public static final String RESULT = "Result";
    
    @Override
    public void print(PrintWriter pw, Result model) {
    }
}
