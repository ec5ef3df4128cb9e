/*
 * Stand-in for the system type registry of Eclipse's Remote System Explorer (RSE), which no
 * package registry serves: it knows the system types declared as java.util.ServiceLoader services.
 */
package org.eclipse.rse.internal.core;

import java.util.ServiceLoader;

import org.eclipse.rse.core.IRSESystemType;

public class RSECoreRegistry {

    private static final RSECoreRegistry instance = new RSECoreRegistry();

    private final ServiceLoader<IRSESystemType> systemTypes =
            ServiceLoader.load(IRSESystemType.class, RSECoreRegistry.class.getClassLoader());

    public static RSECoreRegistry getInstance() {
        return instance;
    }

    /**
     * @return the declared system type with this id, the same object on every call, or null
     */
    public IRSESystemType getSystemTypeById(String id) {
        for (IRSESystemType type : systemTypes) {
            if (type.getId().equals(id)) {
                return type;
            }
        }
        return null;
    }
}
