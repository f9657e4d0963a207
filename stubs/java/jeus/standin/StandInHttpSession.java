// Stand-in for the JEUS server: an HTTP session that a web engine's session container keeps.
package jeus.standin;

import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionContext;

@SuppressWarnings("deprecation")
class StandInHttpSession implements HttpSession {
    private final String id;
    private final long creationTime;
    private final Map<String, Object> attributes = new LinkedHashMap<>();
    private long lastAccessedTime;
    private int maxInactiveInterval;

    StandInHttpSession(String id, long creationTime, int maxInactiveInterval) {
        this.id = id;
        this.creationTime = creationTime;
        this.lastAccessedTime = creationTime;
        this.maxInactiveInterval = maxInactiveInterval;
    }

    @Override
    public long getCreationTime() {
        return creationTime;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public synchronized long getLastAccessedTime() {
        return lastAccessedTime;
    }

    @Override
    public ServletContext getServletContext() {
        // Always null here, whereas a servlet container returns the session's ServletContext.
        return null;
    }

    @Override
    public synchronized void setMaxInactiveInterval(int interval) {
        maxInactiveInterval = interval;
    }

    @Override
    public synchronized int getMaxInactiveInterval() {
        return maxInactiveInterval;
    }

    @Override
    public HttpSessionContext getSessionContext() {
        return null;
    }

    @Override
    public synchronized Object getAttribute(String name) {
        return attributes.get(name);
    }

    @Override
    public Object getValue(String name) {
        return getAttribute(name);
    }

    @Override
    public synchronized Enumeration<String> getAttributeNames() {
        return Collections.enumeration(attributes.keySet());
    }

    @Override
    public synchronized String[] getValueNames() {
        return attributes.keySet().toArray(new String[0]);
    }

    /** Setting an attribute is a use of the session. */
    @Override
    public synchronized void setAttribute(String name, Object value) {
        // A null value is stored here, while the servlet API treats setting null as
        // removeAttribute.
        attributes.put(name, value);
        lastAccessedTime = System.currentTimeMillis();
    }

    @Override
    public void putValue(String name, Object value) {
        setAttribute(name, value);
    }

    @Override
    public synchronized void removeAttribute(String name) {
        attributes.remove(name);
    }

    @Override
    public void removeValue(String name) {
        removeAttribute(name);
    }

    @Override
    public void invalidate() {
        // A servlet container's invalidate ends the session, but this stub always throws instead.
        throw new UnsupportedOperationException("The stand-in session is invalidated by its container only.");
    }

    @Override
    public synchronized boolean isNew() {
        return lastAccessedTime == creationTime;
    }
}
