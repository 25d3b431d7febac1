package app.restrictions;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Unescapes an XML attribute value: the five predefined entities and numeric character references. */
public class AttributeUnescaper {
    private static final Pattern ENTITY = Pattern.compile("&(lt|gt|amp|quot|apos|#[0-9]+|#[xX][0-9a-fA-F]+);");

    public static String unescape(String value) {
        Matcher m = ENTITY.matcher(value);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String e = m.group(1);
            String r;
            switch (e) {
                case "lt": r = "<"; break;
                case "gt": r = ">"; break;
                case "amp": r = "&"; break;
                case "quot": r = "\""; break;
                case "apos": r = "'"; break;
                default:
                    boolean hex = e.charAt(1) == 'x' || e.charAt(1) == 'X';
                    r = new String(Character.toChars(Integer.parseInt(e.substring(hex ? 2 : 1), hex ? 16 : 10)));
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(r));
        }
        return m.appendTail(sb).toString();
    }
}
