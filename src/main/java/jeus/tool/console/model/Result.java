/*
 * Holds the outcome of a console command: an error flag, the message lines shown before the
 * tables, the post-message lines, the tables, and a template name. Messages are kept as lists and
 * joined only when they are read.
 */
package jeus.tool.console.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jeus.tool.console.message.ConsoleMessageBundle;

public class Result implements Serializable {
	private static final long serialVersionUID = 1L;
	
	// isError means that execution of a control command was ended abnormally
	private boolean isError;
	/**
	 * Kept as separate lines; getMessage joins them with newlines.
	 */
	private List<String> messages;
	private List<String> postMessages;
	private List<TabularData> data;
	private String template;
	/**
	* Decides whether messages are printed after the tabular data instead of before it.
	* It is 'false' by default.
	*/
	private boolean printMessageAfterData;

	/**
	 * Starts as a success with empty message, post-message and table lists and a null template.
	 */
	public Result() {
		this.isError = false;
		data = new ArrayList<TabularData>();
		messages = new ArrayList<String>();
		postMessages = new ArrayList<String>();
		printMessageAfterData = false;
	}

	/**
	 * The table list given here is kept as is, not copied, so addTable on it needs a mutable list.
	 * The post-message list always starts empty.
	 */
	public Result(boolean isError, String message, List<TabularData> data, String template, boolean printMessageAfterData) {
		this.isError = isError;
		setMessage(message);
		this.data = data;
		this.template = template;
		this.postMessages = new ArrayList<String>();
		this.printMessageAfterData = printMessageAfterData;
	}
	
	public boolean isPrintMessageAfterData() {
		return printMessageAfterData;
	}

	public void setPrintMessageAfterData(boolean printMessageAfterData) {
		this.printMessageAfterData = printMessageAfterData;
	}

	public boolean isError() {
		return isError;
	}

	public void setError(boolean isError) {
		this.isError = isError;
	}

	public String getMessage() {
		return buildMessage(messages);
	}

	/**
	 * Appends a line, unlike setMessage, which drops every earlier line.
	 */
	public void addMessage(String message) {
		messages.add(message);
	}

	public void setMessage(String message) {
		List<String> messages = new ArrayList<String>();
		messages.add(message);
		this.messages = messages;
	}
	
	/**
	 * The text is looked up by number in the console message bundle.
	 */
	public void setMessage(int msgNumber) {
		setMessage(ConsoleMessageBundle.getMessage(msgNumber));
	}
	
	public void setMessage(int msgNumber, Object... args) {
		setMessage(ConsoleMessageBundle.getMessage(msgNumber, args));
	}
	

	public String getPostMessage() {
		return buildMessage(postMessages);
	}

	public void addPostMessage(String postMessage) {
		postMessages.add(postMessage);
	}

	public void setPostMessage(String postMessage) {
		List<String> postMessages = new ArrayList<String>();
		postMessages.add(postMessage);
		this.postMessages = postMessages;
	}
	
	public void setPostMessage(int msgNumber) {
		setPostMessage(ConsoleMessageBundle.getMessage(msgNumber));
	}
	
	public void setPostMessage(int msgNumber, Object... args) {
		setPostMessage(ConsoleMessageBundle.getMessage(msgNumber, args));
	}
	

	public void setData(List<TabularData> tables) {
		this.data = tables;
	}

	public List<TabularData> getData() {
		return data;
	}

	public void setTemplate(String template) {
		this.template = template;
	}

	/**
	 * Adds to the current list, which must be non-null and mutable.
	 */
	public void addTable(TabularData table) {
		data.add(table);
	}

	/**
	 * Replaces any earlier tables with a new list of one.
	 */
	public void setTable(TabularData table) {
		List<TabularData> data = new ArrayList<TabularData>();
		data.add(table);
		setData(data);
	}

	public String getTemplate() {
		return template;
	}

	/**
	 * An empty list gives null, otherwise the lines are joined with a newline between them and
	 * none at the end. ["a","b"] gives "a\nb".
	 */
	private String buildMessage(List<String> messages) {
		if (messages.isEmpty()) {
			return null;
		}

		StringBuilder sb = new StringBuilder();
		Iterator<String> it = messages.iterator();
		while (it.hasNext()) {
			String message = it.next();
			sb.append(message);
			if (it.hasNext()) {
				sb.append("\n");
			} 
		}

		return sb.toString();
	}
}
