// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.TagParser: only what the host's commands read (SNBT), with plain behaviour; not the real code.
package net.minecraft.nbt;

import java.util.regex.Pattern;

/**
 * Reads SNBT, as a command's compound argument: {key:value,...} with quoted or unquoted keys;
 * values are compounds, lists [a,b], quoted strings ("..." or '...'), and
 * unquoted tokens: numbers typed by their suffix (b byte, s short, l long, f float, d double; an
 * integer alone an int, a decimal alone a double), true/false as bytes, anything else a string.
 */
public final class TagParser {
    private static final Pattern DOUBLE = Pattern.compile("[-+]?(?:[0-9]+[.]?|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?d", Pattern.CASE_INSENSITIVE);
    private static final Pattern DECIMAL = Pattern.compile("[-+]?(?:[0-9]+[.]|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?", Pattern.CASE_INSENSITIVE);
    private static final Pattern FLOAT = Pattern.compile("[-+]?(?:[0-9]+[.]?|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?f", Pattern.CASE_INSENSITIVE);
    private static final Pattern INTEGER = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)([bslBSL]?)");

    private final String text;
    private int at;

    private TagParser(String text) {
        this.text = text;
    }

    /** The compound the text holds; anything after it but spaces is an error. */
    public static CompoundTag parseTag(String text) {
        TagParser parser = new TagParser(text);
        CompoundTag tag = parser.compound();
        parser.skip();
        if (parser.at < text.length()) throw parser.error("Unexpected trailing data");
        return tag;
    }

    private CompoundTag compound() {
        expect('{');
        CompoundTag tag = new CompoundTag();
        if (!next('}')) {
            do {
                skip();
                String key = peek() == '"' || peek() == '\'' ? quoted() : unquoted();
                if (key.isEmpty()) throw error("Expected key");
                expect(':');
                tag.m_128365_(key, value());
            } while (next(','));
            expect('}');
        }
        return tag;
    }

    private Tag value() {
        skip();
        char c = peek();
        if (c == '{') return compound();
        if (c == '[') return list();
        if (c == '"' || c == '\'') return new ValueTag(Tag.TAG_STRING, quoted());
        return typed(unquoted());
    }

    /**
     * This stub does not read typed arrays such as [I;1,2], which fail at the ';'. A trailing
     * comma before ']', or before '}' in a compound, is an error here, though the game accepts it.
     */
    private Tag list() {
        expect('[');
        ListTag list = new ListTag();
        if (!next(']')) {
            do {
                list.add(value());
            } while (next(','));
            expect(']');
        }
        return list;
    }

    private Tag typed(String token) {
        if (token.isEmpty()) throw error("Expected value");
        try {
            if (FLOAT.matcher(token).matches()) return new ValueTag(Tag.TAG_FLOAT, Float.parseFloat(token.substring(0, token.length() - 1)));
            if (DOUBLE.matcher(token).matches()) return new ValueTag(Tag.TAG_DOUBLE, Double.parseDouble(token.substring(0, token.length() - 1)));
            if (DECIMAL.matcher(token).matches()) return new ValueTag(Tag.TAG_DOUBLE, Double.parseDouble(token));
            var integer = INTEGER.matcher(token);
            if (integer.matches()) {
                String digits = token.substring(0, token.length() - integer.group(1).length());
                return switch (integer.group(1).toLowerCase()) {
                    case "b" -> new ValueTag(Tag.TAG_BYTE, Byte.parseByte(digits));
                    case "s" -> new ValueTag(Tag.TAG_SHORT, Short.parseShort(digits));
                    case "l" -> new ValueTag(Tag.TAG_LONG, Long.parseLong(digits));
                    default -> new ValueTag(Tag.TAG_INT, Integer.parseInt(digits));
                };
            }
        } catch (NumberFormatException e) {
            // out of its type's range: a string, as the game reads it
        }
        if (token.equalsIgnoreCase("true")) return new ValueTag(Tag.TAG_BYTE, (byte) 1);
        if (token.equalsIgnoreCase("false")) return new ValueTag(Tag.TAG_BYTE, (byte) 0);
        return new ValueTag(Tag.TAG_STRING, token);
    }

    private String quoted() {
        char quote = text.charAt(at++);
        StringBuilder sb = new StringBuilder();
        while (at < text.length()) {
            char c = text.charAt(at++);
            if (c == quote) return sb.toString();
            // Any character after a backslash is taken as it is, while the game allows only an
            // escaped backslash or quote and rejects other escapes.
            if (c == '\\' && at < text.length()) c = text.charAt(at++);
            sb.append(c);
        }
        throw error("Unclosed quoted string");
    }

    private String unquoted() {
        int start = at;
        while (at < text.length() && allowedUnquoted(text.charAt(at))) at++;
        return text.substring(start, at);
    }

    private static boolean allowedUnquoted(char c) {
        return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z' || "_-.+".indexOf(c) >= 0;
    }

    private void skip() {
        while (at < text.length() && Character.isWhitespace(text.charAt(at))) at++;
    }

    private char peek() {
        return at < text.length() ? text.charAt(at) : 0;
    }

    private boolean next(char c) {
        skip();
        if (peek() != c) return false;
        at++;
        return true;
    }

    private void expect(char c) {
        if (!next(c)) throw error("Expected '" + c + "'");
    }

    private IllegalArgumentException error(String message) {
        return new IllegalArgumentException(message + " at position " + at + ": " + text.substring(0, Math.min(at, text.length())) + "<--[HERE]");
    }
}
