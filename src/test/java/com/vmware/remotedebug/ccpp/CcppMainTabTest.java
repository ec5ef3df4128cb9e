/*
 * Tests each job of the C/C++ launch tabs through LaunchDialogExample in a real SWT shell. Each
 * test opens a fresh dialog, takes its first tab as the CcppMainTab, works its widgets by setting
 * values and firing SWT events by hand, and then checks widget state, the dialog's status line, or
 * the working or saved attributes. A button that opens a modal dialog blocks inside that dialog's
 * loop, so answerDialogs must be armed before the click; its timer answers the dialog from within
 * that loop. Widgets are found by a depth-first walk of the control tree. VM files are written
 * into a per-test temporary directory.
 */
package com.vmware.remotedebug.ccpp;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.vmware.remotedebug.ccpp.example.LaunchDialogExample;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Stream;

import org.eclipse.cdt.launch.ui.CArgumentsTab;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.ui.CommonTab;
import org.eclipse.debug.ui.ILaunchConfigurationTab;
import org.eclipse.debug.ui.sourcelookup.SourceLookupTab;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.window.Window;
import org.eclipse.rse.internal.remotecdt.RemoteCDebuggerTab;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The jobs of the launch configuration tabs, run through the example that plays Eclipse's launch
 * configuration dialog. Modal dialogs are answered from the event loop they run.
 */
class CcppMainTabTest {

    /**
     * JUnit gives each test its own empty directory and deletes it afterwards.
     */
    @TempDir
    Path dir;

    private Shell shell;
    private LaunchDialogExample dialog;
    private CcppMainTab tab;

    @BeforeEach
    void openDialog() {
        // Every test shares the default Display; only the shell is created anew and disposed after
        // the test.
        shell = new Shell(Display.getDefault());
        dialog = new LaunchDialogExample(shell);
        // The cast relies on the main tab being first in getTabs, which the first test checks.
        tab = (CcppMainTab) dialog.getTabs()[0];
        shell.setSize(760, 720);
        // Opening the shell lays out the widgets, so the size checks later in the tests see real
        // sizes.
        shell.open();
    }

    @AfterEach
    void closeDialog() {
        shell.dispose();
    }

    // Job 1
    @Test
    void tabGroupHasTheSameFiveTabsForRunAndDebug() {
        for (String mode : new String[] { "run", "debug" }) {
            CcppLaunchConfigurationTabGroup group = new CcppLaunchConfigurationTabGroup();
            group.createTabs(dialog, mode);
            Class<?>[] expected = { CcppMainTab.class, CArgumentsTab.class, RemoteCDebuggerTab.class,
                    SourceLookupTab.class, CommonTab.class };
            // Compares exact runtime classes, so a subclass of any expected tab would fail.
            assertArrayEquals(expected, Arrays.stream(group.getTabs()).map(Object::getClass).toArray());
        }
    }

    // Job 2
    @Test
    void mainTabShowsItsGroupsWithTheirTextsAndHidesTheRseWidgets() {
        Composite page = (Composite) tab.getControl();
        assertNotNull(find(page, Label.class, l -> ((Label) l).getText().equals(CcppMessages.CcppMainTab_label_app_path)));
        // A null predicate takes the first Group in tree order.
        Group vmGroup = find(page, Group.class, null);
        assertEquals(CcppMessages.CcppMainTab_vm_tab_group_title, vmGroup.getText());
        TabFolder vmTabs = find(vmGroup, TabFolder.class, null);
        assertArrayEquals(new String[] { CcppMessages.CcppMainTab_vm_tab_main_title,
                CcppMessages.CcppMainTab_vm_tab_shared_folders_title, CcppMessages.CcppMainTab_vm_tab_scripts_title },
                Arrays.stream(vmTabs.getItems()).map(TabItem::getText).toArray());
        // With no folders yet, the label's placeholder is filled with 0.
        assertEquals(CcppMessages.CcppMainTab_label_shared_folders.replace("{0}", "0"), tab.sharedFoldersLabel.getText());
        // The RSE widgets sit beside the page on its parent, with no size.
        TabFolder dialogTabs = (TabFolder) page.getParent();
        Set<Control> pages = new HashSet<Control>();
        Arrays.stream(dialogTabs.getItems()).forEach(item -> pages.add(item.getControl()));
        List<Control> hidden = new ArrayList<Control>(Arrays.asList(dialogTabs.getChildren()));
        hidden.removeAll(pages);
        assertEquals(8, hidden.size());
        // An area of zero means that either the width or the height is zero.
        hidden.forEach(c -> assertEquals(0, c.getSize().x * c.getSize().y));
    }

