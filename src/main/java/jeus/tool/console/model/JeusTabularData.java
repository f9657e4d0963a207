/*
 * Script-facing view of a single table: its text parts, display flags, column names and rows, as
 * scripting-language objects.
 */
package jeus.tool.console.model;

public interface JeusTabularData {
	public Object getTitle();

	public Object getHeader();

	public Object getFooter();

	public Object isVisible();

	public Object isPrintColumn();

	public Object getColumnNames();

	public Object getRows();
}
