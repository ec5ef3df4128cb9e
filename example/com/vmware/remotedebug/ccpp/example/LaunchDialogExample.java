/*
 * Builds the plug-in's launch configuration tab group inside an SWT composite and drives it the
 * way a launch dialog would, keeping the configuration in in-memory maps. The constructor creates
 * the tabs, puts each shown one into a TabFolder and then loads the working copy into them. Edits
 * in a tab call back into updateButtons and updateMessage, which write the active tab into the
 * working copy and validate every shown tab. Apply copies the working attributes into the saved
 * map, and Revert copies them back and reloads the tabs. The initializing flag silences those
 * callbacks while tabs load.
 */
package com.vmware.remotedebug.ccpp.example;

import com.vmware.remotedebug.ccpp.CcppLaunchConfigurationTabGroup;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.ui.CommonTab;
import org.eclipse.debug.ui.ILaunchConfigurationDialog;
import org.eclipse.debug.ui.ILaunchConfigurationTab;
import org.eclipse.debug.ui.sourcelookup.SourceLookupTab;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

/**
 * Plays the part of Eclipse's launch configuration dialog for this plug-in's tab group, with one
 * launch configuration kept in memory. Eclipse's own SourceLookupTab and CommonTab are created but
 * not shown: they need Eclipse's running workbench to draw.
 */
public class LaunchDialogExample implements ILaunchConfigurationDialog {

    /**
     * Every tab the group created, shown or not; getTabs hands out this array, so index 0 is the
     * group's first tab.
     */
    private final ILaunchConfigurationTab[] tabs;
    /**
     * Only the tabs that got a control and a TabItem, in folder order, so an index here matches a
     * TabFolder selection index for getActiveTab and setActiveTab.
     */
    private final List<ILaunchConfigurationTab> shownTabs = new ArrayList<ILaunchConfigurationTab>();
    /**
     * Working attributes. A TreeMap keeps them sorted by name, so apply prints them in name order.
     * Field initializers run top to bottom, so this map exists before the line below captures it.
     */
    private final Map<String, Object> attributes = new TreeMap<String, Object>();
    /**
     * The proxy reads and writes the map above directly, so a tab's setAttribute shows up in
     * attributes at once, with no save step.
     */
    private final ILaunchConfigurationWorkingCopy workingCopy = newConfiguration(attributes);
    /**
     * Attributes as of the last apply, which revert restores.
     */
    private final Map<String, Object> savedAttributes = new TreeMap<String, Object>();
    /**
     * Read view over savedAttributes, which revert passes to each tab's initializeFrom.
     */
    private final ILaunchConfiguration saved = newConfiguration(savedAttributes);
    private final TabFolder tabFolder;
    private final Label statusLine;
    /** Like Eclipse's dialog, this one ignores the updates that tabs ask for while they load. */
    private boolean initializing;

    /**
     * A launch configuration whose attributes are kept by name in the given map.
     */
    public static ILaunchConfigurationWorkingCopy newConfiguration(Map<String, Object> attributes) {
        // Only three methods are handled, matched by name, so every overload of getAttribute and
        // setAttribute shares one case. Any other call on the configuration throws
        // UnsupportedOperationException.
        return (ILaunchConfigurationWorkingCopy) Proxy.newProxyInstance(LaunchDialogExample.class.getClassLoader(),
                new Class<?>[] { ILaunchConfigurationWorkingCopy.class }, (proxy, method, args) -> {
                    switch (method.getName()) {
                    case "getAttribute":
                        // A name that is absent yields the caller's default in args[1]. A name
                        // stored with a null value yields null, not the default.
                        return attributes.getOrDefault(args[0], args[1]);
                    case "setAttribute":
                        attributes.put((String) args[0], args[1]);
                        return null;
                    case "getAttributes":
                        // Returns the live map rather than a copy, so callers can see and change
                        // the stored attributes through it.
                        return attributes;
                    default:
                        throw new UnsupportedOperationException(method.getName());
                    }
                });
    }

