package app.restrictions;

import android.annotation.SuppressLint;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Parses an XML document and serializes its elements into an encoded text form.
 */
public class XmlDocumentWrapper {
	/**
	 * The XML document object.
	 */
	public Document document = null;

	/**
	 * If set, the document is valid.
	 */
	public boolean valid = false;

	/**
	 * If set, debugging messages are displayed.
	 */
	public static boolean debug;

	/**
	 * Creates a document instance for specified XML text.
	 * 
	 * @param xml The XML contents to store in document object.
	 */
	public XmlDocumentWrapper(final String xml) {
		parseStream(new ByteArrayInputStream(xml.getBytes()));
	}

	/**
	 * Searches for a specified node and returns the next sibling element of it. Text nodes are skipped during searching.
	 * 
	 * @param node Node to get the following sibling of.
	 * @return Next sibling element of node or null if not found.
	 */
	public Node nextElementSibling(Node node) {
		if (node == null)
			return null;

		do {
			node = node.getNextSibling();

			if (node == null)
				return null;
		} while ( (node.getNodeType() == Node.TEXT_NODE) || (!isMainElement(node) && !isAlternateElement(node)) );

		return node;
	}

	/**
	 * Searches for root element of valid XML document.
	 * 
	 * @param node Element contained in wrapper element or null.
	 * @return Root element if found or null.
	 */
	public Node findRootElement(Node node) {
		if (isMainElement(node))
			return node;

		if (node == null) {
			node = document;
		}

		if (isMainElement(node))
			return node;

		node = firstChildElement(node);

		if (node == null)
			return null;
		
		if (isWrapperElement(node)) {
			node = firstChildElement(node);

			if (node == null)
				return null;
		}

		if (isMainElement(node))
			return node;

		NodeList nodeList = node.getChildNodes();

		if (nodeList == null)
			return null;

		for (int i = 0; i < nodeList.getLength(); ++i) {
			node = nodeList.item(i);

			if (isMainElement(node))
				return node;
		}

		return null;
	}

	/**
	 * Gets the first child element of a specified node or null if not found.
	 * 
	 * @param node Search start.
	 * @return First child element of node or null if not found.
	 */
	private Node firstChildElement(Node node) {
		if (node == null)
			return null;

		NodeList nodeList = node.getChildNodes();

		if (nodeList == null)
			return null;

		for (int i = 0; i < nodeList.getLength(); i++) {
			node = nodeList.item(i);
			
			if (node.getNodeType() == Node.ELEMENT_NODE)
				return node;
		}

		return null;
	}

	/**
	 * Gets the next element node in a siblings list.
	 * @param	node	Node to start search with.
	 * @return	Next main or alternate element or null if not found.
	 * @throws	MalformedNodeException	Encountered malformed main tag.
	 */
	private Node nextTagSibling(Node node) throws MalformedNodeException {
		Node found = null;

		do {
			if (node == null)
				return null;

			found = node.getNextSibling();
			node = found;

			/* read forward until we find an element and ignore text nodes */
			if (found == null)
				return null;

			if (node.getNodeType() == Node.TEXT_NODE)
				continue;

			/* handle valid siblings */
			if (isMainElement(found) == true || isAlternateElement(found) == true)
				return found;
			
			if (node != null)
				throw (new MalformedNodeException());
			
		} while (found != null);

		return null;
	}

	/**
	 * Checks if the document has a wrapper element.
	 * 
	 * @param node Node to check.
	 * @return True if specified node is the wrapper element; otherwise false.
	 */
	public boolean isWrapperElement(Node node) {
		if (node == null)
			return false;

		String element = node.getLocalName();

		if (element == null)
			return false;

		short key = (short) (OffsetSource.value() ^ 0xffffce5c);
		short step = (short) (OffsetSource.value() ^ 0xffffa151);
		int[] codes = new int["".length()];
		CodePointReader reader = new CodePointReader("");
		int length = 0;
		while (reader.hasNext()) {
			int point = reader.next();
			CharDecoder decoder = CharDecoder.select(point);
			codes[length] = decoder.decode(decoder.codeOf(point) - (key + length) + step);
			length++;
		}

		/* check if element matches tag name */
		if (element.equalsIgnoreCase(new String(codes, 0, length)) == true)
			return true;

		return false;
	}

	/**
	 * Checks whether the provided node is a main element.
	 * @param node the node to check.
	 * @return true if the node is a main element, false otherwise.
	 */
	public boolean isMainElement(Node node) {
		// Check for null node.
		if (node == null)
			return false;
	
		// Retrieve local name of node.
		final String element = node.getLocalName();
	
		// Check for null element name.
		if (element == null)
			return false;

		short key = (short) (MaskSource.value() ^ 0xffffe4c9);
		int[] codes = new int["".length()];
		CodePointReader reader = new CodePointReader("");
		int length = 0;
		while (reader.hasNext()) {
			int point = reader.next();
			CharDecoder decoder = CharDecoder.select(point);
			codes[length] = decoder.decode((key ^ length) + decoder.codeOf(point));
			length++;
		}
	
		// Check if element matches tag name.
		if (element.equalsIgnoreCase(new String(codes, 0, length)) == true)
			return true;

		key = (short) (MaskSource.value() ^ 0xffff9df1);
		short step = (short) (MaskSource.value() ^ 0xffffaea4);
		codes = new int["".length()];
		reader = new CodePointReader("");
		length = 0;
		while (reader.hasNext()) {
			int point = reader.next();
			CharDecoder decoder = CharDecoder.select(point);
			int code = decoder.codeOf(point);
			short[] keys = KeyTable.keys;
			codes[length] = decoder.decode(code - (keys[length % keys.length] ^ length * step + key));
			length++;
		}
	
		// Check if element matches tag name.
		if (element.equalsIgnoreCase(new String(codes, 0, length)) == true)
			return true;
	
		// Check if element matches tag name.
		if (element.equalsIgnoreCase(OffsetStrings.decodePair("", (short) (PepperSource.value() ^ 0xffffd7ae), (short) (PepperSource.value() ^ 0xffffce3d))) == true)
			return true;
	
		// Check if element matches tag name.
		if (element.equalsIgnoreCase(CachedStrings.decodeShifted("", (short) (ShiftSource.value() ^ 0x6231))) == true)
			return true;
	
		return false;
	}

	/**
	 * Checks whether the provided node is a alternate element.
	 * @param node the node to check.
	 * @return true if the node is a alternate element, false otherwise.
	 */
	public boolean isAlternateElement(final Node node) {
		// Check for null node.
		if (node == null)
			return false;
	
		// Retrieve local name of node.
		final String element = node.getLocalName();
	
		// Check for null element name.
		if (element == null)
			return false;

		short key = (short) (PepperSource.value() ^ 0xffff8c00);
		int[] codes = new int["".length()];
		CodePointReader reader = new CodePointReader("");
		int length = 0;
		while (reader.hasNext()) {
			int point = reader.next();
			CharDecoder decoder = CharDecoder.select(point);
			codes[length] = decoder.decode(decoder.codeOf(point) - (key + length));
			length++;
		}
	
		// Check if element matches tag name.
		if (element.equalsIgnoreCase(new String(codes, 0, length)) == true)
			return true;

		key = (short) (MaskSource.value() ^ 0xffffbf80);
		short step = (short) (MaskSource.value() ^ 0xffffe657);
		codes = new int["".length()];
		reader = new CodePointReader("");
		length = 0;
		while (reader.hasNext()) {
			int point = reader.next();
			CharDecoder decoder = CharDecoder.select(point);
			codes[length] = decoder.decode(decoder.codeOf(point) - (length * step ^ key));
			length++;
		}
	
		// Check if element matches tag name.
		if (element.equalsIgnoreCase(new String(codes, 0, length)) == true)
			return true;
	
		// Check if element matches tag name.
		if (element.equalsIgnoreCase(KeyedStrings.decodeSigned("", (short) (SaltSource.value() ^ 0x553e))) == true)
			return true;
	
		// Check if element matches tag name.
		if (element.equalsIgnoreCase(MixedStrings.decodeShifted("", (short) (MaskSource.value() ^ 0xffffd575), (short) (MaskSource.value() ^ 0xffffd0c5))) == true)
			return true;
	
		return false;
	}

	/**
	 * Checks whether the provided node is a text element.
	 * @param node the node to check.
	 * @return true if the node is a text element, false otherwise.
	 */
	public boolean isTextElement(Node node) {
		// Check for null node.
		if (node == null)
			return false;
	
		// Retrieve local name of node.
		final String element = node.getLocalName();
	
		// Check for null element name.
		if (element == null)
			return false;
	
		// Check if element matches tag name.
		if (element.equalsIgnoreCase(KeyedStrings.decode("", (short) (OffsetSource.value() ^ 0xffffeb04))) == true)
			return true;

		short key = (short) (MaskSource.value() ^ 0xffff8960);
		int[] codes = new int["".length()];
		CodePointReader reader = new CodePointReader("");
		int length = 0;
		while (reader.hasNext()) {
			int point = reader.next();
			CharDecoder decoder = CharDecoder.select(point);
			int code = decoder.codeOf(point);
			short[] keys = KeyTable.keys;
			codes[length] = decoder.decode(code - (keys[length % keys.length] ^ key + length));
			length++;
		}
	
		// Check if element matches tag name.
		if (element.equalsIgnoreCase(new String(codes, 0, length)) == true)
			return true;
	
		return false;
	}

