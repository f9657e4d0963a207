/*
 * Adds an empty element under the current editing path and saves the edited domain. It reads the
 * editing DomainType and rejects a name that already resolves to a value. Then it either appends a
 * new instance to the list at the current path, or sets a field of the current element to a new
 * instance or to an empty ArrayList. The optional type option picks the concrete class when a list
 * allows several element types, and for a field it must equal the declared type. Only complex
 * types are created; a simple type yields CREATE_3.
 */
package jeus.tool.console.command.editing;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import jeus.server.admin.config.LockRequiredException;
import jeus.server.config.Utils;
import jeus.server.config.query.NoSuchAttributeException;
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

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class CreateEmptyElementCommand implements Command {
	private static final String NAME_OPT = "name";
	private static final String TYPE_OPT = "type";

	@Override
	public Options getOptions() {
		Options options = new Options();
		ArgumentOption element = new ArgumentOption(NAME_OPT, ConsoleMessageBundle.getMessage(JeusMessage_EditingCommands.CREATE_2));
		// The name is mandatory, while the type is optional and resolved only when given.
		element.setRequired(true);
		ArgumentOption type = new ArgumentOption(TYPE_OPT, ConsoleMessageBundle.getMessage(JeusMessage_EditingCommands.CREATE_10));
		options.addOption(element);
		options.addOption(type);
		return options;
	}

	@Override
	public String getSecurity() {
		return getName();
	}

	@SuppressWarnings("unchecked")
	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		DomainType domainType = null;
		try {
			domainType = ConfigurationManager.getInstance().getEditingDomainType();
		} catch (LockRequiredException e) {
			throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_EditingCommands.General_3), e);
		} catch (Exception e) {
			throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_EditingCommands.General_1, e.getMessage()), e);
		}

		Result result = new Result();

		Deque<String> currentPath = context.getCurrentPath();

		String elementName = cli.getOptionValue(NAME_OPT);
		String typeName = cli.getOptionValue(TYPE_OPT);

		Class<?> classToCreate = null;
		try {
			if (typeName != null) {
				// The type is converted to a class name and loaded; an unknown class fails with
				// CREATE_12 followed by the raw type text.
				classToCreate = Class.forName(EditingCommandUtil.convertElementNameToClassName(typeName));
			}
		} catch (ClassNotFoundException e) {
			throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_EditingCommands.CREATE_12) + typeName, e);
		}
		// Current path plus the new name; used only for the existence check below.
		Deque<String> targetPath = EditingCommandUtil.calculate(currentPath, elementName);

		Object oldValue = Utils.readWithoutException(domainType, EditingCommandUtil.convertPathToQuery(targetPath));
		// Any existing non-null value at the target aborts with CREATE_9 before anything is
		// modified.
		if (oldValue != null) {
			throw new CommandException(JeusMessage_EditingCommands.CREATE_9, EditingCommandUtil.convertPathToString(targetPath));
		}

		// The node at the current path is where the new element will be attached; null aborts with
		// CREATE_11.
		Object current = Utils.read(domainType, EditingCommandUtil.convertPathToQuery(currentPath));

		if (current == null) {
			throw new CommandException(JeusMessage_EditingCommands.CREATE_11, EditingCommandUtil.convertPathToString(currentPath));
		}

		// create a value with its type.
		try {
			if (current instanceof List) {
				// For a list, the allowed element classes come from the parent object's field
				// named by the innermost segment of the current path.
				Deque<String> parentPath = EditingCommandUtil.calculate(currentPath, "..");
				Object parent = Utils.read(domainType, EditingCommandUtil.convertPathToQuery(parentPath));
				List<Class<?>> elementTypes = EditingCommandUtil.getElementTypesOfList(parent, currentPath.peekFirst());
				Class<?> elementType = null;
				// For example, a list that allows two classes with no type given fails with
				// CREATE_14 naming both. A given type outside the allowed set fails with
				// CREATE_13.
				if (classToCreate == null && elementTypes.size() > 1) {
					throw new CommandException(JeusMessage_EditingCommands.CREATE_14, EditingCommandUtil.toString(elementTypes));
				}
				if (classToCreate != null) {
					if (!elementTypes.contains(classToCreate)) {
						throw new CommandException(JeusMessage_EditingCommands.CREATE_13, typeName, EditingCommandUtil.toString(elementTypes));
					} else {
						elementType = classToCreate;
					}
				}

				// With a single allowed class and no type option, that class is used
				// automatically.
				if (elementType == null && elementTypes.size() == 1) {
					elementType = elementTypes.get(0);
				}

				// The list branch returns here without saving, because nothing was added.
				if (!Utils.isComplexType(elementType)) {
					result.setMessage(JeusMessage_EditingCommands.CREATE_3);
					return result;
				}

				// When the path defines an id attribute, the given name is stored in it so the new
				// entry carries that name; otherwise the entry is appended without it.
				String id = EditingCommandUtil.getIdByPath(currentPath);
				// Needs an accessible no-argument constructor; failures are wrapped by the catch
				// for InstantiationException and IllegalAccessException.
				Object newListElement = elementType.newInstance();
				if (id != null) {
					EditingCommandUtil.setAttribute(newListElement, id, elementName);
					((List<Object>) current).add(newListElement);
					result.setMessage(JeusMessage_EditingCommands.CREATE_5, EditingCommandUtil.convertClassNameToElementName(elementType
							.getSimpleName()), id, elementName, EditingCommandUtil.convertPathToString(currentPath));
				} else {
					((List<Object>) current).add(newListElement);
					result.setMessage(JeusMessage_EditingCommands.CREATE_4, EditingCommandUtil.convertClassNameToElementName(elementType
							.getSimpleName()), EditingCommandUtil.convertPathToString(currentPath));
				}
			} else {
				// create a field of DD part.
				Field field = EditingCommandUtil.getField(current.getClass(), elementName);
				// The field's declared type decides what gets created; the type option is compared
				// by identity, so a subclass also fails with CREATE_15.
				Class<?> type = field.getType();

				if (classToCreate != null && classToCreate != type) {
					throw new CommandException(JeusMessage_EditingCommands.CREATE_15, typeName, EditingCommandUtil
							.convertClassNameToElementName(type));
				}

				// The simple-type case sets nothing but still falls through to saveDomainType,
				// unlike the list branch, which returns before saving.
				if (!Utils.isComplexType(type)) {
					result.setMessage(JeusMessage_EditingCommands.CREATE_3);
				} else if (List.class.isAssignableFrom(type)) {
					EditingCommandUtil.setAttribute(current, elementName, new ArrayList<Object>());
					result.setMessage(JeusMessage_EditingCommands.CREATE_6, EditingCommandUtil.convertPathToString(currentPath));
				} else {
					EditingCommandUtil.setAttribute(current, elementName, type.newInstance());
					result.setMessage(JeusMessage_EditingCommands.CREATE_7, EditingCommandUtil
							.convertClassNameToElementName(type.getSimpleName()), EditingCommandUtil.convertPathToString(currentPath));
				}
			}
		} catch (InstantiationException | IllegalAccessException e) {
			throw new CommandException(e);
		} catch (NoSuchAttributeException e) {
			// Raised when the element name does not resolve to a field; reported as CREATE_8
			// followed by the name.
			throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_EditingCommands.CREATE_8) + elementName, e);
		}
		try {
			// Saving comes only after the in-memory change succeeded; a lost lock maps to
			// General_3 and other failures map to General_2.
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
		return new String[] { "create" };
	}

	@Override
	public String getName() {
		return "create-empty-element";
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_EditingCommands.CREATE_1);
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
