package jeus.tool.console.message;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import jeus.util.ErrorMsgManager;

/**
 * The error message source for console message bundles.
 */
public class ConsoleMsgManager {
	/**
	 * Maps locale to message key to parsed message. Every bundle loaded for one locale is merged
	 * into the same inner map.
	 */
	private static Map<Locale, Map<Integer,ErrorMsgManager.ErrorMessage2>> msgTable;
	
	/**Names of the loaded bundles combined with their locale.*/
	private static Set<String> loadedBundlesWithLocale = new HashSet<String>();
	
	/**
	 * Message keys. Each key is unique across all bundles.
	 */
	private static Map<String, Integer> messageKeys; // bundle, field name => message key
	/**
	 * Keys start at 1, so an int field still holding 0 never matches a message, and
	 * getErrorStringMessage rejects keys at or below 0.
	 */
	private static int nextMessageKey = 1;
	
	/**
	 * The bundle class for each message key.
	 */
	private static Map<Integer, Class<?>> baseBundleClasses;
	
	static
	{
		msgTable = new HashMap<Locale, Map<Integer,ErrorMsgManager.ErrorMessage2>>();
		loadedBundlesWithLocale = new HashSet<String>();
		messageKeys = new TreeMap<String, Integer>();
		baseBundleClasses = new HashMap<Integer, Class<?>>();
	}
	
	/**
	 * Loads a default language bundle bundleClass.
	 */
	public static void init(Class<?> bundleClass)
	{
		initBundle(bundleClass, Locale.getDefault());
	}

