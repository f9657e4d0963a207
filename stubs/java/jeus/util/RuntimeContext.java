// Stand-in for the JEUS server: the runtime context (server or client) that JeusEnvironment is set up with.
package jeus.util;

public interface RuntimeContext {
}
