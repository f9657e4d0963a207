/*
 * Writes one value into the domain configuration that is being edited, at a path resolved against
 * the console's current path. run fetches the editing domain, resolves the target path and its
 * parent, and picks one of three cases. If the target is a list, the converted value is appended.
 * If the parent is a list, the entry at a bracketed index is replaced. If the parent is a complex
 * type, one of its fields is set by reflection. Each case turns the string option into a String,
 * primitive or enum value the same way, and any case that does not return early ends by saving the
 * whole domain through ConfigurationManager.
 */
package jeus.tool.console.command.editing;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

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
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.util.Identifier;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

public class SetElementValueCommand implements Command {
    /**
     * Option names for the element path and the new value; getOptions marks both as required, so
     * run reads them without null checks.
     */
    private static final String ELEMENT_PATH_OPT = "path";
    private static final String VALUE_OPT = "value";

    @Override
    public Options getOptions() {
        Options options = new Options();

        Option elementName = new ArgumentOption(ELEMENT_PATH_OPT, ConsoleMessageBundle.getMessage(JeusMessage_EditingCommands.Set_1));
        elementName.setRequired(true);
        Option value = new ArgumentOption(VALUE_OPT, ConsoleMessageBundle.getMessage(JeusMessage_EditingCommands.Set_2));
        value.setRequired(true);

        options.addOption(elementName);
        options.addOption(value);
        return options;
    }

    @Override
    public String getSecurity() {
        // The command's own name doubles as its security key, so renaming the command also changes
        // the permission it is checked against.
        return getName();
    }

