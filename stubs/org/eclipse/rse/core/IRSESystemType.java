/*
 * Stand-in for the system type of Eclipse's Remote System Explorer (RSE), which no package
 * registry serves. A system type is declared as a java.util.ServiceLoader service of this
 * interface, and gives each host of its type the connector service the host connects through.
 */
package org.eclipse.rse.core;

import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;

public interface IRSESystemType {

    String getId();

    String getLabel();

    IConnectorService createConnectorService(IHost host);
}