	/**
	 * Loads the bundle for the given locale and assigns message keys to its fields.
	 */
	public static void initBundle(Class<?> bundleClass, Locale locale)
	{
		String bundleName;
		Class<?> bundle;
		Field fields[];
		Field field;
		Field baseBundleField;
		Map<Integer,ErrorMsgManager.ErrorMessage2> messageMap;
		String msg;
		ErrorMsgManager.ErrorMessage2 parsedMsg;
		
		// If locale is null, set the default language.
		if (locale == null)
			locale = Locale.getDefault();
		
		// Load marker per class and locale, e.g.
		// "jeus.tool.console.message.JeusMessage_AdminConsole.ko_KR"; a repeat call for the same
		// pair returns at the check below.
		bundleName = bundleClass.getName() + '.' + locale;
		
		// In other threads may be concurrently currently loading the initBundle () from the invokedthread, so a critical section.
		synchronized(ConsoleMsgManager.class)
		{
			// check if the bundle is loaded. (Considering the locale)
			if (loadedBundlesWithLocale.contains(bundleName))
				return;
		}

		bundle = loadBundle(bundleClass, locale); 

		messageMap = new HashMap<Integer,ErrorMsgManager.ErrorMessage2>();

		String bundleClassName = bundleClass.getSimpleName();

		try
		{
			fields = bundle.getFields();

			for (int ii = 0; ii < fields.length; ii++)
			{
				field = fields[ii];
				
				// Only int fields get keys; the companion _LEVEL and _MSG constants are skipped
				// here.
				if (field.getType().equals(int.class))
				{
					String intFieldName = field.getName();
					// Text after the first underscore, e.g. "AdminConsole_10" gives "10". A suffix
					// that is not a number makes parseInt throw, which ends loading in the catch
					// below.
					String msgNumber = intFieldName.substring(intFieldName.indexOf('_') + 1);
					
					int messageKey;
					String messageKeyName = bundleClassName + '.' + intFieldName;
					
					// The name uses the simple class name, so a localized class with the same
					// fields reuses the key first assigned for the base bundle.
					if (messageKeys.containsKey(messageKeyName))
					{
						messageKey = messageKeys.get(messageKeyName);
					}
					else
					{
						messageKey = createMessageKey(Integer.parseInt(msgNumber));
						
						messageKeys.put(messageKeyName, messageKey);
						baseBundleClasses.put(messageKey, bundleClass);
					}
					
					// The key is written into the base bundle's field, which must be a public
					// static non-final int; callers pass that field's value, not the number in its
					// name.
					baseBundleField = bundleClass.getField(intFieldName);
					baseBundleField.setInt(null, messageKey);
					
					ConsoleMsg consoleMsg = field.getAnnotation(ConsoleMsg.class);
					// Text comes from @ConsoleMsg on the field, else from the NAME_MSG String of
					// the class picked by loadBundle.
					msg = consoleMsg != null ? consoleMsg.value() : (String)bundle.getField(intFieldName + "_MSG").get(null);
					parsedMsg = parseMessage(msg, messageKey);
					
					messageMap.put(messageKey, parsedMsg);
				}
			}
			
			if (msgTable.containsKey(locale))
				msgTable.get(locale).putAll(messageMap);
			else
				msgTable.put(locale, messageMap);

			//in order to know that they are uploaded in bundlenames fitting language.
			loadedBundlesWithLocale.add(bundleName);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * For base Msg and locale ko_KR this tries Msg_ko_KR, then Msg_ko, then Msg itself. A locale
	 * without a country first tries Msg_ko_.
	 */
	private static Class<?> loadBundle(Class<?> bundleClass, Locale locale)
	{
		// Tries language_country, then language, then falls back to the base bundle.
		String baseBundleName;
		String language;
		String country;
		ClassLoader loader;
		
		// If locale is null, set the default language.
		if (locale == null)
			locale = Locale.getDefault();

		baseBundleName = bundleClass.getName();
		language = locale.getLanguage();
		country = locale.getCountry();
		
		loader = ConsoleMsgManager.class.getClassLoader();
			
		try
		{
			// Msg_ko_KR
			return loader.loadClass(baseBundleName + '_' + language + '_' + country);
		}
		catch(ClassNotFoundException cnfe)
		{
			try
			{
				// Msg_ko
				return loader.loadClass(baseBundleName + '_' + language);
			}
			catch(ClassNotFoundException enfe)
			{
				return bundleClass;
			}
		}
	}
	
	private static int createMessageKey(int messageNumber)
	{
		// The message number is not used; keys are handed out in load order and are unique across
		// all bundles.
		return nextMessageKey++;
	}

	/**
	 * Parses a message into text parts and argument indexes.
	 */
	private static ErrorMsgManager.ErrorMessage2 parseMessage(String msg, int messageKey)
	{
		// Example: "Done: {0} from {1}." gives parts "Done: ", " from ", "." and indexes 0, 1;
		// there is always one more part than indexes.
		final int DEFAULT_LANGUAGE = 0;

		String[] languages = new String[]{msg};

		char[][][] bodys = new char[languages.length][][];
		char[][] parsed;
		int[][] fixedIndexes = new int[languages.length][];
		int[] lengths = new int[languages.length];

		String curMsg = languages[0];

		for (int ii = 0; ii < languages.length; ii++)
		{
			curMsg = languages[ii];

			ArrayList patterns = new java.util.ArrayList();
			ArrayList argIndexes = new java.util.ArrayList();

			String msgForprocessing = curMsg;
			int idx = 0;
			int idx2;
			int idx3;	
			int patternStartIndex = 0;
		
			// Splits the message at {n} placeholders; braces around non-numeric text are removed and the text is kept.
			for (;;) 
			{
				idx2 = msgForprocessing.indexOf('{', idx);

				if (idx2 == -1)
					break;

				idx3 = msgForprocessing.indexOf('}', idx2);

				// A '{' with no later '}' makes idx3 -1 and this substring throw; initBundle's
				// catch then stops loading the bundle.
				String escapedString = msgForprocessing.substring(idx2 + 1, idx3);

				try
				{
					Integer argIndex = new Integer(escapedString);
					
					patterns.add(msgForprocessing.substring(patternStartIndex, idx2).toCharArray());
					argIndexes.add(argIndex);

					idx = idx3+1;
					patternStartIndex = idx;
				} 
				catch (NumberFormatException e)
				{
					msgForprocessing = msgForprocessing.substring(0, idx2) + escapedString +
					msgForprocessing.substring(idx3 + 1);

					// Removing two braces shifts the rest left by two, so idx3 - 1 is where the
					// text after the old '}' now starts.
					idx = idx3 - 1;
				}
			}

			int[] args = new int[argIndexes.size()];

			for (int arg_i = 0; arg_i < argIndexes.size(); arg_i++)
			{
				Integer integer = (Integer) argIndexes.get(arg_i);
				args[arg_i] = integer.intValue();
		    	}

			patterns.add(msgForprocessing.substring(idx).toCharArray());

			parsed = (char[][]) patterns.toArray(new char[patterns.size()][]);

			bodys[ii] = parsed;
			fixedIndexes[ii] = args;
			lengths[ii] = patterns.size();
		}

		return new ErrorMsgManager.ErrorMessage2(bodys[DEFAULT_LANGUAGE], fixedIndexes[DEFAULT_LANGUAGE], lengths[DEFAULT_LANGUAGE], msg, messageKey); 
	}

	/**
	Returns the message for the given number without arguments.
	*/
	public static String getErrorStringMessage(int msgNum, Locale locale)
	{
		// The cast picks the array overload; null args means the text is returned without
		// substitution.
		return getErrorStringMessage(msgNum, (Object[])null, locale);
	}

	/** 
	Returns the message for the given number formatted with the arguments.
	*/
	public static String getErrorStringMessage(int msgNum, Object[] args, Locale locale)
	{
		String msg;
		ErrorMsgManager.ErrorMessage2 errMsg;

		if( msgNum <= 0 )
			return null;
		
		try
		{
			errMsg = getErrMessage(msgNum, locale);

			if (errMsg == null)
				return null;
			
			if( args != null )
			{
				msg = new String(errMsg.getErrorString(args));
			}
			else
			{
				msg = new String(errMsg.getErrorString());
			}

			return msg;
			
		}
		catch(Throwable t)
		{
			t.printStackTrace();
			return null;
		}
	}

	/**
	Return error messages.
	*/
	public static ErrorMsgManager.ErrorMessage2 getErrMessage(int msgNum, Locale locale)
	{
		try
		{
			// Loads the owning bundle for this locale on first use and returns at once when
			// already loaded. An unknown key or a missing locale map throws here and ends in the
			// fallback below.
			initBundle(baseBundleClasses.get(msgNum), locale);
			
			ErrorMsgManager.ErrorMessage2 msg = msgTable.get(locale).get(msgNum);

			if (msg != null)
				return msg;

			// Never returns null; an empty message is returned instead.
			return new ErrorMsgManager.ErrorMessage2(new char[1][1], new int[0], 1, "", 0);
		}
		catch(Throwable t)
		{
			t.printStackTrace();
			return new ErrorMsgManager.ErrorMessage2(new char[1][1], new int[0], 1, "", 0);
		}
	}
	
	/**
	 * A method used for debug.
	 */
	public static void debug()
	{
		System.out.println("*** Loaded bundles ***");
		for (String bundleName : loadedBundlesWithLocale)
			System.out.println(bundleName);
		
		System.out.println("*** Messages ***");
		
		for (Locale locale : msgTable.keySet())
		{
			System.out.println("[" + locale + "]");
			for (Map.Entry<Integer, ErrorMsgManager.ErrorMessage2> entry : msgTable.get(locale).entrySet())
				System.out.println(entry.getKey() + " = " + entry.getValue().getRawString());
			
			System.out.println("Total: " + msgTable.get(locale).size());
		}
		
		System.out.println("*** MessageKeys ***");
		
		for (Map.Entry<String, Integer> key : messageKeys.entrySet())
			System.out.println(key.getKey() + " = " + key.getValue());
	}
}
