/*
 * Wraps a Result for JRuby scripts. The runtime passed in is kept so that the completion flag and
 * the messages can be converted on each call. The array of wrapped tables is built once, at
 * construction.
 */
package jeus.tool.console.model;

import java.util.List;

import org.jruby.Ruby;
import org.jruby.RubyArray;
import org.jruby.javasupport.JavaEmbedUtils;

public class JeusResultRb implements JeusResult {
	private Result result;
	private RubyArray dataList;
	private Ruby runtime;

	public JeusResultRb(Ruby runtime, Result result) {
		this.result = result;
		this.runtime = runtime;

		// The array belongs to the given runtime, and every table wrapper shares that runtime.
		dataList = RubyArray.newArray(runtime);
		List<TabularData> data = result.getData();
		for (TabularData td : data) {
			dataList.add(new JeusTabularDataRb(runtime, td));
		}
	}

	@Override
	public Object isComplete() {
		// Completion is the negation of the error flag, so a failed command reports false.
		return JavaEmbedUtils.javaToRuby(runtime, !result.isError());
	}

	@Override
	public Object getMessage() {
		// Unlike the Python wrapper, this does not check for null here and passes the message
		// straight to the converter.
		return JavaEmbedUtils.javaToRuby(runtime, result.getMessage());
	}

	@Override
	public Object getPostMessage() {
		return JavaEmbedUtils.javaToRuby(runtime, result.getPostMessage());
	}

	@Override
	public Object getData() {
		return dataList;
	}
}
