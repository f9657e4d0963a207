package jeus.tool.console.util.tableprinter;

import java.util.ArrayList;
import java.util.List;

/**
 * A table ready to be printed by {@link TablePrinter2} (or {@link TablePrinter}): a title,
 * columns, rows of {@link Fields} and an addendum printed below the table.
 *
 * @see jeus.tool.console.template.TableTemplate
 */
public class ResultTable {
	private String title;
	private String addendum;
	private final List<Column> columns = new ArrayList<Column>();
	private final List<Fields> listOfFields = new ArrayList<Fields>();
	private boolean printColumn = true;
	private boolean leftAlign = true;
	private int layoutLineLength;

	public ResultTable() {
	}

	/**
	 * Creates a table of the given number of columns without names (so the column
	 * header is not printed), with the fields aligned to the left or to the right.
	 */
	public ResultTable(int numberOfColumns, boolean leftAlign) {
		for (int i = 0; i < numberOfColumns; i++) {
			columns.add(new Column(null));
		}
		this.leftAlign = leftAlign;
		this.printColumn = false;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAddendum() {
		return addendum;
	}

	public void setAddendum(String addendum) {
		this.addendum = addendum;
	}

	public void addColumn(Column column) {
		columns.add(column);
	}

	public Column getColumn(int index) {
		return columns.get(index);
	}

	public int getSizeOfColumns() {
		return columns.size();
	}

	public void addFields(Fields fields) {
		listOfFields.add(fields);
	}

	public Fields getFields(int index) {
		return listOfFields.get(index);
	}

	public int getSizeOfListOfFields() {
		return listOfFields.size();
	}

	public boolean isPrintColumn() {
		return printColumn;
	}

	public void setPrintColumn(boolean printColumn) {
		this.printColumn = printColumn;
	}

	public boolean isLeftAlign() {
		return leftAlign;
	}

	/**
	 * Whether the "=====" lines above and below the table are left out. The console
	 * always prints them.
	 */
	public boolean isTurnedOffLayoutLine() {
		return false;
	}

	/**
	 * Records the width of the layout line that {@link TablePrinter} drew for this table.
	 */
	public void setLayoutLineLength(int layoutLineLength) {
		this.layoutLineLength = layoutLineLength;
	}
}
