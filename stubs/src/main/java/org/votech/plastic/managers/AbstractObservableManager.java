/*
 * Stand-in for the PLASTIC client library (org.votech.plastic), which no registry serves:
 * tells its observers when the connection to the hub comes up or goes down.
 */
package org.votech.plastic.managers;

import java.util.Vector;

public abstract class AbstractObservableManager {

	public interface ManagerObserver {
		public void up();
		public void down();
	}

	private Vector observers = new Vector();

	public void addObserver(ManagerObserver observer) {
		observers.add(observer);
	}

	protected void fireUp() {
		Object[] list = observers.toArray();
		for (int i = 0; i < list.length; i++) {
			((ManagerObserver) list[i]).up();
		}
	}

	protected void fireDown() {
		Object[] list = observers.toArray();
		for (int i = 0; i < list.length; i++) {
			((ManagerObserver) list[i]).down();
		}
	}
}
