package jeus.tool.console.template;

import java.io.PrintWriter;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import jeus.tool.console.executor.OutputTemplate;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;
import jeus.tool.console.util.ConsoleUtil;

/**
 * Formats and prints the result of the 'help -l' command in JeusAdmin.<br>
 */
public class ListHelpTemplate implements OutputTemplate {
    private static final int RIGHT_MARGIN = 1;
    private static final int LEFT_MARGIN = 2;
    private static final int DEFAULT_ITEM_WIDTH = 20;
    private static final int KEY_WIDTH_LIMIT = 38;

    @Override
    public void print(PrintWriter pw, Result model) {
        // Widest column over all groups, so every group's descriptions start at the same column.
        int commandWidth = 0;

        // Get the length of the longest key.
        for (TabularData group : model.getData()) {
            Set<String> commandNames = new LinkedHashSet<String>();
            for (List<Object> row : group.getRows()) {
                commandNames.add((String) row.get(0));
            }
            int commandWidthFromCurrentGroup = getItemWidth(commandNames);
            commandWidth = commandWidth > commandWidthFromCurrentGroup ? commandWidth : commandWidthFromCurrentGroup;
        }

        // Limit the number of key width if it is more than 38 characters.
        if (commandWidth > KEY_WIDTH_LIMIT) {
            commandWidth = KEY_WIDTH_LIMIT;
        }

        // Print out
        for (TabularData group : model.getData()) {
            pw.println(group.getHeader());
            for (List<Object> row : group.getRows()) {
                // Each name is prefixed with LEFT_MARGIN spaces, which getItemWidth already
                // counts; 76 is the total line width passed on.
                ConsoleUtil.printProperty(pw, ConsoleUtil.createPadding(' ', LEFT_MARGIN) + row.get(0), (String) row.get(1), 76, commandWidth);
            }
            pw.println();
        }
        pw.println(model.getMessage());
    }

    /**
     * Find an appropriate width for the command names.
     * @param itemList list of commands
     * @return the width for command names
     */
    private int getItemWidth(Set<String> itemList) {
        // Names of KEY_WIDTH_LIMIT characters or more are skipped, so one long name cannot widen
        // the column. Example: a longest kept name of 25 gives 2 + 25 + 1 = 28, while anything
        // that would give under 20, including an empty set, gives 20.
        int itemWidth = 0;

        for (String item : itemList) {
            if (item.length() > itemWidth && item.length() < KEY_WIDTH_LIMIT) {
                itemWidth = item.length();
            }
        }

        return (LEFT_MARGIN + itemWidth + RIGHT_MARGIN) > DEFAULT_ITEM_WIDTH ? LEFT_MARGIN + itemWidth + RIGHT_MARGIN : DEFAULT_ITEM_WIDTH;
    }

    private String printNewLine() {
        return new StringBuilder().append(String.format("%n", "")).toString();
    }
}
