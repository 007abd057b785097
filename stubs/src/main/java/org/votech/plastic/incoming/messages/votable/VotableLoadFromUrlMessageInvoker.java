/*
 * Stand-in for the PLASTIC client library (org.votech.plastic), which no registry serves:
 * answers ivo://votech.org/votable/loadFromURL (args: the URL, then an optional table id) by
 * handing the table to a VOTableLoader.
 */
package org.votech.plastic.incoming.messages.votable;

import java.net.URI;
import java.net.URL;
import java.util.List;

import org.votech.plastic.incoming.messages.MessageInvoker;

public class VotableLoadFromUrlMessageInvoker implements MessageInvoker {

	private VOTableLoader loader;

	public VotableLoadFromUrlMessageInvoker(VOTableLoader loader) {
		this.loader = loader;
	}

	public Object execute(URI sender, List args) {
		try {
			String url = args.get(0).toString();
			loader.loadVOTable(sender, args.size() > 1 ? args.get(1).toString() : url, new URL(url));
			return Boolean.TRUE;
		} catch (Exception e) {
			System.out.println("Cannot load the VOTable: " + e);
			return Boolean.FALSE;
		}
	}

	public URI getURI() {
		return URI.create("ivo://votech.org/votable/loadFromURL");
	}
}
