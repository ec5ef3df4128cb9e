/*
 * Stand-in for a virtual machine of VMware's VIX API, which no package registry serves. It reads
 * the snapshot names from the VM's files instead of asking VMware for them.
 */
package com.vmware.vixapi;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class VixVM {

    /** A snapshot's name in the .vmsd file, such as: snapshot0.displayName = "Clean install" */
    private static final Pattern DISPLAY_NAME = Pattern.compile("\\s*snapshot\\d+\\.displayName\\s*=\\s*\"(.*)\"\\s*");

    private final String vmxPath;

    public VixVM(String vmxPath) {
        this.vmxPath = vmxPath;
    }

    /**
     * @return the display names of the VM's snapshots, in the order of its .vmsd file (the file
     *         beside the .vmx with the same base name); none when there is no such file
     */
    public List<String> getSnapshotNames() throws CoreException {
        File vmsd = new File(vmxPath.replaceFirst("\\.[^./\\\\]*$", "") + ".vmsd");
        List<String> names = new ArrayList<String>();
        if (!vmsd.isFile()) {
            return names;
        }
        try {
            for (String line : Files.readAllLines(vmsd.toPath())) {
                Matcher m = DISPLAY_NAME.matcher(line);
                if (m.matches()) {
                    names.add(m.group(1));
                }
            }
        } catch (IOException e) {
            throw new CoreException(new Status(IStatus.ERROR, "com.vmware.vixapi", "Cannot read " + vmsd + ": " + e.getMessage(), e));
        }
        return names;
    }
}
