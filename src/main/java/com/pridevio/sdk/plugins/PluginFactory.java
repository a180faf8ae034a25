/*
 * Builds a registry of plugin instances per plugin interface by reflection. registerPlugin loads
 * each named class, instantiates the ones that implement IRouteLoad, and lets each fill a shared
 * name-to-instance map through the init hook that matches the plugin type. getPluginInstance later
 * returns that map's values as a list, which middleware such as XJADs fans calls out to.
 */
package com.pridevio.sdk.plugins;

import com.pridevio.sdk.base.MWADs;
import com.pridevio.sdk.base.MWChannels;
import com.pridevio.sdk.base.MWStatistics;
import com.pridevio.sdk.connector.IRouteLoad;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 插件注册工厂
 */

public class PluginFactory {
    /**
     * Keyed by plugin interface class; each value maps names to the instances that the IRouteLoad
     * hooks put in.
     */
    private static HashMap<Class, HashMap<String, Object>> registerMap = new HashMap<>();

    /**
     * A class name that cannot be loaded throws ClassNotFoundException, aborting the call before
     * anything is stored for this plugin.
     */
    public static void registerPlugin(Class plugin, Set<String> classNames) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        if (plugin != null && classNames != null) {
            HashMap<String, Object> processorMap = new HashMap<>();
            for (String className : classNames) {
                Class<?> clazz = Class.forName(className);
                // Classes not implementing IRouteLoad are skipped; the rest need a public no-arg
                // constructor for newInstance.
                if (IRouteLoad.class.isAssignableFrom(clazz)) {
                    IRouteLoad processor = (IRouteLoad) clazz.newInstance();
                    // Only one hook runs per loader, checked in order statistics, ads, channels; a
                    // plugin type matching none leaves the map empty.
                    if (MWStatistics.class.isAssignableFrom(plugin)) {
                        processor.onInitStatistics(processorMap);
                    } else if (MWADs.class.isAssignableFrom(plugin)) {
                        processor.onInitADs(processorMap);
                    } else if (MWChannels.class.isAssignableFrom(plugin)) {
                        processor.onInitChannels(processorMap);
                    }
                }
            }
            // Replaces any earlier map for the same plugin class rather than merging into it.
            registerMap.put(plugin, processorMap);
        }
    }

    /**
     * Returns null, not an empty list, when the plugin was never registered or its map is empty;
     * the values are cast to Plugin unchecked.
     */
    public static <Plugin> List<Plugin> getPluginInstance(Class<Plugin> plugin) {
        HashMap<String, Object> pluginMap = registerMap.get(plugin);
        ArrayList<Plugin> result = null;
        if (pluginMap != null && !pluginMap.isEmpty()) {
            result = (ArrayList<Plugin>) toList(pluginMap);
        }
        return result;
    }

    private static <Plugin> List<Plugin> toList(HashMap<String, Plugin> processorMap) {
        // List order follows HashMap iteration, which has no defined order.
        return new ArrayList<Plugin>(processorMap.values());
    }
}
