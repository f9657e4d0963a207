/*
 * Base for domain commands whose detailed help equals their short description and whose output is
 * shown as a simple message.
 */
package jeus.tool.console.command.domain;

import jeus.tool.console.executor.Command;
import jeus.tool.console.template.SimpleMessageTemplate;

/**
 * The abstract command class for domain commands
 *
 */
public abstract class AbstractDomainCommand implements Command {
    @Override
    public String getDetailedDescription() {
        return getSimpleDescription();
    }

    @Override
    public String getTemplateName() {
        return SimpleMessageTemplate.class.getName();
    }
}
