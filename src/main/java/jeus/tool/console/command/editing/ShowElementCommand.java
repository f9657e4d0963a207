/*
 * Prints an element of the domain configuration being edited, at the current path or at a path
 * given relative to it. run resolves the path and reports CD_4 when nothing is there; otherwise
 * printElement renders the element into an in-memory writer and returns the text as the result
 * message. A list is printed entry by entry through printList, which needs the parent element to
 * find the list's element types; any other element goes through printComplexType, one line per
 * property. The printAttribute overloads format each value, using getTypeString to describe unset
 * or enum fields, and every line ends up in ConsoleUtil.printProperty with the same fixed layout
 * arguments.
 */
package jeus.tool.console.command.editing;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.Deque;
import java.util.List;
import java.util.ListIterator;

import jeus.server.admin.config.LockRequiredException;
import jeus.server.config.Utils;
import jeus.server.service.internal.ConfigurationManager;
import jeus.tool.console.command.util.EditingCommandUtil;
import jeus.tool.console.executor.Command;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.executor.parser.ArgumentOption;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_EditingCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.template.SimpleMessageTemplate;
import jeus.tool.console.util.ConsoleUtil;
import jeus.xml.binding.jeusDD.DomainType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

public class ShowElementCommand implements Command {
    private static final String ELEMENT_PATH_OPT = "path";

    @Override
    public Options getOptions() {
        Options options = new Options();
        // The path option is optional; without it the command shows the current element.
        Option elementPath = new ArgumentOption(ELEMENT_PATH_OPT, ConsoleMessageBundle.getMessage(JeusMessage_EditingCommands.LS_7));
        options.addOption(elementPath);
        return options;
    }

    @Override
    public String getSecurity() {
        return getName();
    }

