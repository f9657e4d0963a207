// Stand-in for the JEUS server: a JMS message selector (the SQL-92 subset of the JMS specification: comparisons,
// arithmetic, AND/OR/NOT, LIKE, BETWEEN, IN, IS NULL) evaluated over the headers and properties of a message.
package jeus.standin;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.jms.InvalidSelectorException;

final class JMSSelector {
    /**
     * Identifiers here are ASCII letters, digits, _, $ and dots, while JMS identifiers are Java
     * identifiers: any Java letter, and no dot. An approximate literal without a decimal point,
     * such as 7E3, is one number in JMS but is rejected here, because it splits into 7 and an
     * identifier E3.
     */
    private static final Pattern TOKEN = Pattern.compile(
            "\\s*(?:('(?:[^']|'')*')|(\\d+\\.\\d*(?:[eE][-+]?\\d+)?|\\.\\d+(?:[eE][-+]?\\d+)?|\\d+[lL]?)"
                    + "|([A-Za-z_$][A-Za-z0-9_$.]*)|(<>|<=|>=|[=<>()+\\-*/,]))");

    /** the value of a header or property of the message, null when it has none */
    private final Function<Function<String, Object>, Object> expression;
    private final List<String> tokens = new ArrayList<>();
    private int position;

    JMSSelector(String selector) throws InvalidSelectorException {
        Matcher matcher = TOKEN.matcher(selector);
        int end = 0;
        while (end < selector.length() && matcher.find(end) && matcher.start() == end) {
            tokens.add(matcher.group().trim());
            end = matcher.end();
        }
        if (!selector.substring(end).trim().isEmpty()) {
            throw new InvalidSelectorException("The selector [" + selector + "] is not valid near: " + selector.substring(end).trim());
        }
        try {
            expression = or();
        } catch (IllegalArgumentException e) {
            throw new InvalidSelectorException("The selector [" + selector + "] is not valid: " + e.getMessage());
        }
        if (position < tokens.size()) {
            throw new InvalidSelectorException("The selector [" + selector + "] is not valid near: " + tokens.get(position));
        }
    }

    boolean matches(Function<String, Object> values) {
        return Boolean.TRUE.equals(expression.apply(values));
    }

    private boolean accept(String keyword) {
        if (position < tokens.size() && tokens.get(position).equalsIgnoreCase(keyword)) {
            position++;
            return true;
        }
        return false;
    }

    private String next() {
        if (position >= tokens.size()) {
            throw new IllegalArgumentException("unexpected end");
        }
        return tokens.get(position++);
    }

    private void expect(String keyword) {
        if (!accept(keyword)) {
            throw new IllegalArgumentException(keyword + " expected");
        }
    }

    private Function<Function<String, Object>, Object> or() {
        Function<Function<String, Object>, Object> left = and();
        while (accept("OR")) {
            Function<Function<String, Object>, Object> l = left, r = and();
            left = v -> {
                Object a = l.apply(v), b = r.apply(v);
                return Boolean.TRUE.equals(a) || Boolean.TRUE.equals(b) ? Boolean.TRUE : a == null || b == null ? null : Boolean.FALSE;
            };
        }
        return left;
    }

    private Function<Function<String, Object>, Object> and() {
        Function<Function<String, Object>, Object> left = not();
        while (accept("AND")) {
            Function<Function<String, Object>, Object> l = left, r = not();
            left = v -> {
                Object a = l.apply(v), b = r.apply(v);
                return Boolean.FALSE.equals(a) || Boolean.FALSE.equals(b) ? Boolean.FALSE : a == null || b == null ? null : Boolean.TRUE;
            };
        }
        return left;
    }

    private Function<Function<String, Object>, Object> not() {
        if (accept("NOT")) {
            Function<Function<String, Object>, Object> operand = not();
            return v -> negate(operand.apply(v));
        }
        return comparison();
    }

    private static Object negate(Object value) {
        return value == null ? null : !(Boolean) value;
    }

