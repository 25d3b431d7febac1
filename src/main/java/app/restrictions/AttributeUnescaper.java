package app.restrictions;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Unescapes an XML attribute value: the five predefined entities and numeric character references. */
public class AttributeUnescaper {
    /**
     * Named entities are case-sensitive. Anything else, such as "&nbsp;", stays as written.
     */
    private static final Pattern ENTITY = Pattern.compile("&(lt|gt|amp|quot|apos|#[0-9]+|#[xX][0-9a-fA-F]+);");

    public static String unescape(String value) {
        Matcher m = ENTITY.matcher(value);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String entity = m.group(1);
            String replacement;
            switch (entity) {
                case "lt": replacement = "<"; break;
                case "gt": replacement = ">"; break;
                case "amp": replacement = "&"; break;
                case "quot": replacement = "\""; break;
                case "apos": replacement = "'"; break;
                default:
                    // The group starts with '#', so its second character tells hex from decimal.
                    // For example, "&#65;" and "&#x41;" both give "A".
                    boolean hex = entity.charAt(1) == 'x' || entity.charAt(1) == 'X';
                    replacement = new String(Character.toChars(Integer.parseInt(entity.substring(hex ? 2 : 1), hex ? 16 : 10)));
            }
            // Quoted so that a '$' or '\' in the replacement is not taken as a group reference.
            m.appendReplacement(sb, Matcher.quoteReplacement(replacement));
        }
        return m.appendTail(sb).toString();
    }
}
