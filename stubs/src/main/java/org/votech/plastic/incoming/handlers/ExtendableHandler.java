/*
 * Stand-in for the PLASTIC client library (org.votech.plastic), which no registry serves:
 * hands each message to the registered MessageInvoker whose URI matches it.
 */
package org.votech.plastic.incoming.handlers;

import java.net.URI;
import java.util.List;
import java.util.Vector;

import org.votech.plastic.PlasticListener;
import org.votech.plastic.incoming.messages.MessageInvoker;

public class ExtendableHandler implements PlasticListener {

	private Vector invokers = new Vector();

	public void addMessageInvoker(MessageInvoker invoker) {
		invokers.add(invoker);
	}

	/**
	 * Returns the first matching invoker's answer, or null when none matches.
	 */
	public Object perform(URI sender, URI message, List args) {
		for (int i = 0; i < invokers.size(); i++) {
			MessageInvoker invoker = (MessageInvoker) invokers.get(i);
			if (message.equals(invoker.getURI())) {
				return invoker.execute(sender, args);
			}
		}
		return null;
	}

	/**
	 * The messages the invokers answer, as the hub tells them to other programs.
	 */
	public List getHandledMessages() {
		Vector messages = new Vector();
		for (int i = 0; i < invokers.size(); i++) {
			messages.add(((MessageInvoker) invokers.get(i)).getURI());
		}
		return messages;
	}
}
