/*
 * Stand-in for a named set of host properties of Eclipse's Remote System Explorer (RSE), which no
 * package registry serves: string values by key.
 */
package org.eclipse.rse.core.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class PropertySet implements IPropertySet {

    private final String name;
    private final Map<String, String> values = new LinkedHashMap<String, String>();

    public PropertySet(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void addProperty(String key, String value) {
        values.put(key, value);
    }

    public IProperty getProperty(String key) {
        String value = values.get(key);
        return value == null ? null : () -> value;
    }
}
