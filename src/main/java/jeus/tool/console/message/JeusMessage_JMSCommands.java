/*
 * Holds the console texts of the JMS commands as pairs of an int ID field and a String default
 * text, grouped under comments naming each command. After the Common block, each command's IDs
 * carry a numeric suffix in a block of their own, from 1001 for list-jms-destinations up to 19001
 * for import-jms-messages. Loading the class runs the static block, so a read of any int ID from
 * another class has ConsoleMsgManager.init run first, while reading a _MSG text or moduleName does
 * not, since those are compile-time constants. Many texts are column headers, option argument
 * names or sentence fragments rather than sentences, and several name other commands or options.
 */
package jeus.tool.console.message;

/**
 * Message IDs and default message texts for the JMSCommands module.
 * Each message ID is declared as "static int mmm_nnn;" together with
 * its default text in "mmm_nnn_MSG". The IDs are initialized by ConsoleMsgManager.
 * <p>
 * Messages of the JMS commands.
 */
public class JeusMessage_JMSCommands {
	
	/**
	 * A constant variable, copied into reading code at compile time, so reading it does not run
	 * the static block below.
	 */
	public static final String moduleName = "JMSCommands";
	
	static {
		// The _MSG texts are constant variables and are set before this block runs even though
		// they are declared below it. The int IDs have no initializers, so nothing after this
		// block overwrites what init assigns; adding an initializer to one would reset its value
		// after init.
		ConsoleMsgManager.init(JeusMessage_JMSCommands.class);
	}

	// common
	public static int Common_1;
	public static final String Common_1_MSG = "Name";
	public static int Common_2;
	public static final String Common_2_MSG = "Value";
	public static int Common_3;
	/**
	 * Carries the same text as Common_1 under its own ID, so changing one of the two leaves the
	 * other as it is.
	 */
	public static final String Common_3_MSG = "Name";
	public static int Common_4;
	public static final String Common_4_MSG = "Export Name";
	public static int Common_5;
	public static final String Common_5_MSG = "Type";
	public static int Common_6;
	public static final String Common_6_MSG = "Queue";
	public static int Common_7;
	public static final String Common_7_MSG = "Topic";
	public static int Common_8;
	public static final String Common_8_MSG = "Remaining Messages";
	public static int Common_9;
	/**
	 * A single word with no placeholder, so it can stand alone as a shown value.
	 */
	public static final String Common_9_MSG = "Unlimited";
	public static int Common_10;
	public static final String Common_10_MSG = "Memory in Use";
	public static int Common_11;
	public static final String Common_11_MSG = "Memory High Mark";
	public static int Common_12;
	/**
	 * A fixed KB follows {0}, so the argument must be the bare number; an argument that already
	 * carries a unit would show the unit twice.
	 */
	public static final String Common_12_MSG = "{0} KB";
	public static int Common_13;
	public static final String Common_13_MSG = "The operation completed successfully.";
	public static int Common_14;
	public static final String Common_14_MSG = "Client Name";
	public static int Common_15;
	public static final String Common_15_MSG = "Remote Address";
	public static int Common_16;
	public static final String Common_16_MSG = "Start Time";
	public static int Common_17;
	/**
	 * Lowercase and hyphenated like the other argument-name texts such as Dest_1018 and
	 * CreateConf_4007, unlike Common_4, which is a title-case header with the same words.
	 */
	public static final String Common_17_MSG = "export-name";
	public static int Common_18;
	public static final String Common_18_MSG = "The configuration change failed.";
	public static int Common_19;
	/**
	 * Shows the result through {0}, where Common_18 reports a failure with no detail and Common_20
	 * reports a change that waits for a restart.
	 */
	public static final String Common_19_MSG = "The configuration change ended with the result {0}.";
	public static int Common_20;
	public static final String Common_20_MSG = "The configuration was changed. Some changes will be applied after the servers restart.";
	public static int Common_21;
	/**
	 * One text covers two cases, a server that does not exist and one that is not running, so the
	 * reader cannot tell which applies.
	 */
	public static final String Common_21_MSG = "The server [{0}] does not exist or is not running.";
	public static int Common_22;
	public static final String Common_22_MSG = "The connection factory type [{0}] is not valid.";
	public static int Common_23;
	public static final String Common_23_MSG = "The cluster [{0}] does not exist.";
	public static int Common_24;
	/**
	 * Lowercase and without a closing period, like Common_25, so both read as parts of a longer
	 * sentence rather than on their own.
	 */
	public static final String Common_24_MSG = "the server [{0}]";
	public static int Common_25;
	public static final String Common_25_MSG = "the cluster [{0}]";
	public static int Common_26;
	public static final String Common_26_MSG = "Dead Letter Destination";
	public static int Common_27;
	/**
	 * Has no placeholder, so it does not say which server's JMS engine could not be reached.
	 */
	public static final String Common_27_MSG = "Unable to access the JMS engine.";
	public static int Common_28;
	public static final String Common_28_MSG = "No changes were made.";

