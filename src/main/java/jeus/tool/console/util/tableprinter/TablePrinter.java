/*
 * Renders a ResultTable as fixed-width text on a writer. print first scans each column and every
 * non-separator row to find the widest text, stores that width on the column, and builds a dash
 * separator line, a header line and an equal-sign layout line of the same length. It then writes
 * the layout line, title, header, rows, addendum and closing layout line in that order, skipping
 * parts the table turns off, and flushes. The PrintStream overload wraps the stream in a new
 * PrintWriter.
 */
package jeus.tool.console.util.tableprinter;

import java.io.PrintStream;
import java.io.PrintWriter;

public class TablePrinter {

	/**
	 * Blank padding on each side of every cell, counted twice per column in the separator width.
	 */
	private static final int FREE_SPACE_SIZE = 1;
	private static final String space = " ";
	private static final String seperator = "|";
	private static final String lineElement = "-";
	private static final String lineElementForLayout = "=";

	public static void print(ResultTable resultTable, PrintStream out) {
		// The wrapper is not kept, so the flush at the end of print is what pushes its buffered
		// text to the stream.
		print(resultTable, new PrintWriter(out));
	}

	public static void print(ResultTable resultTable, PrintWriter pw) {
		// Line : -----------------
		StringBuffer lineForRowSeparation = new StringBuffer();
		lineForRowSeparation.append(lineElement);
		// The line is one leading dash plus width+3 dashes per column; for a column "id" with
		// fields "1" and "2" the width is 2, adding 5 dashes.
		for (int i = 0; i < resultTable.getSizeOfColumns(); i++) {
			// Column
			int length = resultTable.getColumn(i).getLength();

			// Get the longest field data
			for (int j = 0; j < resultTable.getSizeOfListOfFields(); j++) {
				Fields fields = resultTable.getFields(j);
				// if a row is line-separator, skip
				if (fields instanceof LineSeparatorFields) {
					continue;
				}
				// Each non-separator row is read at every column index, so rows are expected to
				// hold a field for each column.
				if (length < fields.getField(i).getLength()) {
					length = fields.getField(i).getLength();
				}
			}
			resultTable.getColumn(i).setMaxLengthOfField(length);
			addCharatersLikeLength(lineForRowSeparation, lineElement, FREE_SPACE_SIZE); // free space
			addCharatersLikeLength(lineForRowSeparation, lineElement, length); // field element
			addCharatersLikeLength(lineForRowSeparation, lineElement, FREE_SPACE_SIZE); // free space
			lineForRowSeparation.append(lineElement); // separator
		}

		StringBuffer columnLine = new StringBuffer();
		columnLine.append(seperator);
		for (int i = 0; i < resultTable.getSizeOfColumns(); i++) {
			Column column = resultTable.getColumn(i);
			// Header names are right-aligned: for "name" with widest field "whitebox-33333333"
			// (17), 13 spaces go before the name.
			int spaceLength = column.getMaxLengthOfField() - column.getLength();
			addFreeSpace(columnLine);
			addCharatersLikeLength(columnLine, space, spaceLength);
			columnLine.append(column);
			addFreeSpace(columnLine);
			columnLine.append(seperator);
		}

		StringBuffer layoutLine = new StringBuffer(lineForRowSeparation.length());
		addCharatersLikeLength(layoutLine, lineElementForLayout, lineForRowSeparation.length());
		// The computed width is stored on the table so it is known after printing.
		resultTable.setLayoutLineLength(lineForRowSeparation.length());

		// The closing layout line at the end follows the same flag, so both appear or neither
		// does.
		if (!resultTable.isTurnedOffLayoutLine()) {
			pw.println(layoutLine.toString());
		}

		/* title */
		if (resultTable.getTitle() != null) {
			pw.println(resultTable.getTitle());
		}

		/* column */
		if (resultTable.getSizeOfColumns() > 0) {
			if (resultTable.isPrintColumn()) {
				pw.println(lineForRowSeparation.toString());
				pw.println(columnLine.toString());
			}

			// separator line above the fields
			pw.println(lineForRowSeparation.toString());

			// print fields
			for (int i = 0; i < resultTable.getSizeOfListOfFields(); i++) {
				StringBuffer fieldsLine = new StringBuffer();
				Fields fields = resultTable.getFields(i);
				// if a row is lineseparator, handle differently
				if (fields instanceof LineSeparatorFields) {
					// A separator row becomes a full-width run of dashes with no bar at either
					// end.
					addCharatersLikeLength(fieldsLine, lineElement, lineForRowSeparation.length());
				} else {
					fieldsLine.append(seperator);
					// Cells follow the row's own field count, so a shorter row prints fewer cells.
					for (int j = 0; j < fields.getLength(); j++) {

						Column column = resultTable.getColumn(j);
						// The widths were fixed in the first pass, so this padding is never
						// negative for rows measured there.
						int spaceLength = column.getMaxLengthOfField() - fields.getField(j).getLength();

						addFreeSpace(fieldsLine);
						// Left alignment pads after the text; otherwise the text is pushed to the
						// right edge.
						if (resultTable.isLeftAlign()) {
							fieldsLine.append(fields.getField(j).getData());
							addCharatersLikeLength(fieldsLine, space, spaceLength);
						} else {
							addCharatersLikeLength(fieldsLine, space, spaceLength);
							fieldsLine.append(fields.getField(j).getData());
						}
						addFreeSpace(fieldsLine);
						fieldsLine.append(seperator);

					}
				}
				pw.println(fieldsLine.toString());
			}
			pw.println(lineForRowSeparation.toString());
		}
		if (resultTable.getAddendum() != null) {
			pw.println(resultTable.getAddendum());
		}

		if (!resultTable.isTurnedOffLayoutLine()) {
			pw.println(layoutLine.toString());
		}

		pw.flush();
	}

