/*
 * Stand-in for the PLASTIC client library (org.votech.plastic), which no registry serves:
 * a program registered with the hub, to which messages can be sent.
 */
package org.votech.plastic.managers;

import java.net.URI;
import java.net.URL;
import java.util.List;

import org.votech.plastic.outgoing.messages.AbstractMessage;

public class PlasticApplication {

	private PlasticConnectionManagerImpl manager;
	private URI id;
	private String name;
	private URL iconUrl;
	private List messages;

	PlasticApplication(PlasticConnectionManagerImpl manager, URI id, String name, URL iconUrl, List messages) {
		this.manager = manager;
		this.id = id;
		this.name = name;
		this.iconUrl = iconUrl;
		this.messages = messages;
	}

	/**
	 * Delivers the message to this program alone through the hub and returns its answer (null
	 * when it has none, does not know the message, or is gone).
	 */
	public Object sendMessage(AbstractMessage message) {
		return manager.send(id, message.getURI(), message.getArgs());
	}

	public URI getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public URL getIconUrl() {
		return iconUrl;
	}

	boolean supports(URI message) {
		return messages.contains(message);
	}

	public String toString() {
		return name + " (" + id + ")";
	}
}
