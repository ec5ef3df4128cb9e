/*
 * Stand-in for the host registry of Eclipse's Remote System Explorer (RSE), which no package
 * registry serves. Hosts are kept in memory, in creation order, for the life of the program.
 */
package org.eclipse.rse.core.model;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.rse.core.IRSESystemType;

public class SystemRegistry {

    private final List<IHost> hosts = new ArrayList<IHost>();

    public IHost[] getHostsBySystemType(IRSESystemType systemType) {
        return hosts.stream().filter(h -> h.getSystemType() == systemType).toArray(IHost[]::new);
    }

    /**
     * @param hostName    not kept by the stand-in, which reaches its hosts through their connector service
     * @param description not kept by the stand-in
     */
    public IHost createHost(IRSESystemType systemType, String connectionName, String hostName, String description) {
        IHost host = new Host(systemType, connectionName);
        hosts.add(host);
        return host;
    }

    /**
     * The stand-in keeps its hosts in memory only, so there is nothing to write.
     */
    public void saveHost(IHost host) {
    }
}