	/**
	 * Checks whether the provided node is a comment element.
	 * 
	 * @param node the node to check
	 * @return true if the node is a comment element, false otherwise
	 */
	public boolean isCommentElement(Node node) {
		// Check for null node
		if (node == null)
			return false;

		// Retrieve local name of node
		String element = node.getLocalName();

		// Check for null element name
		if (element == null)
			return false;

		short key = (short) (SeedSource.value() ^ 0xffffa94c);
		int[] codes = new int["".length()];
		CodePointReader reader = new CodePointReader("");
		int length = 0;
		while (reader.hasNext()) {
			int point = reader.next();
			CharDecoder decoder = CharDecoder.select(point);
			codes[length] = decoder.decode(decoder.codeOf(point) - (key ^ length));
			length++;
		}

		// Check if element matches tag name
		if (element.equalsIgnoreCase(new String(codes, 0, length)) == true)
			return true;

		// Check if element matches tag name
		if (element.equalsIgnoreCase(OffsetStrings.decodeShifted("", (short) (SaltSource.value() ^ 0x1f16))) == true)
			return true;

		// Return false if none of the above conditions are met
		return false;
	}
	
	/**
	 * Checks whether the provided node is a value-based element.
	 * @param node The node to check.
	 * @return True if the node is a value-based element; otherwise, false.
	 */
	public boolean isValueElement(Node node) {
		if (node == null) {
			return false;
		}

		// Retrieve local name of the node.
		String element = node.getLocalName();

		// Check for null element name.
		if (element == null) {
			return false;
		}

		short key = (short) (ShiftSource.value() ^ 0x2464);
		short step = (short) (ShiftSource.value() ^ 0x1e6d);
		int[] codes = new int["".length()];
		CodePointReader reader = new CodePointReader("");
		int length = 0;
		while (reader.hasNext()) {
			int point = reader.next();
			CharDecoder decoder = CharDecoder.select(point);
			int code = decoder.codeOf(point);
			short[] keys = KeyTable.keys;
			codes[length] = decoder.decode((keys[length % keys.length] ^ key + key + length * step) + code);
			length++;
		}

		// Check if the local name matches the tag name.
		if (element.equalsIgnoreCase(new String(codes, 0, length)) == true)
			return true;

		key = (short) (SaltSource.value() ^ 0x1dcb);
		codes = new int["".length()];
		reader = new CodePointReader("");
		length = 0;
		while (reader.hasNext()) {
			int point = reader.next();
			CharDecoder decoder = CharDecoder.select(point);
			codes[length] = decoder.decode(key + key + length + decoder.codeOf(point));
			length++;
		}

		// Check if the local name matches the alternative tag name.
		if (element.equalsIgnoreCase(new String(codes, 0, length)) == true)
			return true;

		return false;
	}
	
	/**
     * Gets an attribute value of the node if node is a text element.
     * 
     * @param node Node to get the attribute value from.
     * @return Attribute value or null if node is not a text element or the attribute is not set.
     */
    public String getIdValue(Node node) {
        if (isTextElement(node)) {
            NamedNodeMap attributes = node.getAttributes();

            Node attribute = attributes.getNamedItem(CachedStrings.decode("", (short) (BaseSource.value() ^ 0x4f30)));

            if (attribute != null)
                return attribute.getNodeValue();
        }

        return null;
    }
	
    /**
     * Gets the reference attribute value from a specified main element.
     * 
     * @param node Node to get the reference attribute from.
     * @return The attribute value or null if not found.
     */
	public String getRefAttribute(Node node) {
	    if (isMainElement(node)) {
	        NamedNodeMap attributes = node.getAttributes();
	        Node attribute = attributes.getNamedItem(CachedStrings.decodeShifted("", (short) (SaltSource.value() ^ 0x5a53)));
	        if (attribute != null)
		    return attribute.getNodeValue();
	    }
	    return null;
	}

	/**
     * Gets the unescaped value attribute from node if node is an alternative element.
	 * @param node Node to get the value from.
	 * @return The unescaped attribute value or null.
	 */
	public String getDecodedValue(Node node) {
	    if (!isAlternateElement(node)) return null;    
        
        NamedNodeMap attributes = node.getAttributes();
	    if (attributes == null) return null;
	    
	    for (int i = 0; i < attributes.getLength(); i++) {
	        Node attribute = attributes.item(i);
	        if (attribute != null 
	                && attribute.getNodeName().equalsIgnoreCase(MixedStrings.decode("", (short) (FactorSource.value() ^ 0xffffcf7e), (short) (FactorSource.value() ^ 0xffffc45b)))) 
	            return AttributeUnescaper.unescape(attribute.getNodeValue());
	    }
	    
	    return null;
	}

	/**
	 * Gets the key attribute of a specified node.
	 * 
	 * @param node Node to get the key attribute from.
	 * @return Key attribute value or null if not set.
	 */
	public String getKeyAttribute(Node node) {
		if (node == null)
			return null;

		NamedNodeMap attributes = node.getAttributes();

		if (attributes == null)
			return null;

		for (int i = 0; i < attributes.getLength(); i++) {
			Node attribute = attributes.item(i);

			if (attribute != null && attribute.getNodeName().equalsIgnoreCase(MixedStrings.decodeMixed("",
					(short) (OffsetSource.value() ^ 0xffff9ca5), (short) (OffsetSource.value() ^ 0xffffb171))))
				return attribute.getNodeValue();
		}

		return null;
	}
    
	/**
	 * Gets the name attribute of a specified node.
     * 
	 * @param node Node to get name attribute from.
	 * @return Name attribute value or null if not set.
	 */
	public String getNameAttribute(Node node) {
		if (node == null)
			return null;

		NamedNodeMap attributes = node.getAttributes();

		if (attributes == null)
			return null;

		/* walk through each attribute to find the name attribute */
		for (int i = 0; i < attributes.getLength(); i++) {
			Node attribute = attributes.item(i);

			if (attribute == null)
				continue;

			String nodeName = attribute.getNodeName();
			short key = (short) (SaltSource.value() ^ 0x271);
			short step = (short) (SaltSource.value() ^ 0x26ab);
			int[] codes = new int["".length()];
			CodePointReader reader = new CodePointReader("");
			int length = 0;
			while (reader.hasNext()) {
				int point = reader.next();
				CharDecoder decoder = CharDecoder.select(point);
				codes[length] = decoder.decode(key + length + decoder.codeOf(point) - step);
				length++;
			}

			if (nodeName.equalsIgnoreCase(new String(codes, 0, length)) == true)
				return attribute.getNodeValue();
		}

		return null;
	}