	// list-jms-destinations
	public static int Dest_1001;
	public static final String Dest_1001_MSG = "Global Orders";
	public static int Dest_1002;
	public static final String Dest_1002_MSG = "Global Order Key";
	public static int Dest_1003;
	public static final String Dest_1003_MSG = "Stacked";
	public static int Dest_1004;
	public static final String Dest_1004_MSG = "Message Groups";
	public static int Dest_1005;
	public static final String Dest_1005_MSG = "Message Group";
	public static int Dest_1006;
	public static final String Dest_1006_MSG = "Size";
	public static int Dest_1007;
	public static final String Dest_1007_MSG = "Current Messages";
	public static int Dest_1008;
	public static final String Dest_1008_MSG = "Expiration Time";
	public static int Dest_1009;
	public static final String Dest_1009_MSG = "Consumers";
	public static int Dest_1010;
	public static final String Dest_1010_MSG = "Processed Messages";
	public static int Dest_1011;
	public static final String Dest_1011_MSG = "Delivered Messages";
	public static int Dest_1012;
	public static final String Dest_1012_MSG = "Expired Messages";
	public static int Dest_1013;
	/**
	 * {0} follows on and ends the sentence, so it takes a place phrase; Common_24 and Common_25
	 * are phrases of that shape.
	 */
	public static final String Dest_1013_MSG = "Information about the JMS destination on {0}";
	public static int Dest_1014;
	public static final String Dest_1014_MSG = "JMS destinations on {0}";
	public static int Dest_1015;
	/**
	 * Points to the -name option, which Dest_1017 describes and whose argument name is Dest_1018.
	 */
	public static final String Dest_1015_MSG = "To see the details of a destination, use the -name option.";
	public static int Dest_1016;
	public static final String Dest_1016_MSG = "Shows the JMS destinations of a server or a cluster.";
	public static int Dest_1017;
	public static final String Dest_1017_MSG = "The name of the destination to show in detail.";
	public static int Dest_1018;
	public static final String Dest_1018_MSG = "destination-name";
	public static int Dest_1019;
	public static final String Dest_1019_MSG = "The destination [{0}] does not exist.";
	public static int Dest_1020;
	/**
	 * Wider than Common_23: it also covers a cluster that exists but has no running server.
	 */
	public static final String Dest_1020_MSG = "The cluster [{0}] does not exist or none of its servers is running.";
	public static int Dest_1021;
	public static final String Dest_1021_MSG = "Pending Messages";
	public static int Dest_1022;
	public static final String Dest_1022_MSG = "Dispatched Messages";
	public static int Dest_1023;
	public static final String Dest_1023_MSG = "Production Suspended";
	public static int Dest_1024;
	public static final String Dest_1024_MSG = "Consumption Suspended";
	public static int Dest_1025;
	public static final String Dest_1025_MSG = "Moved Messages";
	public static int Dest_1026;
	public static final String Dest_1026_MSG = "Removed Messages";
	public static int Dest_1027;
	public static final String Dest_1027_MSG = "Poisoned Messages";
	public static int Dest_1028;
	/**
	 * Takes only the destination name; it does not list the durable subscribers.
	 */
	public static final String Dest_1028_MSG = "The destination [{0}] has durable subscribers and cannot be removed.";

