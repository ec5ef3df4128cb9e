/*
 * Stand-in for a subsystem of Eclipse's Remote System Explorer (RSE), which no package registry
 * serves: the part of a host that connects.
 */
package org.eclipse.rse.core.subsystems;

import org.eclipse.core.runtime.IProgressMonitor;

public interface ISubSystem {

    void connect(IProgressMonitor monitor, boolean forcePrompt) throws Exception;

    boolean isConnected();
}