    // Job 3
    @Test
    void chosenVmGoesFirstAndTheKnownVmsFollowUpToSixEntries() throws IOException, CoreException {
        // Seven known VMs are registered, more than the combo can list beside the chosen one.
        for (int i = 0; i < 7; i++) {
            tab.addNewVMIfNecessary(vmx("known" + i).toString());
        }
        String chosen = vmx("chosen").toString();
        tab.refreshVmxPathList(chosen);
        // Six entries: the chosen path first, then only the first five of getVMwareRSEVmxPaths, so
        // two of the seven known ones are left out.
        assertEquals(6, tab.vmxPathCombo.getItemCount());
        assertEquals(chosen, tab.vmxPathCombo.getItem(0));
        assertEquals(tab.getVMwareRSEVmxPaths().subList(0, 5), Arrays.asList(tab.vmxPathCombo.getItems()).subList(1, 6));

        chooseVmx(chosen);
        dialog.apply();
        // The connection name saved is the vmx file's base name.
        assertEquals("chosen", dialog.getSavedConfiguration().getAttributes().get(ICcppConfigurationConstants.ATTR_VM_CONNECTION_NAME));
        assertEquals(chosen, tab.vmxPathCombo.getItem(0));
        assertEquals(chosen, tab.vmxPathCombo.getText());
    }

    @Test
    void vmNameIsTheFileNameWithoutExtensionForEitherSeparator() {
        // Both separators are handled, as is a path with no directory at all.
        assertEquals("Dev Box", tab.getConnectionNameFromVmxPath("C:\\vms\\Dev Box.vmx"));
        assertEquals("dev", tab.getConnectionNameFromVmxPath("/home/u/vm/dev.vmx"));
        assertEquals("plain", tab.getConnectionNameFromVmxPath("plain.vmx"));
    }

    // Job 4
    @Test
    void gdbserverDefaultsToTheFirstInstalledOneAndATypedPathIsKept() throws CoreException {
        // The expected default depends on the machine running the test: the first of the two paths
        // that exists, or "" when neither does.
        String installed = Stream.of("/usr/bin/gdbserver", "/usr/local/bin/gdbserver")
                .filter(p -> new File(p).exists()).findFirst().orElse("");
        assertEquals(installed, tab.gdbserverPathText.getText());

        tab.gdbserverPathText.setText("/opt/tools/gdbserver");
        // No apply is called, so the typed path must reach the working copy from the text change
        // alone.
        assertEquals("/opt/tools/gdbserver", attribute(ICcppConfigurationConstants.ATTR_GDBSERVER_PATH));
    }