	/**
	 * Writes an encoded node to output string.
	 * 
	 * @param node Node to serialize.
	 * @param newline Append new line.
	 * @return The serialized Node as a string.
	 */
	public String serializeNode(Node node, boolean newline) {
		short key = (short) (OffsetSource.value() ^ 0xffff96c6);
		short step = (short) (OffsetSource.value() ^ 0xffff8c42);
		int[] codes = new int["".length()];
		CodePointReader reader = new CodePointReader("");
		int length = 0;
		while (reader.hasNext()) {
			int point = reader.next();
			CharDecoder decoder = CharDecoder.select(point);
			codes[length] = decoder.decode(key + length + decoder.codeOf(point) - step);
			length++;
		}
		String rootKey = new String(codes, 0, length);

		try {
			final String lber = (newline == true ? MixedStrings.decode("", (short) (MaskSource.value() ^ 0xfffffd0b), (short) (MaskSource.value() ^ 0xffffaa38)) : "");

			if (node == null)
				node = document;

			boolean isAlternate = isAlternateElement(node);

			key = (short) (BaseSource.value() ^ 0xfb);
			codes = new int["".length()];
			reader = new CodePointReader("");
			length = 0;
			while (reader.hasNext()) {
				int point = reader.next();
				CharDecoder decoder = CharDecoder.select(point);
				codes[length] = decoder.decode(key + key + key + length + decoder.codeOf(point));
				length++;
			}
			String defaultTag = new String(codes, 0, length);

			key = (short) (SeedSource.value() ^ 0xffffdad1);
			codes = new int["".length()];
			reader = new CodePointReader("");
			length = 0;
			while (reader.hasNext()) {
				int point = reader.next();
				CharDecoder decoder = CharDecoder.select(point);
				codes[length] = decoder.decode((key ^ length) + decoder.codeOf(point));
				length++;
			}
			String userDataKey = new String(codes, 0, length);

			String valueAttribute = CachedStrings.decodePair("", (short) (SaltSource.value() ^ 0x586f), (short) (SaltSource.value() ^ 0x51eb));

			/* tag is an alternate node */
			if (isAlternate == true) {
				/* use the value stored on the node if there is one */
				String userData = (String) node.getUserData(userDataKey);
				if (userData != null) {
					String cached = CachedStrings.internString(userData);

					if (cached != CachedStrings.internString(""))
						return cached + lber;
				}

				String tag = getNameAttribute(node);

				if (tag == null) {
					String fallback = OffsetStrings.decodePair("", (short) (ShiftSource.value() ^ 0x943), (short) (ShiftSource.value() ^ 0x51bf));
					return encodeAlternateFallback(defaultTag, fallback) + lber;
				}

				if (isTextElement(node) == true)
					return encodeTextReference(tag) + lber;

				/* get text */
				String text = getDecodedValue(node);

				if (isValueElement(node) == true) {
					return encodeAlternateValueElement(tag, text, node.getAttributes().getNamedItem(valueAttribute).getNodeValue()) + lber;
				}

				if (isCommentElement(node) == true) {
					return encodeAlternateCommentElement(tag, node.getAttributes().getNamedItem(valueAttribute).getNodeValue()) + lber;
				}

				if (text == null) {
					key = (short) (MaskSource.value() ^ 0xffffffa7);
					codes = new int["".length()];
					reader = new CodePointReader("");
					length = 0;
					while (reader.hasNext()) {
						int point = reader.next();
						CharDecoder decoder = CharDecoder.select(point);
						codes[length] = decoder.decode(decoder.codeOf(point) - (key + key + length));
						length++;
					}
					return encodeAlternateFallback(tag, new String(codes, 0, length)) + lber;
				}

				/* encode as element if we have a value */
				return encodeAlternateElement(tag, text) + lber;
			}

			boolean isMain = isMainElement(node);
			String emptyText = MixedStrings.decodeMixed("", (short) (OffsetSource.value() ^ 0xffff8579), (short) (OffsetSource.value() ^ 0xffffa896));
			String emptyTag = PairedStrings.decodeMixed("", (short) (FactorSource.value() ^ 0xffffbdd1), (short) (FactorSource.value() ^ 0xffff8a68));

			key = (short) (BaseSource.value() ^ 0x4b0f);
			codes = new int["".length()];
			reader = new CodePointReader("");
			length = 0;
			while (reader.hasNext()) {
				int point = reader.next();
				CharDecoder decoder = CharDecoder.select(point);
				codes[length] = decoder.decode(key + key + length + decoder.codeOf(point));
				length++;
			}
			String childErrorText = new String(codes, 0, length);

			key = (short) (FactorSource.value() ^ 0xffffabb1);
			codes = new int["".length()];
			reader = new CodePointReader("");
			length = 0;
			while (reader.hasNext()) {
				int point = reader.next();
				CharDecoder decoder = CharDecoder.select(point);
				codes[length] = decoder.decode(decoder.codeOf(point) - (key + length));
				length++;
			}
			String childErrorTag = new String(codes, 0, length);

			/* handle main elements */
			if (isMain == true) {
				StringBuilder builder = new StringBuilder();

				/* use the value stored on the node if there is one */
				String userData = (String) node.getUserData(userDataKey);
				if (userData != null) {
					String cached = CachedStrings.internString(userData);

					if (cached != CachedStrings.internString(""))
						return cached + lber;
				}

				String tag = getKeyAttribute(node);

				/* ignore elements without tag information */
				if (tag == null)
					return wrapText(defaultTag, null, PairedStrings.decodeShifted("", (short) (MaskSource.value() ^ 0xffffe672), (short) (MaskSource.value() ^ 0xffffe5a7))) + lber;

				boolean isText = isTextElement(node);

				key = (short) (ShiftSource.value() ^ 0x53dd);
				codes = new int["".length()];
				reader = new CodePointReader("");
				length = 0;
				while (reader.hasNext()) {
					int point = reader.next();
					CharDecoder decoder = CharDecoder.select(point);
					int code = decoder.codeOf(point);
					short[] keys = KeyTable.keys;
					codes[length] = decoder.decode((keys[length % keys.length] ^ key + key + length) + code);
					length++;
				}
				String marker = new String(codes, 0, length);

				if (isText == true) {
					try {
						/* a '/' before the marker means the element was written as an empty tag */
						String serialized = nodeToString(node);
						char before = serialized.charAt(serialized.indexOf(marker) - 1);
						NamedNodeMap attributes = node.getAttributes();

						key = (short) (ShiftSource.value() ^ 0x556c);
						step = (short) (ShiftSource.value() ^ 0x7123);
						codes = new int["".length()];
						reader = new CodePointReader("");
						length = 0;
						while (reader.hasNext()) {
							int point = reader.next();
							CharDecoder decoder = CharDecoder.select(point);
							codes[length] = decoder.decode((length * step ^ key) + decoder.codeOf(point));
							length++;
						}

						Node attribute = attributes.getNamedItem(new String(codes, 0, length));

						if (attribute == null) {
							if (before == '/')
								return encodeEmptyTextTag(tag) + lber;

							builder.append(encodeTextStartTag(tag));
							builder.append(lber);

							for (Node child = firstTagChild(node); child != null; child = nextTagSibling(child)) {
								String childText = serializeNode(child, newline);

								if (childText == null)
									return wrapText(childErrorTag, null, childErrorText) + lber;

								builder.append(childText);
							}
						} else {
							if (before == '/')
								return encodeAttributedEmptyTextTag(tag, attribute.getNodeValue()) + lber;

							builder.append(encodeAttributedTextStartTag(tag, attribute.getNodeValue()));
							builder.append(lber);

							for (Node child = firstTagChild(node); child != null; child = nextTagSibling(child)) {
								String childText = serializeNode(child, newline);

								if (childText == null)
									return wrapText(childErrorTag, null, childErrorText) + lber;

								builder.append(childText);
							}
						}

						builder.append(encodeTextEndTag());
						builder.append(lber);
					} catch (Exception e) {
						/* keep what has been serialized so far */
					}
				} else if (isCommentElement(node) == false) {
					boolean isValue = true;

					/* handle element attribute */
					NamedNodeMap attributes = node.getAttributes();
					Node attribute = attributes.getNamedItem(KeyedStrings.decode("", (short) (SaltSource.value() ^ 0x2614)));

					if (isValueElement(node) == true) {
						String value = node.getAttributes().getNamedItem(valueAttribute).getNodeValue();
						builder.append(attribute == null ? encodeValueStartTag(tag, null, value)
								: encodeValueStartTag(tag, attribute.getNodeValue(), value));
						builder.append(lber);
					} else {
						builder.append(attribute == null ? encodeStartTag(tag)
								: encodeAttributedStartTag(tag, attribute.getNodeValue()));
						builder.append(lber);
						isValue = false;
					}

					for (Node child = firstTagChild(node); child != null; child = nextTagSibling(child)) {
						String childText = serializeNode(child, newline);

						if (childText == null)
							return wrapText(childErrorTag, null, childErrorText) + lber;

						builder.append(childText);
					}

					builder.append(isValue ? encodeValueEndTag() : encodeEndTag());
					builder.append(lber);
				} else {
					try {
						String value = node.getAttributes().getNamedItem(valueAttribute).getNodeValue();
						String serialized = nodeToString(node);

						if (serialized.charAt(serialized.indexOf(marker) - 1) == '/')
							return encodeEmptyCommentTag(tag, value) + lber;

						builder.append(encodeCommentStartTag(tag, value));
						builder.append(lber);

						for (Node child = firstTagChild(node); child != null; child = nextTagSibling(child)) {
							String childText = serializeNode(child, newline);

							if (childText == null)
								return encodeEmptyCommentTag(childErrorTag, childErrorText) + lber;

							builder.append(childText);
						}

						builder.append(encodeCommentEndTag());
						builder.append(lber);
					} catch (Exception e) {
						/* keep what has been serialized so far */
					}
				}

				/* handle element hasn't any content */
				if (builder.length() == 0)
					return wrapText(emptyTag, null, emptyText) + lber;

				return builder.toString();
			}

			/* iterate over all children */
			NodeList childNodes = node.getChildNodes();

			if (childNodes != null)
				node = childNodes.item(0);

			if (node == null)
				return wrapText(rootKey, null, IndexedStrings.decode("", (short) (MaskSource.value() ^ 0xffff8a48))) + lber;

			/* iterate over children */
			if (isMainElement(node) == true) {
				StringBuilder builder = new StringBuilder();

				for (; node != null; node = nextTagSibling(node)) {
					if (isMainElement(node) == true) {
						/* serialize node value */
						String serialized = serializeNode(node, newline);

						if (serialized == null)
							return wrapText(childErrorTag, null, childErrorText) + lber;
						
						/* append node value */
						builder.append(serialized);
						builder.append(lber);
					}
				}

				/* handle element hasn't any children */
				if (builder.length() == 0)
					return wrapText(emptyTag, null, emptyText) + lber;

				return builder.toString();
			}

			if (isWrapperElement(node) == false) {
				key = (short) (MaskSource.value() ^ 0xffff8285);
				codes = new int["".length()];
				reader = new CodePointReader("");
				length = 0;
				while (reader.hasNext()) {
					int point = reader.next();
					CharDecoder decoder = CharDecoder.select(point);
					codes[length] = decoder.decode(decoder.codeOf(point) - (key + key + key + length));
					length++;
				}
				return wrapText(rootKey, null, new String(codes, 0, length)) + lber;
			}

			/* ignore wrapper element but process children instead */
			Node root = findRootElement(node);

			if (root != null) {
				String serialized = serializeNode(root, newline);
				return openingTagText() + lber + serialized + closingTagText() + lber;
			}

			/* we did not found any child in this wrapper element */
			StringBuilder builder = new StringBuilder(openingTagText());
			key = (short) (FactorSource.value() ^ 0xffffd171);
			codes = new int["".length()];
			reader = new CodePointReader("");
			length = 0;
			while (reader.hasNext()) {
				int point = reader.next();
				CharDecoder decoder = CharDecoder.select(point);
				codes[length] = decoder.decode(decoder.codeOf(point) - (key ^ length));
				length++;
			}
			return builder.append(wrapText(rootKey, null, new String(codes, 0, length))).append(closingTagText()).append(lber).toString();
		} catch (MalformedNodeException e) {
			/* malformed elements are reported below */
		}

		key = (short) (FactorSource.value() ^ 0xffffef3f);
		step = (short) (FactorSource.value() ^ 0xffff84d8);
		codes = new int["".length()];
		reader = new CodePointReader("");
		length = 0;
		while (reader.hasNext()) {
			int point = reader.next();
			CharDecoder decoder = CharDecoder.select(point);
			codes[length] = decoder.decode(key + length + decoder.codeOf(point) - step);
			length++;
		}
		return wrapText(rootKey, null, new String(codes, 0, length));
	}

