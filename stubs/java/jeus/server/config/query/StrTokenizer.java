// Stand-in for the JEUS server: string tokenizer of the configuration query, carried by commons-text.
package jeus.server.config.query;

import java.util.List;

import org.apache.commons.text.StringTokenizer;
import org.apache.commons.text.matcher.StringMatcher;
import org.apache.commons.text.matcher.StringMatcherFactory;

/**
 * Splits a string at a delimiter character; commons-text does the splitting. Quoted parts (single or
 * double quotes) are never split; their quotes are removed from the tokens unless
 * {@link #setRemoveQuotes(boolean)} turned that off. Empty tokens are dropped.
 */
public class StrTokenizer {
    private final StringTokenizer tokenizer = new StringTokenizer();
    private char delimiter = ' ';
    private boolean removeQuotes = true;

    public void setDelimiter(char delimiter) {
        this.delimiter = delimiter;
    }

    public void setRemoveQuotes(boolean removeQuotes) {
        this.removeQuotes = removeQuotes;
    }

    public void reset(String input) {
        tokenizer.setDelimiterMatcher(new UnquotedCharMatcher(delimiter));
        tokenizer.setQuoteMatcher(StringMatcherFactory.INSTANCE.noneMatcher());
        tokenizer.reset(input);
    }

    public List<String> getTokens() {
        List<String> tokens = tokenizer.getTokenList();
        if (removeQuotes) {
            tokens.replaceAll(StrTokenizer::removeQuotes);
        }
        return tokens;
    }

    public String[] getTokenArray() {
        return getTokens().toArray(new String[0]);
    }

    private static String removeQuotes(String token) {
        StringBuilder unquoted = new StringBuilder(token.length());
        char openQuote = 0;
        for (char c : token.toCharArray()) {
            if (openQuote == 0 && (c == '"' || c == '\'')) {
                openQuote = c;
            } else if (c == openQuote) {
                openQuote = 0;
            } else {
                unquoted.append(c);
            }
        }
        return unquoted.toString();
    }

    /**
     * Matches the delimiter only where it is outside of quotes, so that quoted parts stay in one token.
     */
    private static final class UnquotedCharMatcher implements StringMatcher {
        private final char delimiter;

        UnquotedCharMatcher(char delimiter) {
            this.delimiter = delimiter;
        }

        @Override
        public int isMatch(char[] buffer, int start, int bufferStart, int bufferEnd) {
            if (buffer[start] != delimiter) {
                return 0;
            }
            char openQuote = 0;
            for (int i = bufferStart; i < start; i++) {
                char c = buffer[i];
                if (openQuote == 0 && (c == '"' || c == '\'')) {
                    openQuote = c;
                } else if (c == openQuote) {
                    openQuote = 0;
                }
            }
            return openQuote == 0 ? 1 : 0;
        }
    }
}