	// list-jms-clients
	public static int Client_2001;
	public static final String Client_2001_MSG = "JMS clients";
	public static int Client_2002;
	public static final String Client_2002_MSG = "Shows the JMS clients of a server.";
	public static int Client_2003;
	public static final String Client_2003_MSG = "Connections";
	public static int Client_2004;
	public static final String Client_2004_MSG = "Sessions";

	// list-jms-connection-factories
	public static int Conf_3001;
	public static final String Conf_3001_MSG = "The name of the connection factory to show in detail.";
	public static int Conf_3002;
	public static final String Conf_3002_MSG = "factory-name";
	public static int Conf_3003;
	public static final String Conf_3003_MSG = "The connection factory [{0}] does not exist.";
	public static int Conf_3004;
	public static final String Conf_3004_MSG = "Factory Name";
	public static int Conf_3005;
	public static final String Conf_3005_MSG = "Client ID";
	public static int Conf_3006;
	public static final String Conf_3006_MSG = "Max Session Threads";
	public static int Conf_3007;
	public static final String Conf_3007_MSG = "Clustered";
	public static int Conf_3008;
	public static final String Conf_3008_MSG = "Broker Selection Policy";
	public static int Conf_3009;
	public static final String Conf_3009_MSG = "Server Address";
	public static int Conf_3011;
	public static final String Conf_3011_MSG = "Information about the JMS connection factory";
	public static int Conf_3012;
	public static final String Conf_3012_MSG = "JMS connection factories";
	public static int Conf_3013;
	public static final String Conf_3013_MSG = "Shows the JMS connection factories of a server.";
	public static int Conf_3014;
	/**
	 * Has no placeholder, so it does not name the server whose factories were searched.
	 */
	public static final String Conf_3014_MSG = "There are no connection factories.";

	// add-jms-connection-factory
	public static int CreateConf_4001;
	public static final String CreateConf_4001_MSG = "The type of the connection factory.";
	public static int CreateConf_4002;
	public static final String CreateConf_4002_MSG = "The name of the connection factory.";
	public static int CreateConf_4003;
	public static final String CreateConf_4003_MSG = "The JNDI export name.";
	public static int CreateConf_4005;
	public static final String CreateConf_4005_MSG = "The client ID of the connections that the factory creates.";
	public static int CreateConf_4006;
	/**
	 * An argument name in the lowercase hyphenated form, paired with the option that
	 * CreateConf_4001 describes.
	 */
	public static final String CreateConf_4006_MSG = "factory-type";
	public static int CreateConf_4007;
	public static final String CreateConf_4007_MSG = "factory-name";
	public static int CreateConf_4009;
	public static final String CreateConf_4009_MSG = "client-id";
	public static int CreateConf_4011;
	/**
	 * One text covers both a clashing name and a clashing export name, so it does not say which of
	 * the two clashed.
	 */
	public static final String CreateConf_4011_MSG = "A connection factory with the same name or export name already exists.";
	public static int CreateConf_4012;
	public static final String CreateConf_4012_MSG = "Adds a JMS connection factory to a server.";
	public static int CreateConf_4013;
	/**
	 * The backslash escapes put literal double quotes around the suggested command; {0} fills the
	 * -server argument and {1} the -name argument, so with s1 and cf1 it ends in
	 * list-jms-connection-factories -server s1 -name cf1.
	 */
	public static final String CreateConf_4013_MSG = "Check the result using \"list-jms-connection-factories -server {0} -name {1}\".";

