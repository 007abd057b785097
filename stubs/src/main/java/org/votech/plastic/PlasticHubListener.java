/*
 * Stand-in for the PLASTIC client library (org.votech.plastic), which no registry serves:
 * the hub a connection manager is registered with.
 */
package org.votech.plastic;

import java.net.URI;

public interface PlasticHubListener {

	public URI getHubId();
}