    // Job 5
    @Test
    void tickingStartFromSnapshotListsTheSnapshotsAndRestoresTheEarlierChoice() throws IOException {
        Path vmx = vmx("snappy");
        // Besides two displayName lines, the file holds .encoding and uid lines, which VixVM's
        // pattern does not match and so skips.
        Files.writeString(dir.resolve("snappy.vmsd"), ".encoding = \"UTF-8\"\nsnapshot0.displayName = \"Clean\"\n"
                + "snapshot0.uid = \"1\"\nsnapshot1.displayName = \"With tools\"\n");
        chooseVmx(vmx.toString());
        tick(true);
        assertArrayEquals(new String[] { "Clean", "With tools" }, tab.startFromSnapshotCombo.getItems());
        // With the box ticked, the first snapshot is selected by default.
        assertEquals("Clean", tab.startFromSnapshotCombo.getText());
        assertTrue(tab.startFromSnapshotCombo.isEnabled());

        tab.startFromSnapshotCombo.select(1);
        // SWT's select does not send a Selection event, so it is sent by hand here and wherever a
        // widget is set from code.
        tab.startFromSnapshotCombo.notifyListeners(SWT.Selection, new Event());
        tick(false);
        assertEquals(0, tab.startFromSnapshotCombo.getItemCount());
        assertFalse(tab.startFromSnapshotCombo.isEnabled());
        assertFalse(tab.refreshSnapshotsButton.isEnabled());
        tick(true);
        // Unticking empties the list, yet ticking again brings back the earlier choice rather than
        // the first entry.
        assertEquals("With tools", tab.startFromSnapshotCombo.getText());
    }

    @Test
    void snapshotErrorsShowInRedForAVmWithoutSnapshotsAndAnUnreachableVm() throws IOException {
        // With no vmx file chosen there is no VM, hence no snapshots.
        tick(true);
        assertEquals(CcppMessages.CcppMainTab_label_nosnapshots, tab.startFromSnapshotErrorLabel.getText());
        // This VM has no .vmsd file, so getSnapshotNames returns an empty list.
        chooseVmx(vmx("plainvm").toString());
        tick(true);
        assertEquals(CcppMessages.CcppMainTab_label_nosnapshots, tab.startFromSnapshotErrorLabel.getText());
        assertEquals(Display.getDefault().getSystemColor(SWT.COLOR_RED), tab.startFromSnapshotErrorLabel.getForeground());
        assertFalse(tab.startFromSnapshotCombo.isEnabled());
        // The error label is laid out at least as wide as its preferred width, so its whole text
        // shows.
        assertTrue(tab.startFromSnapshotErrorLabel.getSize().x >= tab.startFromSnapshotErrorLabel.computeSize(SWT.DEFAULT, SWT.DEFAULT).x);

        Path gone = vmx("gonevm");
        chooseVmx(gone.toString());
        // The file is deleted after it is chosen, so the refresh meets a path that no longer
        // exists; the message must name that path and the list must stay empty.
        Files.delete(gone);
        tab.refreshSnapshotsButton.notifyListeners(SWT.Selection, new Event());
        assertTrue(tab.startFromSnapshotErrorLabel.getText().contains(gone.toString()));
        assertEquals(0, tab.startFromSnapshotCombo.getItemCount());
    }

