package jeus.tool.console.command.util;

import java.util.Deque;

/**
 * Returns key name of {@code path}.
 */
public interface IdentifierResolver {

  /**
   * Returns key name of {@code path}. If an id does not present on {@code path}, return {@code null}.<br>
   *
   * @param clazz
   * 		root class the path starts from
   * @param path
   * 		path to find key
   *
   * @return Returns key name of {@code path}. If an id does not present on {@code path}, return {@code null}.
   */
  public String getId(Class<?> clazz, Deque<String> path);
}
