/*
 * Stand-in for the PLASTIC client library (org.votech.plastic), which no registry serves:
 * the answer to one kind of message, registered with an ExtendableHandler.
 */
package org.votech.plastic.incoming.messages;

import java.net.URI;
import java.util.List;

public interface MessageInvoker {

	public Object execute(URI sender, List args);

	/**
	 * The message this invoker answers.
	 */
	public URI getURI();
}