    @Override
    public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
        DomainType domainType = null;
        try {
            // Reading the configuration needs the editing lock; a LockRequiredException is
            // reported as General_3, any other failure as General_1.
            domainType = (DomainType) ConfigurationManager.getInstance().getEditingDomainType();
        } catch (LockRequiredException e) {
            throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_EditingCommands.General_3), e);
        } catch (Exception e) {
            throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_EditingCommands.General_1), e);
        }

        Result result = new Result();
        String pathOptionValue = cli.getOptionValue(ELEMENT_PATH_OPT);
        Deque<String> targetPath = context.getCurrentPath();

        if (pathOptionValue != null) {
            targetPath = EditingCommandUtil.calculate(context.getCurrentPath(), pathOptionValue);
        }

        // readWithoutException lets a bad path end as the CD_4 message instead of an exception;
        // printElement relies on this check having passed.
        Object target = Utils.readWithoutException(domainType, EditingCommandUtil.convertPathToQuery(targetPath));

        if (target == null) {
            result.setError(true);
            result.setMessage(JeusMessage_EditingCommands.CD_4, EditingCommandUtil.convertPathToString(targetPath));
            return result;
        }

        result.setMessage(printElement(targetPath, domainType));
        return result;
    }

    @Override
    public String[] getAliases() {
        // "ls" is the short alias for show-element.
        return new String[]{"ls"};
    }

    @Override
    public String getName() {
        return "show-element";
    }

    @Override
    public String getSimpleDescription() {
        return ConsoleMessageBundle.getMessage(JeusMessage_EditingCommands.LS_1);
    }

    @Override
    public String getDetailedDescription() {
        return "";
    }

    @Override
    public String getTemplateName() {
        return SimpleMessageTemplate.class.getName();
    }

    private String printElement(Deque<String> path, DomainType domainType) {
        // Utils.read is used here without a guard because run has already confirmed that the path
        // resolves.
        Object element = Utils.read(domainType, EditingCommandUtil.convertPathToQuery(path));
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);

        if (element instanceof List) {
            // A list does not carry its element type at run time, so the parent is read as well
            // and the field named by the path's head segment is inspected.
            Deque<String> parentPath = EditingCommandUtil.calculate(path, "..");
            Object parentElement = Utils.read(domainType, EditingCommandUtil.convertPathToQuery(parentPath));
            printList(pw, element, parentElement, path);
        } else {
            printComplexType(pw, element);
        }

        return sw.toString();
    }

    private void printList(PrintWriter pw, Object element, Object parent, Deque<String> path) {
        // When getIdByPath returns an identifier property, each entry is listed by that property's
        // value with an empty value column; otherwise entries are keyed by position, e.g. the
        // strings "a" and "b" print as "[0] a" and "[1] b".
        String id = EditingCommandUtil.getIdByPath(path);
        List<String> elementTypes = EditingCommandUtil.getElementTypeNameOfList(parent, path.peekFirst());

        ListIterator iter = ((List) element).listIterator();

        if (((List) element).isEmpty()) {
            printMessage(pw, JeusMessage_EditingCommands.LS_5);
        } else {
            int index = 0;
            while (iter.hasNext()) {
                Object listElement = iter.next();
                if (id != null) {
                    Object value = Utils.read(listElement, id);
                    printAttribute(pw, value.toString(), "");
                } else {
                    printAttribute(pw, "[" + index + "]", listElement.toString());
                    // The counter only advances on the positional branch, because identifier-keyed
                    // output does not use it.
                    index++;
                }
            }
        }

        // After the entries, a footer shows the list's element types and, for identifier-keyed
        // lists, a hint naming the identifier property.
        pw.println();
        ConsoleUtil.printLine(pw, ConsoleMessageBundle.getMessage(JeusMessage_EditingCommands.LS_6), 76, 0);
        ConsoleUtil.printLine(pw, elementTypes.toString(), 76, 4);

        if (id != null) {
            ConsoleUtil.printLine(pw, ConsoleMessageBundle.getMessage(JeusMessage_EditingCommands.LS_9, elementTypes.toString(), id), 76, 0);
        }
    }

    private void printComplexType(PrintWriter pw, Object element) {
        // Properties come from the element's class, so unset fields are also listed, shown with
        // the not-set text and their type.
        List<String> props = Utils.getProps(element.getClass());

        for (String prop : props) {
            Field field = Utils.getField(element, prop);
            Object child = Utils.read(element, prop);

            // Fields declared as List, or as a supertype of List, are summarised with their
            // element types instead of their contents.
            if (field.getType().isAssignableFrom(List.class)) {
                List<String> genericTypes = EditingCommandUtil.getElementTypeNameOfList(element, prop);
                printAttribute(pw, prop, JeusMessage_EditingCommands.LS_2, genericTypes);
            } else {
                printAttribute(pw, field, child);
            }
        }
    }

    private void printMessage(PrintWriter pw, int msgNum) {
        printAttribute(pw, ConsoleMessageBundle.getMessage(msgNum), "");
    }

    /**
     * Builds the type hint shown after an unset or enum value: complex fields get the LS_3 text,
     * and enums get their full constant list in parentheses.
     */
    private String getTypeString(Field field) {
       String typeName = null;

        if (Utils.isComplexType(field)) {
            typeName = ConsoleMessageBundle.getMessage(JeusMessage_EditingCommands.LS_3);
        } else {
            if (EditingCommandUtil.isEnumType(field.getType())) {
                StringBuilder sb = new StringBuilder();
                sb.append('(');
                sb.append(ConsoleMessageBundle.getMessage(JeusMessage_EditingCommands.LS_8));
                sb.append('[');

                Object[] enumConstants = field.getType().getEnumConstants();
                for (int i = 0; i < enumConstants.length; i++) {
                    sb.append(enumConstants[i]);
                    if (i < enumConstants.length - 1) {
                        sb.append(", ");
                    }
                }

                sb.append(']');
                sb.append(')');

                // The enum form returns early, so it skips the fixed-width padding below.
                return sb.toString();
            }

            typeName = EditingCommandUtil.convertClassNameToElementName(field.getType());
        }

        // The name is left-justified in a 12-character field, so a three-letter name gets nine
        // trailing spaces inside the parentheses.
        return String.format("(%-12s)", typeName);
    }

    private void printAttribute(PrintWriter pw, Field field, Object value) {
        StringBuilder sb = new StringBuilder();

        // A null value shows the not-set text plus the field's type; a set complex value shows
        // only a placeholder, and an enum value is followed by its allowed constants.
        if (value == null) {
            sb.append(ConsoleMessageBundle.getMessage(JeusMessage_EditingCommands.LS_4));
            sb.append(' ');
            sb.append(getTypeString(field));
        } else if (Utils.isComplexType(field.getType())) {
            sb.append(ConsoleMessageBundle.getMessage(JeusMessage_EditingCommands.LS_3));
        } else {
            if (EditingCommandUtil.isEnumType(field.getType())) {
                sb.append(value);
                sb.append(' ');
                sb.append(getTypeString(field));
            } else {
                sb.append(value.toString());
            }
        }

        printAttribute(pw, field.getName(), sb.toString());
    }

    /**
     * Variant for values that come from the message bundle, formatted with the given arguments.
     */
    private void printAttribute(PrintWriter pw, String key, int msgNum, Object... args) {
        printAttribute(pw, key, ConsoleMessageBundle.getMessage(msgNum, args));
    }

    /**
     * All output funnels through this overload, so the column layout is decided in one place.
     */
    private void printAttribute(PrintWriter pw, String key, String value) {
        ConsoleUtil.printProperty(pw, key, value, 76, 40, 4);
    }
}
