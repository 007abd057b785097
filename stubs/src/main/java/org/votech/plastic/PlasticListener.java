/*
 * Stand-in for the PLASTIC client library (org.votech.plastic), which no registry serves:
 * what a program does with a message the hub delivers to it.
 */
package org.votech.plastic;

import java.net.URI;
import java.util.List;

public interface PlasticListener {

	/**
	 * Called on a thread of its own for each incoming message; the result goes back to the sender.
	 */
	public Object perform(URI sender, URI message, List args);
}
