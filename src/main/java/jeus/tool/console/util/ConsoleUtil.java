/*
 * Turns failures and command results into console text, and wraps and indents text to fit a fixed
 * line width. printError unwraps a throwable with getCause, then getErrorMessage maps command-line
 * parser exceptions to bundle messages. The printProperty and printLine methods lay out key/value
 * text through separateString, which packs space-separated words into lines no wider than the
 * width minus the left margin. The class holds no mutable state; every method is static.
 */
package jeus.tool.console.util;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import jeus.security.spi.SecurityRuntimeException;
import jeus.server.config.query.StrTokenizer;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleException;
import jeus.tool.console.executor.OutputTemplate;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_Jeusadmin;
import jeus.tool.console.model.Result;
import jeus.util.OS;
import jeus.util.StringUtil;

import org.apache.commons.cli.AlreadySelectedException;
import org.apache.commons.cli.AmbiguousOptionException;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.MissingArgumentException;
import org.apache.commons.cli.MissingOptionException;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.UnrecognizedOptionException;

public class ConsoleUtil {

	/**
	 * The text that both toString overloads compare the StringUtil result against.
	 */
	private static final String STRING_EMPTY = "empty";

	public static void printError(Throwable t, boolean verbose) {
		// Only one level is unwrapped, so the message and the stack trace both describe the same
		// throwable.
		Throwable cause = getCause(t);
		String stackTrace = getStackTrace(cause);
		String errorMsg = getErrorMessage(cause);

		System.out.println(errorMsg);

		if (verbose) {
			System.out.println(stackTrace);
		}
	}

	public static Throwable getCause(Throwable t) {
		Throwable cause = t;

		// A CommandException is kept as is unless its cause is a SecurityRuntimeException, which
		// becomes a ConsoleException carrying a fixed authorization message. A ConsoleException
		// without a cause, and any other throwable type, are returned unchanged.
		if (t instanceof CommandException) {
			if (t.getCause() instanceof SecurityRuntimeException) {
				cause = new ConsoleException("Authorization failure: permission denied.", t.getCause());
			}
		} else if (t instanceof ConsoleException) {
			if (t.getCause() != null) {
				cause = t.getCause();
			}
		} else if (t instanceof UndeclaredThrowableException) {
			cause = ((UndeclaredThrowableException) t).getUndeclaredThrowable();
		}

		return cause;
	}

	public static String getErrorMessage(Throwable t) {
		String errorMsg = t.getMessage();

		// Each parser exception below returns its own bundle message at once, so the empty-message
		// fallback at the end applies only to other throwable types.
		if (t instanceof AmbiguousOptionException) {
			String option = ((AmbiguousOptionException) t).getOption();
			Collection<String> matchingOptions = ((AmbiguousOptionException) t).getMatchingOptions();

			StringBuilder sb = new StringBuilder();
			// Joins the candidate names quoted and comma separated, for example 'all', 'alias' for
			// two matches.
			for (Iterator<String> it = matchingOptions.iterator(); it.hasNext();) {
				sb.append("'");
				sb.append(it.next());
				sb.append("'");
				if (it.hasNext()) {
					sb.append(", ");
				}
			}

			errorMsg = ConsoleMessageBundle.getMessage(JeusMessage_Jeusadmin.Jeusadmin_14, option, sb.toString());
			return errorMsg;
		} else if (t instanceof AlreadySelectedException) {
			Option option = ((AlreadySelectedException) t).getOption();
			OptionGroup optionGroup = ((AlreadySelectedException) t).getOptionGroup();
			errorMsg = ConsoleMessageBundle.getMessage(JeusMessage_Jeusadmin.Jeusadmin_09, getOptionKey(option), optionGroup.getSelected());
			return errorMsg;
		}

		if (t instanceof MissingArgumentException) {
			Option option = ((MissingArgumentException) t).getOption();

			// With no option attached, the parser's own message is passed through unchanged.
			if (option == null) {
				return errorMsg;
			}

			errorMsg = ConsoleMessageBundle.getMessage(JeusMessage_Jeusadmin.Jeusadmin_10, getOptionKey(option));
			return errorMsg;
		} else if (t instanceof MissingOptionException) {
			List missingOptions = ((MissingOptionException) t).getMissingOptions();
			StringBuilder sb = new StringBuilder();
			for (Iterator it = missingOptions.iterator(); it.hasNext();) {
				sb.append(it.next());
				if (it.hasNext()) {
					sb.append(", ");
				}
			}
			errorMsg = ConsoleMessageBundle.getMessage(JeusMessage_Jeusadmin.Jeusadmin_11, sb.toString());
			return errorMsg;
		} else if (t instanceof UnrecognizedOptionException) {
			// unrecognized option, or default option that wasn't defined
			String option = ((UnrecognizedOptionException) t).getOption();
			// The UnrecognizedOptionException type covers two cases, told apart by the message
			// prefix; any other prefix returns the raw message, which may be null.
			if (t.getMessage().startsWith("Unrecognized option:")) {
				errorMsg = ConsoleMessageBundle.getMessage(JeusMessage_Jeusadmin.Jeusadmin_12, option);
			} else if (t.getMessage().startsWith("Default option wasn't defined")) {
				errorMsg = ConsoleMessageBundle.getMessage(JeusMessage_Jeusadmin.Jeusadmin_13, option);
			}
			return errorMsg;
		}

		// When there is no usable message, the full stack trace is wrapped in a bundle message, so
		// the user still sees something.
		if (errorMsg == null || errorMsg.isEmpty()) {
			errorMsg = ConsoleMessageBundle.getMessage(JeusMessage_Jeusadmin.Jeusadmin_19, getStackTrace(t));
		}

		return errorMsg;
	}

