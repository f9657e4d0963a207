package jeus.tool.console.message;

import jeus.internal.message.MessageBundles;

/**
 * <p>
 * this class is a message provider class for the admin console messages.
 */
public class ConsoleMessageBundle implements MessageBundles
{
	/**
	 * Instance forms delegate to the static lookups, so both resolve through the same message
	 * table.
	 */
	public String getMessageString(int msgNum)
	{
		return getMessage(msgNum);
	}

	public String getMessageString(int msgNum, Object... parameter)
	{
		return getMessage(msgNum, parameter);
	}	
	
	/**
	 * <p>
	 * Returns the message for the given number in the current locale.
	 */
	public static String getMessage(int msgNum)
	{
		// The locale comes from the current locale holder; a message number at or below 0 yields
		// null.
		return ConsoleMsgManager.getErrorStringMessage(msgNum, LocaleContextHolder.getLocale());
	}

	public static String getMessage(int msgNum, Object... args)
	{
		return ConsoleMsgManager.getErrorStringMessage(msgNum, args, LocaleContextHolder.getLocale());
	}
}
