/*
 * Renders a ResultTable as a text grid of '+', '-', '|' and '=' characters on a PrintWriter. The
 * static print methods first run ColumnLengthCalculator to fit column widths into a total width,
 * then build a printer and call printTable. The calculator also reports whether any cell will
 * wrap, which decides whether a separator is drawn between every row. Each cell is printed one
 * physical line at a time by printColumnContent, which returns the unprinted rest; printRow and
 * printColumnNames keep those rests per column and print extra lines until none are left.
 */
package jeus.tool.console.util.tableprinter;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;

import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_Jeusadmin;

public class TablePrinter2 {

	enum CellAlignment {
		LEFT, CENTER, RIGHT
	}

	private ResultTable resultTable;

	private PrintWriter pw;

	/**
	 * Inner width of each column, without the border characters; its length sets how many columns
	 * are drawn, and each index is also read from the table's columns and fields.
	 */
	private int[] columnLengths;

	/**
	 * When true, a '+---+' line is drawn before every row, not only before the first.
	 */
	private boolean drawRowSeparators;

	public TablePrinter2(ResultTable resultTable, PrintWriter pw, int[] columnLengths, boolean drawRowSeparators) {
		this.resultTable = resultTable;
		this.pw = pw;
		this.columnLengths = columnLengths;
		this.drawRowSeparators = drawRowSeparators;
	}

	/**
	 * printTable flushes the writer at the end, so output written through this wrapper reaches the
	 * stream without closing it.
	 */
	public static void print(ResultTable resultTable, PrintStream out, int width) {
		print(resultTable, new PrintWriter(out), width);
	}

	public static void print(ResultTable resultTable, PrintWriter pw, int width) {
		ColumnLengthCalculator calc = new ColumnLengthCalculator(width, resultTable);
		int[] colLengths = calc.calculate();

		new TablePrinter2(resultTable, pw, colLengths, calc.hasMultiLineCell()).printTable();
	}

	/**
	 * Order of output: layout border, title, header, rows, closing border, addendum, layout
	 * border; the two '=' borders are skipped when the table turns off layout lines.
	 */
	public void printTable() {
		if (!resultTable.isTurnedOffLayoutLine()) {
			printLayoutBorder();
		}
		if (resultTable.getTitle() != null) {
			pw.println(resultTable.getTitle());
			pw.println();
		}

		if (resultTable.isPrintColumn()) {
			printHorizontalBorder();
			printColumnNames(CellAlignment.CENTER, true);
		}

		int numberOfRows = resultTable.getSizeOfListOfFields();
		for (int i = 0; i < numberOfRows; i++) {
			if (drawRowSeparators || i == 0)
				printHorizontalBorder();
			printRow(resultTable.getFields(i), true);
		}
		// With no rows, the border is followed by a single bundle message line instead of data;
		// otherwise the last border closes the rows.
		if (numberOfRows == 0) {
			printHorizontalBorder();
			pw.println(ConsoleMessageBundle.getMessage(JeusMessage_Jeusadmin.Jeusadmin_27));
		} else
			printHorizontalBorder();

		if (resultTable.getAddendum() != null) {
			pw.println();
			pw.println(resultTable.getAddendum());
		}
		if (!resultTable.isTurnedOffLayoutLine()) {
			printLayoutBorder();
		}
		pw.flush();
	}

	/**
	 * Same total width as printHorizontalBorder, one leading char plus each column width plus one;
	 * for widths {3,4} both lines are 10 chars.
	 */
	private void printLayoutBorder() {
		pw.print("=");
		for (int i = 0; i < columnLengths.length; i++) {
			for (int j = 0; j < columnLengths[i]; j++) {
				pw.print("=");
			}
			pw.print("=");
		}
		pw.println();
	}

	private void printHorizontalBorder() {
		pw.print("+");
		for (int i = 0; i < columnLengths.length; i++) {
			for (int j = 0; j < columnLengths[i]; j++) {
				pw.print("-");
			}
			pw.print("+");
		}
		pw.println();
	}

