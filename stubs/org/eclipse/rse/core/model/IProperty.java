/*
 * Stand-in for a host property of Eclipse's Remote System Explorer (RSE), which no package
 * registry serves.
 */
package org.eclipse.rse.core.model;

public interface IProperty {

    String getValue();
}
