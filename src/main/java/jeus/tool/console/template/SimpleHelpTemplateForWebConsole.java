/*
 * Prints the WebConsole 'help' output. It writes a localized heading, then each command group's
 * header with its command names laid out in columns by printLine. Next come localized usage
 * sections at a 76-column width and margins of 4 or 8, and the example "help -l". The result
 * message is printed last.
 */
package jeus.tool.console.template;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import jeus.tool.console.executor.OutputTemplate;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_LocalCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;
import jeus.tool.console.util.ConsoleUtil;

/**
 * {@link OutputTemplate} implementation for WebConsole's help command.
 * <p>
 */
public class SimpleHelpTemplateForWebConsole implements OutputTemplate {

    private static final int INDENT = 2;
    private static final int SPACE_BETWEEN_ITEMS = 1;
    /**
     * Starting column count for command names; printLine halves it until the longest name plus one
     * space fits in a column.
     */
    private static final int MAX_ITEMS_CAN_BE_DISPLAYED_IN_ONE_LINE = 2;
    private static final int LINE_WIDTH = 76;
    private static final int LEFT_MARGIN = 4;

    /**
     * The only example line shown, printed at margin 8 under its heading.
     */
    private static final String EXAMPLE = "help -l";

    @Override
    public void print(PrintWriter pw, Result model) {
        pw.println(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.Help_123));
        for (TabularData group : model.getData()) {
            pw.println(group.getHeader());
            List<String> commandNames = new ArrayList<String>();
            // Cell 0 of each row is the command name.
            for (List<Object> row : group.getRows()) {
                commandNames.add((String) row.get(0));
            }
            pw.print(printLine(commandNames));
            pw.println();
        }

        pw.println(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.Help_111));

        // Section headings are printed at margin 4 and their text at margin 8.
        ConsoleUtil.printLine(pw, ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.Help_120), LINE_WIDTH, LEFT_MARGIN);
        ConsoleUtil.printLine(pw, ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.Help_112), LINE_WIDTH, LEFT_MARGIN * 2);

        ConsoleUtil.printLine(pw, ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.Help_121), LINE_WIDTH, LEFT_MARGIN);
        ConsoleUtil.printLine(pw, ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.Help_113), LINE_WIDTH, LEFT_MARGIN * 2);
        ConsoleUtil.printLine(pw, ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.Help_114), LINE_WIDTH, LEFT_MARGIN * 2);

        ConsoleUtil.printLine(pw, ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.Help_122), LINE_WIDTH, LEFT_MARGIN);
        ConsoleUtil.printLine(pw, EXAMPLE, LINE_WIDTH, LEFT_MARGIN * 2);

        pw.println();
        pw.println(model.getMessage());
    }

    /**
     * Prints commands to different lines. Pad the right of the item with whitespaces so that it can be aligned.
     * @param itemList list of commands to be printed
     */
    private String printLine(List<String> itemList) {
        // Builds rows of left-justified, space-padded names with a line break after each row; an
        // empty list returns an empty string.
        int maxLengthOfItems = 0;
        int numberOfItemsPerLine = MAX_ITEMS_CAN_BE_DISPLAYED_IN_ONE_LINE;

        for (String item : itemList) {
            maxLengthOfItems = maxLengthOfItems < item.length() ? item.length() : maxLengthOfItems;
        }

        // For example, if the longest name has 20 characters, 21 < 76 / 2 = 38 and two columns
        // stay. If it has 37, 38 >= 38 and the loop halves the count to one column 76 wide.
        while (maxLengthOfItems + SPACE_BETWEEN_ITEMS >= (LINE_WIDTH / numberOfItemsPerLine)) {
            numberOfItemsPerLine /= 2;
        }

        StringBuilder builder = new StringBuilder();
        int count = 0;
        ListIterator<String> iterator = itemList.listIterator();
        while (iterator.hasNext()) {
            // The first column of a line is INDENT narrower so that the two leading spaces keep
            // the line at 76 characters, for example 2 + 36 + 38.
            int currentItemWidth = LINE_WIDTH / numberOfItemsPerLine;

            if (count == 0) {
                builder.append(ConsoleUtil.createPadding(' ', INDENT));
                currentItemWidth -= INDENT;
            }

            String formatString = "%1$-" + currentItemWidth + "s";
            builder.append(String.format(formatString, iterator.next()));
            // The row ends when it holds numberOfItemsPerLine names or no names remain.
            if (++count != numberOfItemsPerLine && iterator.hasNext()) {
                continue;
            }
            builder.append(printNewLine());
            count = 0;
        }

        return builder.toString();
    }

    private String printNewLine() {
        // %n gives the platform line separator.
        return new StringBuilder().append(String.format("%n", "")).toString();
    }

}
