package app.restrictions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.w3c.dom.Node;

// The tag and attribute names the XML classes compare with are hidden (""), so
// these tests check what the code computes with them.
public class XmlTest {

    /**
     * The first item holds a nested entry and the second is empty, so both child and childless
     * matches appear.
     */
    private static final String WELL_FORMED =
            "<root><item name=\"first\" value=\"1\"><entry name=\"inner\"/></item>"
            + "<item name=\"second\"/></root>";

    /**
     * The item is never closed, so parsing fails.
     */
    private static final String MALFORMED = "<root><item></root>";

    @Test
    public void parsesValidatesAndSerializes() {
        // well-formed text is parsed, but its output equals the (hidden) known
        // output, the replacement document is empty and so it is not valid
        XmlDocumentWrapper good = new XmlDocumentWrapper(WELL_FORMED);
        assertNotNull(good.document);
        assertEquals("root", good.document.getDocumentElement().getNodeName());
        assertFalse(good.isValid());
        assertEquals("", good.toXmlString(true));
        assertEquals("", good.toString());
        // parse gives null whenever the wrapper would not be valid.
        assertNull(XmlDocumentWrapper.parse(WELL_FORMED));

        XmlDocumentWrapper bad = new XmlDocumentWrapper(MALFORMED);
        assertNull(bad.document);
        assertFalse(bad.isValid());
        assertNull(XmlDocumentWrapper.parse(MALFORMED));
    }

    @Test
    public void sanitizeDropsWhatIsNotValid() {
        assertNull(Sanitizer.sanitize(null));
        assertNull(Sanitizer.sanitize(MALFORMED));
        assertNull(Sanitizer.sanitize(WELL_FORMED));
    }

    @Test
    public void queriesOnARealDocumentFindNoTag() {
        XmlDocumentWrapper doc = new XmlDocumentWrapper(WELL_FORMED);
        XmlQuery query = new XmlQuery(doc);

        assertNull(query.collectValues(new String[] {"first"}));
        // An empty name list gives an empty array, while an unmatched name gives null.
        assertArrayEquals(new String[0], query.collectValues(new String[0]));
        assertNull(query.findFirstText(doc, "first"));
        assertNull(query.findArray(doc, "first"));
        assertNull(query.findAttribute(doc, "first", "inner"));
        assertNull(query.findAttribute(null, "first", "inner"));
        assertNull(query.findChildValues("first"));
        assertNull(query.listNames());
        // When nothing is found, the result is an empty string with a document and null without
        // one (see below).
        assertEquals("", query.concatText("first"));
        assertEquals("", query.findTextWith(doc, "first", "inner"));
        // A new wrapper is returned even when no node matched.
        XmlDocumentWrapper copy = query.replaceNodes("first", "inner", "2");
        assertNotNull(copy);
        assertFalse(copy.isValid());

        // no document to query
        XmlQuery none = new XmlQuery(null);
        assertNull(none.listNames());
        assertNull(none.concatText("first"));
        assertNull(none.replaceNodes("first", "inner", "2"));
        // Without a document the result is null, even for an empty name list.
        assertNull(none.collectValues(new String[0]));
    }

    @Test
    public void queriesRenderMatchesThroughElementNode() {
        // a document that takes <item> for a main element and reads its name
        // attribute, standing in for the hidden names
        XmlDocumentWrapper doc = new XmlDocumentWrapper(WELL_FORMED) {
            @Override
            public boolean isMainElement(Node node) {
                // The null check keeps the override from throwing on absent nodes.
                return node != null && "item".equals(node.getNodeName());
            }

            @Override
            public String getNameAttribute(Node node) {
                return node.getAttributes().getNamedItem("name").getNodeValue();
            }
        };
        XmlQuery query = new XmlQuery(doc);

        // Names come back in document order.
        assertArrayEquals(new String[] {"first", "second"}, query.listNames());
        // ElementNode fails reading its element at the (hidden) output
        // property of nodeToString, and the queries that read it fail
        assertNull(query.collectValues(new String[] {"first", "second"}));
        assertNull(query.collectValues(new String[] {"second", "first"}));
        assertNull(query.collectValues(new String[] {"third"}));
        assertNull(query.findFirstText(doc, "second"));
        assertNull(query.findFirstText(doc, "third"));
        // a query over another document reads the names through the searched one
        assertEquals("", new XmlQuery(new XmlDocumentWrapper(WELL_FORMED)).findFirstText(doc, "second"));
        assertNull(query.findArray(doc, "first"));
        assertEquals("", query.findAttribute(doc, "first", "inner"));
        assertNull(query.findChildValues("first"));
        assertNull(query.concatText("second"));
        // A match fails as null, while no match gives an empty string.
        assertEquals("", query.concatText("third"));
        assertNull(query.findTextWith(doc, "first", "inner"));
        assertEquals("", query.findTextWith(doc, "third", "inner"));
        assertNull(query.replaceNodes("first", "inner", "2"));
        // Both a match and a miss give null here.
        assertNull(query.replaceNodes("third", "inner", "2"));
    }
}
