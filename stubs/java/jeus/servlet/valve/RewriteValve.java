// Stand-in for the JEUS server: the URL rewriting valve that JEUS ships (a valve class to name in add-valve).
package jeus.servlet.valve;

public class RewriteValve extends ValveBase {
}
