/*
 * Stand-in for the remote debugger tab of Eclipse's Remote System Explorer (RSE), which no package
 * registry serves: a tab with its name and an empty page.
 */
package org.eclipse.rse.internal.remotecdt;

import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.ui.AbstractLaunchConfigurationTab;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class RemoteCDebuggerTab extends AbstractLaunchConfigurationTab {

    /**
     * @param attachMode whether the debugger attaches to a running program; the stand-in has no options
     */
    public RemoteCDebuggerTab(boolean attachMode) {
    }

    @Override
    public void createControl(Composite parent) {
        setControl(new Composite(parent, SWT.NONE));
    }

    @Override
    public void setDefaults(ILaunchConfigurationWorkingCopy config) {
    }

    @Override
    public void initializeFrom(ILaunchConfiguration config) {
    }

    @Override
    public void performApply(ILaunchConfigurationWorkingCopy config) {
    }

    @Override
    public String getName() {
        return "Debugger";
    }
}
