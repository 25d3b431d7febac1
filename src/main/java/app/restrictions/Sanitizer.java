package app.restrictions;

/**
 * Parses input as XML and serializes it again.
 */
public class Sanitizer {

    public static String sanitize(final String dontTrust) {

        if (dontTrust == null) {
            // bad call for input.
            return null;
        }

        XmlDocument trusted = new XmlDocument(dontTrust);
        if (!trusted.isValid()) {
            // if it was an illegal xml, drop the data
            return null;
        }

        return trusted.serialize(true);

    }


}