    // Job 6
    @Test
    void sharedFoldersAreAddedEditedAndRemoved() throws IOException {
        String one = Files.createDirectory(dir.resolve("one")).toString();
        String two = Files.createDirectory(dir.resolve("two")).toString();
        // With no row selected, Edit is disabled.
        assertFalse(tab.editButton.isEnabled());
        addFolder("src", one);
        addFolder("bin", two);
        assertEquals(CcppMessages.CcppMainTab_label_shared_folders.replace("{0}", "2"), tab.sharedFoldersLabel.getText());

        // Same name: the path changes in place.
        selectRow(0);
        assertTrue(tab.editButton.isEnabled() && tab.removeButton.isEnabled());
        // Armed before the click, because notifyListeners does not return until the modal dialog
        // closes.
        answerDialogs(input("src", two));
        tab.editButton.notifyListeners(SWT.Selection, new Event());
        // Two rows may share a path; only names are unique.
        assertEquals(Map.of("src", two, "bin", two), folders());

        // New name: the row is renamed through add (double-click edits too).
        selectRow(0);
        answerDialogs(input("lib", one));
        // A double-click on the table opens the same editor as the Edit button.
        tab.sharedFoldersTable.notifyListeners(SWT.MouseDoubleClick, new Event());
        // The old name is gone, and the row count is still two.
        assertEquals(Map.of("bin", two, "lib", one), folders());
        assertEquals(CcppMessages.CcppMainTab_label_shared_folders.replace("{0}", "2"), tab.sharedFoldersLabel.getText());

        // Remove selects the row that moved into the removed one's place, or the one above.
        addFolder("doc", one);
        // Three rows, with index 1 removed: the row below moves up, so the selection stays at 1.
        // Removing index 1 of the remaining two leaves no row below, so the selection moves up to
        // 0.
        selectRow(1);
        tab.removeButton.notifyListeners(SWT.Selection, new Event());
        assertEquals(1, tab.sharedFoldersTable.getSelectionIndex());
        tab.removeButton.notifyListeners(SWT.Selection, new Event());
        assertEquals(0, tab.sharedFoldersTable.getSelectionIndex());
        tab.removeButton.notifyListeners(SWT.Selection, new Event());
        assertEquals(0, tab.sharedFoldersTable.getItemCount());
        // Both buttons turn off once the table is empty.
        assertFalse(tab.editButton.isEnabled() || tab.removeButton.isEnabled());
    }

    @Test
    void aDuplicateShareNameIsOverwrittenOnYesAndReopensTheAddDialogOnNo() throws IOException {
        String one = Files.createDirectory(dir.resolve("one")).toString();
        String two = Files.createDirectory(dir.resolve("two")).toString();
        addFolder("src", one);

        List<String> reopened = new ArrayList<String>();
        // Three answers, in order: type src with a new path, answer No to the overwrite question,
        // then read the add dialog that reopens and cancel it.
        answerDialogs(input("src", two), press(IDialogConstants.NO_LABEL), s -> {
            reopened.add(texts(s).get(0).getText());
            reopened.add(texts(s).get(1).getText());
            press(IDialogConstants.CANCEL_LABEL).accept(s);
        });
        clickButton(CcppMessages.CcppMainTab_button_add);
        // The reopened dialog still holds what was typed, and the table keeps src pointing at the
        // first folder.
        assertEquals(List.of("src", two), reopened);
        assertEquals(Map.of("src", one), folders());

        // Yes replaces the path in place, leaving a single row.
        answerDialogs(input("src", two), press(IDialogConstants.YES_LABEL));
        clickButton(CcppMessages.CcppMainTab_button_add);
        assertEquals(Map.of("src", two), folders());
    }

    // Jobs 6 and 11
    @Test
    void sharedFolderDialogShowsTheFirstFailingValidatorsMessageAndEnablesOkWhenAllPass() throws IOException {
        String one = Files.createDirectory(dir.resolve("one")).toString();
        List<String> states = new ArrayList<String>();
        answerDialogs(s -> {
            List<Text> fields = texts(s);
            // The error label is taken to be the first label in the dialog that has the SWT.WRAP
            // style.
            Label error = find(s, Label.class, l -> (l.getStyle() & SWT.WRAP) != 0);
            // Four steps: both fields empty, then a name only, then a path under a folder that
            // does not exist, then an existing folder. Each step should show the first failing
            // check, and only the last should enable OK.
            for (String[] values : new String[][] { { "", "" }, { "src", "" }, { "src", one + "/missing" }, { "src", one } }) {
                fields.get(0).setText(values[0]);
                fields.get(1).setText(values[1]);
                // A hidden error label counts as no message.
                states.add((error.isVisible() ? error.getText() : "") + "|" + okButton(s).isEnabled());
            }
            press(IDialogConstants.CANCEL_LABEL).accept(s);
        });
        clickButton(CcppMessages.CcppMainTab_button_add);
        assertEquals(List.of(CcppMessages.CcppMainTab_add_validator_share_name_needed + "|false",
                CcppMessages.CcppMainTab_add_validator_host_path_unspecified + "|false",
                CcppMessages.CcppMainTab_add_validator_host_path_nonexistent + "|false", "|true"), states);
        // Cancelling adds nothing to the table.
        assertEquals(0, tab.sharedFoldersTable.getItemCount());
    }

