// Stand-in for the JEUS server: a provider of message texts by message number.
package jeus.internal.message;

public interface MessageBundles {

    String getMessageString(int msgNum);

    String getMessageString(int msgNum, Object... parameter);
}
