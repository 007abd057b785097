/*
 * Stand-in for the PLASTIC client library (org.votech.plastic), which no registry serves:
 * a message to send with PlasticApplication.sendMessage; subclasses fill args.
 */
package org.votech.plastic.outgoing.messages;

import java.net.URI;
import java.util.List;
import java.util.Vector;

public abstract class AbstractMessage {

	private URI uri;
	protected List args = new Vector();

	public AbstractMessage(URI uri) {
		this.uri = uri;
	}

	public URI getURI() {
		return uri;
	}

	public List getArgs() {
		return args;
	}
}
