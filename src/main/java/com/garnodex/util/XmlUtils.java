package com.garnodex.util;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

/**
 * Reads the gateway's XML answers.
 */
public class XmlUtils {

    /**
     * Reads each node of xml that the XPath expression selects (such as "//response") into a
     * map: its attributes, then each child element's name with its trimmed text. A node without
     * child elements maps its own name to its trimmed text. A later child of the same name
     * replaces an earlier one.
     *
     * @return one map per selected node, in document order
     * @throws Exception when xml is not well-formed or the expression is not valid
     */
    public static List<Map<String, String>> convertNodesFromXml(String xml, String xpath) throws Exception {
        DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        builder.setErrorHandler(new DefaultHandler());    // throws, without printing to stderr
        // A gateway answer names no outside entity; one that does is refused, not fetched.
        builder.setEntityResolver(new EntityResolver() {
            @Override
            public InputSource resolveEntity(String publicId, String systemId) throws SAXException {
                throw new SAXException("outside entity " + systemId);
            }
        });
        Document document = builder.parse(new InputSource(new StringReader(xml)));
        NodeList nodes = (NodeList) XPathFactory.newInstance().newXPath()
                .evaluate(xpath, document, XPathConstants.NODESET);
        List<Map<String, String>> result = new ArrayList<Map<String, String>>();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            Map<String, String> fields = new LinkedHashMap<String, String>();
            NamedNodeMap attributes = node.getAttributes();
            for (int a = 0; attributes != null && a < attributes.getLength(); a++) {
                fields.put(attributes.item(a).getNodeName(), attributes.item(a).getNodeValue().trim());
            }
            boolean hasElements = false;
            for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
                if (child.getNodeType() == Node.ELEMENT_NODE) {
                    hasElements = true;
                    fields.put(child.getNodeName(), child.getTextContent().trim());
                }
            }
            if (!hasElements) {
                fields.put(node.getNodeName(), node.getTextContent().trim());
            }
            result.add(fields);
        }
        return result;
    }
}
