/*
 * Stand-in for the PLASTIC client library (org.votech.plastic), which no registry serves:
 * told when a program registers with the hub or leaves it (and when the hub is lost).
 */
package org.votech.plastic.managers;

public interface PlasticRegistryListener {

	public void applicationsChanged();
}