	// add-jms-destination
	public static int CreateDest_5001;
	public static final String CreateDest_5001_MSG = "The type of the destination: queue or topic.";
	public static int CreateDest_5002;
	public static final String CreateDest_5002_MSG = "The name of the destination.";
	public static int CreateDest_5003;
	public static final String CreateDest_5003_MSG = "The JNDI export name.";
	public static int CreateDest_5004;
	/**
	 * The bar separates the two allowed words, the same two that CreateDest_5006 spells out in a
	 * sentence, so the two texts must list the same types.
	 */
	public static final String CreateDest_5004_MSG = "queue|topic";
	public static int CreateDest_5005;
	public static final String CreateDest_5005_MSG = "destination-name";
	public static int CreateDest_5006;
	public static final String CreateDest_5006_MSG = "The type of the destination must be queue or topic.";
	public static int CreateDest_5008;
	public static final String CreateDest_5008_MSG = "Adds a JMS destination to a server or a cluster.";
	public static int CreateDest_5009;
	/**
	 * {0} sits right after a dash, so it must be an option name without its own dash; with server,
	 * s1 and q1 the quoted part reads list-jms-destinations -server s1 -name q1.
	 */
	public static final String CreateDest_5009_MSG = "Check the result using \"list-jms-destinations -{0} {1} -name {2}\".";

	// remove-jms-connection-factory
	public static int DeleteConf_6001;
	public static final String DeleteConf_6001_MSG = "The name of the connection factory to remove.";
	public static int DeleteConf_6002;
	public static final String DeleteConf_6002_MSG = "Removes a JMS connection factory from a server.";
	public static int DeleteConf_6003;
	/**
	 * Suggests the command with only a -server part, so {0} is its one argument, unlike
	 * CreateConf_4013, which also passes a name.
	 */
	public static final String DeleteConf_6003_MSG = "Check the result using \"list-jms-connection-factories -server {0}\".";

	// remove-jms-destination
	public static int DeleteDest_7001;
	public static final String DeleteDest_7001_MSG = "The name of the destination to remove.";
	public static int DeleteDest_7002;
	public static final String DeleteDest_7002_MSG = "Removes a JMS destination from a server or a cluster.";
	public static int DeleteDest_7003;
	/**
	 * Uses the same dash-then-{0} form as CreateDest_5009, so {0} again must be an option name
	 * without a dash, and {1} its value.
	 */
	public static final String DeleteDest_7003_MSG = "Check the result using \"list-jms-destinations -{0} {1}\".";

	// list-jms-durable-subscriptions
	public static int Durable_8002;
	/**
	 * An argument name in the lowercase hyphenated form shared by the other argument-name texts
	 * here.
	 */
	public static final String Durable_8002_MSG = "durable-subscription-name";
	public static int Durable_8003;
	public static final String Durable_8003_MSG = "Durable Subscription";
	public static int Durable_8004;
	public static final String Durable_8004_MSG = "Message Selector";
	public static int Durable_8005;
	public static final String Durable_8005_MSG = "JMS durable subscriptions";
	public static int Durable_8006;
	public static final String Durable_8006_MSG = "Shows the JMS durable subscriptions of a server or a cluster.";
	public static int Durable_8007;
	public static final String Durable_8007_MSG = "There are no durable subscriptions.";

