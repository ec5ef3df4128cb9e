/*
 * Stand-in for the system type that VMware's VIX connector declares to Eclipse's Remote System
 * Explorer, which no package registry serves. It is declared in
 * META-INF/services/org.eclipse.rse.core.IRSESystemType; its hosts connect through a VixConnectorService.
 */
package com.vmware.vixservice.connectorservice;

import org.eclipse.rse.core.IRSESystemType;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;

public class VixSystemType implements IRSESystemType {

    public String getId() {
        return "com.vmware.vixservice.connectorservice.systemType.vix";
    }

    public String getLabel() {
        return "VMware Virtual Machine";
    }

    public IConnectorService createConnectorService(IHost host) {
        return new VixConnectorService(host);
    }
}
