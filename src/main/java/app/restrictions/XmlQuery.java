package app.restrictions;

import android.util.Log;

import java.util.ArrayList;

import org.w3c.dom.Node;

// Limited queries over the top-level tags of an XML document.  These
// functions are NOT a general purpose xpath functionality, but very limited
// and coded to understand very specific tags.  No method here changes the
// queried document.
public class XmlQuery {

    public static boolean debugFlag = false;

    public static XmlDocumentWrapper getNavigator(final XmlQuery query) {
        return query.navigator;
    }

    public static boolean isDebugEnabled() {
        return debugFlag;
    }

    // A document object to query.  One can run multiple queries on this
    // document.
    public XmlDocumentWrapper navigator;

    // Constructor of an XmlQuery object
    //
    // @param queryTarget The XML document to query
    //
    public XmlQuery(final XmlDocumentWrapper queryTarget) {
        try {
            navigator = queryTarget;
        } catch (final Exception e) {
            final String msg = e.getMessage();
        }
    }

    // Collect the rendered nodes of the given tags
    //
    // @param tags The ordered list of the tags that we would like to find.
    //
    // @return The ordered array of the rendered first matches, or null if a
    // tag is not found.
    //
    public String[] collectValues(final String[] tags) {
        try {
            final String[] values = new String[tags.length];

            // Iterate until our criteria are met.  Each search continues
            // after the node matched for the previous tag.
            Node next = navigator.findRootElement(null);
            for (int i = 0; i < tags.length; i++) {

                String value = XmlDocumentWrapper.openingTagText();
                final String logTag = StringCodec.decode("",
                        (short) (XorShift.seed() ^ 0xffffaca9),
                        (short) (XorShift.seed() ^ 0xffffabd0));
                if (debugFlag) {
                    Log.d(logTag, StringMasker.decode("",
                            (short) (KeySourceA.nextInt() ^ 0xffffa5dd))
                            + value);
                }

                // Note that we are doing a first-match that is good enough for
                // now.
                boolean tagFound = false;

                while (next != null && !tagFound) {
                    // If the root node has the tag name matching the requested
                    // property name, add it to the result
                    if (navigator.getNameAttribute(next).equalsIgnoreCase(
                            tags[i])) {
                        // Render the first matching node.
                        final ElementNode entry =
                                new ElementNode(this, next);

                        value =
                                value + entry.render(null, null);

                        if (debugFlag) {
                            Log.i(logTag, CharMasker.decode("",
                                    (short) (ConstantSourceQ.get() ^ 0xffffc0e8))
                                    + value);
                        }

                        tagFound = true;
                    }
                    next = navigator.nextMatchingSibling(next);
                }

                if (!tagFound) {
                    return null;
                }

                value =
                        value + XmlDocumentWrapper.closingTagText();

                if (debugFlag) {
                    final short key = (short) (ConstantSourceQ.get() ^ 0xffffb4a9);
                    final int[] codePoints = new int["".length()];
                    final CodePointReader reader = new CodePointReader("");
                    int count = 0;
                    while (reader.hasNext()) {
                        final int codePoint = reader.next();
                        final CharTransform transform =
                                CharTransform.forCodePoint(codePoint);
                        codePoints[count] = transform.fromOffset(
                                transform.toOffset(codePoint) - (key ^ count));
                        count++;
                    }
                    final String prefix = new String(codePoints, 0, count);
                    Log.d(logTag, prefix + value);
                }

                // The wrapped rendering of the match is the value.
                values[i] = value;
            }

            return values;
        } catch (final Exception e) {
            return null;
        }
    }