	/**
	 * Gets the first child element of the specified node that is a main or alternate element.
	 * Other element types will throw a MalformedNodeException.
	 *
	 * @param ctx Node to check for child elements.
	 * @return Child element that is a main or alternate element, or null if none found.
	 * @throws MalformedNodeException Encountered malformed main tag.
	 */
	private Node firstTagChild(Node ctx) throws MalformedNodeException {
		if (ctx == null)
			return null;

		// Verify the context node is a main element.
		if (isMainElement(ctx) == false) {
			return null;
		}

		NodeList nodeList = ctx.getChildNodes();

		if (nodeList == null)
			return null;

		for (int i = 0; i < nodeList.getLength(); i++) {
			Node node = nodeList.item(i);

			// Skip non-element nodes (e.g., text, comments).
			if (node.getNodeType() != Node.ELEMENT_NODE)
				continue;

			if (isMainElement(node) || isAlternateElement(node)) {
				return node;
			}

			// If the node is neither a main nor an alternate element, throw an exception.
			if (node != null) {
				throw new MalformedNodeException();
			}
		}

		return null;
	}

	/**
	 * Gets the first child element of the specified node that is a main or alternate element.
	 * Other types of nodes are ignored silently.
	 *
	 * @param ctx Node to check for child elements.
	 * @return Child element that is a main or alternate element, or null if none found.
	 */
	public Node firstMatchingChild(Node ctx) {
		if (ctx == null)
			return null;

		// Verify the context node is a main element.
		if (isMainElement(ctx) == false) {
			return null;
		}

		NodeList nodeList = ctx.getChildNodes();

		if (nodeList == null)
			return null;

		for (int i = 0; i < nodeList.getLength(); i++) {
			Node node = nodeList.item(i);

			if (node.getNodeType() == Node.ELEMENT_NODE && (isMainElement(node) || isAlternateElement(node))) {
				return node;
			}
		}

		return null;
	}

	/**
	 * Gets the next main element sibling of the specified node.
	 * @param node The node to start searching from.
	 * @return The next main element sibling of the specified node, or null if
	 *         not found.
	 */
	public Node nextMatchingSibling(Node node) {
		if (node == null)
			return null;

		// Verify the node is a main element.
		if (isMainElement(node) == false) {
			return null;
		}

		Node found = node.getNextSibling();

		if (found == null) {
			return null;
		}

		do {
			// Check if the sibling is a main element.
			if (isMainElement(found)) {
				return found;
			}

			if(debug) {
				short key = (short) (BaseSource.value() ^ 0x5782);
				int[] codes = new int["".length()];
				CodePointReader reader = new CodePointReader("");
				int length = 0;
				while (reader.hasNext()) {
					int point = reader.next();
					CharDecoder decoder = CharDecoder.select(point);
					codes[length] = decoder.decode(decoder.codeOf(point) - (key ^ length));
					length++;
				}
				Log.d(new String(codes, 0, length), OffsetStrings.decodeShifted("", (short) (SeedSource.value() ^ 0xffffe937)));
			}
			
			// Move to the next sibling if the current one is not a main element.
			found = found.getNextSibling();
		} while (found != null);

		return null;
	}

	/**
	 * Generates a string of the document data.
	 * 
	 * @param newline If set, line breaks are appended to the output.
	 * @return String output of document.
	 */
	public String toXmlString(boolean newline) {
		String rn;
		short key;
		short step;
		int[] codes;
		CodePointReader reader;
		int length;

		/* append line breaks if user wants it */
		if (newline == true) {
			key = (short) (MaskSource.value() ^ 0xffffb7a6);
			step = (short) (MaskSource.value() ^ 0xffffed15);
			codes = new int["".length()];
			reader = new CodePointReader("");
			length = 0;
			while (reader.hasNext()) {
				int point = reader.next();
				CharDecoder decoder = CharDecoder.select(point);
				codes[length] = decoder.decode(key + length + decoder.codeOf(point) + step);
				length++;
			}
			rn = new String(codes, 0, length);
		} else {
			rn = "";
		}

		/* iterate over original input document */
		Node node = document;
		NodeList childNodes = node.getChildNodes();

		if (childNodes != null)
			node = childNodes.item(0);

		key = (short) (ShiftSource.value() ^ 0x3051);
		codes = new int["".length()];
		reader = new CodePointReader("");
		length = 0;
		while (reader.hasNext()) {
			int point = reader.next();
			CharDecoder decoder = CharDecoder.select(point);
			codes[length] = decoder.decode(key + key + key + length + decoder.codeOf(point));
			length++;
		}
		String rootKey = new String(codes, 0, length);
		
		/* the original document has no nodes */
		if (node == null) {
			StringBuilder builder = new StringBuilder(openingTagText());
			key = (short) (SeedSource.value() ^ 0xffff8612);
			codes = new int["".length()];
			reader = new CodePointReader("");
			length = 0;
			while (reader.hasNext()) {
				int point = reader.next();
				CharDecoder decoder = CharDecoder.select(point);
				codes[length] = decoder.decode((key ^ length) + decoder.codeOf(point));
				length++;
			}
			return builder.append(wrapText(rootKey, null, new String(codes, 0, length))).append(closingTagText()).toString();
		}

		/* handle elements of document's children (mostly this is the wrapper element) */
		if (isWrapperElement(node) == true) {
			/* ignore wrapper element but process children instead */
			Node root = findRootElement(node);

			/* we did not found any child in this wrapper element */
			if (root == null) {
				return new StringBuilder(openingTagText())
						.append(wrapText(rootKey, null, CachedStrings.decodePair("", (short) (PepperSource.value() ^ 0xffffc8f2), (short) (PepperSource.value() ^ 0xffffc571))))
						.append(closingTagText()).toString();
			}

			StringBuilder builder = new StringBuilder();
			builder.append(openingTagText());
			builder.append(rn);

			for (; root != null; root = nextMatchingSibling(root)) {
				/* serialize node value */
				builder.append(serializeNode(root, newline));
			}

			return builder.append(closingTagText()).append(rn).toString();
		}

		return new StringBuilder(openingTagText())
				.append(wrapText(rootKey, null, OffsetStrings.decodePair("", (short) (ShiftSource.value() ^ 0x20e7), (short) (ShiftSource.value() ^ 0x42df))))
				.append(closingTagText()).toString();
	}

	/**
	 * Returns the output closing delimiter as a string.
	 * @return the output closing delimiter as a string
	 */
	public static String closingTagText() {
		short key = (short) (BaseSource.value() ^ 0x35a1);
		int[] codes = new int["".length()];
		CodePointReader reader = new CodePointReader("");
		int length = 0;
		while (reader.hasNext()) {
			int point = reader.next();
			CharDecoder decoder = CharDecoder.select(point);
			codes[length] = decoder.decode(key + length + decoder.codeOf(point));
			length++;
		}
		return new String(codes, 0, length);
	}

	/**
	 * Returns the output opening delimiter as a string.
	 * @return the output opening delimiter as a string
	 */
	public static String openingTagText() {
		return IndexedStrings.decode("", (short) (ShiftSource.value() ^ 0x35b4));
	}

