package com.fenralia.astah.extension.plugin;

import JP.co.obnevio.caddies.jomt.jsystem.AppEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleException;

/**
 * The texts of the plugin screens, and of plugins: a value "%key" in a plugin's plugin.xml is the
 * text of the key in the plugin's plugin.properties.
 */
public class PluginLocalization {

    /**
     * @return the program's texts of the plugin screens
     */
    public static ResourceBundle getBundle() {
        return new ResourceBundle() {
            protected Object handleGetObject(String key) {
                return AppEnvironment.getProperties().getProperty(key);
            }

            public Enumeration<String> getKeys() {
                return Collections.emptyEnumeration();
            }
        };
    }

    /**
     * @return the texts of the plugin, null when it has none
     */
    public static ResourceBundle getBundle(Bundle bundle) throws BundleException, IOException {
        URL texts = bundle.getEntry("plugin.properties");
        if (texts == null) {
            return null;
        }
        try (InputStream in = texts.openStream()) {
            return new PropertyResourceBundle(in);
        }
    }

    /**
     * @return the text of a "%key" value, or else the value itself
     */
    public static String getString(ResourceBundle texts, String value) {
        return value.startsWith("%") && texts != null && texts.containsKey(value.substring(1))
                ? texts.getString(value.substring(1)) : value;
    }
}
