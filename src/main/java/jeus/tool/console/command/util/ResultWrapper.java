/*
 * Collects messages, trailing messages and tables added in any order, then packs them into one
 * Result for display. getResult builds that Result on demand. Each message list is joined with
 * newlines, the tables are passed as the data, and the template is set to the table template.
 */
package jeus.tool.console.command.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;
import jeus.tool.console.template.TableTemplate;

public class ResultWrapper {
	private Result result ;
	private List<String> messages ; 
	private List<String> postMessages;
	private List<TabularData> tables;

	public ResultWrapper() {
		result = new Result();
		messages = new ArrayList<String>();
		postMessages = new ArrayList<String>();
		tables = new ArrayList<TabularData>();
	}
	
	public void addMessage(String message){
		messages.add(message);
	}
	
	public void addPostMessage(String message){
		postMessages.add(message);
	}
	
	public void addTable(TabularData table){
		tables.add(table);
	}
	
	/**
	 * Fills the same Result instance on every call, so calling it again after further adds updates
	 * and returns the object handed out before.
	 */
	public Result getResult(){
		result.setTemplate(TableTemplate.class.getName());
		result.setMessage(getStringMessage(messages));
		result.setPostMessage(getStringMessage(postMessages));
		result.setData(tables);
		return result;
	}
	
	/**
	 * Joins with a newline between entries only, so ["a","b"] gives "a\nb" with no trailing
	 * newline, and an empty list gives "".
	 */
	private String getStringMessage(List<String> messages){
		StringBuilder stringBuilder = new StringBuilder();
		for(Iterator<String> iterator = messages.iterator(); iterator.hasNext(); ){
			String message = iterator.next();
			stringBuilder.append(message);
			if(iterator.hasNext()){
				stringBuilder.append("\n");
			}
		}
		
		return stringBuilder.toString();
	}
}
