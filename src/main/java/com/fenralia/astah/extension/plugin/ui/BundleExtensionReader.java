/*
 * Pulls plugin extension elements out of one OSGi bundle's plugin.xml. A query loads the document
 * through PluginXmlCache, evaluates an XPath expression against it, and keeps the nodes that pass
 * a filter: either the element name or the value of their type attribute. Each kept node's
 * attribute map is wrapped, together with the bundle, in a PluginBundleEntry. Before wrapping,
 * every attribute value is replaced with its localized form. The cache hands out the same Document
 * each time, so this rewrite changes the cached DOM that later queries on the bundle read.
 */
package com.fenralia.astah.extension.plugin.ui;

import com.fenralia.astah.extension.plugin.PluginLocalization;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleException;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class BundleExtensionReader {

    private Bundle bundle;
    private XPath xPath;
    private PluginXmlCache xmlCache;

    BundleExtensionReader(XPath xPath, DocumentBuilder documentBuilder,
            Bundle bundle) {
        this.xPath = xPath;
        this.bundle = bundle;
        xmlCache = new PluginXmlCache(documentBuilder);
    }

    /**
     * Returns an empty list, never null, when the bundle has no usable plugin.xml or the
     * expression fails. Matching is an exact comparison with the node name, so nodeName must not
     * be null.
     */
    List collectByNodeName(String xpath, String nodeName) {
        List elements = new ArrayList();
        NodeList nodeList = queryNodes(xpath);
        if (nodeList == null) {
            return elements;
        }
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node node = nodeList.item(i);
            if (nodeName.equals(node.getNodeName())) {
                NamedNodeMap attrMap = node.getAttributes();
                for (int j = 0; j < attrMap.getLength(); j++) {
                    Node attr = attrMap.item(j);
                    // Writes the localized value back into the DOM node itself, so the entry built
                    // below carries localized strings.
                    attr.setNodeValue(localizeValue(bundle, attr));
                }
                PluginBundleEntry entry = new PluginBundleEntry();
                entry.attributes = node.getAttributes();
                entry.bundle = bundle;
                elements.add(entry);
            }
        }
        return elements;
    }

    List collectByAttributeType(String xpath, String type) {
        List elements = new ArrayList();
        NodeList nodeList = queryNodes(xpath);
        if (nodeList == null) {
            return elements;
        }
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node node = nodeList.item(i);
            NamedNodeMap attrMap = node.getAttributes();
            // A node lacking a type attribute yields an empty string here, so it is kept only when
            // the requested type is itself empty.
            String nodeType = getAttribute(attrMap, "type");
            if (type.equals(nodeType)) {
                for (int j = 0; j < attrMap.getLength(); j++) {
                    Node attr = attrMap.item(j);
                    attr.setNodeValue(localizeValue(bundle, attr));
                }
                PluginBundleEntry entry = new PluginBundleEntry();
                entry.attributes = node.getAttributes();
                entry.bundle = bundle;
                elements.add(entry);
            }
        }
        return elements;
    }

    /**
     * Returns null both when no document could be loaded and when the expression is invalid; in
     * the latter case the message is only printed to standard error.
     */
    private NodeList queryNodes(String xpath) {
        Document doc = xmlCache.loadPluginXml(bundle);
        if (doc == null) {
            return null;
        }

        NodeList nodeList = null;
        try {
            nodeList = (NodeList) xPath.evaluate(xpath, doc,
                    XPathConstants.NODESET);
        } catch (XPathExpressionException xpe) {
            System.err.println(xpe.getLocalizedMessage());
        }

        if (nodeList == null) {
            return null;
        }
        return nodeList;
    }

    private String getAttribute(NamedNodeMap map, String name) {
        String result = "";
        Node node = map.getNamedItem(name);
        if (node != null) {
            result = node.getNodeValue();
        }
        return result;
    }

    /**
     * A BundleException leaves the resource bundle null and the lookup still runs with it. An
     * IOException is rethrown unchecked and escapes through both collect methods.
     */
    private String localizeValue(Bundle bundle, Node node) {
        ResourceBundle resource = null;
        try {
            resource = PluginLocalization.getBundle(bundle);
        } catch (BundleException e) {
            // Do nothing
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return PluginLocalization.getString(resource, node.getNodeValue());
    }

}
