package com.fenralia.astah.extension.plugin;

import JP.co.obnevio.caddies.jomt.jsystem.JudeProperties;

import java.util.Arrays;
import java.util.TreeSet;
import java.util.Set;

import org.osgi.framework.Bundle;

/**
 * Which plugins are enabled: all but those disabled, kept by their symbolic names in the user
 * settings ("jude.plugins.disabled", separated by commas). A disabled plugin is not started.
 */
public class PluginsConfiguration {
    private static final String KEY = "jude.plugins.disabled";

    private final Set<String> disabled = new TreeSet<String>();

    public void load(JudeProperties properties) {
        disabled.clear();
        String names = properties.getString(KEY);
        if (names != null && !names.isEmpty()) {
            disabled.addAll(Arrays.asList(names.split(",")));
        }
    }

    public void save(JudeProperties properties) {
        properties.setString(KEY, String.join(",", disabled));
        properties.saveProperties();
    }

    public boolean isEnable(Bundle bundle) {
        return !disabled.contains(bundle.getSymbolicName());
    }

    public void enable(Bundle bundle) {
        disabled.remove(bundle.getSymbolicName());
    }

    public void disable(Bundle bundle) {
        disabled.add(bundle.getSymbolicName());
    }
}
