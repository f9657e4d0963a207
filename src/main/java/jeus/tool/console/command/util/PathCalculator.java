package jeus.tool.console.command.util;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.NoSuchElementException;

import jeus.server.config.query.StrTokenizer;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_EditingCommands;

public final class PathCalculator {
  private IdentifierResolver resolver;

  public PathCalculator(IdentifierResolver resolver) {
    this.resolver = resolver;
  }

  /**
   * Calculate the absolute path use current path and the relative path.
   *
   * @param current
   * 		current path
   * @param path
   * 		the relative current path to current
   *
   * @return absolute path
   */
  public Deque<String> calculate(Deque<String> current, String path) {
    // Result deques put the deepest element at the head, e.g. current /a/b with "../c" gives /a/c.
    Deque<String> result = null;

    if (path == null || path.isEmpty()) {
      throw new IllegalArgumentException(ConsoleMessageBundle.getMessage(JeusMessage_EditingCommands.General_8));
    }

    // if current path is empty or path string start with /(absolute), set path to root.
    if (current == null || current.isEmpty() || path.startsWith("/")) {
      result = new ArrayDeque<String>();
      result.addFirst("/");
    } else {
      result = new ArrayDeque<String>(current);
    }

    StrTokenizer tokenizer = new StrTokenizer();
    tokenizer.setDelimiter('/');
    tokenizer.reset(path);
    List<String> tokens = tokenizer.getTokens();
    for (String token : tokens) {
      token = removeQuotations(token);
      if (token.equals(".")) {
        // current element, nothing to change
      } else if (token.equals("..")) {
        try {
          result.removeFirst();
        } catch (NoSuchElementException e) {
          // If there is no first element, then set result root path.
        } finally {
          // ".." at the root removes "/" and then puts it back, so the path never climbs above the
          // root.
          if (result.isEmpty()) {
            result.addFirst("/");
          }
        }
      } else {
        result.addFirst(token);
      }
    }
    return result;
  }

  /**
   * Convert path (represented as {@link Deque}) to string
   *
   * @param path
   * 		full relative path to root
   *
   * @return path as a string with elements separated by '/'
   */
  public String convertPathToString(Deque<String> path) {
    Deque<String> clone = new ArrayDeque<String>(path);
    StringBuilder sb = new StringBuilder();
    int size = clone.size();
    for (int i = 0; i < size; i++) {
      String token = clone.removeLast();
      if (token.equals("/")) {
        sb.append(token);
      } else {
        // Tokens containing "/" are single-quoted so they read as one element, e.g. "/", "a",
        // "b/c" gives /a/'b/c'.
        if (token.contains("/")) {
          sb.append("'");
          sb.append(token);
          sb.append("'");
        } else {
          sb.append(token);
        }
        // The root already ends in "/", so a separator is added only after non-root tokens that
        // are not last.
        if (i != size - 1) {
          sb.append("/");
        }
      }
    }

    return sb.toString();
  }

  /**
   * Convert the specified <i>path</i> to the query string.<br>
   * Elements are joined with '.'. A token following an element that has an identifier becomes a
   * filter such as <i>{? id == 'token' }</i>, and an index token such as <i>[0]</i> is appended
   * to the preceding element directly.
   * <p>
   *
   * @param context
   * 		root object the path starts from
   * @param path
   * 		full relative path to root
   *
   * @return query string of the specified path
   */
  public String convertPathToQuery(Object context, Deque<String> path) {
    // The root maps to an empty query.
    if (path.size() == 1 && path.peekFirst().equals("/")) {
      return "";
    }

    Deque<String> clone = new ArrayDeque<String>(path);
    // Holds the path walked so far, so the resolver can look up the identifier of the element just
    // appended.
    Deque<String> pathForId = new ArrayDeque<String>();

    StringBuilder sb = new StringBuilder();
    int size = clone.size();
    String id = null;
    boolean skipIdCheck = false;

    for (int i = 0; i < size; i++) {
      String token = clone.removeLast();
      pathForId.addFirst(token);

      if (!token.equals("/")) {
        // The token after an element with an identifier is its key. If the resolver gives "name"
        // for /a/b, then /a/b/x becomes a.b.{? name == 'x' }.
        if (id != null) {
          sb.append("{? ");
          sb.append(id);
          sb.append(" == ");
          sb.append('\'');
          sb.append(token);
          sb.append('\'');
          sb.append(" }");
          id = null;
          skipIdCheck = true;
        } else {
          if (token.startsWith("[") && token.endsWith("]")) {
            int length = sb.length();
            // Drops the "." appended after the previous element so an index attaches directly,
            // e.g. /a/[0] becomes a[0].
            if (length > 0) {
              sb.delete(length - 1, length);
            }
            sb.append(token);
            // Neither a key value nor an index is looked up for an identifier, so the token after
            // them is always a plain element.
            skipIdCheck = true;
          } else {
            sb.append(token);
            skipIdCheck = false;
          }
        }

        if (i != size - 1) {
          sb.append(".");
        }

        if (!skipIdCheck) {
          id = resolver.getId(context.getClass(), pathForId);
        }
      }
    }

    return sb.toString();
  }

  /**
   * Strips one pair of matching outer quotes, either double or single. Unmatched quotes are kept.
   */
  private String removeQuotations(String source) {
    if (source.startsWith("\"") && source.endsWith("\"")) {
      return source.substring(1, source.length() - 1);
    }

    if (source.startsWith("\'") && source.endsWith("\'")) {
      return source.substring(1, source.length() - 1);
    }

    return source;
  }
}
