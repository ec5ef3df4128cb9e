/*
 * Stand-in for the core plug-in of Eclipse's Remote System Explorer (RSE), which no package
 * registry serves: it hands out the one host registry of the program.
 */
package org.eclipse.rse.core;

import org.eclipse.rse.core.model.SystemRegistry;

public class RSECorePlugin {

    private static final SystemRegistry theSystemRegistry = new SystemRegistry();

    /**
     * The stand-in's registry is ready as soon as the class is loaded, so there is nothing to wait for.
     */
    public static void waitForInitCompletion() throws InterruptedException {
    }

    public static SystemRegistry getTheSystemRegistry() {
        return theSystemRegistry;
    }
}
