/*
 * Wraps a Result for Jython scripts. The completion flag and the messages are turned into Python
 * objects on each call, so they follow later changes to the Result. The table list is built only
 * once, in the constructor.
 */
package jeus.tool.console.model;

import java.util.List;

import org.python.core.PyBoolean;
import org.python.core.PyList;
import org.python.core.PyString;

public class JeusResultPy implements JeusResult {
	private Result result;
	private PyList dataList;

	public JeusResultPy(Result result) {
		this.result = result;

		// Tables are wrapped at construction, so a table added to the Result afterwards never
		// shows up in getData.
		List<TabularData> data = result.getData();
		dataList = new PyList();
		for (TabularData td : data) {
			dataList.add(new JeusTabularDataPy(td));
		}
	}

	@Override
	public Object isComplete() {
		return new PyBoolean(!result.isError());
	}

	@Override
	public Object getMessage() {
		String msg = result.getMessage();
		// A missing message is returned as Java null instead of a PyString.
		if (msg == null) {
			return null;
		} else {
			return new PyString(msg);
		}
	}

	@Override
	public Object getPostMessage() {
		String msg = result.getPostMessage();
		if (msg == null) {
			return null;
		} else {
			return new PyString(msg);
		}
	}

	@Override
	public Object getData() {
		return dataList;
	}
}
