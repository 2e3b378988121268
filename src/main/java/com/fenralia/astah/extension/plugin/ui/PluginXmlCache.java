/*
 * Parses each bundle's plugin.xml and keeps the Document in a static map keyed by bundle and
 * shared by every instance. A bundle's file is therefore parsed once, and all callers get the same
 * mutable Document. Parse and read failures are printed to standard error and are not cached, so
 * they are retried on the next call.
 */
package com.fenralia.astah.extension.plugin.ui;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;

import org.osgi.framework.Bundle;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

class PluginXmlCache {

    private static final Map cache = new HashMap();
    private DocumentBuilder documentBuilder;

    PluginXmlCache(DocumentBuilder documentBuilder) {
        this.documentBuilder = documentBuilder;
    }

    Document loadPluginXml(Bundle bundle) throws IllegalStateException {
        Document doc = (Document) cache.get(bundle);
        if (doc != null) {
            return doc;
        }
        URL pluginXmlURL = bundle.getResource("plugin.xml");
        if (pluginXmlURL == null) {
            return null;
        }
        // A plugin.xml reached through a file URL is refused unless the bundle's version is null.
        if (pluginXmlURL.getProtocol().equals("file") && bundle.getVersion() != null) {
            return null;
        }
        try {
            doc = documentBuilder.parse(pluginXmlURL.openStream());
        } catch (SAXException e) {
            String message = String.format("can't parse [%s]. caused by '%s'.", pluginXmlURL.getFile(), e.getLocalizedMessage());
            System.err.println(message);
        } catch (IOException e) {
            String message = String.format("can't parse [%s]. caused by '%s'.", pluginXmlURL.getFile(), e.getLocalizedMessage());
            System.err.println(message);
        }
        if(doc==null){
            return null;
        }

        cache.put(bundle, doc);
        return doc;
    }
}
