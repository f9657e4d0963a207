/*
 * Wraps one TabularData for JRuby. The constructor converts every cell and column name through the
 * given runtime into nested Ruby arrays. The text and flag accessors convert their values on each
 * call with the same runtime.
 */
package jeus.tool.console.model;

import java.util.List;

import org.jruby.Ruby;
import org.jruby.RubyArray;
import org.jruby.javasupport.JavaEmbedUtils;

public class JeusTabularDataRb implements JeusTabularData {
	private TabularData data;
	private RubyArray rowsArray;
	private RubyArray colArray;
	private Ruby runtime;

	public JeusTabularDataRb(Ruby runtime, TabularData data) {
		this.runtime = runtime;
		this.data = data;

		rowsArray = RubyArray.newArray(runtime);
		RubyArray tempArray;

		// Each row becomes its own Ruby array of converted cells, so the rows array is an array of
		// arrays in the source order.
		List<List<Object>> rows = data.getRows();
		for (List<Object> row : rows) {
			tempArray = RubyArray.newArray(runtime);
			for (Object obj : row) {
				tempArray.append(JavaEmbedUtils.javaToRuby(runtime, obj));
			}
			rowsArray.add(tempArray);
		}

		// Column names are the display names, converted one by one in order.
		colArray = RubyArray.newArray(runtime);
		List<String> col = data.getDisplayNames();
		for (String s : col) {
			colArray.append(JavaEmbedUtils.javaToRuby(runtime, s));
		}
	}

	@Override
	public Object getTitle() {
		// A null title is not checked here; it goes straight to the converter.
		return JavaEmbedUtils.javaToRuby(runtime, data.getTitle());
	}

	@Override
	public Object getHeader() {
		return JavaEmbedUtils.javaToRuby(runtime, data.getHeader());
	}

	@Override
	public Object getFooter() {
		return JavaEmbedUtils.javaToRuby(runtime, data.getFooter());
	}

	@Override
	public Object isVisible() {
		return JavaEmbedUtils.javaToRuby(runtime, data.isVisible());
	}

	@Override
	public Object isPrintColumn() {
		return JavaEmbedUtils.javaToRuby(runtime, data.isPrintColumn());
	}

	@Override
	public Object getColumnNames() {
		return colArray;
	}

	@Override
	public Object getRows() {
		return rowsArray;
	}
}