	// list-jms-messages
	public static int Message_9001;
	public static final String Message_9001_MSG = "The name of the destination whose messages are listed.";
	public static int Message_9002;
	public static final String Message_9002_MSG = "A message selector that the listed messages match.";
	public static int Message_9003;
	public static final String Message_9003_MSG = "selector";
	public static int Message_9004;
	public static final String Message_9004_MSG = "Message ID";
	public static int Message_9005;
	public static final String Message_9005_MSG = "Message Type";
	public static int Message_9006;
	public static final String Message_9006_MSG = "Creation Time";
	public static int Message_9007;
	public static final String Message_9007_MSG = "Messages of [{0}]";
	public static int Message_9008;
	public static final String Message_9008_MSG = "Shows the messages of a JMS destination or durable subscription.";
	public static int Message_9009;
	public static final String Message_9009_MSG = "There are no messages in [{0}].";
	public static int Message_9010;
	public static final String Message_9010_MSG = "The name of the durable subscription whose messages are listed.";
	public static int Message_9011;
	/**
	 * Takes three numbers in order; with 11, 20 and 25 it reads Messages 11 to 20 of 25.
	 */
	public static final String Message_9011_MSG = "Messages {0} to {1} of {2}.";
	public static int Message_9012;
	/**
	 * Refers to the -size option, and Message_9013 refers back to -offset, so the two describe
	 * options that go together.
	 */
	public static final String Message_9012_MSG = "The position of the first message to list. Use it with the -size option.";
	public static int Message_9013;
	public static final String Message_9013_MSG = "The number of messages to list. Use it with the -offset option.";
	public static int Message_9014;
	public static final String Message_9014_MSG = "offset";
	public static int Message_9015;
	public static final String Message_9015_MSG = "size";
	public static int Message_9017;
	public static final String Message_9017_MSG = "Messages of [{0}] that match the selector [{1}]";
	public static int Message_9018;
	public static final String Message_9018_MSG = "No messages match the selector [{0}] in [{1}].";
	public static int Message_9019;
	/**
	 * Mentions the wildcards of a LIKE expression, so the ID given may be a pattern rather than
	 * one exact ID.
	 */
	public static final String Message_9019_MSG = "The ID of the messages to list. The wildcards of a LIKE expression can be used.";
	public static int Message_9020;
	public static final String Message_9020_MSG = "message-id";
	public static int Message_9021;
	public static final String Message_9021_MSG = "The JEUS message type of the messages to list.";
	public static int Message_9022;
	public static final String Message_9022_MSG = "message-type";
	public static int Message_9023;
	public static final String Message_9023_MSG = "Lists only the messages created after this time.";
	public static int Message_9024;
	public static final String Message_9024_MSG = "Lists only the messages created before this time.";
	public static int Message_9025;
	/**
	 * Shown as the argument name of the time options; Message_9026 repeats the same form inside a
	 * sentence, so changing one means changing the other.
	 */
	public static final String Message_9025_MSG = "yyyy:MM:DD:hh:mm:ss";
	public static int Message_9026;
	public static final String Message_9026_MSG = "The time must be given in the form yyyy:MM:DD:hh:mm:ss.";
	public static int Message_9027;
	/**
	 * Takes the field name, then the lower and the upper bound; with month, 1 and 12 it reads The
	 * month field of the time must be between 1 and 12.
	 */
	public static final String Message_9027_MSG = "The {0} field of the time must be between {1} and {2}.";
	public static int Message_9028;
	public static final String Message_9028_MSG = "Each field of the time must be a number.";
	public static int Message_9029;
	public static final String Message_9029_MSG = "Time to Live";

	// commit-jms-pending-transaction
	public static int CommitPendingTX_10001;
	public static final String CommitPendingTX_10001_MSG = "The ID of the pending transaction to commit.";
	public static int CommitPendingTX_10002;
	public static final String CommitPendingTX_10002_MSG = "transaction-id";
	public static int CommitPendingTX_10003;
	public static final String CommitPendingTX_10003_MSG = "Commits a pending JMS transaction of a server.";
	public static int CommitPendingTX_10004;
	/**
	 * Has no placeholder, so it does not echo the text the user gave.
	 */
	public static final String CommitPendingTX_10004_MSG = "The transaction ID must be a number.";
	public static int CommitPendingTX_10005;
	public static final String CommitPendingTX_10005_MSG = "Unable to access the JMS resource of the server.";
	public static int CommitPendingTX_10006;
	public static final String CommitPendingTX_10006_MSG = "The pending transaction [{0}] does not exist.";