	/**
	 * Header cells are prefixed with one space as left padding and aligned as the caller asks; a
	 * null name prints as an empty cell.
	 */
	private void printColumnNames(CellAlignment align, boolean autoWrapOnSpace) {
		Map<Integer, String> remainsMap = new HashMap<Integer, String>();
		pw.print("|");

		for (int i = 0; i < columnLengths.length; i++) {
			Column column = resultTable.getColumn(i);
			String remains = printColumnContent(" " + ((column.getName() == null) ? "" : column.getName()),
					columnLengths[i], align, autoWrapOnSpace);
			if (remains != null) {
				remainsMap.put(i, remains);
			}

			pw.print("|");
		}
		pw.println();

		// Each pass prints one more line across all columns; columns with nothing left print blank
		// padding, and the loop ends once no column returned a rest.
		while (!remainsMap.isEmpty()) {
			pw.print("|");
			for (int i = 0; i < columnLengths.length; i++) {
				String currentText = remainsMap.remove(i);
				String remains = printColumnContent(currentText == null ? "" : currentText, columnLengths[i], align,
						autoWrapOnSpace);
				if (remains != null) {
					remainsMap.put(i, remains);
				}

				pw.print("|");
			}
			pw.println();
		}
	}

	/**
	 * Works like printColumnNames but reads one Fields row, with number fields right-aligned and
	 * all others left-aligned on every line of the cell.
	 */
	private void printRow(Fields fields, boolean autoWrapOnSpace) {
		String remains;
		Map<Integer, String> remainsMap = new HashMap<Integer, String>();
		pw.print("|");

		for (int i = 0; i < columnLengths.length; i++) {
			Field field = fields.getField(i);
			String fieldData = field.getData();
			remains = printColumnContent(" " + ((fieldData == null) ? "" : fieldData), columnLengths[i],
					field.isNumber() ? CellAlignment.RIGHT : CellAlignment.LEFT, autoWrapOnSpace);
			if (remains != null) {
				remainsMap.put(i, remains);
			}

			pw.print("|");
		}
		pw.println();

		while (!remainsMap.isEmpty()) {
			pw.print("|");
			for (int i = 0; i < columnLengths.length; i++) {
				Field field = fields.getField(i);
				String currentText = remainsMap.remove(i);
				remains = printColumnContent(currentText == null ? "" : currentText, columnLengths[i],
						field.isNumber() ? CellAlignment.RIGHT : CellAlignment.LEFT, autoWrapOnSpace);
				if (remains != null) {
					remainsMap.put(i, remains);
				}

				pw.print("|");
			}
			pw.println();
		}
	}

	/**
	 * Prints at most one line of content padded to length display columns and returns the text
	 * still to be printed, or null when the cell is done; the first line carries a leading pad
	 * space.
	 */
	private String printColumnContent(String content, int length, CellAlignment align, boolean autoWrapOnSpace) {
		String remains = null;

		// if there is a multi character, newline appears only on the last place
		int newLineIndex = content.indexOf('\n');
		// A newline just at the last column of the cell: the text before it fills the cell
		// exactly, and anything after it becomes the next line with a fresh pad space.
		if (newLineIndex == length - 1) {
			if (getTextWidth(content) > length) {
				remains = " " + content.substring(newLineIndex + 1);
			}
			content = content.substring(0, newLineIndex);
			newLineIndex = -1;
		}

		// The text fits; an embedded newline still splits it, e.g. " ab\ncd" in width 6 prints "
		// ab" and returns " cd".
		if (getTextWidth(content) <= length) {
			if (newLineIndex > 0) {
				remains = " " + content.substring(newLineIndex + 1);
				content = content.substring(0, newLineIndex);
			}
			printAlignedContent(content, length, align);
		} else {
			// Too wide, but a newline falls inside the cell, so the line breaks there rather than
			// at the width.
			if (newLineIndex >= 0 && newLineIndex < length) {
				remains = " " + content.substring(newLineIndex + 1);
				content = content.substring(0, newLineIndex);
				printAlignedContent(content, length, align);
			} else {
				// For single-width text this is length - 1, the index of the last char that fits,
				// e.g. 3 for width 4.
				int substringPosition = getSubstringPosition(content, length);

				remains = newLineIndex == length ? content.substring(substringPosition + 1) : content.substring(substringPosition);

				// The text overflows by a single char and begins with the pad space: dropping the
				// pad makes it fit, e.g. " abcd" in width 4 prints "abcd" with no rest.
				if (remains.length() == 1 && content.charAt(0) == ' ') {
					// one space of the end
					remains = null;
					content = content.substring(1);
				} else if (autoWrapOnSpace) {
					// Looks for a space at indices 1..substringPosition, never the pad space at
					// index 0, to break on a word boundary.
					int spaceIndex = getLastSpaceIndex(content, 1, substringPosition);
					if (spaceIndex < 0) {
						// No break point in the line: if a space follows the next char, the pad is
						// dropped to fit one more char; " abc def" in width 4 prints "abc" and
						// returns "def". Otherwise " abcdefg" is cut hard to " ab" with rest
						// "cdefg".
						if (content.charAt(0) == ' ' && getTextWidth(remains) > 2
								&& Character.isSpaceChar(remains.charAt(1))) {
							remains = remains.substring(2);
							content = content.substring(1, substringPosition + 1);
						} else {
							content = content.substring(0, substringPosition);
						}
					} else if (spaceIndex == length - 1) {
						content = content.substring(0, spaceIndex);
					} else {
						// Break at an earlier space and drop it: " ab cdefg" in width 6 prints "
						// ab" and returns "cdefg".
						remains = content.substring(spaceIndex + 1);
						content = content.substring(0, spaceIndex);
					}
				} else {
					content = content.substring(0, substringPosition);
				}
				printAlignedContent(content, length, align);
			}
		}

		return remains;
	}