    // Job 7
    @Test
    void scriptsAreKeptAsTyped() throws CoreException {
        // The newline is kept as typed in the attribute.
        tab.prelaunchScriptText.setText("mount /mnt\necho pre");
        tab.postlaunchScriptText.setText("echo post");
        assertEquals("mount /mnt\necho pre", attribute(ICcppConfigurationConstants.ATTR_PRELAUNCH_SCRIPT));
        assertEquals("echo post", attribute(ICcppConfigurationConstants.ATTR_POSTLAUNCH_SCRIPT));
    }

    // Job 8
    @Test
    void validationNamesTheFirstMissingSettingInOrder() throws IOException {
        // An empty file: only its existence matters to validation.
        String gdbserver = Files.createFile(dir.resolve("gdbserver")).toString();
        // The vmx check comes first, so clearing gdbserver still reports the empty vmx path.
        tab.gdbserverPathText.setText("");
        assertEquals(CcppMessages.CcppMainTab_empty_vmx_path, dialog.getStatus());
        // absent.vmx is never created, so the path is set but the file is missing.
        chooseVmx(dir.resolve("absent.vmx").toString());
        assertEquals(CcppMessages.CcppMainTab_missing_vmx_path, dialog.getStatus());
        chooseVmx(vmx("valid").toString());
        assertEquals(CcppMessages.CcppMainTab_empty_gdbserver_path, dialog.getStatus());
        tab.gdbserverPathText.setText(gdbserver + ".missing");
        assertEquals(CcppMessages.CcppMainTab_missing_gdbserver_path, dialog.getStatus());
        tab.gdbserverPathText.setText(gdbserver);
        assertEquals("", dialog.getStatus());
        // The tab's own isValid agrees with the empty status.
        assertTrue(tab.isValid(dialog.getWorkingCopy()));
    }