    @Override
    public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
        // Reading the editing domain needs the configuration lock; a LockRequiredException becomes
        // the General_3 message, and any other failure becomes General_1 carrying the cause's
        // text.
        DomainType domainType = null;
        try {
            domainType = (DomainType) ConfigurationManager.getInstance().getEditingDomainType();
        } catch (LockRequiredException e) {
            throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_EditingCommands.General_3), e);
        } catch (Exception e) {
            throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_EditingCommands.General_1, e.getMessage()), e);
        }

        Result result = new Result();
        String pathOptionValue = cli.getOptionValue(ELEMENT_PATH_OPT);
        String valueOptionValue = cli.getOptionValue(VALUE_OPT);

        Deque<String> currentPath = context.getCurrentPath();
        // The path option may be relative; calculate resolves it against the current path, and the
        // parent is then found by resolving ".." from the resolved target.
        Deque<String> targetPath = EditingCommandUtil.calculate(currentPath, pathOptionValue);
        Deque<String> parentPath = EditingCommandUtil.calculate(targetPath,"..");

        // The target may be missing, for example an attribute that is not set yet, which only
        // matters in the list branch; a missing parent is checked next and always stops the
        // command with Set_4.
        Object target = Utils.readWithoutException(domainType, EditingCommandUtil.convertPathToQuery(targetPath));
        Object parent = Utils.readWithoutException(domainType, EditingCommandUtil.convertPathToQuery(parentPath));

        if (parent == null) {
            result.setError(true);
            result.setMessage(JeusMessage_EditingCommands.Set_4, EditingCommandUtil.convertPathToString(parentPath));
            return result;
        }

        if (target != null && target instanceof List) {
            // The target is a list, so its element type comes from the parent's field named by the
            // head segment of the target path; only the first reported type is used.
            List<Class<?>> elementTypes = EditingCommandUtil.getElementTypesOfList(parent, targetPath.peekFirst());
            Class<?> elementType = elementTypes.get(0);

            // A complex element cannot be built from a single string, so the error message names
            // the create-empty-element command instead (taken from
            // CreateEmptyElementCommand.getName()).
            if (Utils.isComplexType(elementType)) {
                result.setError(true);
                result.setMessage(JeusMessage_EditingCommands.Set_5, new CreateEmptyElementCommand().getName());
                return result;
            }

            Object valueToSet = null;

            if (elementType == String.class) {
                valueToSet = valueOptionValue;
            } else if (EditingCommandUtil.isPrimitiveOrPrimitiveWrapperType(elementType)) {
                valueToSet = EditingCommandUtil.convertStringToPrimitiveTypeWithoutNumberFormatException(elementType, valueOptionValue);

                // A null from the conversion helper means the text did not parse as the element
                // type; the message shows the lower-cased simple type name, e.g. "integer" for
                // Integer.
                if (valueToSet == null) {
                    result.setError(true);
                    result.setMessage(JeusMessage_EditingCommands.Set_8, valueOptionValue, elementTypes.get(0).getSimpleName().toLowerCase());
                    return result;
                }
            } else if (EditingCommandUtil.isEnumType(elementType)) {
                valueToSet = EditingCommandUtil.convertStringToEnumTypeWithoutException(elementType, valueOptionValue);

                if (valueToSet == null) {
                    result.setError(true);
                    // When the text matches no enum constant, the error lists every constant of
                    // the enum type.
                    result.setMessage(JeusMessage_EditingCommands.Set_9, Arrays.asList(elementType.getEnumConstants()));
                    return result;
                }
            }

            ((List) target).add(valueToSet);
            result.setMessage(JeusMessage_EditingCommands.Set_10, valueOptionValue, EditingCommandUtil.convertPathToString(targetPath));
        } else if (parent instanceof List) {
            Deque<String> grandParentPath = EditingCommandUtil.calculate(parentPath, "..");
            Object grandParent = Utils.readWithoutException(domainType, EditingCommandUtil.convertPathToQuery(grandParentPath));
            List<Class<?>> elementTypes = EditingCommandUtil.getElementTypesOfList(grandParent, parentPath.peekFirst());
            Class<?> elementType = elementTypes.get(0);

            if (Utils.isComplexType(elementType)) {
                result.setError(true);
                result.setMessage(JeusMessage_EditingCommands.Set_5, new CreateEmptyElementCommand().getName());
                return result;
            }

            String indexString = targetPath.peekFirst();
            // The segment must look like "[n]"; a bare "2" is rejected here with Set_6.
            if (!(indexString.startsWith("[") && indexString.endsWith("]"))) {
                result.setError(true);
                result.setMessage(JeusMessage_EditingCommands.Set_6, indexString);
                return result;
            }

            int index = -1;
            List list = (List) parent;

            try {
                // The brackets are stripped, so "[2]" yields 2, while "[x]" throws
                // NumberFormatException and is also reported with Set_6.
                index = Integer.valueOf(indexString.substring(1, indexString.length() - 1));
            } catch (NumberFormatException e) {
                result.setError(true);
                result.setMessage(JeusMessage_EditingCommands.Set_6, indexString);
                return result;
            }

            // Only existing positions can be replaced: for a list of size 3, "[0]" to "[2]" pass
            // and "[3]" fails with Set_7; with an empty list, size minus one is -1, so every index
            // fails.
            if (index < 0 || index > list.size() - 1) {
                result.setError(true);
                result.setMessage(JeusMessage_EditingCommands.Set_7, indexString);
                return result;
            }

            Object valueToSet = null;

            if (elementType == String.class) {
                valueToSet = valueOptionValue;
            } else if (EditingCommandUtil.isPrimitiveOrPrimitiveWrapperType(elementType)) {
                valueToSet = EditingCommandUtil.convertStringToPrimitiveTypeWithoutNumberFormatException(elementType, valueOptionValue);

                if (valueToSet == null) {
                    result.setError(true);
                    result.setMessage(JeusMessage_EditingCommands.Set_8, valueOptionValue, elementTypes.get(0).getSimpleName().toLowerCase());
                    return result;
                }
            } else if (EditingCommandUtil.isEnumType(elementType)) {
                valueToSet = EditingCommandUtil.convertStringToEnumTypeWithoutException(elementType, valueOptionValue);

                if (valueToSet == null) {
                    result.setError(true);
                    result.setMessage(JeusMessage_EditingCommands.Set_9, Arrays.asList(elementType.getEnumConstants()));
                    return result;
                }
            }

            // set replaces the entry in place, so the list keeps its size and order.
            list.set(index, valueToSet);
            result.setMessage(JeusMessage_EditingCommands.Set_11, valueOptionValue, index);
        } else if (EditingCommandUtil.isComplexType(parent.getClass())) {
            // The parent is a complex type, so the head segment of the target path names the field
            // to write; a lookup failure is reported with Set_14 together with the parent's path.
            String attribute = targetPath.peekFirst();
            Field field = null;
            try {
                field = Utils.getField(parent, attribute);
            } catch (Exception e) {
                result.setError(true);
                result.setMessage(JeusMessage_EditingCommands.Set_14, attribute, EditingCommandUtil.convertPathToString(parentPath));
                return result;
            }

            // The declared field type, not the current value, decides how the text is converted,
            // so this also works when the field is still null.
            Class<?> elementType = field.getType();
            Object valueToSet = null;

            if (elementType == String.class) {
                valueToSet = valueOptionValue;
            } else if (EditingCommandUtil.isPrimitiveOrPrimitiveWrapperType(elementType)) {
                valueToSet = EditingCommandUtil.convertStringToPrimitiveTypeWithoutNumberFormatException(elementType, valueOptionValue);

                if (valueToSet == null) {
                    result.setError(true);
                    result.setMessage(JeusMessage_EditingCommands.Set_8, valueOptionValue, elementType.getSimpleName().toLowerCase());
                    return result;
                }
            } else if (EditingCommandUtil.isEnumType(elementType)) {
                valueToSet = EditingCommandUtil.convertStringToEnumTypeWithoutException(elementType, valueOptionValue);

                if (valueToSet == null) {
                    result.setError(true);
                    result.setMessage(JeusMessage_EditingCommands.Set_9, Arrays.asList(elementType.getEnumConstants()));
                    return result;
                }
            }

            try {
                field.set(parent, valueToSet);

                // Changing an @Identifier field renames the element; if the console is currently
                // positioned at that element, its path is rebuilt with "../" plus the new value so
                // that it keeps pointing at the renamed element.
                if (field.isAnnotationPresent(Identifier.class) &&
                        EditingCommandUtil.convertPathToString(currentPath).equals(EditingCommandUtil.convertPathToString(parentPath))) {
                    context.setCurrentPath(EditingCommandUtil.calculate(currentPath, "../" + valueToSet));
                }

                result.setMessage(JeusMessage_EditingCommands.Set_12, valueOptionValue, EditingCommandUtil.convertPathToString(targetPath));
            } catch (Exception e) {
                // Failures from the reflective write or from the path update are wrapped in
                // Set_13, and the domain is not saved.
                throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_EditingCommands.Set_13), e);
            }
        }

        try {
            // Every change is saved to the configuration straight away; losing the lock in the
            // meantime is reported as General_3, and other save failures as General_2 with the
            // cause's text.
            ConfigurationManager.getInstance().saveDomainType(domainType, null);
        } catch (LockRequiredException e) {
            throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_EditingCommands.General_3), e);
        } catch (Exception e) {
            throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_EditingCommands.General_2, e.getMessage()), e);
        }
        return result;
    }

    @Override
    public String[] getAliases() {
        // "set" is the short alias for set-element-value.
        return new String[]{"set"};
    }

    @Override
    public String getName() {
        return "set-element-value";
    }

    @Override
    public String getSimpleDescription() {
        return ConsoleMessageBundle.getMessage(JeusMessage_EditingCommands.Set_3);
    }

    @Override
    public String getDetailedDescription() {
        return "";
    }

    @Override
    public String getTemplateName() {
        return SimpleMessageTemplate.class.getName();
    }
}
