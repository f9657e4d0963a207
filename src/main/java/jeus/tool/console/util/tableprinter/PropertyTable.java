/*
 * Result table created with a fixed 2 and an alignment flag, defaulting to true.
 */
package jeus.tool.console.util.tableprinter;

public class PropertyTable extends ResultTable {

	public PropertyTable() {
		this(true);
	}

	public PropertyTable(boolean left) {
		super(2, left);
	}

}
