/*
 * Stand-in for the PLASTIC client library (org.votech.plastic), which no registry serves:
 * the standard message asking a program for its description.
 */
package org.votech.plastic.outgoing.messages.info;

import java.net.URI;

import org.votech.plastic.outgoing.messages.AbstractMessage;

public class GetDescriptionMessage extends AbstractMessage {

	public static final URI MESSAGE = URI.create("ivo://votech.org/info/getDescription");

	public GetDescriptionMessage() {
		super(MESSAGE);
	}
}
