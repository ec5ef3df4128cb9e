/*
 * Stand-in for the connector service of VMware's VIX connector for Eclipse's Remote System
 * Explorer, which no package registry serves. It reaches the virtual machine through the .vmx file
 * named by its host's "virtual machine" / "vmx path" property, read each time it is used.
 */
package com.vmware.vixservice.connectorservice;

import com.vmware.vixapi.VixVM;

import java.io.File;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.IProperty;
import org.eclipse.rse.core.model.IPropertySet;
import org.eclipse.rse.core.subsystems.IConnectorService;

public class VixConnectorService implements IConnectorService {

    private final IHost host;
    private boolean connected;

    public VixConnectorService(IHost host) {
        this.host = host;
    }

    private String getVmxPath() {
        IPropertySet set = host.getPropertySet("virtual machine");
        IProperty property = set == null ? null : set.getProperty("vmx path");
        return property == null ? "" : property.getValue();
    }

    /**
     * Connects when the host's .vmx file exists, and fails with a message naming it when not.
     */
    public void connect(IProgressMonitor monitor) throws CoreException {
        String vmxPath = getVmxPath();
        connected = new File(vmxPath).isFile();
        if (!connected) {
            throw new CoreException(new Status(IStatus.ERROR, "com.vmware.vixservice",
                    "Cannot connect to the virtual machine: " + vmxPath + " does not exist."));
        }
    }

    public boolean isConnected() {
        return connected;
    }

    public VixVM getVixVM() {
        return new VixVM(getVmxPath());
    }
}
