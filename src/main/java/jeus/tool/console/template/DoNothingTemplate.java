package jeus.tool.console.template;

import java.io.PrintWriter;

import jeus.tool.console.executor.OutputTemplate;
import jeus.tool.console.model.Result;

/**
 * A OutputTemplate which does nothing.<p>
 */
public class DoNothingTemplate implements OutputTemplate {

    /**
     * Does nothing.
     */
    @Override
    public void print(PrintWriter pw, Result model) {
    }

}