	/**
	 * Scans backwards over content[start .. start+length-1] and returns the absolute index of the
	 * last Unicode space separator, or -1.
	 */
	private int getLastSpaceIndex(String content, int start, int length) {
		for (int i = length - 1; i >= 0; i--) {
			if (Character.isSpaceChar(content.charAt(start + i))) {
				return start + i;
			}
		}

		return -1;
	}

	/**
	 * margin is measured in display columns, so double-width chars take two; when the content is
	 * wider than length, no padding is printed.
	 */
	private void printAlignedContent(String content, int length, CellAlignment align) {
		int margin = length - getTextWidth(content);
		int preMargin = 0;
		switch (align) {
		case LEFT:
			preMargin = 0;
			break;
		case RIGHT: {
			if(margin > 0){
				// Right alignment keeps one trailing space: width 8 and " 1200" give margin 3, so
				// two spaces before and one after.
				preMargin = margin - 1;
			}
			break;
		} 
			
		case CENTER:
			// Odd margins round down, so the extra space goes to the right.
			preMargin = margin / 2;
			break;
		}

		for (int i = preMargin; i > 0; i--)
			pw.print(' ');
		pw.print(content);
		for (int i = margin - preMargin; i > 0; i--)
			pw.print(' ');
	}

	/**
	 * Chars at or above this code point are counted as two display columns, all others as one.
	 */
	static int getCharWidth(char ch) {
		if (ch >= '\u2E80') {
			return 2;
		} else {
			return 1;
		}
	}

	static int getTextWidth(String text) {
		int len = 0;
		for (int i = 0; i < text.length(); i++) {
			char ch = text.charAt(i);
			len += getCharWidth(ch);
		}
		return len;
	}

	/**
	 * Returns the index of the char at which the running width reaches length; "ab漢c" with length
	 * 4 gives 2, since the wide char takes it from 2 to 0. Returns length if the text never fills
	 * it.
	 */
	static int getSubstringPosition(String text, int length) {
		int len = length;
		for (int i = 0; i < text.length(); i++) {
			len -= getCharWidth(text.charAt(i));
			if (len <= 0) {
				return i;
			}
		}

		return length;
	}

	/**
	 * Prints three sample tables at width 80: one with two rows, one with no rows, and one whose
	 * long cells must wrap.
	 */
	public static void main(String[] args) {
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
		fields.addField(new Field(50000));
		fields.addField(new Field(1200));
		fields.addField(new Field(300));
		fields.addField(new Field("0"));
		fields.addField(new Field("1500"));
		fields.addField(new Field(true));
		fields.addField(new Field("false"));

		Fields fields2 = new Fields(10);
		fields2.addField(new Field("2"));
		fields2.addField(new Field("whitebox-33333333"));
		fields2.addField(new Field("0"));
		fields2.addField(new Field(500));
		fields2.addField(new Field(12));
		fields2.addField(new Field(100));
		fields2.addField(new Field("0"));
		fields2.addField(new Field("112"));
		fields2.addField(new Field(true));
		fields2.addField(new Field("true"));

		resultTable.addFields(fields);
		resultTable.addFields(fields2);
		resultTable.setAddendum("OK");

		TablePrinter2.print(resultTable, System.out, 80);

		resultTable = new ResultTable();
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
		resultTable.setAddendum("OK");

		TablePrinter2.print(resultTable, System.out, 80);

		resultTable = new ResultTable();

		resultTable.setTitle("Server Information");
		resultTable.addColumn(new Column("Server"));
		resultTable.addColumn(new Column("Status"));
		resultTable.addColumn(new Column("PID"));
		resultTable.addColumn(new Column("Cluster"));
		resultTable.addColumn(new Column("Lastest StartTime/ShutdownTime"));
		resultTable.addColumn(new Column("Need to Restart"));
		resultTable.addColumn(new Column("Listen Ports"));

		fields = new Fields(7);
		fields.addField(new Field("adminServer(*)"));
		fields.addField(new Field("RUNNING (330 sec)"));
		fields.addField(new Field("3452"));
		fields.addField(new Field("N/A"));
		fields.addField(new Field("Thu May 101234567 15:57:40 KST 2012"));
		fields.addField(new Field("false"));
		fields.addField(new Field("base-0.0.0.0:9736 http-server-0.0.0.0:8088"));

		fields2 = new Fields(7);
		fields2.addField(new Field("server1"));
		fields2.addField(new Field("RUNNING (352 sec)"));
		fields2.addField(new Field("2780"));
		fields2.addField(new Field("N/A"));
		fields2.addField(new Field("Thu May 10 15:53:13 KST 2012"));
		fields2.addField(new Field("false"));
		fields2.addField(new Field("base-0.0.0.0:19736 http-server-0.0.0.0:18088 jms-internal-0.0.0.0:19741"));

		resultTable.addFields(fields);
		resultTable.addFields(fields2);
		resultTable.setAddendum("OK");

		TablePrinter2.print(resultTable, System.out, 80);
	}