	// list-jms-pending-transactions
	public static int PendingTX_11001;
	/**
	 * Names one transaction through {0}, where PendingTX_11003 is the header for the whole list.
	 */
	public static final String PendingTX_11001_MSG = "Pending transaction [{0}]";
	public static int PendingTX_11002;
	public static final String PendingTX_11002_MSG = "Destination";
	public static int PendingTX_11003;
	public static final String PendingTX_11003_MSG = "JMS pending transactions";
	public static int PendingTX_11004;
	public static final String PendingTX_11004_MSG = "Production";
	public static int PendingTX_11005;
	public static final String PendingTX_11005_MSG = "Queue Consumption";
	public static int PendingTX_11006;
	public static final String PendingTX_11006_MSG = "Topic Consumption";
	public static int PendingTX_11007;
	public static final String PendingTX_11007_MSG = "Shows the pending JMS transactions of a server.";
	public static int PendingTX_11008;
	public static final String PendingTX_11008_MSG = "There are no pending transactions.";

	// delete-jms-messages
	public static int RemoveMessage_12001;
	public static final String RemoveMessage_12001_MSG = "The name of the destination whose messages are deleted.";
	public static int RemoveMessage_12002;
	/**
	 * Asks for comma-separated IDs, the same form as MoveMessage_17003 and ExportMessage_18003.
	 */
	public static final String RemoveMessage_12002_MSG = "The IDs of the messages to delete, separated by commas.";
	public static int RemoveMessage_12003;
	public static final String RemoveMessage_12003_MSG = "Deletes all messages.";
	public static int RemoveMessage_12004;
	/**
	 * Allows a queue or a durable subscription, wider than ViewMessage_15014, which allows only a
	 * queue.
	 */
	public static final String RemoveMessage_12004_MSG = "Messages can be deleted only from a queue or a durable subscription.";
	public static int RemoveMessage_12005;
	public static final String RemoveMessage_12005_MSG = "Deletes messages of a JMS destination or durable subscription.";
	public static int RemoveMessage_12006;
	public static final String RemoveMessage_12006_MSG = "message-ids";
	public static int RemoveMessage_12007;
	public static final String RemoveMessage_12007_MSG = "The name of the durable subscription whose messages are deleted.";
	public static int RemoveMessage_12008;
	public static final String RemoveMessage_12008_MSG = "The durable subscription [{0}] does not exist.";
	public static int RemoveMessage_12009;
	/**
	 * Takes the count not deleted first and the total second; with 2 and 5 it reads 2 of 5
	 * messages were not deleted.
	 */
	public static final String RemoveMessage_12009_MSG = "{0} of {1} messages were not deleted.";

	// ban-jms-client
	public static int BanClient_13001;
	public static final String BanClient_13001_MSG = "Disconnects a JMS client from a server.";
	public static int BanClient_13002;
	public static final String BanClient_13002_MSG = "The name of the JMS client to disconnect.";
	public static int BanClient_13003;
	public static final String BanClient_13003_MSG = "client-name";
	public static int BanClient_13004;
	/**
	 * One of two texts for a client that is not found: this one adds that client MBeans are not
	 * created on this server, while BanClient_13005 states only that the client does not exist.
	 */
	public static final String BanClient_13004_MSG = "The JMS client does not exist. Client MBeans are not created on this server, so the client cannot be found by name.";
	public static int BanClient_13005;
	public static final String BanClient_13005_MSG = "The JMS client does not exist.";

