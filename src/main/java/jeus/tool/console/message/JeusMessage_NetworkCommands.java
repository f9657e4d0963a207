/*
 * Holds the console texts for the server listener and listener SSL commands. Each `_MSG` string
 * constant has a non-final `int` field of the same stem, which starts at 0 because it has no
 * initializer. Most long descriptions have a short option-style label (such as `listener-name` or
 * `port`) that follows in the same order. A static block at the end calls `ConsoleMsgManager.init`
 * with this class when the class is initialized.
 */
package jeus.tool.console.message;

public class JeusMessage_NetworkCommands
{
  /**
   * A compile-time constant: readers get a copy at compile time, so reading it does not initialize
   * this class.
   */
  public static final String moduleName = "NetworkCommands";

  /**
   * Reading any of these non-final `int` fields from outside initializes the class, which runs the
   * static block. Reading only a `_MSG` constant does not.
   */
  public static int Common_1;
  
  /**
   * `Common_1_MSG` and `Common_2_MSG` are a pair of column headings: name, then value.
   */
  public static final String Common_1_MSG = "Attribute name";

  public static int Common_2;
  
  public static final String Common_2_MSG = "Value";

  public static int Network_1;
  
  /**
   * `Network_1_MSG` to `Network_9_MSG` pair in order with the labels `Network_10_MSG` to
   * `Network_18_MSG`. For example, `Network_2` (the IP address) goes with `Network_11`
   * ("address"), and `Network_9` (reserved threads) goes with `Network_18` ("reserved-threads").
   */
  public static final String Network_1_MSG = "The name of the listener which is referenced by other configurations.";

  public static int Network_2;
  
  public static final String Network_2_MSG = "The IP address at which to listen. Set this if there are multiple IP addresses.";

  public static int Network_3;
  
  public static final String Network_3_MSG = "The IP port at which to listen. If the specified port is already bound, this operation will fail.";

  public static int Network_4;
  
  public static final String Network_4_MSG = "Set to use blocking I/O. By default, non-blocking I/O will be used.";

  public static int Network_5;
  
  public static final String Network_5_MSG = "When using non-blocking I/O, this sets the number of selectors.";

  public static int Network_6;
  
  /**
   * This concatenation of literals is still a compile-time constant, so callers inline the joined
   * text.
   */
  public static final String Network_6_MSG = "When using non-blocking I/O, this uses a dual selector which is used separately for " +
  		"reading and writing.";

  public static int Network_7;
  
  public static final String Network_7_MSG = "The listener backlog. This indicates the number of pending connections that can be queued.";

  public static int Network_8;
  
  public static final String Network_8_MSG = "[Dynamic] The read timeout, which is used when distributing accepted sockets to certain services.";

  public static int Network_9;
  
  /**
   * This text also states a limit: the reserved threads of all listeners together must not exceed
   * the system thread pool size.
   */
  public static final String Network_9_MSG = "The number of reserved threads for this listener. The total number of reserved threads must " +
  		"not exceed the size of the system thread pool.";

  public static int Network_10;
  
  /**
   * From here to `Network_18_MSG` the texts are short hyphenated labels, unlike the sentence
   * descriptions above.
   */
  public static final String Network_10_MSG = "listener-name";

  public static int Network_11;

  public static final String Network_11_MSG = "address";

  public static int Network_12;

  public static final String Network_12_MSG = "port";

  public static int Network_13;

  public static final String Network_13_MSG = "blocking";

  public static int Network_14;

  public static final String Network_14_MSG = "selectors";

  public static int Network_15;

  public static final String Network_15_MSG = "dual-selector";

  public static int Network_16;

  public static final String Network_16_MSG = "backlog";

  public static int Network_17;

  public static final String Network_17_MSG = "read-timeout";

  public static int Network_18;

  public static final String Network_18_MSG = "reserved-threads";
  
  public static int Network_19;
  
  public static final String Network_19_MSG = "Adds a new server listener with the given properties.";

  public static int Network_20;
  
  public static final String Network_20_MSG = "Modifies the server listener with the given properties.";

  public static int Network_21;
  
  public static final String Network_21_MSG = "Deletes the server listener.";

  public static int Network_22;
  
  /**
   * The listener is named in the `{0}` slot.
   */
  public static final String Network_22_MSG = "No listener {0} exists.";

  public static int Network_23;
  
  /**
   * Takes two arguments, `{0}` and `{1}`, which together name the referencing configuration.
   */
  public static final String Network_23_MSG = "Unable to delete the server listener because it is being referenced by {0} {1}.";

  public static int Network_24;
  
  public static final String Network_24_MSG = "Shows information about the server listener configuration.";

  public static int Network_25;
  
  /**
   * Fills `{0}` with a server and `{1}` with a listener name inside the suggested
   * `list-server-listeners` command line.
   */
  public static final String Network_25_MSG = "Check the result using 'list-server-listeners -server {0} -name {1}.";
  
  public static int Network_26;
  
  /**
   * Takes only the server argument, `{0}`, for the same command without `-name`.
   */
  public static final String Network_26_MSG = "Check the result using 'list-server-listeners -server {0}.";
  
  public static int Network_27;
  
  public static final String Network_27_MSG = "Unable to remove the 'base' listener.";
  
  public static int Network_28;
  
  public static final String Network_28_MSG = "The server {0} does not exist.";
  
  public static int Network_29;
  
  /**
   * Description that pairs with the label `Network_30_MSG`, "keepalive-timeout".
   */
  public static final String Network_29_MSG = "The keepalive timeout, which is used when close idle client socket.";

