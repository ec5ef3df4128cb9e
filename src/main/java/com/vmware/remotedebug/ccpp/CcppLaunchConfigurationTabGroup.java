package com.vmware.remotedebug.ccpp;

import org.eclipse.cdt.launch.ui.CArgumentsTab;
import org.eclipse.debug.ui.AbstractLaunchConfigurationTabGroup;
import org.eclipse.debug.ui.CommonTab;
import org.eclipse.debug.ui.ILaunchConfigurationDialog;
import org.eclipse.debug.ui.ILaunchConfigurationTab;
import org.eclipse.debug.ui.sourcelookup.SourceLookupTab;
import org.eclipse.rse.internal.remotecdt.RemoteCDebuggerTab;

/**
 * Utility class to manage the tabs group in the
 * debug launch configuration.
 */
public class CcppLaunchConfigurationTabGroup
        extends AbstractLaunchConfigurationTabGroup {

    /**
     * Runs each time the launch configuration dialog builds this group. The mode argument is not
     * used, so the run and debug dialogs show the same tabs.
     */
    @Override
    public void createTabs(ILaunchConfigurationDialog dialog, String mode) {
        // Array order is the order the tabs appear in the dialog, so the custom main tab comes
        // first.
        ILaunchConfigurationTab[] tabs =
                new ILaunchConfigurationTab[] {

                // Custom main C/C++ tab
                    new CcppMainTab(true),

                    // Reused from CDT
                    new CArgumentsTab(),

                    // Reused from RSE
                    new RemoteCDebuggerTab(false),

                    // Reused from debug UI.
                    new SourceLookupTab(),

                    // Reused from debug UI.
                    new CommonTab()
                };

        // Add all tabs
        setTabs(tabs);
    }
}