	// view-jms-message
	public static int ViewMessage_15001;
	public static final String ViewMessage_15001_MSG = "The name of the destination that holds the message.";
	public static int ViewMessage_15002;
	public static final String ViewMessage_15002_MSG = "The name of the durable subscription that holds the message.";
	public static int ViewMessage_15003;
	public static final String ViewMessage_15003_MSG = "The ID of the message to show.";
	public static int ViewMessage_15004;
	public static final String ViewMessage_15004_MSG = "Message [{0}]";
	public static int ViewMessage_15005;
	public static final String ViewMessage_15005_MSG = "Priority";
	public static int ViewMessage_15006;
	public static final String ViewMessage_15006_MSG = "Delivery Time";
	public static int ViewMessage_15007;
	public static final String ViewMessage_15007_MSG = "Delivery Mode";
	public static int ViewMessage_15008;
	public static final String ViewMessage_15008_MSG = "Correlation ID";
	public static int ViewMessage_15009;
	public static final String ViewMessage_15009_MSG = "Redelivered";
	public static int ViewMessage_15010;
	public static final String ViewMessage_15010_MSG = "Redelivery Limit";
	public static int ViewMessage_15011;
	public static final String ViewMessage_15011_MSG = "Message Body";
	public static int ViewMessage_15012;
	public static final String ViewMessage_15012_MSG = "Message Properties";
	public static int ViewMessage_15013;
	/**
	 * Takes one argument in brackets; the text does not say whether it is a message ID or a
	 * destination.
	 */
	public static final String ViewMessage_15013_MSG = "No message was found for [{0}].";
	public static int ViewMessage_15014;
	/**
	 * Allows only a queue, narrower than RemoveMessage_12004, which also allows a durable
	 * subscription.
	 */
	public static final String ViewMessage_15014_MSG = "This operation is possible only on a queue.";
	public static int ViewMessage_15015;
	public static final String ViewMessage_15015_MSG = "Shows a message of a JMS destination or durable subscription.";
	public static int ViewMessage_15016;
	public static final String ViewMessage_15016_MSG = "Destination";
	public static int ViewMessage_15017;
	public static final String ViewMessage_15017_MSG = "Reply To";
	public static int ViewMessage_15018;
	/**
	 * Has no placeholder, so it does not say how much of the body is left out.
	 */
	public static final String ViewMessage_15018_MSG = "The message body is shortened.";

	// control-jms-destination
	public static int DestCtrlMessage_16001;
	public static final String DestCtrlMessage_16001_MSG = "The name of the destination to control.";
	public static int DestCtrlMessage_16002;
	public static final String DestCtrlMessage_16002_MSG = "Suspends the destination.";
	public static int DestCtrlMessage_16003;
	public static final String DestCtrlMessage_16003_MSG = "Resumes the destination.";
	public static int DestCtrlMessage_16004;
	public static final String DestCtrlMessage_16004_MSG = "Controls only the production of messages.";
	public static int DestCtrlMessage_16005;
	public static final String DestCtrlMessage_16005_MSG = "Controls only the consumption of messages.";
	public static int DestCtrlMessage_16006;
	/**
	 * Takes three slots: the destination name, a word placed between it and was, and the new
	 * state; with q1, production and suspended it reads The destination [q1] production was
	 * suspended.
	 */
	public static final String DestCtrlMessage_16006_MSG = "The destination [{0}] {1} was {2}.";
	public static int DestCtrlMessage_16007;
	public static final String DestCtrlMessage_16007_MSG = "Suspends or resumes the production or consumption of a JMS destination.";

