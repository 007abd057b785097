/*
 * Outgoing PLASTIC message with the given URI that adds the whole resource identifier list as one
 * argument.
 */
package org.zalvelin.votoolbox.plastic;

import java.net.URI;
import java.util.List;

import org.votech.plastic.outgoing.messages.AbstractMessage;

public class RegistryMessage extends AbstractMessage {
	public RegistryMessage(URI uri, List resourceIdList) {
		super(uri);
		args.add(resourceIdList);
	}
}
/* end RegistryMessage */