	private static void addFreeSpace(StringBuffer buffer) {
		for (int i = 0; i < FREE_SPACE_SIZE; i++) {
			buffer.append(space);
		}
	}

	/**
	 * Appends the string length times; zero or a negative length appends nothing.
	 */
	private static void addCharatersLikeLength(StringBuffer buffer, String character, int length) {
		for (int i = 0; i < length; i++) {
			buffer.append(character);
		}
	}

	/**
	 * Sample of ten columns and two rows printed to standard output.
	 */
	public static void main(String s[]) {
		ResultTable resultTable = new ResultTable();

		resultTable.setTitle("Datasource information for container 'temp_container'");

		resultTable.addColumn(new Column("id"));
		resultTable.addColumn(new Column("name"));
		resultTable.addColumn(new Column("min"));
		resultTable.addColumn(new Column("max"));
		resultTable.addColumn(new Column("active"));
		resultTable.addColumn(new Column("idle"));
		resultTable.addColumn(new Column("disp"));
		resultTable.addColumn(new Column("total"));
		resultTable.addColumn(new Column("wating"));
		resultTable.addColumn(new Column("working"));

		Fields fields = new Fields(10);
		fields.addField(new Field("1"));
		fields.addField(new Field("whitebox-1"));
		fields.addField(new Field("0"));
		fields.addField(new Field("50000"));
		fields.addField(new Field("1200"));
		fields.addField(new Field("300"));
		fields.addField(new Field("0"));
		fields.addField(new Field("1500"));
		fields.addField(new Field("true"));
		fields.addField(new Field("false"));

		Fields fields2 = new Fields(10);
		fields2.addField(new Field("2"));
		// This value is the widest text in the name column and sets that column's width.
		fields2.addField(new Field("whitebox-33333333"));
		fields2.addField(new Field("0"));
		fields2.addField(new Field("500"));
		fields2.addField(new Field("12"));
		fields2.addField(new Field("100"));
		fields2.addField(new Field("0"));
		fields2.addField(new Field("112"));
		fields2.addField(new Field("true"));
		fields2.addField(new Field("true"));

		resultTable.addFields(fields);
		resultTable.addFields(fields2);

		TablePrinter.print(resultTable, System.out);

	}

}