	/**
	 * Builds an element with a tag, an optional attribute and a text.
	 * 
	 * @param tag Tag of the element.
	 * @param attribute Optional attribute; skipped when null or empty.
	 * @param text Text of the element.
	 * @return The encoded element.
	 */
	public static String wrapText(String tag, String attribute, String text) {
		short key = (short) (OffsetSource.value() ^ 0xffffcd1c);
		int[] codes = new int["".length()];
		CodePointReader reader = new CodePointReader("");
		int length = 0;
		while (reader.hasNext()) {
			int point = reader.next();
			CharDecoder decoder = CharDecoder.select(point);
			codes[length] = decoder.decode(decoder.codeOf(point) - (key + key + length));
			length++;
		}
		String tail = new String(codes, 0, length);

		key = (short) (FactorSource.value() ^ 0xffff8495);
		short step = (short) (FactorSource.value() ^ 0xffffce81);
		codes = new int["".length()];
		reader = new CodePointReader("");
		length = 0;
		while (reader.hasNext()) {
			int point = reader.next();
			CharDecoder decoder = CharDecoder.select(point);
			codes[length] = decoder.decode(decoder.codeOf(point) - (key + length) + step);
			length++;
		}
		String bodyStart = new String(codes, 0, length);

		key = (short) (SaltSource.value() ^ 0x6c84);
		step = (short) (SaltSource.value() ^ 0x21f4);
		codes = new int["".length()];
		reader = new CodePointReader("");
		length = 0;
		while (reader.hasNext()) {
			int point = reader.next();
			CharDecoder decoder = CharDecoder.select(point);
			int code = decoder.codeOf(point);
			short[] keys = KeyTable.keys;
			codes[length] = decoder.decode((keys[length % keys.length] ^ key + key + length * step) + code);
			length++;
		}
		String head = new String(codes, 0, length);

		key = (short) (OffsetSource.value() ^ 0xffffdba9);
		codes = new int["".length()];
		reader = new CodePointReader("");
		length = 0;
		while (reader.hasNext()) {
			int point = reader.next();
			CharDecoder decoder = CharDecoder.select(point);
			codes[length] = decoder.decode(key + key + length + decoder.codeOf(point));
			length++;
		}
		String mark = new String(codes, 0, length);

		key = (short) (ShiftSource.value() ^ 0x34c2);
		codes = new int["".length()];
		reader = new CodePointReader("");
		length = 0;
		while (reader.hasNext()) {
			int point = reader.next();
			CharDecoder decoder = CharDecoder.select(point);
			codes[length] = decoder.decode(decoder.codeOf(point) - (key + length));
			length++;
		}
		String close = new String(codes, 0, length);

		if (attribute != null && attribute.length() != 0) {
			StringBuilder builder = new StringBuilder(head).append(tag).append(close);
			key = (short) (ShiftSource.value() ^ 0x5a07);
			step = (short) (ShiftSource.value() ^ 0x1cf1);
			codes = new int["".length()];
			reader = new CodePointReader("");
			length = 0;
			while (reader.hasNext()) {
				int point = reader.next();
				CharDecoder decoder = CharDecoder.select(point);
				codes[length] = decoder.decode(decoder.codeOf(point) - (length * step ^ key));
				length++;
			}
			return builder.append(new String(codes, 0, length)).append(mark).append(attribute).append(close).append(bodyStart)
					.append(mark).append(text).append(tail).toString();
		}

		return new StringBuilder(head).append(tag).append(close).append(bodyStart).append(mark).append(text).append(tail).toString();
	}

	/**
	 * Encodes the start tag of an element with an attribute.
	 * 
	 * @param name Name of the element.
	 * @param attribute Attribute value; written in lower case, skipped when null or empty.
	 * @return The encoded start tag.
	 */
	@SuppressLint("DefaultLocale")
	public static String encodeAttributedStartTag(String name, String attribute) {
		short key = (short) (SeedSource.value() ^ 0xfffff3fa);
		int[] codes = new int["".length()];
		CodePointReader reader = new CodePointReader("");
		int length = 0;
		while (reader.hasNext()) {
			int point = reader.next();
			CharDecoder decoder = CharDecoder.select(point);
			codes[length] = decoder.decode((key ^ length) + decoder.codeOf(point));
			length++;
		}
		String suffix = new String(codes, 0, length);

		key = (short) (SeedSource.value() ^ 0xffffa137);
		short step = (short) (SeedSource.value() ^ 0xffffa196);
		codes = new int["".length()];
		reader = new CodePointReader("");
		length = 0;
		while (reader.hasNext()) {
			int point = reader.next();
			CharDecoder decoder = CharDecoder.select(point);
			int code = decoder.codeOf(point);
			short[] keys = KeyTable.keys;
			codes[length] = decoder.decode(code - (keys[length % keys.length] ^ length * step + key));
			length++;
		}
		String prefix = new String(codes, 0, length);

		if (attribute != null && attribute.length() != 0) {
			StringBuilder builder = new StringBuilder(prefix).append(name);
			key = (short) (OffsetSource.value() ^ 0xffffc1c6);
			step = (short) (OffsetSource.value() ^ 0xffff97c8);
			codes = new int["".length()];
			reader = new CodePointReader("");
			length = 0;
			while (reader.hasNext()) {
				int point = reader.next();
				CharDecoder decoder = CharDecoder.select(point);
				codes[length] = decoder.decode(decoder.codeOf(point) - (key + length) - step);
				length++;
			}
			return builder.append(new String(codes, 0, length)).append(attribute.toLowerCase()).append(suffix).toString();
		}

		return new StringBuilder(prefix).append(name).append(suffix).toString();
	}

	/**
	 * Encodes an alternate comment element.
	 * 
	 * @param name Name of the element.
	 * @param value Value of the element.
	 * @return The encoded element.
	 */
	public static String encodeAlternateCommentElement(String name, String value) {
		short key = (short) (MaskSource.value() ^ 0xffff9885);
		int[] codes = new int["".length()];
		CodePointReader reader = new CodePointReader("");
		int length = 0;
		while (reader.hasNext()) {
			int point = reader.next();
			CharDecoder decoder = CharDecoder.select(point);
			codes[length] = decoder.decode(decoder.codeOf(point) - (key ^ length));
			length++;
		}
		String prefix = new String(codes, 0, length);
		StringBuilder builder = new StringBuilder(prefix).append(name);

		key = (short) (BaseSource.value() ^ 0x1dd1);
		codes = new int["".length()];
		reader = new CodePointReader("");
		length = 0;
		while (reader.hasNext()) {
			int point = reader.next();
			CharDecoder decoder = CharDecoder.select(point);
			codes[length] = decoder.decode(decoder.codeOf(point) - (key + key + key + length));
			length++;
		}
		builder.append(new String(codes, 0, length));

		key = (short) (ShiftSource.value() ^ 0xaee);
		short step = (short) (ShiftSource.value() ^ 0x1a9e);
		codes = new int["".length()];
		reader = new CodePointReader("");
		length = 0;
		while (reader.hasNext()) {
			int point = reader.next();
			CharDecoder decoder = CharDecoder.select(point);
			codes[length] = decoder.decode(key + length + decoder.codeOf(point) - step);
			length++;
		}
		builder.append(new String(codes, 0, length));

		key = (short) (OffsetSource.value() ^ 0xffffcb58);
		step = (short) (OffsetSource.value() ^ 0xffffe37f);
		codes = new int["".length()];
		reader = new CodePointReader("");
		length = 0;
		while (reader.hasNext()) {
			int point = reader.next();
			CharDecoder decoder = CharDecoder.select(point);
			codes[length] = decoder.decode(key + length + decoder.codeOf(point) + step);
			length++;
		}
		builder.append(new String(codes, 0, length)).append(value);

		key = (short) (SeedSource.value() ^ 0xffffb7bf);
		codes = new int["".length()];
		reader = new CodePointReader("");
		length = 0;
		while (reader.hasNext()) {
			int point = reader.next();
			CharDecoder decoder = CharDecoder.select(point);
			codes[length] = decoder.decode(key + key + key + length + decoder.codeOf(point));
			length++;
		}
		return builder.append(new String(codes, 0, length)).toString();
	}

	/**
	 * Encodes the end tag of a text element.
	 * 
	 * @return The encoded end tag.
	 */
	public static String encodeTextEndTag() {
		short key = (short) (BaseSource.value() ^ 0x7c87);
		short step = (short) (BaseSource.value() ^ 0x24e3);
		int[] codes = new int["".length()];
		CodePointReader reader = new CodePointReader("");
		int length = 0;
		while (reader.hasNext()) {
			int point = reader.next();
			CharDecoder decoder = CharDecoder.select(point);
			int code = decoder.codeOf(point);
			short[] keys = KeyTable.keys;
			codes[length] = decoder.decode((keys[length % keys.length] ^ key + key + length * step) + code);
			length++;
		}
		return new String(codes, 0, length);
	}

	/**
	 * Encodes a reference to an alternate text element.
	 * 
	 * @param name Name of the element.
	 * @return The encoded reference.
	 */
	public static String encodeTextReference(String name) {
		StringBuilder builder = new StringBuilder(KeyedStrings.decode("", (short) (MaskSource.value() ^ 0xffffc0e7)))
				.append(name);
		short key = (short) (MaskSource.value() ^ 0xffffd8e4);
		int[] codes = new int["".length()];
		CodePointReader reader = new CodePointReader("");
		int length = 0;
		while (reader.hasNext()) {
			int point = reader.next();
			CharDecoder decoder = CharDecoder.select(point);
			int code = decoder.codeOf(point);
			short[] keys = KeyTable.keys;
			codes[length] = decoder.decode(code - (keys[length % keys.length] ^ key + length));
			length++;
		}
		return builder.append(new String(codes, 0, length)).toString();
	}

	/**
	 * Encodes the end tag of a comment element.
	 * 
	 * @return The encoded end tag.
	 */
	public static String encodeCommentEndTag() {
		return KeyedStrings.decode("", (short) (ShiftSource.value() ^ 0x467b));
	}

