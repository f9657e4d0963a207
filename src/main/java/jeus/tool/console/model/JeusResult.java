/*
 * Script-facing view of a command result whose values are returned as objects of the scripting
 * language.
 */
package jeus.tool.console.model;

public interface JeusResult {
	public Object isComplete();

	public Object getMessage();

	public Object getPostMessage();

	public Object getData();
}