    public LaunchDialogExample(Composite parent) {
        CcppLaunchConfigurationTabGroup group = new CcppLaunchConfigurationTabGroup();
        // Tabs are created in "debug" mode, before any of them is attached to this dialog.
        group.createTabs(this, getMode());
        tabs = group.getTabs();

        // Three columns: the folder spans all three, and below it the status label takes the spare
        // width, followed by the two buttons.
        parent.setLayout(new GridLayout(3, false));
        tabFolder = new TabFolder(parent, SWT.NONE);
        tabFolder.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 3, 1));
        for (ILaunchConfigurationTab tab : tabs) {
            // A skipped tab stays in tabs but never gets this dialog, a control or initializeFrom,
            // and apply and validation pass it by.
            if (tab instanceof SourceLookupTab || tab instanceof CommonTab) {
                continue;
            }
            tab.setLaunchConfigurationDialog(this);
            // The dialog is set first so that callbacks during creation reach it, and the control
            // is created before the TabItem so that getControl is non-null for setControl.
            tab.createControl(tabFolder);
            TabItem item = new TabItem(tabFolder, SWT.NONE);
            item.setText(tab.getName());
            item.setControl(tab.getControl());
            shownTabs.add(tab);
        }
        // Switching pages writes the newly active tab into the working copy and revalidates.
        tabFolder.addListener(SWT.Selection, e -> updateButtons());

        statusLine = new Label(parent, SWT.NONE);
        statusLine.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        Button applyButton = new Button(parent, SWT.PUSH);
        applyButton.setText("Apply");
        applyButton.addListener(SWT.Selection, e -> apply());
        Button revertButton = new Button(parent, SWT.PUSH);
        revertButton.setText("Revert");
        revertButton.addListener(SWT.Selection, e -> revert());

        // The working copy starts empty, so each tab reads only the defaults passed to
        // getAttribute.
        initializeTabs(workingCopy);
    }

    private void initializeTabs(ILaunchConfiguration configuration) {
        // Cleared in finally so that a tab throwing from initializeFrom does not leave
        // updateButtons and updateMessage silenced for good.
        initializing = true;
        try {
            for (ILaunchConfigurationTab tab : shownTabs) {
                tab.initializeFrom(configuration);
            }
        } finally {
            initializing = false;
        }
        // One update after loading writes the active tab back and fills the status line.
        updateButtons();
    }

    /**
     * Applies every shown tab, keeps the result as the saved configuration and prints it.
     */
    public void apply() {
        for (ILaunchConfigurationTab tab : shownTabs) {
            tab.performApply(workingCopy);
        }
        // Copies entries, not values: the saved map holds the same value objects as the working
        // map.
        savedAttributes.clear();
        savedAttributes.putAll(attributes);
        attributes.forEach((name, value) -> System.out.println(name + " = " + value));
        System.out.println();
    }

    /**
     * Drops the changes since the last Apply and loads the saved configuration into every shown tab.
     */
    public void revert() {
        // Attributes are restored before the tabs reload, so the updateButtons at the end of
        // initializeTabs writes into a map that already equals the saved one.
        attributes.clear();
        attributes.putAll(savedAttributes);
        initializeTabs(saved);
    }

    public ILaunchConfigurationWorkingCopy getWorkingCopy() {
        return workingCopy;
    }

    public ILaunchConfiguration getSavedConfiguration() {
        return saved;
    }

    public String getStatus() {
        return statusLine.getText();
    }

    /**
     * Applies the active tab to the working copy, then shows the message.
     */
    public void updateButtons() {
        if (!initializing) {
            getActiveTab().performApply(workingCopy);
            updateMessage();
        }
    }

    /**
     * Validates every shown tab and shows the first error.
     */
    public void updateMessage() {
        if (initializing) {
            return;
        }
        String error = null;
        for (ILaunchConfigurationTab tab : shownTabs) {
            // isValid runs on every shown tab even after an error is found, but only the first
            // error in shownTabs order is kept. For example, if tab 0 is valid and tab 1 is not,
            // tab 1's message is shown.
            if (!tab.isValid(workingCopy) && error == null) {
                error = tab.getErrorMessage();
            }
        }
        statusLine.setText(error == null ? "" : error);
    }

    /**
     * No name is kept, and generateName hands back whatever it is given.
     */
    public void setName(String name) {
    }

    public String generateName(String name) {
        return name;
    }

    public ILaunchConfigurationTab[] getTabs() {
        return tabs;
    }

    public ILaunchConfigurationTab getActiveTab() {
        // getSelectionIndex returns -1 when no item is selected; Math.max turns that into the
        // first shown tab.
        return shownTabs.get(Math.max(0, tabFolder.getSelectionIndex()));
    }

    public String getMode() {
        return "debug";
    }

    public void setActiveTab(ILaunchConfigurationTab tab) {
        // A tab that is not shown, such as CommonTab, has index -1 here.
        setActiveTab(shownTabs.indexOf(tab));
    }

    public void setActiveTab(int index) {
        tabFolder.setSelection(index);
    }

    public void run(boolean fork, boolean cancelable, IRunnableWithProgress runnable)
            throws InvocationTargetException, InterruptedException {
        // Runs the job at once on the calling thread, ignoring fork and cancelable, with a monitor
        // that reports nothing.
        runnable.run(new NullProgressMonitor());
    }

    public static void main(String[] args) {
        Display display = new Display();
        Shell shell = new Shell(display);
        shell.setText("Launch Configuration");
        new LaunchDialogExample(shell);
        shell.setSize(760, 720);
        shell.open();
        // Usual SWT loop: it dispatches events until the shell closes, sleeping when none are
        // queued.
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch()) {
                display.sleep();
            }
        }
        display.dispose();
    }
}