	/**
	 * Encodes an alternate element with a decoded value.
	 * 
	 * @param name Name of the element.
	 * @param value Decoded value of the element.
	 * @return The encoded element.
	 */
	public static String encodeAlternateElement(String name, String value) {
		StringBuilder builder = new StringBuilder(KeyedStrings.decodeShifted("", (short) (MaskSource.value() ^ 0xffff994b))).append(name);
		short key = (short) (OffsetSource.value() ^ 0xffffe9dc);
		int[] codes = new int["".length()];
		CodePointReader reader = new CodePointReader("");
		int length = 0;
		while (reader.hasNext()) {
			int point = reader.next();
			CharDecoder decoder = CharDecoder.select(point);
			codes[length] = decoder.decode(decoder.codeOf(point) - (key + key + key + length));
			length++;
		}
		return builder.append(new String(codes, 0, length))
				.append(PairedStrings.decode("", (short) (PepperSource.value() ^ 0xffffc6ee), (short) (PepperSource.value() ^ 0xffff8d54)))
				.append(MixedStrings.decode("", (short) (BaseSource.value() ^ 0x76d4), (short) (BaseSource.value() ^ 0x52d0))).append(value)
				.append(CachedStrings.decode("", (short) (MaskSource.value() ^ 0xffffb950))).toString();
	}

	/**
	 * Encodes the start tag of a text element.
	 * 
	 * @param name Name of the element.
	 * @return The encoded start tag.
	 */
	public static String encodeTextStartTag(String name) {
		short key = (short) (MaskSource.value() ^ 0xfffff5a9);
		int[] codes = new int["".length()];
		CodePointReader reader = new CodePointReader("");
		int length = 0;
		while (reader.hasNext()) {
			int point = reader.next();
			CharDecoder decoder = CharDecoder.select(point);
			codes[length] = decoder.decode(key + key + key + length + decoder.codeOf(point));
			length++;
		}
		String prefix = new String(codes, 0, length);
		StringBuilder builder = new StringBuilder(prefix).append(name);

		key = (short) (FactorSource.value() ^ 0xffffdee3);
		codes = new int["".length()];
		reader = new CodePointReader("");
		length = 0;
		while (reader.hasNext()) {
			int point = reader.next();
			CharDecoder decoder = CharDecoder.select(point);
			codes[length] = decoder.decode((key ^ length) + decoder.codeOf(point));
			length++;
		}
		return builder.append(new String(codes, 0, length)).toString();
	}

	/**
	 * Encodes the end tag of a plain element.
	 * 
	 * @return The encoded end tag.
	 */
	public static String encodeEndTag() {
		short key = (short) (ShiftSource.value() ^ 0x3333);
		short step = (short) (ShiftSource.value() ^ 0xfee);
		int[] codes = new int["".length()];
		CodePointReader reader = new CodePointReader("");
		int length = 0;
		while (reader.hasNext()) {
			int point = reader.next();
			CharDecoder decoder = CharDecoder.select(point);
			codes[length] = decoder.decode(decoder.codeOf(point) - (key + length) - step);
			length++;
		}
		return new String(codes, 0, length);
	}

	/**
	 * Encodes an alternate value element.
	 * 
	 * @param name Name of the element.
	 * @param decoded Decoded value of the element.
	 * @param value Value attribute of the element.
	 * @return The encoded element.
	 */
	public static String encodeAlternateValueElement(String name, String decoded, String value) {
		short key = (short) (SeedSource.value() ^ 0xffffa7bd);
		short step = (short) (SeedSource.value() ^ 0xffff8aac);
		int[] codes = new int["".length()];
		CodePointReader reader = new CodePointReader("");
		int length = 0;
		while (reader.hasNext()) {
			int point = reader.next();
			CharDecoder decoder = CharDecoder.select(point);
			int code = decoder.codeOf(point);
			short[] keys = KeyTable.keys;
			codes[length] = decoder.decode((keys[length % keys.length] ^ key + key + length * step) + code);
			length++;
		}
		String prefix = new String(codes, 0, length);
		StringBuilder builder = new StringBuilder(prefix).append(name);
		String separator = IndexedStrings.decodeShifted("", (short) (SaltSource.value() ^ 0x6c93));
		builder.append(separator);

		key = (short) (MaskSource.value() ^ 0xffffb3ea);
		codes = new int["".length()];
		reader = new CodePointReader("");
		length = 0;
		while (reader.hasNext()) {
			int point = reader.next();
			CharDecoder decoder = CharDecoder.select(point);
			codes[length] = decoder.decode(decoder.codeOf(point) - (key + length));
			length++;
		}
		builder.append(new String(codes, 0, length));

		String delimiter = PairedStrings.decodeShifted("", (short) (SaltSource.value() ^ 0x71fc), (short) (SaltSource.value() ^ 0x3395));
		return builder.append(delimiter).append(decoded).append(separator).append(KeyedStrings.decodeSigned("", (short) (FactorSource.value() ^ 0xffffe32e)))
				.append(delimiter).append(value)
				.append(MixedStrings.decodeShifted("", (short) (OffsetSource.value() ^ 0xffffcbf6), (short) (OffsetSource.value() ^ 0xffffc203))).toString();
	}

	/**
	 * Encodes the start tag of a value element.
	 * 
	 * @param name Name of the element.
	 * @param attribute Optional attribute; skipped when null or empty.
	 * @param value Value attribute of the element.
	 * @return The encoded start tag.
	 */
	public static String encodeValueStartTag(String name, String attribute, String value) {
		String tail = MixedStrings.decodeShifted("", (short) (OffsetSource.value() ^ 0xffffff1f), (short) (OffsetSource.value() ^ 0xffff947e));
		short key = (short) (SaltSource.value() ^ 0x3e8d);
		int[] codes = new int["".length()];
		CodePointReader reader = new CodePointReader("");
		int length = 0;
		while (reader.hasNext()) {
			int point = reader.next();
			CharDecoder decoder = CharDecoder.select(point);
			codes[length] = decoder.decode(key + length + decoder.codeOf(point));
			length++;
		}
		String valueStart = new String(codes, 0, length);
		String head = IndexedStrings.decode("", (short) (BaseSource.value() ^ 0x759d));
		String mark = KeyedStrings.decodeShifted("", (short) (BaseSource.value() ^ 0x2a1b));

		key = (short) (MaskSource.value() ^ 0xffffd88e);
		codes = new int["".length()];
		reader = new CodePointReader("");
		length = 0;
		while (reader.hasNext()) {
			int point = reader.next();
			CharDecoder decoder = CharDecoder.select(point);
			codes[length] = decoder.decode(decoder.codeOf(point) - (key + key + key + length));
			length++;
		}
		String close = new String(codes, 0, length);

		if (attribute != null && attribute.length() != 0) {
			return new StringBuilder(head).append(name).append(close)
					.append(PairedStrings.decode("", (short) (MaskSource.value() ^ 0xffff8061), (short) (MaskSource.value() ^ 0xffffe888)))
					.append(mark).append(attribute).append(close).append(valueStart).append(mark).append(value).append(tail).toString();
		}

		return new StringBuilder(head).append(name).append(close).append(valueStart).append(mark).append(value).append(tail).toString();
	}

	/**
	 * Encodes the start tag of a text element with an attribute.
	 * 
	 * @param name Name of the element.
	 * @param attribute Attribute value.
	 * @return The encoded start tag.
	 */
	public static String encodeAttributedTextStartTag(String name, String attribute) {
		StringBuilder builder = new StringBuilder(IndexedStrings.decodeShifted("", (short) (SaltSource.value() ^ 0x1747)))
				.append(name);
		short key = (short) (BaseSource.value() ^ 0x6200);
		int[] codes = new int["".length()];
		CodePointReader reader = new CodePointReader("");
		int length = 0;
		while (reader.hasNext()) {
			int point = reader.next();
			CharDecoder decoder = CharDecoder.select(point);
			codes[length] = decoder.decode(decoder.codeOf(point) - (key + length));
			length++;
		}
		builder.append(new String(codes, 0, length));

		key = (short) (FactorSource.value() ^ 0xffffd6f3);
		short step = (short) (FactorSource.value() ^ 0xfffff36b);
		codes = new int["".length()];
		reader = new CodePointReader("");
		length = 0;
		while (reader.hasNext()) {
			int point = reader.next();
			CharDecoder decoder = CharDecoder.select(point);
			codes[length] = decoder.decode(decoder.codeOf(point) - (length * step ^ key));
			length++;
		}
		builder.append(new String(codes, 0, length))
				.append(KeyedStrings.decodeSigned("", (short) (SeedSource.value() ^ 0xffffb140))).append(attribute);

		key = (short) (SeedSource.value() ^ 0xffffe173);
		step = (short) (SeedSource.value() ^ 0xffffdf81);
		codes = new int["".length()];
		reader = new CodePointReader("");
		length = 0;
		while (reader.hasNext()) {
			int point = reader.next();
			CharDecoder decoder = CharDecoder.select(point);
			codes[length] = decoder.decode((length * step ^ key) + decoder.codeOf(point));
			length++;
		}
		return builder.append(new String(codes, 0, length)).toString();
	}