    // Jobs 9 and 10
    @Test
    void applyWritesTheConfigurationAndRevertShowsExactlyIt() throws IOException, CoreException {
        String vmx = vmx("applied").toString();
        Files.writeString(dir.resolve("applied.vmsd"), "snapshot0.displayName = \"Base\"\nsnapshot1.displayName = \"Tools\"\n");
        String share = Files.createDirectory(dir.resolve("share")).toString();
        String gdbserver = Files.createFile(dir.resolve("gdbserver")).toString();
        chooseVmx(vmx);
        tab.gdbserverPathText.setText(gdbserver);
        tick(true);
        tab.startFromSnapshotCombo.select(1);
        tab.startFromSnapshotCombo.notifyListeners(SWT.Selection, new Event());
        tab.prelaunchScriptText.setText("pre");
        addFolder("a", share);
        addFolder("b", dir.toString());
        dialog.apply();

        Map<String, Object> saved = dialog.getSavedConfiguration().getAttributes();
        assertEquals("applied", saved.get(ICcppConfigurationConstants.ATTR_VM_CONNECTION_NAME));
        // The vmx path is checked through the RSE host named after the VM rather than through the
        // saved attributes.
        assertEquals(vmx, tab.getVmxPathFromHost(tab.getVMwareRSEHostFromVMName("applied")));
        assertEquals(gdbserver, saved.get(ICcppConfigurationConstants.ATTR_GDBSERVER_PATH));
        assertEquals("Tools", saved.get(ICcppConfigurationConstants.ATTR_START_FROM_SNAPSHOT));
        assertEquals("pre", saved.get(ICcppConfigurationConstants.ATTR_PRELAUNCH_SCRIPT));
        assertEquals("", saved.get(ICcppConfigurationConstants.ATTR_POSTLAUNCH_SCRIPT));
        // Shared folders are saved as one map from share name to host path.
        assertEquals(Map.of("a", share, "b", dir.toString()), saved.get(ICcppConfigurationConstants.ATTR_SHARED_FOLDERS));

        // Every field is changed away from the applied values before revert.
        chooseVmx(vmx("other").toString());
        tab.gdbserverPathText.setText("/elsewhere");
        tick(false);
        tab.prelaunchScriptText.setText("changed");
        selectRow(0);
        tab.removeButton.notifyListeners(SWT.Selection, new Event());
        dialog.revert();
        assertEquals(vmx, tab.vmxPathCombo.getText());
        assertEquals(gdbserver, tab.gdbserverPathText.getText());
        assertTrue(tab.startFromSnapshotCheckbox.getSelection());
        assertEquals("Tools", tab.startFromSnapshotCombo.getText());
        assertEquals("pre", tab.prelaunchScriptText.getText());
        assertEquals(Map.of("a", share, "b", dir.toString()), folders());
        // After reloading, no row is selected, so Remove is off.
        assertFalse(tab.removeButton.isEnabled());
        // The working copy equals the saved attributes even after the final updateButtons of the
        // reload has written the active tab.
        assertEquals(saved, dialog.getWorkingCopy().getAttributes());

        // A configuration without a snapshot or folders leaves nothing of the previous one.
        Map<String, Object> plain = new HashMap<String, Object>(saved);
        plain.put(ICcppConfigurationConstants.ATTR_START_FROM_SNAPSHOT, "");
        plain.remove(ICcppConfigurationConstants.ATTR_SHARED_FOLDERS);
        // Loaded straight into the tab through a separate in-memory configuration, with the
        // snapshot set to "" and the folders key removed.
        tab.initializeFrom(LaunchDialogExample.newConfiguration(plain));
        assertFalse(tab.startFromSnapshotCheckbox.getSelection());
        assertFalse(tab.startFromSnapshotCombo.isEnabled() || tab.refreshSnapshotsButton.isEnabled());
        assertEquals(0, tab.startFromSnapshotCombo.getItemCount());
        assertEquals(0, tab.sharedFoldersTable.getItemCount());
        tab.performApply(dialog.getWorkingCopy());
        // An empty snapshot choice is written back as "", not left out.
        assertEquals("", attribute(ICcppConfigurationConstants.ATTR_START_FROM_SNAPSHOT));
    }

    // Job 12
    @Test
    void everyMessageHasItsTextAndThePlaceholdersAreFilled() throws IllegalAccessException {
        // Each public field of CcppMessages must hold loaded text; "NLS missing message" is the
        // text Eclipse's NLS puts in place of a key that has none.
        for (Field field : CcppMessages.class.getFields()) {
            String text = (String) field.get(null);
            assertNotNull(text, field.getName());
            assertFalse(text.isBlank() || text.startsWith("NLS missing message"), field.getName());
        }
        // MessageFormat fills {0}, so the filled texts must contain the values passed.
        assertTrue(java.text.MessageFormat.format(CcppMessages.CcppMainTab_label_shared_folders, 3).contains("3"));
        assertTrue(java.text.MessageFormat.format(CcppMessages.CcppMainTab_overwrite_dialog_message, "src").contains("src"));
    }

    // Helpers

    private Path vmx(String name) throws IOException {
        // A minimal vmx file, replacing any file of that name; writeString returns the path it
        // wrote.
        return Files.writeString(dir.resolve(name + ".vmx"), "config.version = \"8\"\n");
    }

    /** What the vmx Browse button does once its file dialog returns the path. */
    private void chooseVmx(String path) {
        // The tab's list is refreshed first so that the path is one of the combo's items before
        // the text is set and the event sent.
        tab.refreshVmxPathList(path);
        tab.vmxPathCombo.setText(path);
        tab.vmxPathCombo.notifyListeners(SWT.Selection, new Event());
    }

