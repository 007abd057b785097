/*
 * Stand-in for the PLASTIC client library (org.votech.plastic), which no registry serves:
 * the standard echo message; the receiver answers with the text it was sent.
 */
package org.votech.plastic.outgoing.messages.info;

import java.net.URI;

import org.votech.plastic.outgoing.messages.AbstractMessage;

public class EchoMessage extends AbstractMessage {

	public static final URI MESSAGE = URI.create("ivo://votech.org/test/echo");

	public EchoMessage(String text) {
		super(MESSAGE);
		args.add(text);
	}

	public static String convertReturn(Object reply) {
		return String.valueOf(reply);
	}
}