	private static String getOptionKey(Option option) {
		// Prefers the short option name and falls back to the long name when no short name is set.
		if (option.getOpt() == null) {
			return option.getLongOpt();
		} else {
			return option.getOpt();
		}
	}

	public static void printResult(PrintWriter pw, Result model) {
		try {
			// The template is chosen at run time by class name. It must be an OutputTemplate
			// subclass with a no-argument constructor. A lookup, cast, creation or print failure
			// is rethrown as a ConsoleException with the original as cause.
			Class<? extends OutputTemplate> clazz = Class.forName(model.getTemplate()).asSubclass(OutputTemplate.class);
			OutputTemplate template = clazz.newInstance();
			template.print(pw, model);
			pw.flush();
		} catch (Exception e) {
			throw new ConsoleException(ConsoleMessageBundle.getMessage(JeusMessage_Jeusadmin.Jeusadmin_28), e);
		}
	}

	public static String[] split(String source) {
		StrTokenizer strTokenizer = new StrTokenizer();
		// Quotes are left in place in the tokens, and a single space is the delimiter.
		strTokenizer.setRemoveQuotes(false);
		strTokenizer.setDelimiter(' ');
		strTokenizer.reset(source);
		return strTokenizer.getTokenArray();
	}

	public static String[] split(String source, char delim) {
		StrTokenizer strTokenizer = new StrTokenizer();
		strTokenizer.setRemoveQuotes(false);
		strTokenizer.setDelimiter(delim);
		strTokenizer.reset(source);
		return strTokenizer.getTokenArray();
	}

	public static String getStackTrace(Throwable throwable) {
		StringWriter stringWriter = new StringWriter();
		throwable.printStackTrace(new PrintWriter(stringWriter));
		return stringWriter.toString();
	}

	public static void getUsage(PrintWriter pw, String name, Options options) {
		HelpFormatter formatter = new HelpFormatter();
		// The empty prefix drops the usual "usage: " label. The null comparator leaves options
		// unsorted. The width is 76, the option indent 4 and the description gap 8.
		formatter.setSyntaxPrefix("");
		formatter.setOptionComparator(null);
		formatter.printUsage(pw, 76, name, options);
		formatter.printOptions(pw, 76, options, 4, 8);
	}

	// to print a property indented by a left margin
	public static void printProperty(PrintWriter pw, String key, String value, int lineWidth, int keyWidth, int leftMargin) {
		// The margin is added as leading spaces on the key, so it counts against keyWidth and
		// lineWidth like key text.
		printProperty(pw, createPadding(' ', leftMargin) + key, value, lineWidth, keyWidth);
	}

