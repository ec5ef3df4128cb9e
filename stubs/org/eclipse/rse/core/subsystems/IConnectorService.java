/*
 * Stand-in for the connector service of Eclipse's Remote System Explorer (RSE), which no package
 * registry serves: what a host's subsystems connect through.
 */
package org.eclipse.rse.core.subsystems;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IConnectorService {

    void connect(IProgressMonitor monitor) throws Exception;

    boolean isConnected();
}
