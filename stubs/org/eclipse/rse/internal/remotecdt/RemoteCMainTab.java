/*
 * Stand-in for the remote C/C++ main tab of Eclipse's Remote System Explorer (RSE), which no
 * package registry serves. It declares the connection and remote program widgets that its
 * subclass creates, keeps both values in the launch configuration, and is not valid while the
 * remote program is empty.
 */
package org.eclipse.rse.internal.remotecdt;

import org.eclipse.cdt.launch.ui.CMainTab;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class RemoteCMainTab extends CMainTab {

    public static final String ATTR_REMOTE_CONNECTION = "org.eclipse.rse.remotecdt.REMOTE_CONNECTION";
    public static final String ATTR_REMOTE_PROGRAM = "org.eclipse.rse.remotecdt.REMOTE_PROGRAM";

    protected Button skipDownloadButton;
    protected Label connectionLabel;
    protected Combo connectionCombo;
    protected Button newRemoteConnectionButton;
    protected Button remoteConnectionPropertiesButton;
    protected Label remoteProgLabel;
    protected Text remoteProgText;
    protected Button remoteBrowseButton;

    /**
     * @param terminalOption whether a terminal option is offered; the stand-in offers none
     */
    public RemoteCMainTab(boolean terminalOption) {
    }

    @Override
    public boolean isValid(ILaunchConfiguration config) {
        if (remoteProgText.getText().trim().length() == 0) {
            setErrorMessage("Remote executable path is not specified.");
            return false;
        }
        return super.isValid(config);
    }

    @Override
    public void initializeFrom(ILaunchConfiguration config) {
        super.initializeFrom(config);
        try {
            connectionCombo.setText(config.getAttribute(ATTR_REMOTE_CONNECTION, connectionCombo.getText()));
            remoteProgText.setText(config.getAttribute(ATTR_REMOTE_PROGRAM, ""));
        } catch (CoreException e) {
            setErrorMessage(e.getMessage());
        }
    }

    @Override
    public void performApply(ILaunchConfigurationWorkingCopy config) {
        super.performApply(config);
        config.setAttribute(ATTR_REMOTE_CONNECTION, connectionCombo.getText());
        config.setAttribute(ATTR_REMOTE_PROGRAM, remoteProgText.getText());
    }
}
