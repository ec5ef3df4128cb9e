/*
 * Stand-in for the host of Eclipse's Remote System Explorer (RSE), which no package registry
 * serves. Its one connector service comes from its system type, and its one subsystem connects
 * through that service.
 */
package org.eclipse.rse.core.model;

import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.core.IRSESystemType;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;

/**
 * Each host makes one connector service from its system type when built, and its subsystems
 * connect through it.
 */
public class Host implements IHost {

    private final IRSESystemType systemType;
    private final String aliasName;
    private final Map<String, IPropertySet> propertySets = new LinkedHashMap<String, IPropertySet>();
    private final IConnectorService connectorService;

    public Host(IRSESystemType systemType, String aliasName) {
        this.systemType = systemType;
        this.aliasName = aliasName;
        this.connectorService = systemType.createConnectorService(this);
    }

    public String getAliasName() {
        return aliasName;
    }

    public IRSESystemType getSystemType() {
        return systemType;
    }

    public IPropertySet getPropertySet(String name) {
        return propertySets.get(name);
    }

    public void addPropertySet(IPropertySet set) {
        propertySets.put(set.getName(), set);
    }

    public IConnectorService[] getConnectorServices() {
        return new IConnectorService[] { connectorService };
    }

    public ISubSystem[] getSubSystems() {
        return new ISubSystem[] { new ISubSystem() {
            // forcePrompt is ignored here, whereas in RSE it forces the password prompt.
            public void connect(IProgressMonitor monitor, boolean forcePrompt) throws Exception {
                connectorService.connect(monitor);
            }

            public boolean isConnected() {
                return connectorService.isConnected();
            }
        } };
    }
}
