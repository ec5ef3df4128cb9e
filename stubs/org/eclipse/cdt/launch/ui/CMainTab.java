/*
 * Stand-in for the main launch tab of Eclipse's C/C++ Development Tools (CDT), which no package
 * registry serves. It holds only what this plug-in uses: a project field and an application field,
 * written to the launch configuration by performApply and read back by initializeFrom.
 */
package org.eclipse.cdt.launch.ui;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.ui.AbstractLaunchConfigurationTab;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Writes the project and program fields to the launch configuration and reads them back. Unlike
 * the CDT tab, it does not override isValid, so an empty or unknown project or program is not
 * flagged.
 */
public class CMainTab extends AbstractLaunchConfigurationTab {

    public static final String ATTR_PROJECT_NAME = "org.eclipse.cdt.launch.PROJECT_NAME";
    public static final String ATTR_PROGRAM_NAME = "org.eclipse.cdt.launch.PROGRAM_NAME";

    protected Text fProjText;
    protected Label fProgLabel;
    protected Text fProgText;

    @Override
    public void createControl(Composite parent) {
        Composite comp = new Composite(parent, SWT.NONE);
        comp.setLayout(new GridLayout());
        setControl(comp);
        createProjectGroup(comp, 1);
        createExeFileGroup(comp, 1);
    }

    protected void createProjectGroup(Composite parent, int colSpan) {
        Composite comp = createFieldComposite(parent, colSpan);
        new Label(comp, SWT.NONE).setText("Project:");
        fProjText = createFieldText(comp);
    }

    protected void createExeFileGroup(Composite parent, int colSpan) {
        Composite comp = createFieldComposite(parent, colSpan);
        fProgLabel = new Label(comp, SWT.NONE);
        fProgLabel.setText("C/C++ Application:");
        fProgText = createFieldText(comp);
    }

    private Composite createFieldComposite(Composite parent, int colSpan) {
        Composite comp = new Composite(parent, SWT.NONE);
        comp.setLayout(new GridLayout());
        GridData gd = new GridData(GridData.FILL_HORIZONTAL);
        gd.horizontalSpan = colSpan;
        comp.setLayoutData(gd);
        return comp;
    }

    private Text createFieldText(Composite comp) {
        Text text = new Text(comp, SWT.SINGLE | SWT.BORDER);
        text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        text.addModifyListener(e -> updateLaunchConfigurationDialog());
        return text;
    }

    @Override
    public void setDefaults(ILaunchConfigurationWorkingCopy config) {
    }

    @Override
    public void initializeFrom(ILaunchConfiguration config) {
        try {
            fProjText.setText(config.getAttribute(ATTR_PROJECT_NAME, ""));
            fProgText.setText(config.getAttribute(ATTR_PROGRAM_NAME, ""));
        } catch (CoreException e) {
            setErrorMessage(e.getMessage());
        }
    }

    @Override
    public void performApply(ILaunchConfigurationWorkingCopy config) {
        config.setAttribute(ATTR_PROJECT_NAME, fProjText.getText());
        config.setAttribute(ATTR_PROGRAM_NAME, fProgText.getText());
    }

    @Override
    public String getName() {
        return "Main";
    }
}
