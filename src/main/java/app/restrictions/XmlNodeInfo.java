package app.restrictions;

import org.w3c.dom.Node;

/**
 * An alternate element inside a main element, rendered with the alternate-element encoders of XmlDocumentWrapper.
 */
public class XmlNodeInfo {
    private String name;

    private String text;

    private String attrValue ="";

    private boolean required;

    private boolean hidden;

    private boolean global;

    private int position =0;

    public XmlNodeInfo(XmlQuery dom, Node element) {
        try {
            name = XmlQuery.getNavigator(dom).getNameAttribute(element);

            text = XmlQuery.getNavigator(dom).getDecodedValue(element);

            required = XmlQuery.getNavigator(dom).isValueElement(element);

            hidden = XmlQuery.getNavigator(dom).isCommentElement(element);

            global = XmlQuery.getNavigator(dom).isTextElement(element);

            if (required || hidden) {
                attrValue = element.getAttributes(  ).getNamedItem(CachedStrings.decodePair("",
                        (short) (SaltSource.value() ^ 0x586f), (short) (SaltSource.value() ^ 0x51eb))).getNodeValue(  );
            }
        } catch (Exception e) {
            e.getMessage(  );
        }
    }

    public static String getPrefix(XmlNodeInfo node) {
        return node.name;
    }

    public static int getPosition(XmlNodeInfo node) {
        return node.position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isRequired() {
        return required;
    }

    public boolean isHidden() {
        return hidden;
    }

    public String getAttrValue() {
        return attrValue;
    }

    public String getPrefixValue() {
        return name;
    }

    // text reference, or element with its decoded value
    public String resolveName() {
        if (global) {
            return XmlDocumentWrapper.encodeTextReference(name);
        }

        return XmlDocumentWrapper.encodeAlternateElement(name, text);
    }

    // comment element with its value attribute
    public String getQualifiedName() {
        return XmlDocumentWrapper.encodeAlternateCommentElement(name, attrValue);
    }

    // value element with its decoded value and value attribute
    public String formatAll() {
        return XmlDocumentWrapper.encodeAlternateValueElement(name, text, attrValue);
    }
}