    private void tick(boolean selected) {
        tab.startFromSnapshotCheckbox.setSelection(selected);
        tab.startFromSnapshotCheckbox.notifyListeners(SWT.Selection, new Event());
    }

    private void selectRow(int index) {
        tab.sharedFoldersTable.select(index);
        tab.sharedFoldersTable.notifyListeners(SWT.Selection, new Event());
    }

    private void addFolder(String name, String path) {
        answerDialogs(input(name, path));
        clickButton(CcppMessages.CcppMainTab_button_add);
    }

    private void clickButton(String text) {
        find((Composite) tab.getControl(), Button.class, b -> ((Button) b).getText().equals(text))
                .notifyListeners(SWT.Selection, new Event());
    }

    private Object attribute(String name) throws CoreException {
        return dialog.getWorkingCopy().getAttributes().get(name);
    }

    private Map<String, String> folders() {
        Map<String, String> rows = new HashMap<String, String>();
        // assertNull on put fails the test if two rows share a share name.
        Arrays.stream(tab.sharedFoldersTable.getItems()).forEach(i -> assertNull(rows.put(i.getText(0), i.getText(1))));
        return rows;
    }

    /** Fills the shared folder dialog's two fields and presses OK. */
    private static Consumer<Shell> input(String name, String path) {
        return s -> {
            texts(s).get(0).setText(name);
            texts(s).get(1).setText(path);
            okButton(s).notifyListeners(SWT.Selection, new Event());
        };
    }

    private static Consumer<Shell> press(String label) {
        return s -> find(s, Button.class, b -> ((Button) b).getText().equals(label)).notifyListeners(SWT.Selection, new Event());
    }

    private static Button okButton(Shell s) {
        // JFace stores each dialog button's id as its data, so OK is found by id, whatever its
        // label says.
        return find(s, Button.class, b -> Integer.valueOf(IDialogConstants.OK_ID).equals(b.getData()));
    }

    private static List<Text> texts(Composite root) {
        List<Text> found = new ArrayList<Text>();
        collect(root, Text.class, found);
        return found;
    }

    /**
     * Answers the modal dialogs that the next action opens, in order, each once it shows.
     */
    @SafeVarargs
    private static void answerDialogs(Consumer<Shell>... answers) {
        // Answers are used in order. The answered set keeps a shell that is still visible while it
        // closes from taking a second answer.
        Deque<Consumer<Shell>> queue = new ArrayDeque<Consumer<Shell>>(Arrays.asList(answers));
        Set<Shell> answered = new HashSet<Shell>();
        Display display = Display.getDefault();
        // timerExec runs on the UI thread inside whatever event loop is spinning, including a
        // modal dialog's own loop. Each run answers at most one new visible JFace window and polls
        // again every 20 ms until no answers are left.
        display.timerExec(20, new Runnable() {
            public void run() {
                for (Shell s : display.getShells()) {
                    if (s.isVisible() && s.getData() instanceof Window && answered.add(s)) {
                        queue.poll().accept(s);
                        break;
                    }
                }
                if (!queue.isEmpty()) {
                    display.timerExec(20, this);
                }
            }
        });
    }

    private static <T extends Control> T find(Composite root, Class<T> type, java.util.function.Predicate<Control> test) {
        List<T> found = new ArrayList<T>();
        collect(root, type, found);
        // Returns the first match in depth-first pre-order, or null when none matches.
        return found.stream().filter(c -> test == null || test.test(c)).findFirst().orElse(null);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Control> void collect(Composite root, Class<T> type, List<T> found) {
        // A parent comes before its children, and children keep the order getChildren gives them.
        for (Control child : root.getChildren()) {
            if (type.isInstance(child)) {
                found.add((T) child);
            }
            if (child instanceof Composite) {
                collect((Composite) child, type, found);
            }
        }
    }
}
