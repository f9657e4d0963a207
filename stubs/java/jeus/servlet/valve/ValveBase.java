// Stand-in for the JEUS server: base class of the valves that a web engine's or virtual host's pipeline runs.
package jeus.servlet.valve;

public abstract class ValveBase {
}
