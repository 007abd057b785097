/*
 * Stand-in for the AstroGrid registry client library, which no registry serves: hands out the
 * query service of a registry reached over HTTP (see RegistryService).
 */
package org.astrogrid.registry.client;

import java.net.URL;

import org.astrogrid.registry.client.query.RegistryService;

public class RegistryDelegateFactory {

	/** The query service of the registry at this address; never throws, the address may be null. */
	public static RegistryService createQuery(URL url) {
		return new RegistryService(url);
	}
}
