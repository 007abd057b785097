/*
 * Stand-in for the PLASTIC client library (org.votech.plastic), which no registry serves:
 * the programs registered with the hub, as a connection manager last heard of them.
 */
package org.votech.plastic.managers;

import java.net.URI;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class PlasticRegistry {

	private PlasticConnectionManager manager;

	public PlasticRegistry(PlasticConnectionManager manager) {
		this.manager = manager;
	}

	public void addListener(PlasticRegistryListener listener) {
		manager.addApplicationsListener(listener);
	}

	public Collection getPlasticApplications() {
		return manager.getApplications();
	}

	/**
	 * The programs that answer this message.
	 */
	public Collection getPlasticApplications(URI message) {
		Vector result = new Vector();
		Iterator it = manager.getApplications().iterator();
		while (it.hasNext()) {
			PlasticApplication app = (PlasticApplication) it.next();
			if (app.supports(message)) {
				result.add(app);
			}
		}
		return result;
	}
}
