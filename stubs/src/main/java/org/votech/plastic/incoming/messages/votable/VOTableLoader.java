/*
 * Stand-in for the PLASTIC client library (org.votech.plastic), which no registry serves:
 * what a program does when asked to load a VOTable from a URL.
 */
package org.votech.plastic.incoming.messages.votable;

import java.net.URI;
import java.net.URL;

public interface VOTableLoader {

	public void loadVOTable(URI sender, String id, URL url) throws Exception;
}