	// to print property
	public static void printProperty(PrintWriter pw, String key, String value, int lineWidth, int keyWidth) {
		// 1. check argument
		if (key == null) {
			key = "";
		}
		if (value == null) {
			value = "";
		}

		// 2. split \n
		String[] separatedValue = value.split("\n");

		// 3. print
		for (int i = 0; i < separatedValue.length; i++) {
			if (i == 0) {
				innerPrintProperty(pw, key, separatedValue[i], lineWidth, keyWidth);
			} else {
				printLine(pw, separatedValue[i], lineWidth, keyWidth);
			}
		}
	}

	private static void innerPrintProperty(PrintWriter pw, String key, String value, int lineWidth, int keyWidth) {
		if (key.isEmpty() && value.isEmpty()) {
			return;
		}

		// keyRemains is the last key.length() % lineWidth characters and keyBody the full-width
		// part before them. For example, with lineWidth 10 a 23-character key gives a 20-character
		// body and a 3-character remainder.
		String keyRemains = key.substring(key.length() - (key.length() % lineWidth), key.length());
		String keyBody = key.substring(0, key.length() - keyRemains.length());
		String valueHeader = "";
		String valueBody = "";

		// The value is wrapped to lineWidth - keyWidth. The first wrapped line goes beside the
		// key, and the rest are joined back and rewrapped by printLine at the keyWidth indent.
		List<String> valueTokens = separateString(value, " ", ' ', lineWidth, keyWidth, 1);

		valueHeader = valueTokens.get(0);
		for (int i = 1; i < valueTokens.size(); i++) {
			valueBody += valueTokens.get(i);
		}

		printLine(pw, keyBody, lineWidth, 0);
		// A remainder longer than keyWidth would push the value past its column. In that case the
		// key ends on its own line and the value starts below it, indented. For example, with
		// keyWidth 20 a 25-character remainder does this, while "Name" is padded with 16 spaces
		// and followed by the value.
		if (key.length() % lineWidth > keyWidth) {
			printLine(pw, keyRemains, lineWidth, 0);
			printLine(pw, valueHeader, lineWidth, keyWidth);
		} else {
			printLine(pw, keyRemains + createPadding(' ', keyWidth - keyRemains.length()) + valueHeader, lineWidth, 0);
		}
		printLine(pw, valueBody, lineWidth, keyWidth);
	}

	public static void printLine(PrintWriter pw, String value, int lineWidth, int leftMargin) {
		if (value == null || value.isEmpty()) {
			return;
		}
		// Embedded newlines are honoured first, then each piece is wrapped separately.
		String[] separated = value.split("\n");
		for (String token : separated) {
			innerPrintLine(pw, token, lineWidth, leftMargin);
		}
	}

	private static void innerPrintLine(PrintWriter pw, String value, int lineWidth, int leftMargin) {
		// 1. check argument
		if (value == null || value.isEmpty()) {
			return;
		}

		// 2. separate
		List<String> separated = separateString(value, " ", ' ', lineWidth, leftMargin, 1);

		// 3. print lines
		for (String token : separated) {
			// Every wrapped line gets the same margin, so text never goes past lineWidth.
			pw.println(createPadding(' ', leftMargin) + token);
		}
	}

	public static String commandArrayToString(String[] command) {
		StringBuffer sb = new StringBuffer();
		// Every token, the last included, is followed by a space.
		for (String token : command) {
			sb.append(token);
			sb.append(" ");
		}
		return sb.toString();
	}