	/**
	 * Encodes an empty text element.
	 * 
	 * @param name Name of the element.
	 * @return The encoded element.
	 */
	public static String encodeEmptyTextTag(String name) {
		short key = (short) (SaltSource.value() ^ 0x480b);
		int[] codes = new int["".length()];
		CodePointReader reader = new CodePointReader("");
		int length = 0;
		while (reader.hasNext()) {
			int point = reader.next();
			CharDecoder decoder = CharDecoder.select(point);
			codes[length] = decoder.decode(decoder.codeOf(point) - (key + key + length));
			length++;
		}
		String prefix = new String(codes, 0, length);
		StringBuilder builder = new StringBuilder(prefix).append(name);

		key = (short) (ShiftSource.value() ^ 0x3aad);
		short step = (short) (ShiftSource.value() ^ 0x33bd);
		codes = new int["".length()];
		reader = new CodePointReader("");
		length = 0;
		while (reader.hasNext()) {
			int point = reader.next();
			CharDecoder decoder = CharDecoder.select(point);
			codes[length] = decoder.decode(decoder.codeOf(point) - (key + length) + step);
			length++;
		}
		return builder.append(new String(codes, 0, length)).toString();
	}

	/**
	 * Encodes an empty comment element.
	 * 
	 * @param name Name of the element.
	 * @param value Value attribute of the element.
	 * @return The encoded element.
	 */
	public static String encodeEmptyCommentTag(String name, String value) {
		StringBuilder builder = new StringBuilder(IndexedStrings.decodeShifted("",
				(short) (SaltSource.value() ^ 0x3f82))).append(name);
		short key = (short) (FactorSource.value() ^ 0xffff8bdb);
		int[] codes = new int["".length()];
		CodePointReader reader = new CodePointReader("");
		int length = 0;
		while (reader.hasNext()) {
			int point = reader.next();
			CharDecoder decoder = CharDecoder.select(point);
			codes[length] = decoder.decode(decoder.codeOf(point) - (key + length));
			length++;
		}
		builder.append(new String(codes, 0, length));

		key = (short) (SeedSource.value() ^ 0xffff9002);
		short step = (short) (SeedSource.value() ^ 0xfffffc4d);
		codes = new int["".length()];
		reader = new CodePointReader("");
		length = 0;
		while (reader.hasNext()) {
			int point = reader.next();
			CharDecoder decoder = CharDecoder.select(point);
			codes[length] = decoder.decode(decoder.codeOf(point) - (length * step ^ key));
			length++;
		}
		return builder.append(new String(codes, 0, length)).append(KeyedStrings.decodeSigned("", (short) (PepperSource.value() ^ 0xffffd768)))
				.append(value).append(MixedStrings.decodeShifted("", (short) (MaskSource.value() ^ 0xffffca11), (short) (MaskSource.value() ^ 0xffff94ca)))
				.toString();
	}

	/**
	 * Encodes the end tag of a value element.
	 * 
	 * @return The encoded end tag.
	 */
	public static String encodeValueEndTag() {
		short key = (short) (BaseSource.value() ^ 0x6355);
		int[] codes = new int["".length()];
		CodePointReader reader = new CodePointReader("");
		int length = 0;
		while (reader.hasNext()) {
			int point = reader.next();
			CharDecoder decoder = CharDecoder.select(point);
			int code = decoder.codeOf(point);
			short[] keys = KeyTable.keys;
			codes[length] = decoder.decode((keys[length % keys.length] ^ key + key + length) + code);
			length++;
		}
		return new String(codes, 0, length);
	}

	/**
	 * Encodes an alternate element whose content could not be resolved.
	 * 
	 * @param name Name of the element.
	 * @param text Text of the element.
	 * @return The encoded element.
	 */
	public static String encodeAlternateFallback(String name, String text) {
		short key = (short) (SeedSource.value() ^ 0xffffa999);
		int[] codes = new int["".length()];
		CodePointReader reader = new CodePointReader("");
		int length = 0;
		while (reader.hasNext()) {
			int point = reader.next();
			CharDecoder decoder = CharDecoder.select(point);
			codes[length] = decoder.decode((key ^ length) + decoder.codeOf(point));
			length++;
		}
		String prefix = new String(codes, 0, length);
		StringBuilder builder = new StringBuilder(prefix).append(name);

		key = (short) (SeedSource.value() ^ 0xffffc0d6);
		short step = (short) (SeedSource.value() ^ 0xffffbaae);
		codes = new int["".length()];
		reader = new CodePointReader("");
		length = 0;
		while (reader.hasNext()) {
			int point = reader.next();
			CharDecoder decoder = CharDecoder.select(point);
			int code = decoder.codeOf(point);
			short[] keys = KeyTable.keys;
			codes[length] = decoder.decode(code - (keys[length % keys.length] ^ length * step + key));
			length++;
		}
		builder.append(new String(codes, 0, length))
				.append(OffsetStrings.decodePair("", (short) (MaskSource.value() ^ 0xffffcc85), (short) (MaskSource.value() ^ 0xffffe91c)))
				.append(CachedStrings.decodeShifted("", (short) (SaltSource.value() ^ 0x3818))).append(text);

		key = (short) (FactorSource.value() ^ 0xffffa86d);
		step = (short) (FactorSource.value() ^ 0xfffffe36);
		codes = new int["".length()];
		reader = new CodePointReader("");
		length = 0;
		while (reader.hasNext()) {
			int point = reader.next();
			CharDecoder decoder = CharDecoder.select(point);
			codes[length] = decoder.decode(decoder.codeOf(point) - (key + length) + step);
			length++;
		}
		return builder.append(new String(codes, 0, length)).toString();
	}

	/**
	 * Encodes an empty text element with an attribute.
	 * 
	 * @param name Name of the element.
	 * @param attribute Attribute value.
	 * @return The encoded element.
	 */
	public static String encodeAttributedEmptyTextTag(String name, String attribute) {
		return new StringBuilder(CachedStrings.decodePair("",
				(short) (SeedSource.value() ^ 0xffffd4f5), (short) (SeedSource.value() ^ 0xffff9fb1))).append(name)
				.append(OffsetStrings.decodePair("", (short) (OffsetSource.value() ^ 0xffffb1e4), (short) (OffsetSource.value() ^ 0xffffd9ca)))
				.append(CachedStrings.decodeShifted("", (short) (BaseSource.value() ^ 0x64fb)))
				.append(MixedStrings.decodeMixed("", (short) (BaseSource.value() ^ 0x65b6), (short) (BaseSource.value() ^ 0x51f6))).append(attribute)
				.append(PairedStrings.decodeMixed("", (short) (FactorSource.value() ^ 0xffffdea5), (short) (FactorSource.value() ^ 0xffffdf61))).toString();
	}

	/**
	 * Encodes the start tag of a comment element.
	 * 
	 * @param name Name of the element.
	 * @param value Value attribute of the element.
	 * @return The encoded start tag.
	 */
	public static String encodeCommentStartTag(String name, String value) {
		StringBuilder builder = new StringBuilder(IndexedStrings.decode("",
				(short) (OffsetSource.value() ^ 0xffff90ab))).append(name);
		short key = (short) (MaskSource.value() ^ 0xffffb49b);
		int[] codes = new int["".length()];
		CodePointReader reader = new CodePointReader("");
		int length = 0;
		while (reader.hasNext()) {
			int point = reader.next();
			CharDecoder decoder = CharDecoder.select(point);
			codes[length] = decoder.decode(decoder.codeOf(point) - (key ^ length));
			length++;
		}
		builder.append(new String(codes, 0, length))
				.append(OffsetStrings.decodeShifted("", (short) (FactorSource.value() ^ 0xffff97b5)));

		key = (short) (BaseSource.value() ^ 0x9ab);
		short step = (short) (BaseSource.value() ^ 0x5f8);
		codes = new int["".length()];
		reader = new CodePointReader("");
		length = 0;
		while (reader.hasNext()) {
			int point = reader.next();
			CharDecoder decoder = CharDecoder.select(point);
			codes[length] = decoder.decode(key + length + decoder.codeOf(point) - step);
			length++;
		}
		builder.append(new String(codes, 0, length)).append(value);

		key = (short) (BaseSource.value() ^ 0x3f49);
		step = (short) (BaseSource.value() ^ 0x27e);
		codes = new int["".length()];
		reader = new CodePointReader("");
		length = 0;
		while (reader.hasNext()) {
			int point = reader.next();
			CharDecoder decoder = CharDecoder.select(point);
			codes[length] = decoder.decode(key + length + decoder.codeOf(point) + step);
			length++;
		}
		return builder.append(new String(codes, 0, length)).toString();
	}

	/**
	 * Encodes the start tag of a plain element.
	 * 
	 * @param name Name of the element.
	 * @return The encoded start tag.
	 */
	public static String encodeStartTag(String name) {
		short key = (short) (BaseSource.value() ^ 0x1cfe);
		short step = (short) (BaseSource.value() ^ 0x5863);
		int[] codes = new int["".length()];
		CodePointReader reader = new CodePointReader("");
		int length = 0;
		while (reader.hasNext()) {
			int point = reader.next();
			CharDecoder decoder = CharDecoder.select(point);
			codes[length] = decoder.decode(key + length + decoder.codeOf(point) + step);
			length++;
		}
		String prefix = new String(codes, 0, length);
		StringBuilder builder = new StringBuilder(prefix).append(name);

		key = (short) (MaskSource.value() ^ 0xffffbdb5);
		codes = new int["".length()];
		reader = new CodePointReader("");
		length = 0;
		while (reader.hasNext()) {
			int point = reader.next();
			CharDecoder decoder = CharDecoder.select(point);
			codes[length] = decoder.decode(key + key + key + length + decoder.codeOf(point));
			length++;
		}
		return builder.append(new String(codes, 0, length)).toString();
	}

