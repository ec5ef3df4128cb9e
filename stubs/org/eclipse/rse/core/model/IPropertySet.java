/*
 * Stand-in for a named set of host properties of Eclipse's Remote System Explorer (RSE), which no
 * package registry serves.
 */
package org.eclipse.rse.core.model;

public interface IPropertySet {

    String getName();

    /**
     * @return the property under this key, or null
     */
    IProperty getProperty(String key);
}