	static List<String> separateString(String arg, String regex, char paddingChar, int lineWidth, int leftMargin, int paddingLength) {
		List<String> result = new ArrayList<String>();
		List<String> lengthCheckedTokens = new ArrayList<String>();
		// Lines are filled up to lineWidth - leftMargin, with one paddingChar run of paddingLength
		// between tokens.
		int effectiveLength = lineWidth - leftMargin;
		int effectiveLastLineLength = 0;
		boolean isPadded = false;

		// 1. split by regular expression
		String[] splitted = arg.split(regex);

		// 2. check limited length
		for (String token : splitted) {
			// Chunking limits every token to effectiveLength, so an empty line always accepts the
			// next token and the loop below keeps moving.
			lengthCheckedTokens.addAll(separateStringByLength(token, effectiveLength));
		}

		// 3. make printable line and save to list
		ListIterator<String> iterator = lengthCheckedTokens.listIterator();
		StringBuilder line = new StringBuilder();
		String nextToken = "";

		while (iterator.hasNext()) {
			nextToken = iterator.next();

			// 3.1 current line is full
			if (line.toString().length() + nextToken.length() == effectiveLength) {
				line.append(nextToken);
				isPadded = false;
			} else if (line.toString().length() + nextToken.length() + paddingLength <= effectiveLength) {
				// 3.2 current line can have next token
				line.append(nextToken).append(createPadding(paddingChar, paddingLength));
				isPadded = true;
			} else {
				// 3.3 current line can't have next token
				result.add(line.toString());
				line.delete(0, line.toString().length());
				// Steps back so the token that did not fit starts the fresh line on the next pass.
				// For example, "aa bb cc" at width 5 yields "aa bb" and then "cc".
				iterator.previous();
			}
		}

		// 4. save last line
		effectiveLastLineLength = isPadded ? (line.toString().length() - paddingLength) : line.toString().length();
		result.add(line.toString().substring(0, effectiveLastLineLength));

		// 5. return result
		return result;
	}

	static List<String> separateStringByLength(String arg, int length) {
		List<String> separated = new ArrayList<String>();

		// 1. part of arg not yet split
		String remains = "";

		// 2. if string is shorter than length, keep it whole
		if (arg.length() < length) {
			separated.add(arg);
		} else {
			// 3. remains is arg string but the first length characters
			separated.add(arg.substring(0, length));
			remains = arg.substring(length, arg.length());
		}

		while (remains.length() >= length) {
			separated.add(remains.substring(0, length));
			remains = remains.substring(length, remains.length());
		}

		if (!remains.isEmpty()) {
			separated.add(remains);
		}

		return separated;
	}

	public static String createPadding(char paddingChar, int length) {
		StringBuilder sb = new StringBuilder();
		// A zero or negative length yields an empty string.
		for (int i = 0; i < length; i++) {
			sb.append(paddingChar);
		}
		return sb.toString();
	}

	public static String toString(Object value) {
		// Delegates to StringUtil.toString. When that returns the same text as STRING_EMPTY, the
		// constant itself is returned.
		String str = StringUtil.toString(value);
		if (str.equals(STRING_EMPTY)) {
			return STRING_EMPTY;
		}

		return str;
	}

	public static String toString(Object value, String separator) {
		String str = StringUtil.toString(value, separator);
		if (str.equals(STRING_EMPTY)) {
			return STRING_EMPTY;
		}

		return str;
	}

	/**
	 * To check if any of arguments of given string array is an environment
	 * variable and re-assigning it
	 * 
	 * @param checkList
	 *            String array which you want to check
	 * @return arguments of string array which maybe was be reassigned
	 */
	public static String[] checkEnvArgs(String[] checkList) {
		// $ on Unix, % on Windows
		String envPrefix = OS.isWindows() ? "%" : "$";

		for (int i = 0; i < checkList.length; i++) {
			// Only an argument that starts with the prefix is rewritten. Its first
			// separator-delimited segment names the variable, and the following segments are
			// appended back with the platform separator.
			if (checkList[i].startsWith(envPrefix)) {
				// ex. %JEUS_HOME%\lib or $JEUS_HOME/lib
				String[] splitedArg = ConsoleUtil.split(checkList[i], File.separatorChar);
				// On Windows both the leading and trailing percent signs are cut off. On other
				// systems only the leading dollar sign is removed.
				splitedArg[0] = OS.isWindows() ? System.getenv(splitedArg[0].substring(1, splitedArg[0].length() - 1)) : System.getenv(splitedArg[0]
						.substring(1));
				checkList[i] = splitedArg[0];

				for (int j = 1; j < splitedArg.length; j++) {
					checkList[i] += File.separatorChar + splitedArg[j];
				}
			}
		}

		// The array passed in is modified in place and returned.
		return checkList;
	}
}