    private Function<Function<String, Object>, Object> comparison() {
        Function<Function<String, Object>, Object> left = sum();
        if (accept("IS")) {
            boolean negated = accept("NOT");
            expect("NULL");
            return v -> (left.apply(v) == null) != negated;
        }
        boolean negated = accept("NOT");
        if (accept("LIKE")) {
            Pattern pattern = like(string(next()), accept("ESCAPE") ? string(next()) : null);
            return v -> {
                Object value = left.apply(v);
                return value instanceof String ? pattern.matcher((String) value).matches() != negated : null;
            };
        }
        if (accept("BETWEEN")) {
            Function<Function<String, Object>, Object> low = sum();
            expect("AND");
            Function<Function<String, Object>, Object> high = sum();
            return v -> {
                Object value = left.apply(v);
                Integer a = compare(value, low.apply(v)), b = compare(value, high.apply(v));
                return a == null || b == null ? null : (a >= 0 && b <= 0) != negated;
            };
        }
        if (accept("IN")) {
            expect("(");
            List<String> values = new ArrayList<>();
            do {
                values.add(string(next()));
            } while (accept(","));
            expect(")");
            return v -> {
                Object value = left.apply(v);
                return value instanceof String ? values.contains(value) != negated : null;
            };
        }
        if (negated) {
            throw new IllegalArgumentException("LIKE, BETWEEN or IN expected after NOT");
        }
        for (String operator : new String[]{"=", "<>", "<=", ">=", "<", ">"}) {
            if (accept(operator)) {
                Function<Function<String, Object>, Object> right = sum();
                return v -> {
                    Object a = left.apply(v), b = right.apply(v);
                    if (a == null || b == null) {
                        return null;
                    }
                    if (operator.equals("=") || operator.equals("<>")) {
                        // Here <> between values of different types, such as a string and a
                        // number, is true, while JMS makes any comparison of non-like types false.
                        boolean equal = a instanceof Number && b instanceof Number ? compare(a, b) == 0 : a.equals(b);
                        return equal == operator.equals("=");
                    }
                    Integer c = compare(a, b);
                    return c == null ? null : operator.equals("<") ? c < 0 : operator.equals(">") ? c > 0
                            : operator.equals("<=") ? c <= 0 : c >= 0;
                };
            }
        }
        return left;
    }

    private static Integer compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return null;
    }

    private Function<Function<String, Object>, Object> sum() {
        Function<Function<String, Object>, Object> left = product();
        while (position < tokens.size() && (tokens.get(position).equals("+") || tokens.get(position).equals("-"))) {
            left = arithmetic(left, next(), product());
        }
        return left;
    }

    private Function<Function<String, Object>, Object> product() {
        Function<Function<String, Object>, Object> left = unary();
        while (position < tokens.size() && (tokens.get(position).equals("*") || tokens.get(position).equals("/"))) {
            left = arithmetic(left, next(), unary());
        }
        return left;
    }

    private static Function<Function<String, Object>, Object> arithmetic(Function<Function<String, Object>, Object> l,
                                                                           String operator,
                                                                           Function<Function<String, Object>, Object> r) {
        return v -> {
            Object a = l.apply(v), b = r.apply(v);
            if (!(a instanceof Number) || !(b instanceof Number)) {
                return null;
            }
            // Division always gives a double here, so 7 / 2 is 3.5. JMS applies Java numeric
            // promotion, under which two integer operands give the integer 3.
            if (a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float
                    || operator.equals("/")) {
                double x = ((Number) a).doubleValue(), y = ((Number) b).doubleValue();
                return operator.equals("+") ? x + y : operator.equals("-") ? x - y : operator.equals("*") ? x * y : x / y;
            }
            long x = ((Number) a).longValue(), y = ((Number) b).longValue();
            return operator.equals("+") ? x + y : operator.equals("-") ? x - y : x * y;
        };
    }

    private Function<Function<String, Object>, Object> unary() {
        if (accept("-")) {
            Function<Function<String, Object>, Object> operand = unary();
            return v -> {
                Object value = operand.apply(v);
                return value instanceof Double || value instanceof Float ? (Object) (-((Number) value).doubleValue())
                        : value instanceof Number ? (Object) (-((Number) value).longValue()) : null;
            };
        }
        accept("+");
        if (accept("(")) {
            Function<Function<String, Object>, Object> inner = or();
            expect(")");
            return inner;
        }
        String token = next();
        if (token.startsWith("'")) {
            String literal = string(token);
            return v -> literal;
        }
        if (Character.isDigit(token.charAt(0)) || token.charAt(0) == '.') {
            Object number = token.matches("\\d+[lL]?") ? (Object) Long.valueOf(token.replaceAll("[lL]$", ""))
                    : (Object) Double.valueOf(token);
            return v -> number;
        }
        if (token.equalsIgnoreCase("TRUE") || token.equalsIgnoreCase("FALSE")) {
            Boolean literal = Boolean.valueOf(token);
            return v -> literal;
        }
        if (!Character.isJavaIdentifierStart(token.charAt(0))) {
            throw new IllegalArgumentException("unexpected " + token);
        }
        return v -> v.apply(token);
    }

    private static String string(String token) {
        if (!token.startsWith("'")) {
            throw new IllegalArgumentException("a string literal expected instead of " + token);
        }
        return token.substring(1, token.length() - 1).replace("''", "'");
    }

    private static Pattern like(String pattern, String escape) {
        StringBuilder regex = new StringBuilder();
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            if (escape != null && escape.length() == 1 && c == escape.charAt(0) && i + 1 < pattern.length()) {
                regex.append(Pattern.quote(String.valueOf(pattern.charAt(++i))));
            } else if (c == '%') {
                regex.append(".*");
            } else if (c == '_') {
                regex.append('.');
            } else {
                regex.append(Pattern.quote(String.valueOf(c)));
            }
        }
        return Pattern.compile(regex.toString(), Pattern.DOTALL);
    }
}
