/*
 * Stand-in for the shared folder of VMware's VIX API, which no package registry serves: a share
 * name and the host location that the virtual machine sees under it.
 */
package com.vmware.vixapi;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

public class SharedFolder {

    private final String shareName;
    private IPath location;

    public SharedFolder(String shareName, String location) {
        this(shareName, new Path(location));
    }

    public SharedFolder(String shareName, IPath location) {
        this.shareName = shareName;
        this.location = location;
    }

    public String getShareName() {
        return shareName;
    }

    public IPath getLocation() {
        return location;
    }

    public void setLocation(IPath location) {
        this.location = location;
    }
}