	/**
	 * Shares totalLength among columns in proportion to their widest entries, then corrects the
	 * sum to fit. calculate must run before hasMultiLineCell, because the count is only filled in
	 * during it.
	 */
	static class ColumnLengthCalculator {

		/**
		 * A shortfall below this many columns is handed to the widest column; a larger one is
		 * left, so the table is drawn narrower than totalLength.
		 */
		private static final int MAX_ALLOWED_MARGIN_SUM = 10;
		private static final int MIN_COLUMN_WIDTH = 5;

		private int totalLength;

		private ResultTable data;

		/**
		 * Raised for each newline in row data and for each column made narrower than its text;
		 * only compared with zero.
		 */
		private int multiLineCellCount = 0;

		public ColumnLengthCalculator(int totalLength, ResultTable data) {
			this.totalLength = totalLength;
			this.data = data;
		}

		public int[] calculate() {
			int numberOfColumns = data.getSizeOfColumns();
			int[] columnLengths = new int[numberOfColumns];
			int[] columnMaxLengths = new int[numberOfColumns];
			int[] columnMinLengths = new int[numberOfColumns];

			calculateMaxMinLengths(columnMaxLengths, columnMinLengths);
			calculateLengths(columnLengths, columnMaxLengths, columnMinLengths);

			checkMultiLineColumns(columnLengths, columnMaxLengths);

			return columnLengths;
		}

		private void checkMultiLineColumns(int[] columnLengths, int[] columnMaxLengths) {
			for (int i = 0; i < columnLengths.length; i++) {
				if (columnLengths[i] < columnMaxLengths[i] - 2) {
					multiLineCellCount++;
				}
			}
		}

		public boolean hasMultiLineCell() {
			return multiLineCellCount > 0;
		}

		/**
		 * columnMaxLenghts: maximum length of data in each column additional
		 * one space for alignment
		 */
		private void calculateMaxMinLengths(int[] columnMaxLengths, int[] columnMinLengths) {
			int numberOfColumns = data.getSizeOfColumns();

			// With 80 columns of output and 10 columns, 11 border chars leave 69; maxLength is
			// then 69 - 10 * 5 = 19, so one column can't take the space the others need for their
			// minimum of 5.
			int availSpace = totalLength - numberOfColumns - 1; // additional 1
																// for |
			int[] columnAllMaxLengths = new int[numberOfColumns];
			int[] columnContentMaxLengths = new int[numberOfColumns];
			int maxLength = availSpace - numberOfColumns * MIN_COLUMN_WIDTH;

			for (int i = 0; i < numberOfColumns; i++) {
				Column column = data.getColumn(i);
				columnAllMaxLengths[i] = column.getName() == null ? 0
						: calculateMaxLengthRegardingMultiLine(column.getName(), false);
			}

			int numberOfRows = data.getSizeOfListOfFields();
			for (int i = 0; i < numberOfRows; i++) {
				Fields fields = data.getFields(i);
				for (int j = 0; j < numberOfColumns; j++) {
					Field field = fields.getField(j);
					String fieldData = field.getData();
					columnAllMaxLengths[j] = Math.max(columnAllMaxLengths[j],
							calculateMaxLengthRegardingMultiLine(fieldData, true));

					// Taken against columnAllMaxLengths, so this ends up as the widest entry in
					// the column, header included; the minimum is that value capped at
					// MIN_COLUMN_WIDTH.
					columnContentMaxLengths[j] = Math.max(columnAllMaxLengths[j],
							calculateMaxLengthRegardingMultiLine(fieldData, true));
				}
			}

			for (int i = 0; i < numberOfColumns; i++) {
				columnMaxLengths[i] = Math.min(maxLength, columnAllMaxLengths[i]);
				columnMinLengths[i] = Math.min(MIN_COLUMN_WIDTH, columnContentMaxLengths[i]);
			}
		}

