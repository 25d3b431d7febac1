// Stand-in for hidden strings: decodes nothing.
package restrictions;

public class SignatureBlobs {
    public static final byte[] defaultSignature = {};
    public static final byte[] fallbackSignature = {};
    public static final byte[] matchedSignature = {};
    public static final byte[] preferredSignature = {};
    public static final byte[] propertySignature = {};
}
