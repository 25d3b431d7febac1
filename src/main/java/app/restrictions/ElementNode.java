/*
 * Builds an in-memory tree from a DOM element and writes it back out as markup text. The
 * constructor reads flags and attribute strings through the query's navigator. It then walks the
 * element's child elements, turning alternate-type children into XmlNodeInfo entries and main-type
 * children into nested ElementNode instances. Attribute entries and child nodes draw from one
 * shared position counter, so render and renderWithValues can replay them in document order by
 * looking up position 0, 1, 2 and so on. The render methods pick start and end tags from the
 * isValue, isText, isComment and isEmptyTag flags, and can substitute text or attribute values
 * supplied by the caller.
 */
package app.restrictions;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class ElementNode {
    /**
     * Set from the navigator's name attribute. It stays null when the constructor returns early,
     * and render then throws on name.equals, which surfaces as IllegalStateException.
     */
    public String name;

    public boolean isValue;

    public boolean isText;

    public boolean isComment;

    /**
     * Filled only for value or comment elements, from a single named DOM attribute; otherwise it
     * stays the empty string.
     */
    public String attrValue ="";

    /**
     * A non-null value is written as an attribute on text tags; null selects the unattributed
     * text-tag forms.
     */
    public String idValue ="";

    /**
     * Both lists are created only after the header has been read successfully, so an early return
     * from the constructor leaves them null.
     */
    public ArrayList<XmlNodeInfo> attributes;

    public ArrayList<ElementNode> children;

    /**
     * True when the character just before the first occurrence of a fixed marker string in the
     * serialized element is '/'. Render uses it to choose between a single self-closed tag and a
     * start tag that an end tag follows.
     */
    public boolean isEmptyTag =false;

    /**
     * Passed to the start-tag encoders; null selects the plain start tag without the attribute.
     */
    public String refAttribute = "";

    /**
     * Position among the parent's combined attribute and child entries, assigned by addChild;
     * render compares it with the slot number to restore document order.
     */
    public int index =0;

    public ElementNode(XmlQuery query, Node element) {
        // Log tag shared by all debug output in the constructor.
        String tag = MemberNameDecoder.decodeShifted("", (short) (ShortKeys.value() ^ 0x5d74));

        try {
            // Returns before any field is set, so name and both lists stay at their defaults.
            if (!XmlQuery.getNavigator(query).isMainElement(element)) {
                return;
            }

            name = XmlQuery.getNavigator(query).getNameAttribute(element);

            isValue = XmlQuery.getNavigator(query).isValueElement(element);

            isComment = XmlQuery.getNavigator(query).isCommentElement(element);

            if (isValue || isComment) {
                NamedNodeMap attr = element.getAttributes(  );

                // decode obfuscated string
                short attrKey = (short) (MaskKeys.value() ^ 0xfffff164);
                int[] attrCodes = new int["".length()];
                StringCursor attrCursor = new StringCursor("");
                int attrLength = 0;
                while (attrCursor.hasNext()) {
                    int c = attrCursor.next();
                    GlyphCodec codec = GlyphCodec.of(c);
                    attrCodes[attrLength] = codec.fromValue((attrKey ^ attrLength) + codec.toValue(c));
                    attrLength++;
                }

                // getNamedItem returns null when the element lacks the attribute; the resulting
                // NullPointerException is caught below and rethrown as IllegalArgumentException.
                attrValue = attr.getNamedItem(new String(attrCodes, 0, attrLength)).getNodeValue(  );
            }


            isText = XmlQuery.getNavigator(query).isTextElement(element);

            idValue = XmlQuery.getNavigator(query).getIdValue(element);

            refAttribute = XmlQuery.getNavigator(query).getRefAttribute(element);


            // The element's own markup text is needed to tell a self-closing tag from a tag with
            // separate start and end parts.
            String serialized = XmlDocumentWrapper.nodeToString(element);

            if (XmlQuery.isDebugEnabled(  )) Log.d(tag, MemberNameDecoder.decodeXorKeyed("",
                    (short) (SaltKeys.value() ^ 0x6bdb), (short) (SaltKeys.value() ^ 0x6324)) + serialized);

            // decode obfuscated string
            short markerKey = (short) (MaskKeys.value() ^ 0xfffffc81);
            short markerShift = (short) (MaskKeys.value() ^ 0xffffaaeb);
            int[] markerCodes = new int["".length()];
            StringCursor markerCursor = new StringCursor("");
            int markerLength = 0;
            while (markerCursor.hasNext()) {
                int c = markerCursor.next();
                GlyphCodec codec = GlyphCodec.of(c);
                markerCodes[markerLength] = codec.fromValue(codec.toValue(c) - (markerKey + markerLength) - markerShift);
                markerLength++;
            }

            // If the marker is absent, indexOf gives -1 and charAt(-2) throws. A marker at index 0
            // gives charAt(-1), which also throws. Both cases end as IllegalArgumentException.
            int start = serialized.indexOf(new String(markerCodes, 0, markerLength));

            char ch = serialized.charAt(start -1);

            if (ch == '/' ) {
                isEmptyTag =true;
            } else {
                isEmptyTag =false;
            }

            if (XmlQuery.isDebugEnabled(  )) Log.d(tag, MemberNameDecoder.decodeOffset("",
                    (short) (ShiftKeys.value() ^ 0xffffea6c)) + isEmptyTag);


            // Created here, after the header is read, so addChild and addAttribute number entries
            // from zero.
            children = new ArrayList<ElementNode >(  );

            attributes = new ArrayList<XmlNodeInfo >(  );


            // Only siblings the navigator reports as alternate or main are kept; the loop advances
            // past any other sibling. Example: children A (alternate), B (main) and C (alternate)
            // get positions 0, 1 and 2 in that order.
            Node child = XmlQuery.getNavigator(query).firstMatchingChild(element);

            while (child != null ) {

                // Alternate is tested first, so an element that matches both tests becomes an
                // attribute entry rather than a child node.
                if (XmlQuery.getNavigator(query).isAlternateElement(child)) {
                    XmlNodeInfo node = new XmlNodeInfo(query, child);

                    addAttribute(node);
                } else if (XmlQuery.getNavigator(query).isMainElement(child)) {
                    // Recursion builds the whole subtree. A failure deep inside is caught and
                    // wrapped again at each level above it, giving nested
                    // IllegalArgumentExceptions.
                    ElementNode node = new ElementNode(query, child);

                    addChild(node);
                }


                child = XmlQuery.getNavigator(query).nextElementSibling(child);
            }

        } catch (Exception e) {

            if (XmlQuery.isDebugEnabled(  )) {
                // decode obfuscated string
                short errorKey = (short) (MaskKeys.value() ^ 0xffffc81e);
                short errorShift = (short) (MaskKeys.value() ^ 0xffff8d00);
                int[] errorCodes = new int["".length()];
                StringCursor errorCursor = new StringCursor("");
                int errorLength = 0;
                while (errorCursor.hasNext()) {
                    int c = errorCursor.next();
                    GlyphCodec codec = GlyphCodec.of(c);
                    errorCodes[errorLength] = codec.fromValue(codec.toValue(c) - (errorKey + errorLength) + errorShift);
                    errorLength++;
                }
                Log.d(tag, new String(errorCodes, 0, errorLength) + e);
            }
            e.getMessage(  );
            // The original exception is kept as the cause.
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Numbers the child with the current combined count before adding it, so positions stay unique
     * across both lists. Any exception, including one from lists that are still null, is swallowed
     * and the child is not added.
     */
    public void addChild(ElementNode child) {
        try {
            child.setIndex(childCount(  ));
            
            children.add(child);
        } catch (Exception e) {
            e.getMessage(  );
        }
    }

    /**
     * Same numbering as addChild, done through setPosition, so an attribute entry and a child node
     * never share a position.
     */
    public void addAttribute(XmlNodeInfo node) {
        try {
            node.setPosition(childCount(  ));

            attributes.add(node);
        } catch (Exception e) {
            e.getMessage(  );
        }
    }

    /**
     * Combined size of both lists. It is the next free position and the loop bound in both render
     * methods.
     */
    private int childCount() {
        return attributes.size(  ) + children.size(  );
    }

    public String getName() {
        try {
            return name;
        } catch (Exception e) {
            return null;
        }
    }

    public void setIndex(int index) {
       try {
            this.index = index;
        } catch (Exception e) {
        }
    }

    public String getAttrValue() {
        try {
            return attrValue;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Renders each direct child separately with render(tagName, text), each wrapped in the opening
     * and closing text, and returns one string per child in list order. Attribute entries are left
     * out. If any child's render throws IllegalStateException, the method returns null.
     */
    public String[ ]  renderChildren(String tagName, String text) {
        try {
            StringBuilder sb = new StringBuilder(  );

            List<String> items = new ArrayList<String >(  );


            for (int i =0; i < children.size(  ); i++) {

                sb.append(XmlDocumentWrapper.openingTagText(  ));

                sb.append(children.get(i).render(tagName, text));

                sb.append(XmlDocumentWrapper.closingTagText(  ));

                items.add(sb.toString(  ));

                // Clearing the builder keeps each array element limited to a single child.
                sb.setLength(0);
            }

            return items.toArray(new String[items.size(  ) ]  );
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Names of the attribute entries that report themselves as value elements, in list order; null
     * on any exception.
     */
    public String[ ]  getValueNames() {
        try {
            List<String> items = new ArrayList<String >(  );


            for (int i =0; i < attributes.size(  ); i++) {
                if (attributes.get(i).isValueElement(  )) items.add(XmlNodeInfo.getName(attributes.get(i)));

            }

            return items.toArray(new String[items.size(  ) ]  );
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Only the first entry with an exactly equal name is considered. A value or comment entry
     * yields its getAttrValue. A match of another kind yields one fixed string, and no match
     * yields a different fixed string. An exception while scanning returns null.
     */
    public String findAttributeValue(String attributeName) {
        boolean matched = false;

        try {
            for (int i =0; i < attributes.size(  ); i++) {

                if ((attributes.get(i).getName(  )).equals(attributeName)) {

                    if (attributes.get(i).isValueElement(  ) || attributes.get(i).isCommentElement(  )) {
                        return attributes.get(i).getAttrValue(  );
                    }

                    // A later entry with the same name is never checked, even if it would carry a
                    // value.
                    matched = true;
                    break;
                }
            }
        } catch (Exception e) {
            return null;
        }

        if (matched) {
            // matching attribute carries no value
            short matchKey = (short) (SpreadKeys.value() ^ 0xffff9ad2);
            int[] matchCodes = new int["".length()];
            StringCursor matchCursor = new StringCursor("");
            int matchLength = 0;
            while (matchCursor.hasNext()) {
                int c = matchCursor.next();
                GlyphCodec codec = GlyphCodec.of(c);
                matchCodes[matchLength] = codec.fromValue(matchKey + matchLength + codec.toValue(c));
                matchLength++;
            }
            return new String(matchCodes, 0, matchLength);
        }

        // no attribute with this name
        short missKey = (short) (OffsetKeys.value() ^ 0xffffcfb5);
        short missStep = (short) (OffsetKeys.value() ^ 0xffffca37);
        int[] missCodes = new int["".length()];
        StringCursor missCursor = new StringCursor("");
        int missLength = 0;
        while (missCursor.hasNext()) {
            int c = missCursor.next();
            GlyphCodec codec = GlyphCodec.of(c);
            missCodes[missLength] = codec.fromValue((missLength * missStep ^ missKey) + codec.toValue(c));
            missLength++;
        }
        return new String(missCodes, 0, missLength);
    }

    /**
     * Writes this subtree like render, but first sets attributeValue on every attribute entry
     * whose name equals attributeName ignoring case. Text-only elements return their empty tag at
     * once, with no attributes or children.
     */
    public String renderWithValues(String attributeName, String attributeValue) {
        StringBuilder sb = new StringBuilder(  );

        if (isValue && !isText) {
            sb.append(XmlDocumentWrapper.encodeValueStartTag(name, this.refAttribute ,attrValue));

        } else if (isText && !isValue) {
            if (idValue == null ) {
                return sb.append(XmlDocumentWrapper.encodeEmptyTextTag(name)).toString();

            } else {
                return sb.append(XmlDocumentWrapper.encodeAttributedEmptyTextTag(name, idValue)).toString();

            }
        } else {

            if (refAttribute == null ) {
                sb.append(XmlDocumentWrapper.encodeStartTag(name));

            } else {
                sb.append(XmlDocumentWrapper.encodeAttributedStartTag(name,refAttribute));

            }
        }


        // For each slot i, the attribute list is searched first and then the children, so output
        // follows document order whichever list holds the entry. Example: positions 0 attribute, 1
        // child, 2 attribute produce attribute, child, attribute.
        int size = childCount(  );


        for (int i =0; i < size; i++) {

            boolean found =false;

            // find attribute element by index
            for (int j =0; j < attributes.size(  ); j++) {
                if (XmlNodeInfo.getPosition(attributes.get(j)) == i ) {

                    if ((XmlNodeInfo.getName(attributes.get(j))).equalsIgnoreCase(attributeName)) {
                        // The new text stays on the entry, so later render calls also write it.
                        attributes.get(j).setText(attributeValue);
                    }

                    if (!attributes.get(j).isValueElement(  ) && !attributes.get(j).isCommentElement(  )) {
                        sb.append(attributes.get(j).render(  ));
                    } else if (attributes.get(j).isCommentElement(  )) {
                        sb.append(attributes.get(j).renderComment(  ));
                    } else
                        sb.append(attributes.get(j).renderValue(  ));


                    found =true;
                    break;
                }
            }

            if (!found ) {

                // find child element by index
                for (int j =0; j < children.size(  ); j++) {
                    if (children.get(j).index == i ) {
                        sb.append(children.get(j).renderWithValues(attributeName, attributeValue));
                        break;
                    }
                }
            }
        }



        // Value elements close with the wrapper's closing text; all others close with the generic
        // end tag.
        if (isValue) {
            sb.append(XmlDocumentWrapper.closingTagText(  ));
        } else {
            sb.append(XmlDocumentWrapper.encodeEndTag(  ));
        }


        return sb.toString(  );
    }


    /**
     * Writes this subtree as text. When name equals tagName, the caller's text replaces the
     * element's own attrValue in the start tag. Attribute entries and children follow in position
     * order, then a closing form chosen by its own set of conditions. Any exception is rethrown as
     * IllegalStateException.
     */
    public String render(String tagName, String text) {
        try {
            StringBuilder sb = new StringBuilder(  );

            boolean closed =false;

            String TAG = ClassNameDecoder.decodeXor2("", (short) (OffsetKeys.value() ^ 0xffffea8b));

            // Branches are tested in order, so a tagName match wins over the element's own flags.
            // A matching value or comment element that is not text therefore gets a value start
            // tag built with text instead of attrValue.
            if (name.equals(tagName) && !isText) {
                // tag name with closing value

                sb.append(XmlDocumentWrapper.encodeValueStartTag(name,refAttribute ,text));

            } else if (isValue && !isText && !isComment) {
                //tag name with closing value

                sb.append(XmlDocumentWrapper.encodeValueStartTag(name, refAttribute, attrValue));

            } else if (name.equals(tagName) && isText) {
                // An empty-tag element is written as a single self-closed comment tag; otherwise a
                // start tag is written, with children and an end tag to follow.
                if (isEmptyTag) {
                    // tag name with attribute text
                    sb.append(XmlDocumentWrapper.encodeEmptyCommentTag(name, text));

                } else {
                    // tag name with text
                    sb.append(XmlDocumentWrapper.encodeCommentStartTag(name,text));

                }
            } else if (!isValue && !isText && isComment) {
                if (isEmptyTag) {
                    // attribute and closing value
                    sb.append(XmlDocumentWrapper.encodeEmptyCommentTag(name, attrValue));

                } else {
                    // tag name with closing value
                    sb.append(XmlDocumentWrapper.encodeCommentStartTag(name, attrValue));

                }
            } else if (isText && !isValue && !isComment && isEmptyTag) {

                // attribute name with closing value, no children rendered
                if (idValue == null ) {
                    return sb.append(XmlDocumentWrapper.encodeEmptyTextTag(name)).toString(  );

                } else {
                    return sb.append(XmlDocumentWrapper.encodeAttributedEmptyTextTag(name, idValue)).toString(  );

                }
            } else if (isText && !isValue && !isComment && !isEmptyTag) {
                if (idValue == null ) {
                    sb.append(XmlDocumentWrapper.encodeTextStartTag(name));

                } else {
                    sb.append(XmlDocumentWrapper.encodeAttributedTextStartTag(name, idValue));

                }
            } else {
                // tag name
                if (refAttribute == null ) {
                    sb.append(XmlDocumentWrapper.encodeStartTag(name));

                } else {
                    sb.append(XmlDocumentWrapper.encodeAttributedStartTag(name, refAttribute));

                }

                if (XmlQuery.isDebugEnabled(  )) Log.d(TAG, ClassNameDecoder.decodeShift("",
                        (short) (SaltKeys.value() ^ 0x166a)) + true);

                // Records that the generic start tag was written. The closing logic reads this
                // only for empty-tag elements.
                closed =true;
            }


            // Same position-ordered merge as renderWithValues, except that no entry is changed.
            int size = childCount(  );

            for (int i =0; i < size; i++) {

                boolean found =false;

                // find attribute by index
                for (int j =0; j < attributes.size(  ); j++) {
                    if (XmlNodeInfo.getPosition(attributes.get(j)) == i ) {

                        if (!attributes.get(j).isValueElement(  ) && !attributes.get(j).isCommentElement(  )) {
                            sb.append(attributes.get(j).render(  ));
                        } else if (attributes.get(j).isCommentElement(  )) {
                            sb.append(attributes.get(j).renderComment(  ));
                        } else
                            sb.append(attributes.get(j).renderValue(  ));


                        found =true;
                        break;
                    }
                }


                if (!found) {
                    // find child element by index
                    for (int j =0; j < children.size(  ); j++) {
                        if (children.get(j).index == i ) {
                            sb.append(children.get(j).render(tagName, text));
                            break;
                        }
                    }
                }
            }


            if (XmlQuery.isDebugEnabled(  )) Log.d(TAG, DebugStrings.decodeBackward("",
                    (short) (ShortKeys.value() ^ 0x60b), (short) (ShortKeys.value() ^ 0x665e)) + sb.toString(  ));


            // Closing forms are checked in order. A value start tag gets the closing text, a
            // comment start tag gets the comment end, and a non-empty text tag gets the text end.
            // An empty-tag element gets the generic end only when closed is true. Example: a
            // non-matching empty comment element was written as one self-closed tag and reaches
            // the isEmptyTag branch with closed false, so nothing is appended.
            if ((name.equals(tagName) || isValue) && !isText && !isComment) {
                sb.append(XmlDocumentWrapper.closingTagText(  ));

            } else if ((name.equals(tagName) || isComment) && !isValue && !isEmptyTag) {
                sb.append(XmlDocumentWrapper.encodeCommentEndTag(  ));

            } else if (isText && !isValue && !isEmptyTag && !isComment) {
                sb.append(XmlDocumentWrapper.encodeTextEndTag(  ));

            } else if (isEmptyTag) {
                if (closed) {
                    sb.append(XmlDocumentWrapper.encodeEndTag(  ));

                    if (XmlQuery.isDebugEnabled(  )) {
                        // decode obfuscated string
                        short closeKey = (short) (ShortKeys.value() ^ 0x246c);
                        int[] closeCodes = new int["".length()];
                        StringCursor closeCursor = new StringCursor("");
                        int closeLength = 0;
                        while (closeCursor.hasNext()) {
                            int c = closeCursor.next();
                            GlyphCodec codec = GlyphCodec.of(c);
                            int value = codec.toValue(c);
                            short[] table = KeyTable.values;
                            closeCodes[closeLength] = codec.fromValue((table[closeLength % table.length] ^ closeKey + closeKey + closeLength) + value);
                            closeLength++;
                        }
                        Log.d(TAG, new String(closeCodes, 0, closeLength) + closed);
                    }
                }
            } else {
                sb.append(XmlDocumentWrapper.encodeEndTag(  ));
            }


            return sb.toString(  );
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }


    /**
     * Depth-first walk that writes each descendant's name followed by a fixed separator, with each
     * parent before its own children. The receiver's own name is not included. Returns null on an
     * exception, and a null returned by a nested call is appended as the text "null".
     */
    public String collectChildText() {
        try {
        StringBuilder sb = new StringBuilder(  );

        for (int i = 0; i < children.size(  ); i++) {
            sb.append(children.get(i).getName(  ));
            sb.append(DebugStrings.decodeForward("",
                    (short) (ShortKeys.value() ^ 0x17d6), (short) (ShortKeys.value() ^ 0xa4e)));
            sb.append(children.get(i).collectChildText(  ));
        }

        return sb.toString(  );
    } catch(Exception e) {
        } return null;
    }

    /**
     * Writes a leading string plus this node's name. Each attribute entry then adds the leading
     * string, a join string, the entry's toString and the trail string twice. Each child adds the
     * leading string, the join string and its own recursive toString. The trail string is built
     * before the try, so a failure there is not turned into null.
     */
    @Override
    public String toString() {

        // decode obfuscated string
        short trailKey = (short) (SaltKeys.value() ^ 0x28f6);
        int[] trailCodes = new int["".length()];
        StringCursor trailCursor = new StringCursor("");
        int trailLength = 0;
        while (trailCursor.hasNext()) {
            int c = trailCursor.next();
            GlyphCodec codec = GlyphCodec.of(c);
            int value = codec.toValue(c);
            short[] table = KeyTable.values;
            trailCodes[trailLength] = codec.fromValue(value - (table[trailLength % table.length] ^ trailKey + trailLength));
            trailLength++;
        }
        String trail = new String(trailCodes, 0, trailLength);

        try {
            StringBuilder sb = new StringBuilder(  );

            // decode obfuscated string
            short leadKey = (short) (MaskKeys.value() ^ 0xffff8607);
            int[] leadCodes = new int["".length()];
            StringCursor leadCursor = new StringCursor("");
            int leadLength = 0;
            while (leadCursor.hasNext()) {
                int c = leadCursor.next();
                GlyphCodec codec = GlyphCodec.of(c);
                leadCodes[leadLength] = codec.fromValue(codec.toValue(c) - (leadKey ^ leadLength));
                leadLength++;
            }
            String line = new String(leadCodes, 0, leadLength) + name;


            sb.append(line + LabelDecoder.decode("", (short) (SaltKeys.value() ^ 0x47fb)));

            String join = DebugStrings.decodeMixed("",
                    (short) (ShiftKeys.value() ^ 0xffffe4f5), (short) (ShiftKeys.value() ^ 0xffffe216));


            for (int i = 0; i < attributes.size(  ); i++) {
                sb.append(line + join + attributes.get(i).toString(  ));

                sb.append(trail);
                sb.append(trail);

            }

            for (int a = 0; a < children.size(  ); a++) {
                sb.append(line + join + children.get(a).toString(  ));
            }


            return sb.toString(  );
        } catch(Exception e) {
        } return null;
    }
}
