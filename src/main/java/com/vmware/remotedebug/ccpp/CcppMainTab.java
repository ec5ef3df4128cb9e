package com.vmware.remotedebug.ccpp;

import com.vmware.vixapi.SharedFolder;
import com.vmware.vixapi.VixVM;
import com.vmware.vixservice.connectorservice.VixConnectorService;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.rse.core.IRSESystemType;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.IProperty;
import org.eclipse.rse.core.model.IPropertySet;
import org.eclipse.rse.core.model.PropertySet;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.internal.core.RSECoreRegistry;
import org.eclipse.rse.internal.remotecdt.RemoteCMainTab;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * This is the main configuration tab for the C/C++ debugger plugin. This tab uses a standard CMainTab to cover much
 * of the screen, it just adds the VM specific controls to the bottom to enable VM start, shared folder config, etc.
 *
 */
public class CcppMainTab extends RemoteCMainTab {

	/**
	 * Each entry has a leading and trailing backslash, so the drive from user.home goes in front
	 * and "gdbserver.exe" is appended directly. The entries are tried in order and the first
	 * existing file wins.
	 */
	protected static final String[] GdbserverWindowsDefaultFolders = {
			"\\mingw\\bin\\",
			"\\program files\\mingw\\bin\\",
			"\\cygwin\\bin\\",
			"\\program files\\cygwin\\bin\\"
	};

	/**
	 * Each entry ends with '/', so "gdbserver" is appended directly. The entries are tried in
	 * order and the first existing file wins.
	 */
	protected static final String[] GdbserverGnuDefaultFolders = {
			"/usr/bin/",
			"/usr/local/bin/"
	};

	/**
	 * This placeholder fills the hidden RSE combo and the remote program field, which the user
	 * never sees.
	 */
	protected static final String DUMMY_FIELD_VALUE = "dummy";

	protected static final int SHARED_FOLDER_TABLE_ROWS = 4;
	protected static final int NAME_TABLE_COLUMN_WIDTH = 120;
	protected static final int HOST_PATH_TABLE_COLUMN_WIDTH = 300;

	protected static final int SCRIPT_TEXT_AREA_HEIGHT_HINT = 40;

	/**
	 * This is the maximum number of entries in the vmx pulldown, counting the selected path.
	 */
	protected static final int VMX_PATH_LIMIT = 6;

	//
	// UI controls
	//

	protected Combo vmxPathCombo;
	protected Text prelaunchScriptText;
	protected Text postlaunchScriptText;
	protected Label sharedFoldersLabel;
	protected Table sharedFoldersTable;
	protected Button editButton;
	protected Button removeButton;
	protected Button startFromSnapshotCheckbox;
	protected Label startFromSnapshotLabel;
	protected Label startFromSnapshotErrorLabel;
	protected Combo startFromSnapshotCombo;
	/**
	 * This holds the last snapshot name the user picked or that was loaded from the configuration.
	 * It survives the combo being cleared by a refresh or by unticking the checkbox. An empty
	 * string means nothing has been chosen yet.
	 */
	protected String currentlySelectedSnapshotName = "";
	protected Button refreshSnapshotsButton;
	protected Text gdbserverPathText;

	/**
	 * Constructor.
	 *
	 * @param terminalOption Option passed through to the superclass constructor.
	 */
	public CcppMainTab(boolean terminalOption) {
		super(terminalOption);
	}

	/**
	 * Override the parent Control creation function to create our own desired set
	 * of controls for this tab.
	 */
	@Override
	public void createControl(Composite parent) {
		// First make sure the rse plugin is initialised. This is because we'll be
		// doing RSE lookups to populate the vmx path pulldown, and this will fail if
		// RSE itself hasn't loaded.
		try {
			// An interrupted wait is ignored, and the RSE lookups that follow still run.
			RSECorePlugin.waitForInitCompletion();
		} catch (InterruptedException e) {
			// Don't do anything
		}

		Composite comp = new Composite(parent, SWT.NONE);
		GridLayout topLayout = new GridLayout();
		setControl(comp);
		comp.setLayout(topLayout);
		createVerticalSpacer(comp, 1);

		// Create the standard C tab contents, but totally skip the RSE
		// alternative. Note that none of these groups get assigned to any
		// persistent instance variables.
		createProjectGroup(comp, 1);
		createExeFileGroup(comp, 1);

		// Set the header text on the binary panel.
		fProgLabel.setText(CcppMessages.CcppMainTab_label_app_path);

		createVerticalSpacer(comp, 1);

		// Create the group, it will contain a number of tabs
		createVMOptionsGroup(comp, 1);

		// Now we have to create the RSE GUI fields in a totally hidden manner
		// so that they don't affect the appearance of the panel, but they do
		// provide us with the fields that other parts of the RSE GUI will
		// want to interface with. Each widget is created directly on the
		// parent and given zero bounds so that it takes up no visible space.
		skipDownloadButton = new Button(parent, SWT.NONE);
		// Zero bounds keep these inherited widgets from taking up any visible space.
		skipDownloadButton.setBounds(0, 0, 0, 0);

		// The connection label, combo, new connection button and properties
		// of the connection.
		connectionLabel = new Label(parent, SWT.NONE);
		connectionLabel.setBounds(0, 0, 0, 0);
		connectionCombo = new Combo(parent, SWT.NONE);
		connectionCombo.setBounds(0, 0, 0, 0);
		// Give the hidden connection combo one selected, non-empty entry, since the inherited code
		// still reads it.
		connectionCombo.add(DUMMY_FIELD_VALUE);
		connectionCombo.select(0);
		newRemoteConnectionButton = new Button(parent, SWT.NONE);
		newRemoteConnectionButton.setBounds(0, 0, 0, 0);
		remoteConnectionPropertiesButton = new Button(parent, SWT.NONE);
		remoteConnectionPropertiesButton.setBounds(0, 0, 0, 0);

		// The remote program widgets are hidden in the same way.
		remoteProgLabel = new Label(parent, SWT.NONE);
		remoteProgLabel.setBounds(0, 0, 0, 0);
		remoteProgText = new Text(parent, SWT.NONE);
		remoteProgText.setBounds(0, 0, 0, 0);
		remoteBrowseButton = new Button(parent, SWT.NONE);
		remoteBrowseButton.setBounds(0, 0, 0, 0);
	}

