package jeus.tool.console.util.tableprinter;

import java.io.Serializable;

/**
 * A <code>Filed</code> object is a description for a single column of a table.
 * <p>
 * It typically represents an column of a row of a table. For example:
 * 
 * <pre>
 * +------------------+--------------------+----------------------+----------------+
 * |_Field name_______|_Field type_________|_Constraint_________________________|
 * | id               | integer            | unsigned primary key |            |
 * +------------------+--------------------+----------------------+-------------+
 * </pre>
 * 
 * The above table has a row representing three different fields.
 * <ul>
 * <li>id
 * <li>integer
 * <li>unsigned primary key
 * </ul>
 *
 */
public class Field {
	private String data; /* field string data */
	private Column column; /* a column to which this data belongs */
	/**
	 * Set only through the constructors; the String and Serializable forms leave it false.
	 */
	private boolean isNumber = false;

	/**
	 * Creates a <code>Filed</code> instance with string data.
	 * 
	 * @param data
	 *            The field data to optionally set. If <code>data</code> is
	 *            <code>null</code>, an empty string will be set.
	 * @see #data
	 */
	public Field(String data) {
		this(data, null);
	}

	/**
	 * Chains through the two-argument form so that null data still becomes an empty string.
	 */
	public Field(String data, boolean isNumber) {
		this(data, null);
		this.isNumber = isNumber;
	}

	public Field(int data) {
		this(Integer.toString(data), true);
	}

	public Field(boolean data) {
		this(Boolean.toString(data), true);
	}

	public Field(long data) {
		this(Long.toString(data), true);
	}

	public Field(double data) {
		this(Double.toString(data), true);
	}

	/**
	 * A boxed Integer or Long resolves to this constructor rather than to the primitive ones, so
	 * isNumber stays false. Null leaves data null and column unset.
	 */
	public Field(Serializable userInfo) {
		if (userInfo != null) {
			this.data = userInfo.toString();
		}
	}

	/**
	 * Creates a <code>Filed</code> instance with string data and column type.
	 * 
	 * @param data
	 *            The field data to optionally set. If <code>data</code> is
	 *            <code>null</code>, an empty string will be set instead.
	 * @param column
	 *            The column object to optionally set. We don't check if
	 *            <code>null</code>, but set if <code>column</code> is not
	 *            <code>null</code>
	 */
	public Field(String data, Column column) {
		if (data == null) {
			data = new String("");
		}
		this.data = data;
		this.column = column;
	}

	/**
	 * Returns the data
	 * 
	 * @return data
	 */
	public String getData() {
		// Data can still be null after the Serializable constructor or after setData(null).
		if (data == null) {
			return "";
		}
		return data;
	}

	/**
	 * set data
	 * 
	 * @param data
	 *            The field data to set.
	 */
	public void setData(String data) {
		// Null is stored as is; getData and getLength then report an empty string and 0.
		this.data = data;
	}

	/**
	 * Returns the column
	 * 
	 * @return column
	 */
	public Column getColumn() {
		return column;
	}

	/**
	 * set column
	 * 
	 * @param column
	 *            The column object to optionally set. We don't check if
	 *            <code>null</code>, but simply set even if <code>column</code>
	 *            is <code>null</code>
	 */
	public void setColumn(Column column) {
		this.column = column;
	}

	/**
	 * return field string length
	 * 
	 * @return data length
	 */
	public int getLength() {
		// TablePrinter uses this to find the column width and the padding for the cell.
		if (data == null) {
			return 0;
		} else {
			return data.length();
		}
	}

	public boolean isNumber() {
		return isNumber;
	}

	@Override
	public String toString() {
		return data;
	}
}
