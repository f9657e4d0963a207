/*
 * Prints a Result as text tables. It writes the message before or after the data, as
 * isPrintMessageAfterData says. For each TabularData it writes the title and, if the table is
 * visible, its body, with a blank line between tables. The post message comes last. printTable
 * copies each table into a ResultTable and hands it to TablePrinter2 with the configured width,
 * and toText turns each cell into text.
 */
package jeus.tool.console.template;

import java.io.PrintWriter;
import java.util.Iterator;
import java.util.List;

import jeus.tool.console.executor.OutputTemplate;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;
import jeus.tool.console.util.tableprinter.Column;
import jeus.tool.console.util.tableprinter.Field;
import jeus.tool.console.util.tableprinter.Fields;
import jeus.tool.console.util.tableprinter.ResultTable;
import jeus.tool.console.util.tableprinter.TablePrinter2;

/**
 * Formats and prints the data of a result as tables in JeusAdmin.<br>
 * 
 */
public class TableTemplate implements OutputTemplate {
	private static final int DEFAULT_JEUS_CONSOLE_TABLE_WIDTH = 80;
	/**
	 * Read once per instance from the jeus.console.table.width system property; Integer.getInteger
	 * returns 80 when the property is unset or not a valid integer.
	 */
	private int tableWidth = Integer.getInteger("jeus.console.table.width", DEFAULT_JEUS_CONSOLE_TABLE_WIDTH);

	@Override
	public void print(PrintWriter pw, Result model) {
		String message = model.getMessage();
		String postMessage = model.getPostMessage();
		List<TabularData> data = model.getData();

		if (message != null && !model.isPrintMessageAfterData()) {
			pw.println(message);
		}

        if (data != null) {
            Iterator<TabularData> it = data.iterator();
            while (it.hasNext()) {
                TabularData table = it.next();
                String title = table.getTitle();

                // The title is printed even when the table is not visible, so a hidden table still
                // shows its title line.
                if (title != null) {
                    pw.println(title);
                }

                if (table.isVisible()) {
                    printTable(pw, table);
                }

                // The blank line goes only between tables, never after the last one.
                if (it.hasNext()) {
                    pw.println();
                }
            }
        }

		if (message != null && model.isPrintMessageAfterData()) {
			pw.println(message);
		}

		// The post message always follows the data and the main message.
		if (postMessage != null) {
			pw.println(postMessage);
		}
	}

	private void printTable(PrintWriter pw, TabularData table) {
		String header = table.getHeader();
		String footer = table.getFooter();
		ResultTable resultTable = new ResultTable();
		// Columns come from the display names, one per name, and each row becomes one Fields
		// holding a Field per cell in order.
		resultTable.setPrintColumn(table.isPrintColumn());

		if (header != null) {
			resultTable.setTitle(header);
		}
	
		for (String columnName : table.getDisplayNames()) {
			resultTable.addColumn(new Column(columnName));
		}

		for (List<Object> row : table.getRows()) {
			Fields fields = new Fields();
			for (Object value : row) {
			    // A null cell becomes a field with null text, because toText would call toString
			    // on it.
			    if (value == null) {
			        fields.addField(new Field((String) null));
			    } else {
			        // The second argument records whether the cell value is a Number.
			        fields.addField(new Field(toText(value), (value instanceof Number)));
			    }				
			}

			resultTable.addFields(fields);
		}
		resultTable.setAddendum(footer);
		TablePrinter2.print(resultTable, pw, tableWidth);
	}

	/**
	 * The text of a cell. A cell that holds a table shows the table's title, then a line a row of its
	 * column=value pairs.
	 */
	private static String toText(Object value) {
		// Nested tables are flattened. With title "T", names [a, b] and rows [1, 2] and [3, 4],
		// this returns "T", a line break, "a=1, b=2", a line break, "a=3, b=4". With no title the
		// first row gets no leading break. A cell past the names is shown as "=value" and a null
		// cell as "a=".
		if (!(value instanceof TabularData)) {
			return value.toString();
		}
		TabularData table = (TabularData) value;
		List<String> names = table.getDisplayNames();
		StringBuilder text = new StringBuilder(table.getTitle() == null ? "" : table.getTitle());
		for (List<Object> row : table.getRows()) {
			for (int i = 0; i < row.size(); i++) {
				text.append(i > 0 ? ", " : text.length() > 0 ? "\n" : "");
				text.append(i < names.size() ? names.get(i) : "").append('=').append(row.get(i) == null ? "" : toText(row.get(i)));
			}
		}
		return text.toString();
	}
}