	/**
	 * Create a group to control the path to where the Workstation VMX file
	 * lives.
	 *
	 * @param parent
	 */
	protected void createVmxPathGroup(Composite parent, int colSpan) {

		// Prepare a composite to hold this group, we want to have two
		// columns to having a field and a button side by side.
		Composite comp = new Composite(parent, SWT.NONE);
		GridLayout topLayout = new GridLayout();
		topLayout.numColumns = 2;
		topLayout.marginHeight = 0;
		topLayout.marginWidth = 0;
		comp.setLayout(topLayout);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = colSpan;
		comp.setLayoutData(gd);

		// Start with leading label that is a main title
		Label vmxPathLabel = new Label(comp, SWT.NONE);
		vmxPathLabel.setText(CcppMessages.CcppMainTab_label_vmx_path);
		GridData textGridData = new GridData();
		textGridData.horizontalSpan = 2;
		vmxPathLabel.setLayoutData(textGridData);

		// Put in the field for the vmx file path
		vmxPathCombo = new Combo(comp, SWT.DROP_DOWN | SWT.READ_ONLY);
		GridData vmxPathGridData = new GridData(GridData.FILL_HORIZONTAL);
		vmxPathGridData.horizontalSpan = 1;
		vmxPathCombo.setLayoutData(vmxPathGridData);
		vmxPathCombo.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent arg0) {
				updateLaunchConfigurationDialog();
			}
		});
		vmxPathCombo.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				// Intentionally empty
			}
		});

		// Create a browse button to go with this text box
		Button browseButton = createPushButton(comp, CcppMessages.CcppMainTab_button_browse_vmx, null);
		browseButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				handleVmxPathBrowseButtonSelected();
				updateLaunchConfigurationDialog();
			}
		});
	}

	/**
	 * Create a line of text and button to get the user to enter where the local
	 * gdbserver file can be found.
	 */
	protected void createGdbserverPathGroup(Composite parent, int colSpan) {
		Composite composite = createComposite(parent, colSpan, 2, 0, 0, GridData.FILL_HORIZONTAL);

		Label searchForProgLabel = new Label(composite, SWT.NONE);
		searchForProgLabel.setText(CcppMessages.CcppMainTab_label_gdbserver_path);
		GridData gd = new GridData();
		gd.horizontalSpan = 2;
		searchForProgLabel.setLayoutData(gd);

		gdbserverPathText = new Text(composite, SWT.SINGLE | SWT.BORDER);
		GridData gd2 = new GridData(GridData.FILL_HORIZONTAL);
		gd2.horizontalSpan = 1;
		gdbserverPathText.setLayoutData(gd2);
		gdbserverPathText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				updateLaunchConfigurationDialog();
			}
		});

		Button browseForProgButton = createPushButton(composite, CcppMessages.CcppMainTab_button_browse_gdbserver, null);
		browseForProgButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				FileDialog fd = new FileDialog(getShell());
				String filename = fd.open();
				// A cancelled dialog returns null
				if (filename != null) {
					gdbserverPathText.setText(filename);
					updateLaunchConfigurationDialog();
				}
			}
		});
	}

	/**
	 * Create a group for the panel that allows the user to tell the system that
	 * it should start the target VM from a snapshot, and which snapshot to start
	 * from.
	 *
	 * @param parent
	 */
	protected void createSnapshotGroup(Composite parent, int colSpan) {

		// Prepare a composite to hold this group
		Composite comp = new Composite(parent, SWT.NONE);
		GridLayout topLayout = new GridLayout();
		topLayout.numColumns = 3;
		topLayout.marginHeight = 0;
		topLayout.marginWidth = 0;
		comp.setLayout(topLayout);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = colSpan;
		comp.setLayoutData(gd);

		// Start with leading label that is a main title
		startFromSnapshotLabel = new Label(comp, SWT.NONE);
		startFromSnapshotLabel.setText(CcppMessages.CcppMainTab_label_snapshot);
		GridData textGridData = new GridData();
		textGridData.horizontalSpan = 3;
		startFromSnapshotLabel.setLayoutData(textGridData);

		// Create the checkbox for
		// them to turn this system on or off.
		startFromSnapshotCheckbox = new Button(comp, SWT.CHECK);
		GridData checkboxGridData = new GridData();
		checkboxGridData.horizontalSpan = 1;
		startFromSnapshotCheckbox.setLayoutData(checkboxGridData);
		startFromSnapshotCheckbox.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				handleStartFromSnapshotCheckboxSelected();
				updateLaunchConfigurationDialog();
			}
		});

		// Create the field with pulldown button for people to choose the snapshot
		startFromSnapshotCombo = new Combo(comp, SWT.DROP_DOWN | SWT.READ_ONLY);
		GridData comboGridData = new GridData(GridData.FILL_HORIZONTAL);
		comboGridData.horizontalSpan = 1;
		startFromSnapshotCombo.setLayoutData(comboGridData);
		// The combo stays disabled until the checkbox is ticked and a refresh finds at least one
		// snapshot.
		startFromSnapshotCombo.setEnabled(false);
		startFromSnapshotCombo.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent arg0) {
				currentlySelectedSnapshotName = startFromSnapshotCombo.getText();
				updateLaunchConfigurationDialog();
			}
		});

		// Create a refresh button to update the pulldown with snapshots
		refreshSnapshotsButton = createPushButton(comp, CcppMessages.CcppMainTab_button_snapshot_refresh, null);
		refreshSnapshotsButton.setEnabled(false); // Only enabled when we've selected snapshot start
		refreshSnapshotsButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				handleRefreshSnapshotsButtonSelected();
				// The refresh clears the list and selects the first entry, so put back the name
				// that was chosen before the refresh.
				startFromSnapshotCombo.setText(currentlySelectedSnapshotName);
				updateLaunchConfigurationDialog();
			}
		});

		// Need a label for errors, otherwise we have to display them in pop-up messages.
		startFromSnapshotErrorLabel = new Label(comp, SWT.NONE);
		startFromSnapshotErrorLabel.setText("");
		// Display.getCurrent() is only non-null on the UI thread. System colours must not be
		// disposed.
		startFromSnapshotErrorLabel.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_RED));
		// The label spans the group's width: it is laid out while still empty, and its messages
		// come later.
		GridData errorGridData = new GridData(GridData.FILL_HORIZONTAL);
		errorGridData.horizontalSpan = 3;
		startFromSnapshotErrorLabel.setLayoutData(errorGridData);
	}

	/**
	 * Create a group element that manages a table of additional shared folders
	 * for the launch. These are only launch options, they are not made
	 * permanent on the VM.
	 *
	 * @param parent
	 */
	protected void createSharedFoldersGroup(Composite parent, int colSpan) {

		// Prepare a composite to hold this group, we want to have two
		// columns to having a field and a button side by side.
		Composite comp = createComposite(parent, colSpan, 2, 0, 0, GridData.FILL_HORIZONTAL);

		// Give this the label it needs. The label itself is created here,
		// but we refresh the number of shared folders in a separate pass,
		// using the formatted string that the user can localise.
		sharedFoldersLabel = new Label(comp, SWT.NONE);
		GridData labelGridData = new GridData();
		labelGridData.horizontalSpan = 2;
		sharedFoldersLabel.setLayoutData(labelGridData);

		// Create a table for the folders
		sharedFoldersTable = new Table(comp, SWT.SINGLE | SWT.BORDER | SWT.V_SCROLL | SWT.FULL_SELECTION);
		sharedFoldersTable.setHeaderVisible(true);
		sharedFoldersTable.setLinesVisible(true);

		// Name column
		TableColumn nameColumn = new TableColumn(sharedFoldersTable, SWT.LEFT);
		nameColumn.setText(CcppMessages.CcppMainTab_table_column_name);
		nameColumn.setWidth(NAME_TABLE_COLUMN_WIDTH);

		// Path column
		TableColumn pathColumn = new TableColumn(sharedFoldersTable, SWT.LEFT);
		pathColumn.setText(CcppMessages.CcppMainTab_table_column_host_path);
		pathColumn.setWidth(HOST_PATH_TABLE_COLUMN_WIDTH);

		// The table sits in the left column of the group.
		GridData tableGridData = new GridData(GridData.FILL_HORIZONTAL);
		tableGridData.horizontalSpan = 1;
		// The height is the item height times four visible rows, plus one pixel. For example, 20
		// px rows give 81 px.
		tableGridData.heightHint = sharedFoldersTable.getItemHeight() * SHARED_FOLDER_TABLE_ROWS + 1;
		sharedFoldersTable.setLayoutData(tableGridData);

		// A group that sits exactly to the right of the table, will hold Add,
		// Edit and Remove buttons for the table.
		Composite buttonComp = createComposite(comp, colSpan, 1, 0, 0, GridData.BEGINNING | GridData.VERTICAL_ALIGN_BEGINNING);

		// Create the Add button
		Button addButton = createPushButton(buttonComp, CcppMessages.CcppMainTab_button_add, null);
		addButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				handleAddSharedFolderButtonSelected();
				updateLaunchConfigurationDialog();
			}
		});

		// Create the Edit folder button.
		editButton = createPushButton(buttonComp, CcppMessages.CcppMainTab_button_edit, null);
		editButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				handleEditSharedFolderButtonSelected();
				updateLaunchConfigurationDialog();
			}
		});

		// Create the Remove button
		removeButton = createPushButton(buttonComp, CcppMessages.CcppMainTab_button_remove, null);
		removeButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				handleRemoveSharedFolderButtonSelected();
				updateLaunchConfigurationDialog();
			}
		});

		// Finally hook the table view to selection events to refresh the button
		// enabled states - the Edit and Remove buttons should only be enabled if
		// there is actually an item selected in the table.
		sharedFoldersTable.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				refreshButtonStates();
			}
		});
		// Also make double clicking invoke the edit function
		sharedFoldersTable.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseDoubleClick(MouseEvent arg0) {
				// Run the Edit function on the double click event
				handleEditSharedFolderButtonSelected();
				updateLaunchConfigurationDialog();
			}
		});

		// Sync the button states with the current table state
		refreshButtonStates();
	}

	/**
	 * Create an element that allows the user to type in a couple of scripts
	 * that should be run before debug launches and after debugging ends.
	 *
	 * @param parent
	 */
	protected void createLaunchScriptGroup(Composite parent, int colSpan) {

		// Prepare a composite to hold this group
		Composite comp = createComposite(parent, colSpan, 1, 0, 0, GridData.FILL_HORIZONTAL);

		// Add the prelaunch script
		Label preScriptLabel = new Label(comp, SWT.NONE);
		preScriptLabel.setText(CcppMessages.CcppMainTab_label_prelaunch_script);
		GridData gd = new GridData();
		gd.horizontalSpan = 1;
		preScriptLabel.setLayoutData(gd);
		prelaunchScriptText = new Text(comp, SWT.WRAP | SWT.V_SCROLL | SWT.MULTI | SWT.BORDER);
		GridData gd2 = new GridData(GridData.FILL_HORIZONTAL);
		gd2.horizontalSpan = 1;
		gd2.heightHint = SCRIPT_TEXT_AREA_HEIGHT_HINT;
		prelaunchScriptText.setLayoutData(gd2);
		prelaunchScriptText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				updateLaunchConfigurationDialog();
			}
		});

		// Add the postlaunch script
		Label postScriptLabel = new Label(comp, SWT.NONE);
		postScriptLabel.setText(CcppMessages.CcppMainTab_label_postlaunch_script);
		GridData gd3 = new GridData();
		gd3.horizontalSpan = 1;
		postScriptLabel.setLayoutData(gd3);
		postlaunchScriptText = new Text(comp, SWT.WRAP | SWT.V_SCROLL | SWT.MULTI | SWT.BORDER);
		GridData gd4 = new GridData(GridData.FILL_HORIZONTAL);
		gd4.horizontalSpan = 1;
		gd4.heightHint = SCRIPT_TEXT_AREA_HEIGHT_HINT;
		postlaunchScriptText.setLayoutData(gd4);
		postlaunchScriptText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				updateLaunchConfigurationDialog();
			}
		});
	}

	/**
	 * Create a padded-out group block that contains a tabbed box
	 * for each of our main groups.
	 *
	 * @param comp
	 */
	protected void createVMOptionsGroup(Composite comp, int colSpan) {
		// Create padding block
		Group group = new Group(comp, SWT.SHADOW_ETCHED_IN);
		group.setText(CcppMessages.CcppMainTab_vm_tab_group_title);
		GridLayout topLayout = new GridLayout();
		topLayout.marginHeight = 5;
		topLayout.marginWidth = 0;
		topLayout.numColumns = 1;
		group.setLayout(topLayout);
		GridData gd = new GridData(GridData.GRAB_HORIZONTAL | GridData.FILL_HORIZONTAL | GridData.GRAB_VERTICAL | GridData.FILL_VERTICAL);
		gd.horizontalSpan = colSpan;
		group.setLayoutData(gd);

		// Create the tabs inside it
		TabFolder tabFolder = new TabFolder(group, SWT.NONE);
		tabFolder.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL | GridData.FILL_HORIZONTAL | GridData.GRAB_VERTICAL | GridData.FILL_VERTICAL));
		createVMOptionsTabs(tabFolder);
		// The first tab, holding the VM main options, is shown initially.
		tabFolder.setSelection(0);
	}

	/**
	 * Create a series of tab controls that contains all the different pages of
	 * options that are needed to define a VM. Expect this to be of the "folder"
	 * type, so that each has a small selector bar at the top, that the user can
	 * click to choose a different options page.
	 */
	protected void createVMOptionsTabs(TabFolder tabFolder) {

		// First tab is for a bunch of inherited main options - start
		// up from file, start up from snapshot, vmx file etc.
		Composite mainTab = createComposite(tabFolder, 1, 1, 5, 10, GridData.FILL_HORIZONTAL);
		TabItem mainTabItem = new TabItem(tabFolder, SWT.NONE);
		mainTabItem.setText(CcppMessages.CcppMainTab_vm_tab_main_title);
		createVmxPathGroup(mainTab, 1);
		createGdbserverPathGroup(mainTab, 1);
		createSnapshotGroup(mainTab, 1);
		mainTabItem.setControl(mainTab);

		// Second tab is for managing the shared folders.
		Composite sharedFoldersTab = createComposite(tabFolder, 1, 1, 5, 10, GridData.FILL_HORIZONTAL);
		TabItem sharedTabItem = new TabItem(tabFolder, SWT.NONE);
		sharedTabItem.setText(CcppMessages.CcppMainTab_vm_tab_shared_folders_title);
		createSharedFoldersGroup(sharedFoldersTab, 1);
		sharedTabItem.setControl(sharedFoldersTab);

		// Third tab is for managing the pre-launch and post-launch scripts
		Composite scriptsTab = createComposite(tabFolder, 1, 1, 5, 10, GridData.FILL_HORIZONTAL);
		TabItem scriptsTabItem = new TabItem(tabFolder, SWT.NONE);
		scriptsTabItem.setText(CcppMessages.CcppMainTab_vm_tab_scripts_title);
		createLaunchScriptGroup(scriptsTab, 1);
		scriptsTabItem.setControl(scriptsTab);
	}

	/**
	 * Create and set up a composite item of the given parameters.
	 * 
	 * @param parent
	 * @param colSpan
	 * @param numColumns Number of layout columns
	 * @param marginHeight
	 * @param marginWidth
	 * @param gridDataFlags
	 * @return
	 */
	protected Composite createComposite(Composite parent, int colSpan, int numColumns, int marginHeight, int marginWidth, int gridDataFlags) {
		Composite comp = new Composite(parent, SWT.NONE);
		GridLayout topLayout = new GridLayout();
		topLayout.numColumns = numColumns;
		topLayout.marginHeight = marginHeight;
		topLayout.marginWidth = marginWidth;
		comp.setLayout(topLayout);
		GridData gd = new GridData(gridDataFlags);
		gd.horizontalSpan = colSpan;
		comp.setLayoutData(gd);
		return comp;
	}

	/**
	 * Create a multi-field dialog suitable for requesting a share name and
	 * a file browse dialog ... this is needed for both the add and edit of
	 * a shared folder.
	 * 
	 * @param title Dialog title
	 * @param initialName
	 * @param initialPath
	 * @return
	 */
	protected MultipleInputValidatorDialog createSharedFolderInputDialog(String title, String initialName, String initialPath) {

		// Build up the dialog and show it to them
		MultipleInputValidatorDialog dialog = new MultipleInputValidatorDialog(getShell(), title);

		// Create a validator for use when the user is selecting the host
		// path - it needs to be a real location that exists.
		MultipleInputValidatorDialog.VerboseValidator pathValidator = dialog.new VerboseValidator() {

			@Override
			public boolean validateString(String s) {
				// A null or empty path is rejected with its own message before the existence check
				// runs. File.exists accepts either a file or a directory.
				if ((s == null) || (s.length() <= 0)) {
					invalidMessage = CcppMessages.CcppMainTab_add_validator_host_path_unspecified;
					return false;
				}
				File f = new File(s);
				if ( !f.exists()) {
					invalidMessage = CcppMessages.CcppMainTab_add_validator_host_path_nonexistent;
					return false;
				}
				return true;
			}
		};

		MultipleInputValidatorDialog.VerboseValidator nameValidator = dialog.new VerboseValidator() {

			@Override
			public boolean validateString(String s) {
				// At the very least, the share name has to be non-blank
				return !s.trim().equals("");
			}
		};
		nameValidator.invalidMessage = CcppMessages.CcppMainTab_add_validator_share_name_needed;

		// The field labels double as the keys passed to getStringValue when the results are read
		// back.
		dialog.addTextField(CcppMessages.CcppMainTab_add_dialog_name_label, initialName, nameValidator);
		dialog.addBrowseField(CcppMessages.CcppMainTab_add_dialog_host_path_label, initialPath, pathValidator);

		return dialog;
	}

	/**
	 * Find the name of this plugin. This is needed to generate status
	 * objects when converting exceptions thrown by the RSE system.
	 * 
	 * @return Name of the plugin
	 */
	protected String getPluginID() {
		// Extract the name from the package definition.
		return CcppMainTab.class.getPackage().toString().split(" ")[1];

	}

	/**
	 * Perform a connection to the given RSE subsystem, then wait for it to
	 * report that it is connected.
	 * 
	 * @param ss
	 * @param pm
	 * @return Whether the subsystem is connected
	 * @throws CoreException
	 */
	protected boolean rseSubsystemConnect(ISubSystem ss, IProgressMonitor pm) throws CoreException {
		try {
			// Passing false asks for a plain connect; the polling loop below waits for the
			// connected state.
			ss.connect(pm, false /* No need to reconnect */);
		} catch (CoreException ce) {
			// A CoreException is rethrown as it is so that the broader Exception handler below
			// does not wrap it a second time.
			throw ce;
		} catch (OperationCanceledException oce) {
			// Cancellation surfaces as a CoreException carrying CANCEL_STATUS, so callers only
			// ever have to handle CoreException.
			throw new CoreException(Status.CANCEL_STATUS);
		} catch (Exception sse) {
			// Convert any other exception to a CoreException carrying an error status.
			throw new CoreException(new Status(IStatus.ERROR, getPluginID(), 0, sse.getLocalizedMessage(), sse));
		}

		// Poll until the subsystem reports connected, or until we time out.
		long start = System.currentTimeMillis();
		while ( !ss.isConnected() && (System.currentTimeMillis() - start < ICcppConfigurationConstants.RSE_CONNECT_TIMEOUT_MILLIS)) {
			try {
				Thread.sleep(ICcppConfigurationConstants.RSE_CONNECT_SLEEP_MILLIS);
			} catch (InterruptedException ie) {
				// Keep polling
			}
		}

		return ss.isConnected();
	}

	/**
	 * Get the current connection object to the VMware system in question. We do
	 * that by extracting the text field's value, deriving the VM name from the
	 * vmx file name, and looking up the RSE host with that name.
	 * 
	 * @return The host, or null if the vmx path is empty or no host matches
	 */
	protected IHost getCurrentConnection() {
		String vmx = vmxPathCombo.getText();
		// An empty vmx path gives null without any RSE lookup.
		if (vmx.length() > 0) {
			String theName = getConnectionNameFromVmxPath(vmx);
			return getVMwareRSEHostFromVMName(theName);
		} else {
			return null;
		}
	}

	/**
	 * Get access to the VIX API handle that can be used to execute commands
	 * against the VM configured by this dialog.
	 * 
	 * @return
	 */
	protected VixVM getVixApi() {
		IHost ch = getCurrentConnection();
		// Only hosts whose system type label matches this text yield a VIX handle, taken from the
		// first connector service. No host gives no handle either.
		if ((ch != null) && ch.getSystemType().getLabel().equals("VMware Virtual Machine")) {
			return ((VixConnectorService) ch.getConnectorServices()[0]).getVixVM();
		} else {
			return null;
		}
	}

	/**
	 * Convert a vmx file path string into a short textual name that is
	 * suitable for use on the pulldown UI
	 * 
	 * @param src
	 * @return
	 */
	protected String getConnectionNameFromVmxPath(String src) {
		// A backslash separator takes precedence and a forward slash is only looked for when there
		// is none. With no separator at all, the name starts at index 0. For example, "C:\vms\Dev
		// Box.vmx" gives "Dev Box" and "/home/u/vm/dev.vmx" gives "dev". The path must hold a '.'
		// after its last separator, or substring throws StringIndexOutOfBoundsException.
		int lastSlash = src.lastIndexOf('\\') + 1;
		if (lastSlash == 0) {
			lastSlash = src.lastIndexOf('/') + 1;
		}
		int lastDot = src.lastIndexOf('.');
		return src.substring(lastSlash, lastDot);
	}

	/**
	 * Find the system type object corresponding to a VMware VIX machine.
	 * 
	 * @return
	 */
	protected IRSESystemType getVMwareSystemType() {
		// This system type id has to match the type under which the VIX hosts were registered.
		return RSECoreRegistry.getInstance().getSystemTypeById("com.vmware.vixservice.connectorservice.systemType.vix");
	}

	/**
	 * Get a full list of host objects that represent VMs that are defined
	 * on the VIX interface.
	 * 
	 * @return
	 */
	protected IHost[] getVMwareRSEHosts() {
		IRSESystemType sysType = getVMwareSystemType();
		return RSECorePlugin.getTheSystemRegistry().getHostsBySystemType(sysType);
	}

	/**
	 * Get a list of the vmx paths of existing VMware VIX sessions. This can be
	 * used to generate a list of virtual machines that we could run debugging
	 * against.
	 * 
	 * @return
	 */
	protected List<String> getVMwareRSEVmxPaths() {
		List<String> results = new ArrayList<String>();
		IHost hosts[] = getVMwareRSEHosts();
		for (IHost h : hosts) {
			// Find the VM's vmx path
			String vmxPath = getVmxPathFromHost(h);
			// Store that path (if any) in the results set
			if ((vmxPath.length() > 0) && !results.contains(vmxPath)) {
				results.add(vmxPath);
			}
		}
		return results;
	}

	/**
	 * Get the vmx file path stored as a property on a VM Host. If no such
	 * property exists, then returns just the empty string.
	 * 
	 * @param h
	 * @return
	 */
	protected String getVmxPathFromHost(IHost h) {
		// The property set name and key must match the ones addNewVMIfNecessary writes, or hosts
		// created by this tab will never be found by their vmx path.
		IPropertySet ips = h.getPropertySet("virtual machine");
		if (ips != null) {
			IProperty ip = ips.getProperty("vmx path");
			if (ip != null) {
				return ip.getValue();
			}
		}
		return "";
	}

	/**
	 * Find the machine that corresponds to a particular VM name. This involves
	 * a search through all the RSE known objects.
	 * 
	 * @param vmName
	 * @return
	 */
	protected IHost getVMwareRSEHostFromVMName(String vmName) {
		IHost hosts[] = getVMwareRSEHosts();
		for (IHost h : hosts) {
			// The first host whose alias matches wins. Aliases come from file names alone, so two
			// vmx files with the same base name resolve to the same host.
			if (h.getAliasName().equals(vmName)) {
				return h;
			}
		}
		return null;
	}

	/**
	 * Determine whether the given VM has already been added as a connection,
	 * and if not, add it automatically. The connection label is created by
	 * stripping off the directories and the .vmx extension from the path, so
	 * two different VM images can end up with the same name.
	 * <p>
	 * 
	 * @param vmxPath
	 * @return The name of the RSE connection object that is now associated
	 *         with the vmx, or the empty string if it could not be created.
	 */
	protected String addNewVMIfNecessary(String vmxPath) {
		// Look to see if it has already been defined
		IHost hosts[] = getVMwareRSEHosts();
		for (IHost h : hosts) {
			String p = getVmxPathFromHost(h);
			// This is an exact string comparison. The same file written with a different case or
			// different separators counts as a new VM and gets a new host.
			if (p.equals(vmxPath))
				return h.getAliasName();
		}

		// No matching VM located, create a new system object for it.
		// That's going to be a system type, name, connection name and
		// the vmx path.
		try {
			String aliasName = getConnectionNameFromVmxPath(vmxPath);
			IRSESystemType sysType = getVMwareSystemType();
			// The derived name is used as both the connection name and the host name, with an
			// empty description.
			IHost thisHost = RSECorePlugin.getTheSystemRegistry().createHost(sysType, aliasName, aliasName, "");

			// Add a property that holds the vmx path that was passed in.
			PropertySet ips = new PropertySet("virtual machine");
			// This is the set and key that getVmxPathFromHost reads back; both sides must change
			// together.
			ips.addProperty("vmx path", vmxPath);
			thisHost.addPropertySet(ips);

			// Save the host in the system registry
			RSECorePlugin.getTheSystemRegistry().saveHost(thisHost);

			// The name of the new VM is the connection name that the controller config
			// should use.
			return thisHost.getAliasName();
		} catch (Exception ue) {
			// Fall through and report no connection name
		}

		return "";
	}

	/**
	 * Rebuild the vmx pulldown list. The selected path, if any, goes first,
	 * followed by the vmx paths of the known VMs, up to VMX_PATH_LIMIT
	 * entries in total.
	 * 
	 * @param selectedVmxPath Set to null if a selection is not needed
	 */
	protected void refreshVmxPathList(String selectedVmxPath) {
		vmxPathCombo.removeAll();
		int itemCount = 0;
		// Look up the VM path information directly on the VIX settings ...
		// these will contain one entry per pre-configured VM.
		List<String> vmxPaths = getVMwareRSEVmxPaths();
		// A null or blank selection is skipped. Otherwise it goes first and its copy in the
		// known-paths list is dropped so it is not listed twice.
		if ((selectedVmxPath != null) && ( !selectedVmxPath.trim().equals(""))) {
			vmxPathCombo.add(selectedVmxPath);
			// Don't duplicate the selected path
			vmxPaths.remove(selectedVmxPath);
			itemCount++;
		}
		for (String v : vmxPaths) {
			// Stop when we have enough!
			if (itemCount == VMX_PATH_LIMIT) {
				break;
			}
			vmxPathCombo.add(v);
			itemCount++;
		}
	}

	/**
	 * Seek out a particular vmx file path in the VMX pulldown, and select it.
	 * 
	 * @param vmxPath
	 */
	protected void selectVmxPathInComboBox(String vmxPath) {

		for (int loop = 0; loop < vmxPathCombo.getItemCount(); loop++) {
			// Only an exact match is selected. With no match the current selection is left as it
			// is.
			if (vmxPathCombo.getItem(loop).equals(vmxPath)) {
				vmxPathCombo.select(loop);
				return;
			}
		}
	}

	/**
	 * Look for gdbserver in a fixed set of common install locations for
	 * Windows and Linux. If no suitable gdbserver can be found, this function
	 * will return "" (empty string), indicating that the user will need to
	 * select a path via a file browser later on.
	 * 
	 * @return
	 */
	protected String findDefaultGdbserverLocation() {
		String os = System.getProperty("os.name");
		// Only os.name values starting with "Linux" or "Windows" are searched. Every other OS gets
		// "", which leaves the user to browse for the file.
		if (os.startsWith("Linux")) {
			for (String d : GdbserverGnuDefaultFolders) {
				String file = d + "gdbserver";
				File f = new File(file);
				if (f.exists()) {
					return f.getAbsolutePath();
				}
			}
			return "";
		} else
			if (os.startsWith("Windows")) {
				// Windows folders are prefixed with the drive of the user's home directory. For
				// example, a home on "C:" gives "C:\mingw\bin\gdbserver.exe".
				Path p = new Path(System.getProperty("user.home"));
				String dev = p.getDevice();
				for (String d : GdbserverWindowsDefaultFolders) {
					String file = dev + d + "gdbserver.exe";
					File f = new File(file);
					if (f.exists()) {
						return f.getAbsolutePath();
					}
				}
				return "";
			} else {
				return ""; // Other OSs might as well assume nothing
			}
	}

	/**
	 * Fire up a file selection dialog to locate a *.vmx file on disk. This can
	 * be used to choose the virtual machine to debug under. Any file that is
	 * selected is automatically added to the usual pulldown list.
	 */
	protected void handleVmxPathBrowseButtonSelected() {
		FileDialog fileDialog = new FileDialog(getShell(), SWT.OPEN);
		String[] filterExtensions = {
			"*.vmx"
		};
		fileDialog.setFilterExtensions(filterExtensions);
		String filename = fileDialog.open();
		if (filename != null) {
			// Rebuild the list with the chosen file first, so it is present even when it belongs
			// to no known host yet.
			refreshVmxPathList(filename);
			vmxPathCombo.setText(filename);
		}
	}

	/**
	 * Refresh the state of the widgets related to the table in response
	 * to a change in the table selection state.
	 */
	private void refreshButtonStates() {
		// getSelectionIndex returns -1 when no row is selected.
		boolean anySelection = sharedFoldersTable.getSelectionIndex() >= 0;
		editButton.setEnabled(anySelection);
		removeButton.setEnabled(anySelection);
	}

	/**
	 * Find out how many folders are in the shared folder table, and refresh
	 * the folder label with the formatted, localised string.
	 */
	private void refreshSharedFoldersLabel() {
		// The current row count fills the {0} placeholder of the localised message.
		sharedFoldersLabel.setText(MessageFormat.format(CcppMessages.CcppMainTab_label_shared_folders, new Object[] {
			Integer.valueOf(sharedFoldersTable.getItems().length)
		}));
	}

	/**
	 * Open up a dialog to get a new share name and host folder to be added.
	 */
	protected void handleAddSharedFolderButtonSelected() {
		showAddSharedFolderDialog(CcppMessages.CcppMainTab_add_dialog_name_default, "");
	}

	/**
	 * An internal function that is used by the add function, and also
	 * when the add is reporting a duplicate share name and the user chose
	 * not to overwrite it.
	 * 
	 * @param defaultShare
	 * @param defaultPath
	 */
	protected void showAddSharedFolderDialog(String defaultShare, String defaultPath) {

		MultipleInputValidatorDialog dialog = createSharedFolderInputDialog(CcppMessages.CcppMainTab_add_dialog_title, defaultShare, defaultPath);

		String theShareName, theHostPath;
		if (dialog.open() == Window.OK) {
			// Retrieve the share name and host path of the new shared folder.
			theShareName = dialog.getStringValue(CcppMessages.CcppMainTab_add_dialog_name_label);
			theHostPath = dialog.getStringValue(CcppMessages.CcppMainTab_add_dialog_host_path_label);

			// Both values are trimmed before the folder is built, so the table never stores
			// leading or trailing blanks.
			SharedFolder newFolder = new SharedFolder(theShareName.trim(), theHostPath.trim());
			// Stick this new shared folder into the table outright
			if (addShare(newFolder)) {
				updateLaunchConfigurationDialog();
			}
		}
	}

	/**
	 * Helper function to add a shared folder into the table. If the share
	 * name is already present in the table, the user is asked whether to
	 * overwrite it; if not, the add-shared-folder dialog is shown again.
	 * 
	 * @param sf
	 * @return Whether the folder was added
	 */
	protected boolean addShare(SharedFolder sf) {
		// Find the name, we may need it in a couple of places
		String share = sf.getShareName();

		// Verify that the selected share name doesn't duplicate any
		// share name that is already present in the table.
		TableItem[] items = sharedFoldersTable.getItems();
		for (int loop = 0; loop < items.length; loop++) {
			// Rows without data are ignored in the duplicate check.
			SharedFolder sfTemp = (SharedFolder) items[loop].getData();
			if ((sfTemp != null) && sfTemp.getShareName().equals(share)) {

				// Ask the user if they want to over-write the existing share or not
				Object[] msgFormat = new Object[1];
				msgFormat[0] = share;
				String overWriteQuery = MessageFormat.format(CcppMessages.CcppMainTab_overwrite_dialog_message, msgFormat);
				if ( !MessageDialog.openQuestion(getShell(), CcppMessages.CcppMainTab_overwrite_dialog_title, overWriteQuery)) {
					// The user has selected not to overwrite. We have to give them a
					// chance to make a different selection. This will involve re-showing
					// the dialog
					showAddSharedFolderDialog(share, sf.getLocation().toOSString());
					return false;
				}

				// The existing share is to be removed, because we're about to add this
				// folder path at the same name.
				sharedFoldersTable.remove(loop);
				break;
			}
		}

		TableItem item = new TableItem(sharedFoldersTable, SWT.NONE);
		// Every row carries a SharedFolder as data, which performApply and addShare read back.
		item.setData(sf);
		item.setText(new String[] {
			sf.getShareName(), sf.getLocation().toOSString()
		});

		// The number of items in the folders table will have changed
		refreshSharedFoldersLabel();

		return true;
	}

	/**
	 * The selected shared folder is being edited. The user can change both
	 * the share name and the host path.
	 */
	protected void handleEditSharedFolderButtonSelected() {
		TableItem[] selectedItems = sharedFoldersTable.getSelection();
		if (selectedItems.length == 0) {
			return;
		}
		SharedFolder sf = (SharedFolder) selectedItems[0].getData();

		// Obtain the current path and share names
		IPath orgLocation = sf.getLocation();
		String orgShareName = sf.getShareName();

		MultipleInputValidatorDialog dialog = createSharedFolderInputDialog(CcppMessages.CcppMainTab_edit_dialog_title, orgShareName, orgLocation.toOSString());

		// Pop up the modal dialog
		String theHostPath, theShareName;
		if (dialog.open() == Window.OK) {
			theShareName = dialog.getStringValue(CcppMessages.CcppMainTab_add_dialog_name_label);
			theHostPath = dialog.getStringValue(CcppMessages.CcppMainTab_add_dialog_host_path_label);

			// Convert to a path object for storage
			IPath resolved = new Path(theHostPath);

			// If the name was changed, go through the add code, which detects
			// whether the share name is already used. If that attempt fails then
			// nothing will have been done, i.e. the old share will still be in place.
			if ( !orgShareName.equals(theShareName)) {
				SharedFolder newFolder = new SharedFolder(theShareName, resolved);
				if (addShare(newFolder)) {
					// Add has worked, remove the old version. Its index may have
					// moved if an existing share was overwritten.
					int selectedIndex = sharedFoldersTable.indexOf(selectedItems[0]);
					sharedFoldersTable.remove(selectedIndex);
				}
			} else {
				// The share name is unchanged, so all we have to do is change
				// the host path.
				sf.setLocation(resolved);
				// The row's data is replaced with a new SharedFolder holding the unchanged name
				// and the new path.
				selectedItems[0].setData(new SharedFolder(orgShareName, resolved));
				selectedItems[0].setText(new String[] {
						theShareName, resolved.toOSString()
					});
			}
		}
	}

	/**
	 * A shared folder is being removed, and we have to get the table back into
	 * a reasonable state
	 */
	protected void handleRemoveSharedFolderButtonSelected() {

		// Delete the item that is currently selected
		int delIndex = sharedFoldersTable.getSelectionIndex();
		sharedFoldersTable.remove(delIndex);
		// This will have changed the table item count
		refreshSharedFoldersLabel();

		// Select the row closest to the one that just got deleted.
		selectClosestRow(delIndex);

		// Sync the button states with the new selection.
		refreshButtonStates();
	}

	/**
	 * Adjust the shared folders table so that the row closest to the given
	 * index is selected.
	 * 
	 * @param deletedIndex
	 */
	protected void selectClosestRow(int deletedIndex) {
		// Now try and select the row nearest to the one that was deleted
		int nextIndex = deletedIndex;
		// Prefer the row that moved up into the deleted slot, and fall back to the row above it.
		// For example, with 3 rows, deleting index 2 selects 1 and deleting index 0 selects the
		// new 0. Deleting the only row leaves nothing selected.
		int prevIndex = deletedIndex - 1;
		if (nextIndex < sharedFoldersTable.getItems().length) {
			sharedFoldersTable.select(nextIndex);
		} else
			if (prevIndex >= 0) {
				sharedFoldersTable.select(prevIndex);
			}
	}


	/**
	 * Handle a click on the "Refresh snapshot pulldown" button.
	 */
	protected void handleRefreshSnapshotsButtonSelected() {
		updateStartFromSnapshotPulldown();
	}

	/**
	 * The selector checkbox for "start from snapshot" has changed state. Change
	 * whether anything in the other controls can be selected or not.
	 */
	protected void handleStartFromSnapshotCheckboxSelected() {
		startFromSnapshotErrorLabel.setText("");

		if (startFromSnapshotCheckbox.getSelection()) {
			refreshSnapshotsButton.setEnabled(true);
			// Refresh first, then restore the remembered name, since the refresh selects the first
			// snapshot.
			handleRefreshSnapshotsButtonSelected();
			if (currentlySelectedSnapshotName.length() > 0) {
				startFromSnapshotCombo.setText(currentlySelectedSnapshotName);
			}
		} else {
			// currentlySelectedSnapshotName is kept on purpose, so ticking the box again restores
			// the earlier choice after the refresh.
			startFromSnapshotCombo.setEnabled(false);
			startFromSnapshotCombo.removeAll();
			refreshSnapshotsButton.setEnabled(false);
		}
	}

	/**
	 * Wipe and refresh the set of snapshots that can be started from in the
	 * snapshot pulldown. If anything goes wrong, the error will be displayed
	 * in the UI (with showSnapshotPulldownError()).
	 */
	protected void updateStartFromSnapshotPulldown() {
		// Make sure RSE is loaded and the VM's subsystem is connected first.
		try {
			// Only the first subsystem is connected. An interrupted wait still goes on to the
			// lookup, and a connection failure is shown in the error label.
			RSECorePlugin.waitForInitCompletion();
			IHost currentConnection = getCurrentConnection();
			// With no host yet (an empty vmx path, or one not applied yet) there is nothing to
			// connect.
			ISubSystem[] subsystems = (currentConnection == null) ? new ISubSystem[0] : currentConnection.getSubSystems();
			if (subsystems.length > 0) {
				rseSubsystemConnect(subsystems[0], new NullProgressMonitor());
			}
		} catch (InterruptedException ie) {
			// Carry on without waiting for initialisation
		} catch (CoreException ce) {
			showSnapshotPulldownError(ce.getMessage());
			return;
		}

		// The list is cleared only after connecting; the failure path clears it too, through
		// showSnapshotPulldownError.
		startFromSnapshotCombo.removeAll();
		startFromSnapshotErrorLabel.setText("");

		List<String> snapshotNames = new ArrayList<String>();
		try {
			// No VIX handle means there are no snapshots to list
			VixVM myVixApi = getVixApi();
			if (myVixApi != null) {
				snapshotNames.addAll(myVixApi.getSnapshotNames());
			}
		} catch (CoreException ce) {
			showSnapshotPulldownError(ce.getMessage());
			return;
		}

		// Display whatever output has been generated by the snapshot lookup
		if (snapshotNames.size() > 0) {
			for (String v : snapshotNames) {
				startFromSnapshotCombo.add(v);
			}
			// The combo is enabled only when at least one snapshot exists, and the first snapshot
			// becomes the default choice.
			startFromSnapshotCombo.select(0);
			startFromSnapshotCombo.setEnabled(true);
		} else {
			// There were no snapshots associated with that VM
			showSnapshotPulldownError(CcppMessages.CcppMainTab_label_nosnapshots);
		}
	}

	/**
	 * The attempt to populate the list of snapshots in the snapshot pulldown
	 * for the current VM has failed. Disable the widget suite and show why.
	 * 
	 * @param errorText The text of the error that was returned.
	 */
	protected void showSnapshotPulldownError(String errorText) {
		// Leaving the combo disabled makes performApply store an empty snapshot name.
		startFromSnapshotCombo.removeAll();
		startFromSnapshotCombo.setEnabled(false);
		startFromSnapshotErrorLabel.setText(errorText);
	}

	/**
	 * Validate the state of the UI. The hidden remoteProgText is filled with a
	 * dummy value so that it does not fail the superclass validation.
	 */
	@Override
	public boolean isValid(ILaunchConfiguration config) {

		// Clear any earlier message so a stale error does not remain once every check passes.
		setErrorMessage(null);
		// The hidden remote program field must hold a value before super.isValid runs, otherwise
		// the inherited validation fails on a field the user cannot see.
		remoteProgText.setText(DUMMY_FIELD_VALUE);
		if ( !super.isValid(config)) {
			return false;
		}

		String vmxPath = vmxPathCombo.getText().trim();
		String gdbPath = gdbserverPathText.getText().trim();

		// Have to have a vmx path
		if ( (vmxPath == null) || vmxPath.length() == 0) {
			setErrorMessage(CcppMessages.CcppMainTab_empty_vmx_path);
			return false;
		}

		// It has to be a real file
		File vmx = new File(vmxPath);
		if ( !vmx.exists()) {
			setErrorMessage(CcppMessages.CcppMainTab_missing_vmx_path);
			return false;
		}

		// Have to have a gdbserver path
		if ( (gdbPath == null) || gdbPath.length() == 0) {
			setErrorMessage(CcppMessages.CcppMainTab_empty_gdbserver_path);
			return false;
		}

		// It has to be a real file
		File gdb = new File(gdbPath);
		if ( !gdb.exists()) {
			setErrorMessage(CcppMessages.CcppMainTab_missing_gdbserver_path);
			return false;
		}

		// No need to validate shared folders, they will all have been done at input time

		// All tests have passed.
		return true;
	}

	/**
	 * Write the tab's values into the launch configuration. The connection
	 * name is derived from the selected vmx path, creating a new VM
	 * connection if necessary.
	 */
	@Override
	public void performApply(ILaunchConfigurationWorkingCopy config) {
		// Write out standard values
		super.performApply(config);

		// Find the name of the selected VM
		String vmAlias = addNewVMIfNecessary(vmxPathCombo.getText());
		config.setAttribute(ICcppConfigurationConstants.ATTR_VM_CONNECTION_NAME, vmAlias);

		// Construct the right path to show from the connection's vmx path
		// property if we can, otherwise just leave it blank.
		String vmxPath = "";
		// Read the vmx path back from the host instead of the combo, so the list shows what was
		// actually stored. If no host is found, the path stays "" and no entry gets selected.
		IHost conn = getVMwareRSEHostFromVMName(vmAlias);
		if (conn != null) {
			vmxPath = getVmxPathFromHost(conn);
		}
		// Update the path list and select the matching entry, so as to give the user
		// some feedback about what happened.
		refreshVmxPathList(vmxPath);
		selectVmxPathInComboBox(vmxPath);

		// Write out the gdbserver
		config.setAttribute(ICcppConfigurationConstants.ATTR_GDBSERVER_PATH, gdbserverPathText.getText());

		// Only write the snapshot name if the pulldown is in use and has entries.
		if ((startFromSnapshotCombo.isEnabled()) && (startFromSnapshotCombo.getItemCount() > 0)) {
			config.setAttribute(ICcppConfigurationConstants.ATTR_START_FROM_SNAPSHOT, startFromSnapshotCombo.getText());
		} else {
			// An empty name means don't start from a snapshot.
			config.setAttribute(ICcppConfigurationConstants.ATTR_START_FROM_SNAPSHOT, "");
		}

		// Write out the prelaunch and postlaunch scripts
		config.setAttribute(ICcppConfigurationConstants.ATTR_PRELAUNCH_SCRIPT, prelaunchScriptText.getText());
		config.setAttribute(ICcppConfigurationConstants.ATTR_POSTLAUNCH_SCRIPT, postlaunchScriptText.getText());

		// Spin through the shared folder table and write it out ...
		TableItem[] items = sharedFoldersTable.getItems();
		// The map is keyed by share name. addShare keeps names unique in the table, so no row is
		// lost, but the table order is not kept.
		Map<String, String> folders = new HashMap<String, String>(items.length);
		for (TableItem item : items) {
			SharedFolder sf = (SharedFolder) item.getData();
			// The cast holds because every row's data is set to a SharedFolder when the row is
			// added.
			folders.put(sf.getShareName(), sf.getLocation().toOSString());
		}
		config.setAttribute(ICcppConfigurationConstants.ATTR_SHARED_FOLDERS, folders);

		// Keep the shared folders label up to date with the folder count.
		refreshSharedFoldersLabel();
	}

	/**
	 * Call the superclass version first, then read our custom values from the
	 * launch configuration into the controls.
	 */
	@Override
	public void initializeFrom(ILaunchConfiguration config) {
		super.initializeFrom(config);
		try {
			// Read in the vm alias name and hence the vmx path
			String vmAlias = config.getAttribute(ICcppConfigurationConstants.ATTR_VM_CONNECTION_NAME, "");
			// Prepare a default for this vmx path until we can confirm that
			// it definitively exists.
			String vmxPath = "";

			// Find the host and find the vmx path property.
			IHost conn = getVMwareRSEHostFromVMName(vmAlias);
			if (conn != null) {
				vmxPath = getVmxPathFromHost(conn);
			}
			// Update the path list and select the matching entry, so as to give the user
			// some feedback about what happened.
			refreshVmxPathList(vmxPath);
			selectVmxPathInComboBox(vmxPath);

			// Read in the gdbserver
			String gdbserverString = config.getAttribute(ICcppConfigurationConstants.ATTR_GDBSERVER_PATH, "");
			// Assume that something is better than nothing.
			if (gdbserverString.length() == 0) {
				// The search may still return "", in which case isValid reports an empty gdbserver
				// path.
				gdbserverString = findDefaultGdbserverLocation();
			}
			gdbserverPathText.setText(gdbserverString);

			// Write in the "start from snapshot" checkbox and the current pulldown value
			String startFromSnapshot = config.getAttribute(ICcppConfigurationConstants.ATTR_START_FROM_SNAPSHOT, "");
			// Start from the unticked state, so nothing of the previous configuration remains.
			startFromSnapshotCheckbox.setSelection(false);
			handleStartFromSnapshotCheckboxSelected();
			// If there is a non-zero string in the field, we have something
			if (startFromSnapshot.length() > 0) {
				startFromSnapshotCheckbox.setSelection(true);
				startFromSnapshotCombo.setEnabled(true);
				startFromSnapshotCombo.add(startFromSnapshot);
				startFromSnapshotCombo.select(0);
				refreshSnapshotsButton.setEnabled(true);
				currentlySelectedSnapshotName = startFromSnapshot;
			}

			// Write in any prelaunch and postlaunch scripts.
			String prelaunchScript = config.getAttribute(ICcppConfigurationConstants.ATTR_PRELAUNCH_SCRIPT, "");
			prelaunchScriptText.setText(prelaunchScript);
			String postlaunchScript = config.getAttribute(ICcppConfigurationConstants.ATTR_POSTLAUNCH_SCRIPT, "");
			postlaunchScriptText.setText(postlaunchScript);

			// Add a table row for each configured shared folder.
			Map<String, String> folders = config.getAttribute(ICcppConfigurationConstants.ATTR_SHARED_FOLDERS, new HashMap<String, String>());
			// The two arrays are paired by index, which relies on keySet() and values() of the
			// same unmodified map iterating in matching order. If either array is filled in
			// another way, names and host paths get mismatched.
			String[] keys = folders.keySet().toArray(new String[folders.size()]);
			String[] values = folders.values().toArray(new String[folders.size()]);
			// The table shows exactly the configuration's folders.
			sharedFoldersTable.removeAll();
			refreshButtonStates();
			for (int loop = 0; loop < keys.length; loop++) {
				TableItem item = new TableItem(sharedFoldersTable, SWT.NONE);
				item.setData(new SharedFolder(keys[loop], values[loop]));
				item.setText(new String[] {
						keys[loop], values[loop]
					});
			}
			refreshSharedFoldersLabel();
		} catch (CoreException ce) {
			// Leave the remaining controls as they are
		}
	}

}
