/*
 * Pairs an OSGi bundle with a set of XML DOM attributes, held as plain package-private fields.
 */
package com.fenralia.astah.extension.plugin.ui;

import org.osgi.framework.Bundle;
import org.w3c.dom.NamedNodeMap;

class PluginBundleEntry {
    NamedNodeMap attributes;
    Bundle bundle;
}
