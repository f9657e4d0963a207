/*
 * Prints a 'list-statistics' result as text. For each server table it writes the server name (the
 * table title) and the exception message (the table header), then walks the rows as a tree, one
 * space of indent per depth. Each row holds an MBean name, its statistic tables or null, and its
 * child tables, which printTable prints one level deeper. Two instance counters grow during the
 * walk and are printed as totals after every server.
 */
package jeus.tool.console.template;

import java.io.PrintWriter;
import java.util.List;

import jeus.tool.console.executor.OutputTemplate;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;

/**
 * <code>ListStatisticsTemplate</code> is a formatter which can convert a result of 'list-statistics' to a string to be
 * printed in the JEUSAdmin command line interface.<br>
 */
public class ListStatisticsTemplate implements OutputTemplate {
    /**
     * Number of MBean rows visited and number of statistic tables printed; printTable increments
     * both.
     */
    private int objectNameCount = 0;
    private int statisticCount = 0;

    @Override
    public void print(PrintWriter pw, Result model) {
        for (TabularData statisticTable : model.getData()) {
            pw.println("server-name = " + statisticTable.getTitle());
            pw.println("exception-message = " + statisticTable.getHeader());
            pw.println("statistic-tree = ");

            printTable(pw, statisticTable, 0);
        }

        pw.println("Total MBean count = " + objectNameCount);
        pw.println("Total stat count = " + statisticCount);
    }

    @SuppressWarnings("unchecked")
    private void printTable(PrintWriter pw, TabularData table, int level) {
        String indent = createIndent(level);

        for (List<Object> row: table.getRows()) {
            pw.println(indent + row.get(0));
            objectNameCount++;

            // Cell 1 holds the object's statistics; null means it is not a StatisticProvider.
            List<TabularData> statistics = (List<TabularData>)row.get(1);

            if (statistics == null) {
                pw.println(indent + " Not a StatisticProvider");
            }
            else {
                for (TabularData statistic : statistics) {
                    statisticCount++;
                    // Prints only column 1 of the statistic's first row, so each statistic table
                    // needs at least one row with two cells.
                    pw.println(indent + " " + statistic.getRows().get(0).get(1));
                }
            }

            // Cell 2 must be a list, possibly empty, of child tables; children get one more space
            // of indent.
            List<TabularData> children = (List<TabularData>)row.get(2);

            for (TabularData child : children) {
                printTable(pw, child, level + 1);
            }
        }
    }

    private String createIndent(int level) {
        StringBuilder sb=new StringBuilder();
        for (int i=0;i<level;i++) {
            sb.append(' ');
        }
        return sb.toString();
    }
}
