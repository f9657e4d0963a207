package jeus.tool.console.util.tableprinter;

/**
 * A column of a {@link ResultTable}: its name, printed as the column header, and the
 * width that {@link TablePrinter} computes for it from the longest field of the column.
 */
public class Column {
	private final String name;
	private int maxLengthOfField;

	/**
	 * Creates a column with the given name. The name may be <code>null</code>, for a
	 * column without a header.
	 */
	public Column(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns the length of the column name (0 if there is no name).
	 */
	public int getLength() {
		return name == null ? 0 : name.length();
	}

	public int getMaxLengthOfField() {
		return maxLengthOfField;
	}

	public void setMaxLengthOfField(int maxLengthOfField) {
		this.maxLengthOfField = maxLengthOfField;
	}

	@Override
	public String toString() {
		return name == null ? "" : name;
	}
}
