/*
 * Stand-in for the PLASTIC client library (org.votech.plastic), which no registry serves:
 * a program's connection to the hub named in ~/.plastic.
 */
package org.votech.plastic.managers;

import java.net.URI;
import java.util.Collection;

import org.votech.plastic.PlasticHubListener;

public interface PlasticConnectionManager {

	public void addObserver(AbstractObservableManager.ManagerObserver observer);

	/**
	 * Returns at once; registers now or as soon as a hub answers, and again after a hub is lost.
	 */
	public void connectWhenReady();

	/**
	 * One attempt to register, now.
	 */
	public void connect();

	public void disconnect();

	/**
	 * This program's id at the hub, null while not registered.
	 */
	public URI getId();

	/**
	 * The hub registered with, null while not registered.
	 */
	public PlasticHubListener getHub();

	/**
	 * The PlasticApplications registered with the hub, this one included (the hub itself is not).
	 */
	public Collection getApplications();

	public void addApplicationsListener(PlasticRegistryListener listener);
}
