/*
 * Supplies the localized strings for the launch configuration tab, its add/edit dialogs and
 * validators, and the launch delegate's progress messages. When the class loads, Eclipse NLS fills
 * each public static String field from the properties bundle named by BUNDLE_NAME, matching field
 * names to keys; the class itself is never instantiated.
 */
package com.vmware.remotedebug.ccpp;

import org.eclipse.osgi.util.NLS;

/**
 * Localization resources for this plugin.
 */
public class CcppMessages extends NLS {
    /**
     * Base name of the properties bundle; NLS turns the dots into path separators and looks up
     * locale-specific variants of CcppMessages.properties beside this class.
     */
    private static final String BUNDLE_NAME = "com.vmware.remotedebug.ccpp.CcppMessages"; //$NON-NLS-1$

    /**
     * Each field name must equal a bundle key exactly, because NLS assigns values by reflection; a
     * field with no matching key gets a "missing message" placeholder rather than null.
     */
    public static String CcppMainTab_label_app_path;
    public static String CcppMainTab_label_vmx_path;
    public static String CcppMainTab_label_gdbserver_path;
    public static String CcppMainTab_label_shared_folders;
    public static String CcppMainTab_label_snapshot;
    public static String CcppMainTab_label_nosnapshots;

    public static String CcppMainTab_table_column_name;
    public static String CcppMainTab_table_column_host_path;

    public static String CcppMainTab_button_add;
    public static String CcppMainTab_button_edit;
    public static String CcppMainTab_button_remove;
    public static String CcppMainTab_button_browse_vmx;
    public static String CcppMainTab_button_browse_gdbserver;
    public static String CcppMainTab_button_snapshot_refresh;

    public static String CcppMainTab_add_dialog_title;
    public static String CcppMainTab_add_dialog_name_label;
    public static String CcppMainTab_add_dialog_name_default;
    public static String CcppMainTab_add_dialog_host_path_label;
    /**
     * Validator messages are shown in the dialog's error label when an input check fails.
     */
    public static String CcppMainTab_add_validator_host_path_nonexistent;
    public static String CcppMainTab_add_validator_host_path_unspecified;
    public static String CcppMainTab_add_validator_share_name_needed;

    public static String CcppMainTab_overwrite_dialog_title;
    public static String CcppMainTab_overwrite_dialog_message;

    public static String CcppMainTab_edit_dialog_title;
    public static String CcppMainTab_edit_dialog_name_label;
    public static String CcppMainTab_edit_dialog_host_path_label;

    public static String CcppMainTab_label_prelaunch_script;
    public static String CcppMainTab_label_postlaunch_script;

    public static String CcppMainTab_vm_tab_group_title;
    public static String CcppMainTab_vm_tab_main_title;
    public static String CcppMainTab_vm_tab_shared_folders_title;
    public static String CcppMainTab_vm_tab_scripts_title;

    public static String CcppMainTab_missing_vmx_path;
    public static String CcppMainTab_missing_gdbserver_path;
    public static String CcppMainTab_empty_vmx_path;
    public static String CcppMainTab_empty_gdbserver_path;

    /**
     * Progress labels for the launch delegate's steps.
     */
    public static String CcppRunLaunchDelegate_gdbserver_process_label;
    public static String CcppRunLaunchDelegate_launch_progress_launching;
    public static String CcppRunLaunchDelegate_launch_progress_download;
    public static String CcppRunLaunchDelegate_launch_subprogress_auth;
    public static String CcppRunLaunchDelegate_launch_subprogress_snapshot;
    public static String CcppRunLaunchDelegate_launch_subprogress_sharedfolders;
    public static String CcppRunLaunchDelegate_launch_subprogress_runscript;
    public static String CcppRunLaunchDelegate_launch_subprogress_gdbserver;
    public static String CcppRunLaunchDelegate_launch_subprogress_attach;
    public static String CcppRunLaunchDelegate_launch_subprogress_perspective;
    /**
     * Messages for launching a debug target across different host and guest operating systems.
     */
    public static String CcppRunLaunchDelegate_launch_linux_in_windows;
    public static String CcppRunLaunchDelegate_launch_windows_in_linux;

    /*
     * Load the translated resources.
     */
    static {
        // Runs once on first class load, so every field is populated before any caller reads it;
        // the fields stay non-final so NLS can write them.
        NLS.initializeMessages(BUNDLE_NAME, CcppMessages.class);
    }

    /*
     * Prevent instantiation.
     */
    private CcppMessages() {
    }
}
