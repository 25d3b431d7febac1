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

        XmlDocumentWrapper trusted = new XmlDocumentWrapper(dontTrust);
        if (!trusted.isValid()) {
            // if it was an illegal xml, drop the data
            return null;
        }

        return trusted.toXmlString(true);

    }


}
