package com.vmware.remotedebug.ccpp;

import org.eclipse.debug.core.DebugPlugin;

/**
 * Global constants and definitions for the VM C/C++/Gdb
 * launch configuration.
 */
public interface ICcppConfigurationConstants {
    /*
     * Milliseconds to sleep while waiting for RSE connection
     * to establish.
     */
    long RSE_CONNECT_SLEEP_MILLIS = 500;

    /*
     * Millisecond number to bail out if RSE connection hasn't been
     * established.
     */
    long RSE_CONNECT_TIMEOUT_MILLIS = 10000;

    /*
     * A shared folder name that points to the local
     * debug Eclipse's working directory.
     */
    String SHARED_FOLDER_DEBUGGED_BINARY = "eclipseWorkingDirectory";

    /*
     * A shared folder name that points to the local
     * gdbserver binary directory.
     */
    String SHARED_FOLDER_GDBSERVER = "gdbserverDirectory";

    /**
     * [String] The VM connection name in RSE to use to connec to remote
     */
    String ATTR_VM_CONNECTION_NAME = DebugPlugin.getUniqueIdentifier() + ".ATTR_VM_CONNECTION_NAME";

    /**
     * [String] Script to run before launching debug launcher.
     */
    String ATTR_PRELAUNCH_SCRIPT = DebugPlugin.getUniqueIdentifier() + ".ATTR_PRELAUNCH_SCRIPT";

    /**
     * [String] Script to run after launching debug launcher but before
     * connecting debugger.
     */
    String ATTR_POSTLAUNCH_SCRIPT = DebugPlugin.getUniqueIdentifier() + ".ATTR_POSTLAUNCH_SCRIPT";

    /**
     * [String] Shared folder settings in VM which includes multiple
     * name=host_path pairs.
     */
    String ATTR_SHARED_FOLDERS = DebugPlugin.getUniqueIdentifier() + ".ATTR_SHARED_FOLDERS";

    /**
     * [String] Host path to GDB server
     */
    String ATTR_GDBSERVER_PATH = DebugPlugin.getUniqueIdentifier() + ".ATTR_GDBSERVER_PATH";

    /**
     * [String] Snapshot name to start VM guest from.
     */
    String ATTR_START_FROM_SNAPSHOT = DebugPlugin.getUniqueIdentifier() + ".ATTR_START_FROM_SNAPSHOT";

    /**
     * Launch script type.
     */
    public enum LaunchScriptType {
        /**
         * Selects between the script run before the debug launcher starts and the one run after it
         * but before the debugger connects.
         */
        PRELAUNCH, POSTLAUNCH
    };
}
