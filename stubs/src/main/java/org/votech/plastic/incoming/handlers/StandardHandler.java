/*
 * Stand-in for the PLASTIC client library (org.votech.plastic), which no registry serves:
 * answers the standard echo and getDescription messages and hands the others to the appended
 * ExtendableHandler. The name registered with the hub is the connection manager's; the logo URL
 * (none when empty) is the icon other programs show.
 */
package org.votech.plastic.incoming.handlers;

import java.net.URI;
import java.net.URL;
import java.util.List;
import java.util.Vector;

import org.votech.plastic.PlasticListener;
import org.votech.plastic.outgoing.messages.info.EchoMessage;
import org.votech.plastic.outgoing.messages.info.GetDescriptionMessage;

public class StandardHandler implements PlasticListener {

	private String description;
	private String logoUrl;
	private ExtendableHandler next;

	public StandardHandler(String name, String description, String ivorn, String logoUrl) {
		this.description = description;
		this.logoUrl = logoUrl;
	}

	public void appendHandler(ExtendableHandler handler) {
		next = handler;
	}

	public Object perform(URI sender, URI message, List args) {
		if (message.equals(EchoMessage.MESSAGE)) {
			return args.get(0);
		}
		if (message.equals(GetDescriptionMessage.MESSAGE)) {
			return description;
		}
		return next == null ? null : next.perform(sender, message, args);
	}

	/**
	 * The messages this handler and the appended one answer.
	 */
	public List getHandledMessages() {
		Vector messages = new Vector();
		messages.add(EchoMessage.MESSAGE);
		messages.add(GetDescriptionMessage.MESSAGE);
		if (next != null) {
			messages.addAll(next.getHandledMessages());
		}
		return messages;
	}

	public String getLogoUrl() {
		return logoUrl == null || logoUrl.length() == 0 ? null : logoUrl;
	}
}