		/**
		 * Returns the widest line plus padding: the first line starts at 1 for the pad space and
		 * one more is added at the end, so "ab" gives 4; later lines after a newline get only the
		 * trailing one.
		 */
		private int calculateMaxLengthRegardingMultiLine(String text, boolean checkMultiLineCell) {
			int maxLength = 0;
			int currentLength = 1;
			for (int i = 0; i < text.length(); i++) {
				if (text.charAt(i) == '\n') {
					maxLength = Math.max(maxLength, currentLength + 1);

					if (checkMultiLineCell) {
						multiLineCellCount++;
					}

					currentLength = 0;
				} else {
					currentLength += getCharWidth(text.charAt(i));
				}
			}

			return Math.max(maxLength, currentLength + 1);
		}

		private void calculateLengths(int[] columnLengths, int[] columnMaxLengths, int[] columnMinLengths) {
			int availSpace = totalLength - columnLengths.length - 1; // additional
																		// 1 for
																		// ||

			int sumMaxLengths = 0;
			for (int i = 0; i < columnMaxLengths.length; i++) {
				sumMaxLengths += columnMaxLengths[i];
			}

			double[] calculatedPortions = new double[columnMaxLengths.length];
			for (int i = 0; i < columnMaxLengths.length; i++) {
				calculatedPortions[i] = ((double) columnMaxLengths[i]) / sumMaxLengths;
			}

			for (int i = 0; i < columnLengths.length; i++) {
				// Floor of the proportional share, raised to the column minimum; e.g. 69 columns
				// and maxes {4,12,20} (sum 36) give {7,23,38}.
				columnLengths[i] = Math.max(columnMinLengths[i], (int) (availSpace * calculatedPortions[i]));
			}

			// Continuing that case: the widest is 38, half is 20, so the other columns drop back
			// to their maxes, giving {4,12,38}; the sum 54 falls 15 short, which is not filled.
			expandSmallColumns(columnLengths, columnMaxLengths);

			int calculatedSum = getSum(columnLengths);
			if (calculatedSum == availSpace) {
				return;
			} else {
				// The loop runs exactly the gap, computed once; each step recomputes the widest
				// column, so ties go to the lowest index.
				if (calculatedSum < availSpace && availSpace - calculatedSum < MAX_ALLOWED_MARGIN_SUM) {
					for (int i = 0; i < availSpace - calculatedSum; i++) {
						increaseMaxByOne(columnLengths);
					}
				}

				// Overflow, e.g. from the minimums, is taken one char at a time from whichever
				// column is widest at that moment.
				if (calculatedSum > availSpace) {
					for (int i = 0; i < calculatedSum - availSpace; i++) {
						decreaseMaxByOne(columnLengths);
					}
				}
			}
		}

		private int getSum(int[] lengths) {
			int sum = 0;
			for (int i = 0; i < lengths.length; i++) {
				sum += lengths[i];
			}
			return sum;
		}

		/**
		 * A narrow column whose max is below half the widest is set to exactly its max, which can
		 * shrink or grow it.
		 */
		private void expandSmallColumns(int[] columnLengths, int[] columnMaxLengths) {
			int maxIndex = getMaxIndex(columnLengths);
			int halfMaxLength = columnLengths[maxIndex] / 2 + 1;

			for (int i = 0; i < columnLengths.length; i++) {
				if (i != maxIndex && columnLengths[i] != columnMaxLengths[i]
						&& columnMaxLengths[i] < halfMaxLength) {
					columnLengths[i] = columnMaxLengths[i];
				}
			}
		}

		private void increaseMaxByOne(int[] columnLengths) {
			int maxIndex = getMaxIndex(columnLengths);
			columnLengths[maxIndex]++;
		}

		private void decreaseMaxByOne(int[] columnLengths) {
			int maxIndex = getMaxIndex(columnLengths);
			columnLengths[maxIndex]--;
		}

		/**
		 * Index of the first largest value; returns 0 when the array is empty or no value is
		 * positive.
		 */
		private int getMaxIndex(int[] columnLengths) {
			int maxIndex = 0;
			int maxLength = 0;
			for (int i = 0; i < columnLengths.length; i++) {
				if (maxLength < columnLengths[i]) {
					maxIndex = i;
					maxLength = columnLengths[i];
				}
			}
			return maxIndex;
		}
	}
}