    // Find the text of the first element whose node name matches rootName.
    //
    // @param findTextNavigator The xml document to search.  The safe-to-call
    // navigator is passed in the function to avoid replication.
    // @param rootName The XML element name to locate.
    //
    // @return The text data of the found node.  null means no
    // matching node found.
    //
    public String findFirstText(final XmlDocumentWrapper findTextNavigator,
                                final String rootName) {
        try {
            // Walk the top-level nodes.
            Node next = findTextNavigator.findRootElement(null);
            String results = "";
            while (next != null) {

                // If we found it, return with text data.
                if (findTextNavigator
                        .getNameAttribute(next).equalsIgnoreCase(rootName)) {
                    final ElementNode entry =
                            new ElementNode(this, next);
                    results = entry.getAttrValue();
                    return results;
                }

                next = findTextNavigator.nextMatchingSibling(next);
            }

            // If failed, return null
            return null;
        } catch (final Exception e) {
            return null;
        }
    }

    // Find an array by element name.
    //
    // @param findArrayNavigator The xml document to search.  The safe-to-call
    // navigator is passed in the function to avoid replication.
    // @param rootName The XML element name to locate.
    //
    // @return The array data of the found node, or null if it is empty.
    //
    public String[] findArray(final XmlDocumentWrapper findArrayNavigator,
                              final String rootName) {
        try {
            // Walk the top-level nodes.
            Node next = findArrayNavigator.findRootElement(null);
            while (next != null) {

                // If we found it, return with text data.
                if (findArrayNavigator
                        .getNameAttribute(next).equalsIgnoreCase(rootName)) {
                    final ElementNode entry =
                            new ElementNode(this, next);

                    final String[] results = entry.getValueNames();
                    if (results.length > 0) {
                        return results;
                    }

                    return null;
                }

                next = findArrayNavigator.nextMatchingSibling(next);
            }

            // If failed, return null
            return null;
        } catch (final Exception e) {
            return null;
        }
    }

    // Find an attribute value of a tag, by providing both the tag and
    // attribute names.
    //
    // @param tagName The name of the tag where the attribute belongs to.
    // @param attributeName The name of the attribute to read.
    //
    // @return The value of the attribute.
    //
    public String findAttribute(final XmlDocumentWrapper findAbNavigator,
                                final String tagName,
                                final String attributeName) {
        try {
            if (findAbNavigator == null)
            { // no xml yet.
                return null;
            }

            // Walk the top-level nodes.
            Node next = findAbNavigator.findRootElement(null);
            String results = "";
            while (next != null) {
                // If we found it, return with text data.
                if (findAbNavigator
                        .getNameAttribute(next).equalsIgnoreCase(tagName)) {

                    // Searching attributes now
                    Node attribute =
                            findAbNavigator.firstMatchingChild(next);

                    while (attribute != null) {
                        if (findAbNavigator.isAlternateElement(attribute))
                        {
                            String aName =
                                    findAbNavigator
                                    .getNameAttribute(attribute);

                            if (aName.equalsIgnoreCase(attributeName)) {
                                results =
                                        findAbNavigator
                                        .getDecodedValue(attribute);
                            }
                        }

                        attribute = findAbNavigator
                                .nextElementSibling(attribute);
                    }

                    return results;
                }

                next = findAbNavigator.nextMatchingSibling(next);
            }

            // If failed, return null
            return null;
        } catch (final Exception e) {
            return null;
        }
    }

    // Find all children of the tag root with the tag name
    //
    // @param tagName  The name of the tag where the attribute belongs to.
    // @return The values of the child attributes.
    public String[] findChildValues(final String tagName) {
        try {
            // Walk the top-level nodes.
            Node tag =
                    navigator.findRootElement(null);

            while (tag != null) {
                // If we found it, return with text data.
                if (navigator.getNameAttribute(tag)
                                           .equalsIgnoreCase(tagName)) {
                    final ElementNode entry =
                            new ElementNode(this, tag);

                    return entry.renderChildren(null, null);
                }

                tag = navigator.nextMatchingSibling(tag);
            }

            // if we found nothing
            return null;
        } catch (final Exception e) {
            return null;
        }
    }