	// move-jms-messages
	public static int MoveMessage_17001;
	public static final String MoveMessage_17001_MSG = "The name of the destination whose messages are moved.";
	public static int MoveMessage_17002;
	public static final String MoveMessage_17002_MSG = "The name of the durable subscription whose messages are moved.";
	public static int MoveMessage_17003;
	public static final String MoveMessage_17003_MSG = "The IDs of the messages to move, separated by commas.";
	public static int MoveMessage_17004;
	public static final String MoveMessage_17004_MSG = "The name of the destination to move the messages to.";
	public static int MoveMessage_17005;
	/**
	 * Puts the count first, then the source and the target names in brackets; with 3, q1 and q2 it
	 * reads 3 messages were moved from [q1] to [q2].
	 */
	public static final String MoveMessage_17005_MSG = "{0} messages were moved from [{1}] to [{2}].";
	public static int MoveMessage_17006;
	public static final String MoveMessage_17006_MSG = "Moves messages of a JMS destination or durable subscription to another destination.";
	public static int MoveMessage_17007;
	public static final String MoveMessage_17007_MSG = "Moves all messages.";
	public static int MoveMessage_17008;
	/**
	 * Takes four slots: source, target, then the moved and the failed counts. With
	 * MoveMessage_17009, 17010 and 17011, it covers a partial move, no messages moved, all moved,
	 * and a move of all messages with some left behind.
	 */
	public static final String MoveMessage_17008_MSG = "Moving messages from [{0}] to [{1}]: {2} moved, {3} failed.";
	public static int MoveMessage_17009;
	public static final String MoveMessage_17009_MSG = "No messages could be moved from [{0}] to [{1}].";
	public static int MoveMessage_17010;
	public static final String MoveMessage_17010_MSG = "All messages were moved from [{0}] to [{1}].";
	public static int MoveMessage_17011;
	public static final String MoveMessage_17011_MSG = "Moving all messages from [{0}] to [{1}]: {2} messages could not be moved.";

	// export-jms-messages
	public static int ExportMessage_18001;
	public static final String ExportMessage_18001_MSG = "The name of the destination whose messages are exported.";
	public static int ExportMessage_18002;
	public static final String ExportMessage_18002_MSG = "The name of the durable subscription whose messages are exported.";
	public static int ExportMessage_18003;
	public static final String ExportMessage_18003_MSG = "The IDs of the messages to export, separated by commas.";
	public static int ExportMessage_18004;
	public static final String ExportMessage_18004_MSG = "The path of the file to export the messages to.";
	public static int ExportMessage_18005;
	public static final String ExportMessage_18005_MSG = "file-path";
	public static int ExportMessage_18006;
	public static final String ExportMessage_18006_MSG = "{0} messages were exported.";
	public static int ExportMessage_18007;
	public static final String ExportMessage_18007_MSG = "Exports messages of a JMS destination or durable subscription to a file.";
	public static int ExportMessage_18008;
	/**
	 * Has no placeholder and sits with the export texts, which also offer ExportMessage_18009 to
	 * export all messages.
	 */
	public static final String ExportMessage_18008_MSG = "No message IDs were given.";
	public static int ExportMessage_18009;
	/**
	 * Phrased like MoveMessage_17007 and RemoveMessage_12003, so the all-messages options read the
	 * same across the commands.
	 */
	public static final String ExportMessage_18009_MSG = "Exports all messages.";

	// import-jms-messages
	public static int ImportMessage_19001;
	public static final String ImportMessage_19001_MSG = "The name of the destination to import the messages to.";
	public static int ImportMessage_19002;
	public static final String ImportMessage_19002_MSG = "The path of the file to import the messages from.";
	public static int ImportMessage_19003;
	public static final String ImportMessage_19003_MSG = "file-path";
	public static int ImportMessage_19004;
	/**
	 * Takes the imported count first and the total second; with 8 and 10 it reads 8 of 10 messages
	 * were imported.
	 */
	public static final String ImportMessage_19004_MSG = "{0} of {1} messages were imported.";
	public static int ImportMessage_19005;
	public static final String ImportMessage_19005_MSG = "Imports messages from a file into a JMS destination.";
	public static int ImportMessage_19006;
	public static final String ImportMessage_19006_MSG = "The file has no messages to import.";
	public static int ImportMessage_19007;
	/**
	 * Has no placeholder and refers only to messages whose IDs match.
	 */
	public static final String ImportMessage_19007_MSG = "Overwrites messages that have the same IDs.";
	public static int ImportMessage_19008;
	/**
	 * Names the target destination through {0} and gives as the reason that no server has
	 * resources for the messages.
	 */
	public static final String ImportMessage_19008_MSG = "Unable to import the messages into [{0}]: no server has resources for them.";
}