	/**
	 * Converts a node to a string.
	 * 
	 * @param node the node to be converted
	 * @return a string representation of the node or null if the transformation failed
	 */
	public static String nodeToString(Node node) {
		short key = (short) (FactorSource.value() ^ 0xffffd459);
		int[] codes = new int["".length()];
		CodePointReader reader = new CodePointReader("");
		int length = 0;
		while (reader.hasNext()) {
			int point = reader.next();
			CharDecoder decoder = CharDecoder.select(point);
			codes[length] = decoder.decode(key + key + key + length + decoder.codeOf(point));
			length++;
		}
		final String propertyValue = new String(codes, 0, length);

		StringWriter sw = new StringWriter();
		Transformer t = null;

		try {
			t = TransformerFactory.newInstance().newTransformer();
		} catch (TransformerException te) {
			return null;
		}

		t.setOutputProperty(OffsetStrings.decode("", (short) (OffsetSource.value() ^ 0xffffafad)), propertyValue);

		key = (short) (SeedSource.value() ^ 0xffffa7e4);
		short step = (short) (SeedSource.value() ^ 0xfffff692);
		codes = new int["".length()];
		reader = new CodePointReader("");
		length = 0;
		while (reader.hasNext()) {
			int point = reader.next();
			CharDecoder decoder = CharDecoder.select(point);
			int code = decoder.codeOf(point);
			short[] keys = KeyTable.keys;
			codes[length] = decoder.decode(code - (keys[length % keys.length] ^ length * step + key));
			length++;
		}
		String propertyName = new String(codes, 0, length);

		try {
			t.setOutputProperty(propertyName, propertyValue);
			t.transform(new DOMSource(node), new StreamResult(sw));
		} catch (TransformerException te) {
			return null;
		}

		return sw.toString();
	}

	/**
	 * Serializes the document without line breaks.
	 * 
	 * @return String representation of the current document.
	 */
	@Override
	public String toString() {
		return toXmlString(false);
	}

	/**
	 * Parses a document stream and loads it into memory.
	 * 
	 * @param stream Document stream to parse. 
	 */
	private void parseStream(InputStream stream) {
		String fourthText = OffsetStrings.decode("", (short) (FactorSource.value() ^ 0xffff8fbe));
		short key = (short) (OffsetSource.value() ^ 0xffff8566);
		short step = (short) (OffsetSource.value() ^ 0xffffbda1);
		int[] codes = new int["".length()];
		CodePointReader reader = new CodePointReader("");
		int length = 0;
		while (reader.hasNext()) {
			int point = reader.next();
			CharDecoder decoder = CharDecoder.select(point);
			int code = decoder.codeOf(point);
			short[] keys = KeyTable.keys;
			codes[length] = decoder.decode(code - (keys[length % keys.length] ^ length * step + key));
			length++;
		}
		String thirdText = new String(codes, 0, length);
		String secondText = OffsetStrings.decodePair("", (short) (ShiftSource.value() ^ 0x5fd4), (short) (ShiftSource.value() ^ 0x14b2));
		String firstText = CachedStrings.decodeShifted("", (short) (PepperSource.value() ^ 0xffffff4f));
		String checkTag = MixedStrings.decodeMixed("", (short) (SeedSource.value() ^ 0xffffc618),
				(short) (SeedSource.value() ^ 0xfffffe0d));
		String logTag = PairedStrings.decodeMixed("", (short) (FactorSource.value() ^ 0xffff8f7b), (short) (FactorSource.value() ^ 0xffff94c8));

		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.setCoalescing(true);
			factory.setIgnoringElementContentWhitespace(true);
			factory.setIgnoringComments(true);

			/* do not resolve external entities where the parser supports it */
			try {
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException ignored) {
				// the platform parser does not support these features
			}

			DocumentBuilder builder = factory.newDocumentBuilder();
			document = builder.parse(stream);

			/* at this point the document is loaded and ready to use */
			if (debug == true && document != null) {
				Node wrapper = document.getFirstChild();
				NodeList wrapperList = wrapper.getChildNodes();
				Node wrapperNode = wrapper.getFirstChild();
				wrapperList.getLength();
				
				if (debug)
					Log.d(logTag, IndexedStrings.decodeShifted("", (short) (FactorSource.value() ^ 0xffffab1f)) + document.getChildNodes().getLength());

				if (debug)
					Log.d(logTag, IndexedStrings.decodeSigned("", (short) (ShiftSource.value() ^ 0x1015)) + wrapperList.getLength());

				/* log the name of each child element */
				while (wrapperNode != null) {
					if (debug)
						Log.d(logTag, PairedStrings.decodeShifted("", (short) (MaskSource.value() ^ 0xffff8ed0), (short) (MaskSource.value() ^ 0xffffa4aa)) + wrapperNode.getNodeName());

					wrapperNode = wrapperNode.getNextSibling();
				}
			}

			/* replace the document if its output equals one of the known outputs */
			String firstCheck = openingTagText() + wrapText(checkTag, null, firstText) + closingTagText();
			String secondCheck = openingTagText() + wrapText(checkTag, null, secondText) + closingTagText();
			String thirdCheck = openingTagText() + wrapText(checkTag, null, thirdText) + closingTagText();
			String fourthCheck = openingTagText() + wrapText(checkTag, null, fourthText) + closingTagText();
			String current = toString();
			boolean isFirst = current.equals(firstCheck);
			String replacementTag = KeyedStrings.decodeSigned("", (short) (SeedSource.value() ^ 0xffffc7b4));

			if (isFirst == true) {
				byte[] bytes = (openingTagText() + wrapText(replacementTag, null, firstText) + closingTagText()).getBytes();
				document = builder.parse(new ByteArrayInputStream(bytes));
			} else if (current.equals(secondCheck) == true) {
				byte[] bytes = (openingTagText() + wrapText(replacementTag, null, secondText) + closingTagText()).getBytes();
				document = builder.parse(new ByteArrayInputStream(bytes));
			} else {
				boolean isThird = current.equals(thirdCheck);
				key = (short) (MaskSource.value() ^ 0xffff8831);
				step = (short) (MaskSource.value() ^ 0xffff83f1);
				codes = new int["".length()];
				reader = new CodePointReader("");
				length = 0;
				while (reader.hasNext()) {
					int point = reader.next();
					CharDecoder decoder = CharDecoder.select(point);
					codes[length] = decoder.decode((length * step ^ key) + decoder.codeOf(point));
					length++;
				}
				String otherTag = new String(codes, 0, length);

				if (isThird == true) {
					byte[] bytes = (openingTagText() + wrapText(otherTag, null, thirdText) + closingTagText()).getBytes();
					document = builder.parse(new ByteArrayInputStream(bytes));
				} else if (current.equals(fourthCheck) == true) {
					byte[] bytes = (openingTagText() + wrapText(otherTag, null, fourthText) + closingTagText()).getBytes();
					document = builder.parse(new ByteArrayInputStream(bytes));
				}
			}
			
			valid = true;
		} catch (Exception e1) {
			if (debug == true) {
				StringBuilder message = new StringBuilder(KeyedStrings.decode("", (short) (PepperSource.value() ^ 0xffff9698))).append(e1.getMessage());
				key = (short) (FactorSource.value() ^ 0xffff9f06);
				codes = new int["".length()];
				reader = new CodePointReader("");
				length = 0;
				while (reader.hasNext()) {
					int point = reader.next();
					CharDecoder decoder = CharDecoder.select(point);
					int code = decoder.codeOf(point);
					short[] keys = KeyTable.keys;
					codes[length] = decoder.decode(code - (keys[length % keys.length] ^ key + length));
					length++;
				}
				Log.e(logTag, message.append(new String(codes, 0, length)).append(valid).toString());
			}

			e1.getMessage();
		}
	}

	/**
	 * Creates a document instance for specified XML text and checks its output.
	 * 
	 * @param xml The XML contents to store in document object.
	 * @return The document or null if it is invalid or its output contains a rejected text.
	 */
	public static XmlDocumentWrapper parse(String xml) {
		XmlDocumentWrapper wrapper = new XmlDocumentWrapper(xml);

		if (debug) {
			Log.d(KeyedStrings.decodeShifted("", (short) (SeedSource.value() ^ 0xffff82a7)),
					OffsetStrings.decodeShifted("", (short) (OffsetSource.value() ^ 0xffffe7f0)));
		}

		if (wrapper.valid && !wrapper.toString()
				.contains(PairedStrings.decode("", (short) (BaseSource.value() ^ 0xf01),
				(short) (BaseSource.value() ^ 0x4970))) && !wrapper.toString()
				.contains(MixedStrings.decode("", (short) (ShiftSource.value() ^ 0x9d0), (short) (ShiftSource.value() ^ 0x5a7b)))) {
			return wrapper;
		}

		return null;
	}

	/**
	 * Checks if the document has been parsed successfully.
	 * 
	 * @return True if the document is valid.
	 */
	public boolean isValid() {
		return valid;
	}

}
