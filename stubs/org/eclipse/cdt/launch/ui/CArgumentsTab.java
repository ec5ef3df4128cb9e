/*
 * Stand-in for the arguments tab of Eclipse's C/C++ Development Tools (CDT), which no package
 * registry serves: a tab with its name and an empty page.
 */
package org.eclipse.cdt.launch.ui;

import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.ui.AbstractLaunchConfigurationTab;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class CArgumentsTab extends AbstractLaunchConfigurationTab {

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
        return "Arguments";
    }
}
