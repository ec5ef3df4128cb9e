/*
 * Stand-in for the host of Eclipse's Remote System Explorer (RSE), which no package registry
 * serves: a named connection of a system type, with property sets, connector services and subsystems.
 */
package org.eclipse.rse.core.model;

import org.eclipse.rse.core.IRSESystemType;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;

public interface IHost {

    String getAliasName();

    IRSESystemType getSystemType();

    IPropertySet getPropertySet(String name);

    void addPropertySet(IPropertySet set);

    IConnectorService[] getConnectorServices();

    ISubSystem[] getSubSystems();
}
