package jeus.tool.console.message;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The default text of a console message, put on its message ID field
 * (<code>public static int Xxx_nn;</code>) instead of a separate <code>Xxx_nn_MSG</code> constant.
 * ConsoleMsgManager reads it when it loads the bundle.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ConsoleMsg {
    String value();
}