  public static int Network_30;

  public static final String Network_30_MSG = "keepalive-timeout";
  
  public static int Network_31;
  
  public static final String Network_31_MSG = "Given port already exists in server configuration.";

  public static int Network_32;
  
  public static final String Network_32_MSG = "Given name already exists in server configuration.";
  
  public static int Network_33;
  
  /**
   * The rejected port goes in `{0}`.
   */
  public static final String Network_33_MSG = "Given port {0} is out of range.";

  public static int SSL_01;
  
  /**
   * From here the `SSL_` texts alternate: a description, then its label in the next entry.
   * Examples are `SSL_02`/`SSL_03` and `SSL_32`/`SSL_33`. `SSL_04` and `SSL_05` have no partner of
   * that kind.
   */
  public static final String SSL_01_MSG = "Configures, removes or shows the SSL settings of a server listener.";

  public static int SSL_02;
  
  public static final String SSL_02_MSG = "The name of the listener whose SSL settings are configured.";

  public static int SSL_03;
  
  public static final String SSL_03_MSG = "listener-name";

  public static int SSL_04;
  
  /**
   * This label has no description beside it. The three `CLIENTAUTH_` texts below describe three
   * levels of client authentication.
   */
  public static final String SSL_04_MSG = "client-auth";

  public static int SSL_05;
  
  public static final String SSL_05_MSG = "The listener does not have SSL settings.";

  public static int SSL_06;
  
  public static final String SSL_06_MSG = "The SSL protocol used by the listener, e.g. TLS.";

  public static int SSL_07;
  
  public static final String SSL_07_MSG = "ssl-protocol";

  public static int SSL_08;
  
  public static final String SSL_08_MSG = "Sets the SSL settings of the listener with the given properties.";

  public static int SSL_09;
  
  public static final String SSL_09_MSG = "Removes the SSL settings of the listener.";

  public static int SSL_10;
  
  /**
   * The help tells users to separate several cipher suites with spaces.
   */
  public static final String SSL_10_MSG = "The cipher suites enabled on the listener. Separate multiple cipher suites with spaces.";

  public static int SSL_11;
  
  public static final String SSL_11_MSG = "cipher-suite";

  public static int SSL_12;
  
  public static final String SSL_12_MSG = "The path of the keystore file.";

  public static int SSL_13;
  
  public static final String SSL_13_MSG = "keystore-file";

  public static int SSL_14;
  
  public static final String SSL_14_MSG = "The password of the keystore.";

  public static int SSL_15;
  
  public static final String SSL_15_MSG = "keystore-pass";

  public static int SSL_16;
  
  public static final String SSL_16_MSG = "The password of the key in the keystore.";

  public static int SSL_17;
  
  public static final String SSL_17_MSG = "keystore-keypassword";

  public static int SSL_18;
  
  public static final String SSL_18_MSG = "The type of the keystore, e.g. JKS.";

  public static int SSL_19;
  
  public static final String SSL_19_MSG = "keystore-type";

  public static int SSL_20;
  
  public static final String SSL_20_MSG = "The algorithm of the key manager, e.g. SunX509.";

  public static int SSL_21;
  
  public static final String SSL_21_MSG = "key-management-algorithm";

  public static int SSL_22;
  
  public static final String SSL_22_MSG = "The alias of the key in the keystore that the listener uses.";

  public static int SSL_23;
  
  public static final String SSL_23_MSG = "key-alias";

  public static int SSL_24;
  
  public static final String SSL_24_MSG = "The path of the truststore file.";

  public static int SSL_25;
  
  public static final String SSL_25_MSG = "truststore-file";

  public static int SSL_26;
  
  public static final String SSL_26_MSG = "The password of the truststore.";

  public static int SSL_27;
  
  public static final String SSL_27_MSG = "truststore-pass";

  public static int SSL_28;
  
  public static final String SSL_28_MSG = "The type of the truststore, e.g. JKS.";

  public static int SSL_29;
  
  public static final String SSL_29_MSG = "truststore-type";

  public static int SSL_30;
  
  public static final String SSL_30_MSG = "The algorithm of the trust manager, e.g. PKIX.";

  public static int SSL_31;
  
  public static final String SSL_31_MSG = "trust-management-algorithm";

  public static int SSL_32;
  
  public static final String SSL_32_MSG = "The path of the certificate revocation list (CRL) file.";

  public static int SSL_33;
  
  public static final String SSL_33_MSG = "crl-file";

  public static int SSL_34;
  
  public static final String SSL_34_MSG = "Shows the SSL settings of the listener.";

  public static int SSL_35;
  
  /**
   * The listener name goes in `{0}` of this heading.
   */
  public static final String SSL_35_MSG = "SSL settings of the listener {0}";

  public static int CLIENTAUTH_1;
  
  /**
   * `CLIENTAUTH_1` to `CLIENTAUTH_3` describe, in order, the required, requested and unused cases.
   */
  public static final String CLIENTAUTH_1_MSG = "Requires client authentication.";

  public static int CLIENTAUTH_2;
  
  public static final String CLIENTAUTH_2_MSG = "Requests client authentication, but does not require it.";

  public static int CLIENTAUTH_3;
  
  public static final String CLIENTAUTH_3_MSG = "Does not use client authentication.";


  static
  {
    // This is the last static initializer in textual order, so every field above is declared
    // before `ConsoleMsgManager.init` is called.
    ConsoleMsgManager.init(JeusMessage_NetworkCommands.class);
  }
}
