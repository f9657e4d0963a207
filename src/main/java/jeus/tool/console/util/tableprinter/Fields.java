package jeus.tool.console.util.tableprinter;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of a {@link ResultTable}: one {@link Field} for each column, in column order.
 *
 * @see LineSeparatorFields
 */
public class Fields {
	private final List<Field> fields;

	public Fields() {
		fields = new ArrayList<Field>();
	}

	/**
	 * Creates an empty row with room for the given number of fields.
	 */
	public Fields(int numberOfFields) {
		fields = new ArrayList<Field>(numberOfFields);
	}

	public void addField(Field field) {
		fields.add(field);
	}

	/**
	 * Returns the field of the given column. A row that is shorter than the table
	 * gives an empty field for the columns it lacks.
	 */
	public Field getField(int index) {
		if (index < fields.size()) {
			return fields.get(index);
		}
		return new Field("");
	}

	/**
	 * Returns the number of fields in this row.
	 */
	public int getLength() {
		return fields.size();
	}
}
