/*
 * Wraps one TabularData for Jython. The constructor copies each row and the display names into
 * Python tuples, and the text and flag accessors convert their values on each call. Scripts can
 * also index the table by column name to get one column, or iterate over it to get its rows.
 */
package jeus.tool.console.model;

import java.util.List;

import org.python.core.PyBoolean;
import org.python.core.PyList;
import org.python.core.PyObject;
import org.python.core.PyString;
import org.python.core.PyTuple;

public class JeusTabularDataPy implements JeusTabularData {
	private TabularData data;
	private PyList rowsList;
	private PyTuple colTuple;

	@SuppressWarnings("unchecked")
	public JeusTabularDataPy(TabularData data) {
		this.data = data;

		rowsList = new PyList();
		PyList list;
		PyTuple tuple;

		// Each row becomes one tuple, and rowsList keeps the rows in the source order.
		List<List<Object>> rows = data.getRows();
		for (List<Object> row : rows) {
			list = new PyList(row);
			tuple = new PyTuple((PyObject[]) list.toArray(new PyObject[list.size()]), true);
			rowsList.append(tuple);
		}

		// Column names come from the display names, so a lookup in __getitem__ must use the
		// displayed name.
		List<String> columns = data.getDisplayNames();
		list = new PyList(columns);
		colTuple = new PyTuple((PyObject[]) list.toArray(new PyObject[list.size()]), true);
	}

	@Override
	public Object getTitle() {
		String msg = data.getTitle();
		if (msg == null) {
			return null;
		} else {
			return new PyString(msg);
		}
	}

	@Override
	public Object getHeader() {
		String msg = data.getHeader();
		if (msg == null) {
			return null;
		} else {
			return new PyString(msg);
		}
	}

	@Override
	public Object getFooter() {
		String msg = data.getFooter();
		if (msg == null) {
			return null;
		} else {
			return new PyString(msg);
		}
	}

	@Override
	public Object isVisible() {
		return new PyBoolean(data.isVisible());
	}

	@Override
	public Object isPrintColumn() {
		return new PyBoolean(data.isPrintColumn());
	}

	@Override
	public Object getColumnNames() {
		return colTuple;
	}

	@Override
	public Object getRows() {
		return rowsList;
	}

	/**
	 * Finds the key's position in the column tuple and collects that cell from every row. For
	 * columns ("name","state") and the key "state", the index is 1 and the list holds each row's
	 * second cell. A name that is not in the tuple returns Java null.
	 */
	public PyObject __getitem__(PyObject key) {
		int index = colTuple.indexOf(key);
		PyList col = new PyList();

		if (index >= 0) {
			for (Object o : rowsList) {
				// Each cell in the chosen column must be a String, since it is cast before being
				// wrapped again.
				col.append(new PyString((String) (((PyTuple) o).get(index))));
			}

			return col;
		} else {
			return null;
		}

	}

	/**
	 * Iterating over the table yields the row tuples, in row order.
	 */
	public PyObject __iter__() {
		return rowsList.__iter__();
	}
}
