/*
 * Stand-in for the AstroGrid registry client library, which no registry serves: the query service
 * of a registry reached over HTTP. GET <address>?id=<identifier> answers a document whose root
 * holds the resource record, or nothing when the registry does not know the identifier;
 * GET <address> answers a document whose root holds every record (voserver.VOServer serves both).
 */
package org.astrogrid.registry.client.query;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class RegistryService {

	private URL url;

	public RegistryService(URL url) {
		this.url = url;
	}

	/** The record of this resource inside a root element, or an empty root when there is none. */
	public Document getResourceByIdentifier(String identifier) throws Exception {
		return fetch("?id=" + URLEncoder.encode(identifier, "UTF-8"));
	}

	/** All the records of the registry inside a root element. */
	public Document loadRegistry() throws Exception {
		return fetch("");
	}

	private Document fetch(String query) throws Exception {
		if (url == null)
			throw new IOException("No registry address");
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		InputStream in = new URL(url.toString() + query).openStream();
		try {
			return factory.newDocumentBuilder().parse(in);
		} finally {
			in.close();
		}
	}
}