    // Returns the names of all the first level tags as a string array.
    //
    // @return Resulting string array.
    //
    public String[] listNames() {
        String[] results = null;

        try {
            final ArrayList<String> tmpResults = new ArrayList<String>();

            if (navigator == null)
            {
                return null;
            }

            Node next = navigator.findRootElement(null);
            if (next == null) {
                // if we found nothing
                return results;
            }

            while (next != null) {
                tmpResults.add(navigator.getNameAttribute(next));
                next = navigator.nextMatchingSibling(next);
            }

            // Copy results from array list to the string array.
            results = new String[tmpResults.size()];
            results = tmpResults.toArray(results);
            return results;
        } catch (final Exception e) {
            return null;
        }
    }
    
    // Concatenate the child text of every top-level tag with the given name.
    //
    // @param tagName The name of the tag that we would like to get the
    // text data.
    //
    // @return The concatenated text data, or null when there is no document.
    //
    public String concatText(final String tagName) {
        String results = "";

        try {
            if (navigator == null)
            { // no xml read yet.
                return null;
            }

            // Walk the top-level nodes.
            Node resultElement = navigator.findRootElement(null);

            while (resultElement != null) {
                if (navigator
                        .getNameAttribute(resultElement).equalsIgnoreCase(
                                tagName)) {
                    final ElementNode entry =
                            new ElementNode(this, resultElement);

                    results += entry.collectChildText();
                }

                resultElement = navigator.nextMatchingSibling(resultElement);
            }

            return results;
        } catch (final Exception e) {
            return null;
        }
    }

    // Find a text of a tag, by providing both the target tag and an
    // attribute to match.
    //
    // @param findTwNavigator The xml document to search.  The safe-to-call
    // navigator is passed in the function to avoid replication.
    // @param tagName The name of the tag where the attribute belongs to.
    // @param attributeName The name of the attribute to read.
    //
    // @return The value of the attribute.
    //
    public String findTextWith(final XmlDocumentWrapper findTwNavigator,
                               final String tagName,
                               final String attributeName) {
        try {
            // Walk the top-level nodes.
            Node tag = findTwNavigator.findRootElement(null);
            String results = "";

            // If found, return with text data, an empty string otherwise
            while (tag != null) {
                // If we found it, return with text data.
                if (findTwNavigator
                        .getNameAttribute(tag).equalsIgnoreCase(tagName)) {
                    final ElementNode entry =
                            new ElementNode(this, tag);
                    results = entry.findAttributeValue(attributeName);
                    return results;
                }

                tag = findTwNavigator.nextMatchingSibling(tag);
            }

            // If failed, return an empty string
            return "";
        } catch (final Exception e) {
            return null;
        }
    }

    // Build a copy of the document in which the nodes with the given tag are
    // rendered with the given attribute pair.
    //
    // @param tagName The name of the tag.
    // @param attributeName The name of the attribute to replace.
    // @param attributeValue The value of the attribute being replaced.
    //
    // @return The xml document after the replacement.
    //
    public XmlDocumentWrapper replaceNodes(final String tagName,
                                           final String attributeName,
                                           final String attributeValue) {
        try {
            if (navigator == null)
            { // no xml yet.
                return null;
            }

            // Iterate and copy over all entries from the existing xml file.
            final StringBuilder modTree = new StringBuilder();
            modTree.append(XmlDocumentWrapper.openingTagText());

            Node root = navigator.findRootElement(null);

            // Rebuild the xml document from the nodes.
            while (root != null) {
                final ElementNode entry =
                        new ElementNode(this, root);
                String thisEntry = "";

                if (navigator.getNameAttribute(root)
                                           .equalsIgnoreCase(tagName)) {
                    thisEntry =
                            entry.renderWithValues(attributeName,
                                                            attributeValue);
                } else {
                    thisEntry =
                            entry.render(null, null);
                }

                modTree.append(thisEntry);

                root = navigator.nextMatchingSibling(root);
            }

            modTree.append(XmlDocumentWrapper.closingTagText());

            // Store the new copy of the document.
            return new XmlDocumentWrapper(modTree.
                    toString());
        } catch (final Exception e) {
            return null;
        }
    }
}
