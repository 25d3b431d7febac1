package app.restrictions;

import org.w3c.dom.Node;

/**
 * An alternate element inside a main element, rendered with the alternate-element encoders of XmlDocumentWrapper.
 */
public class XmlNodeInfo {
    private String name;

    private String text;

    private String attrValue ="";

    private boolean valueElement;

    private boolean commentElement;

    private boolean textElement;

    /**
     * This stays 0 until setPosition is called.
     */
    private int position =0;

    /**
     * Every field is read through the query's navigator. If a step throws, the fields set before
     * it keep their values and the rest keep their defaults; the constructor itself does not
     * throw.
     */
    public XmlNodeInfo(XmlQuery query, Node element) {
        try {
            name = XmlQuery.getNavigator(query).getNameAttribute(element);

            text = XmlQuery.getNavigator(query).getDecodedValue(element);

            valueElement = XmlQuery.getNavigator(query).isValueElement(element);

            commentElement = XmlQuery.getNavigator(query).isCommentElement(element);

            textElement = XmlQuery.getNavigator(query).isTextElement(element);

            // Only value and comment elements carry the attribute read here. For the other kinds
            // attrValue keeps its initial value.
            if (valueElement || commentElement) {
                attrValue = element.getAttributes(  ).getNamedItem(CachedStrings.decodePair("",
                        (short) (SaltSource.value() ^ 0x586f), (short) (SaltSource.value() ^ 0x51eb))).getNodeValue(  );
            }
        } catch (Exception e) {
            e.getMessage(  );
        }
    }

    public static String getName(XmlNodeInfo node) {
        return node.name;
    }

    public static int getPosition(XmlNodeInfo node) {
        return node.position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * This replaces the decoded value that render and renderValue emit.
     */
    public void setText(String text) {
        this.text = text;
    }

    public boolean isValueElement() {
        return valueElement;
    }

    public boolean isCommentElement() {
        return commentElement;
    }

    public String getAttrValue() {
        return attrValue;
    }

    public String getName() {
        return name;
    }

    // text reference, or element with its decoded value
    public String render() {
        // A text element renders as a reference to its name; its text is not used.
        if (textElement) {
            return XmlDocumentWrapper.encodeTextReference(name);
        }

        return XmlDocumentWrapper.encodeAlternateElement(name, text);
    }

    // comment element with its value attribute
    public String renderComment() {
        return XmlDocumentWrapper.encodeAlternateCommentElement(name, attrValue);
    }

    // value element with its decoded value and value attribute
    public String renderValue() {
        return XmlDocumentWrapper.encodeAlternateValueElement(name, text, attrValue);
    }
}
