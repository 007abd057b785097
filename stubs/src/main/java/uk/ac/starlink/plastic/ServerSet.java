/*
 * Stand-in for the PLASTIC hub of the Starlink libraries (uk.ac.starlink.plastic), which no
 * registry serves: the socket a MinimalHub listens on (127.0.0.1, a free port) and the file
 * (~/.plastic) that tells programs its port.
 */
package uk.ac.starlink.plastic;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

public class ServerSet {

	private File plasticFile;
	private ServerSocket server;

	public ServerSet(File plasticFile) throws IOException {
		this.plasticFile = plasticFile;
		server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
	}

	File getPlasticFile() {
		return plasticFile;
	}

	ServerSocket getServerSocket() {
		return server;
	}
}
