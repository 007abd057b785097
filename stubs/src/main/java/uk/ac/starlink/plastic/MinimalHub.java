/*
 * Stand-in for the PLASTIC hub of the Starlink libraries (uk.ac.starlink.plastic), which no
 * registry serves: an in-process hub on 127.0.0.1. Its port is in the .plastic file
 * (plastic.socket.port), which exists exactly while the hub runs.
 *
 * Each program keeps one socket open to the hub; both ends write Object[] frames with Java
 * serialization, the first element naming the frame:
 *   program -> hub: {"register", name, icon URL or null, List of message URIs it answers}
 *                   {"send", call number, target id, message URI, List args}
 *                   {"reply", hub call number, answer}
 *   hub -> program: {"registered", its id, hub id}
 *                   {"apps", List of {id, name, icon URL, List of message URIs}} on each change
 *                   {"call", hub call number, sender id, message URI, List args}
 *                   {"reply", call number, answer} (null when the target is unknown or leaves)
 *                   {"stop"}
 * A program leaves by closing its socket.
 */
package uk.ac.starlink.plastic;

import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.net.URI;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

public class MinimalHub {

	private ServerSet servers;
	private String base;
	private URI hubId;
	private boolean running = true;
	private Vector clients = new Vector();
	/** Hub call number -> {caller, caller's call number, target} for the calls not answered yet */
	private Hashtable calls = new Hashtable();
	private int lastId;
	private int lastCall;

	private static class Client {
		Socket socket;
		ObjectOutputStream out;
		URI id;
		String name;
		String icon;
		List messages;
	}

	public MinimalHub(ServerSet servers) throws IOException {
		this.servers = servers;
		int port = servers.getServerSocket().getLocalPort();
		base = "plastic://127.0.0.1:" + port + "/";
		hubId = URI.create(base + "hub");
		Properties props = new Properties();
		props.setProperty("plastic.socket.port", String.valueOf(port));
		FileOutputStream file = new FileOutputStream(servers.getPlasticFile());
		props.store(file, "PLASTIC hub");
		file.close();
		Thread thread = new Thread("PLASTIC hub") {
			public void run() {
				accept();
			}
		};
		thread.setDaemon(true);
		thread.start();
		System.out.println("PLASTIC hub " + hubId + " running");
	}

	public URI getHubId() {
		return hubId;
	}

	/**
	 * The hub's id, then those of the registered programs.
	 */
	public synchronized List getRegisteredIds() {
		Vector ids = new Vector();
		ids.add(hubId);
		for (int i = 0; i < clients.size(); i++) {
			ids.add(((Client) clients.get(i)).id);
		}
		return ids;
	}

	/**
	 * Tells the programs, closes their connections and deletes the .plastic file.
	 */
	public void stop() {
		Object[] all;
		synchronized (this) {
			if (!running) {
				return;
			}
			running = false;
			all = clients.toArray();
			clients.clear();
		}
		close(servers.getServerSocket());
		for (int i = 0; i < all.length; i++) {
			write((Client) all[i], new Object[] { "stop" });
			close(((Client) all[i]).socket);
		}
		servers.getPlasticFile().delete();
		System.out.println("PLASTIC hub " + hubId + " stopped");
	}

	private void accept() {
		try {
			while (true) {
				final Socket socket = servers.getServerSocket().accept();
				Thread thread = new Thread("PLASTIC hub connection") {
					public void run() {
						serve(socket);
					}
				};
				thread.setDaemon(true);
				thread.start();
			}
		} catch (IOException e) {
			// the hub has stopped
		}
	}

	private void serve(Socket socket) {
		Client client = new Client();
		client.socket = socket;
		try {
			client.out = new ObjectOutputStream(socket.getOutputStream());
			client.out.flush();
			ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
			while (true) {
				Object[] frame = (Object[]) in.readObject();
				if ("register".equals(frame[0])) {
					client.name = (String) frame[1];
					client.icon = (String) frame[2];
					client.messages = (List) frame[3];
					synchronized (this) {
						if (!running) {
							break;
						}
						client.id = URI.create(base + (++lastId));
						clients.add(client);
						write(client, new Object[] { "registered", client.id, hubId });
					}
					System.out.println("PLASTIC hub: " + client.name + " registered as " + client.id);
					sendApplications();
				} else if ("send".equals(frame[0])) {
					Client target = null;
					Integer call = null;
					synchronized (this) {
						for (int i = 0; i < clients.size(); i++) {
							if (((Client) clients.get(i)).id.equals(frame[2])) {
								target = (Client) clients.get(i);
							}
						}
						if (target != null) {
							call = Integer.valueOf(++lastCall);
							calls.put(call, new Object[] { client, frame[1], target });
						}
					}
					if (target == null) {
						write(client, new Object[] { "reply", frame[1], null });
					} else {
						write(target, new Object[] { "call", call, client.id, frame[3], frame[4] });
					}
				} else if ("reply".equals(frame[0])) {
					Object[] call = (Object[]) calls.remove(frame[1]);
					if (call != null) {
						write((Client) call[0], new Object[] { "reply", call[1], frame[2] });
					}
				}
			}
		} catch (Exception e) {
			// the program has left
		}
		drop(client);
	}

	/**
	 * Unregisters a program that has left; the calls it was to answer get null.
	 */
	private void drop(Client client) {
		Vector orphans = new Vector();
		boolean registered;
		synchronized (this) {
			registered = clients.remove(client);
			Iterator it = calls.values().iterator();
			while (it.hasNext()) {
				Object[] call = (Object[]) it.next();
				if (call[2] == client) {
					orphans.add(call);
					it.remove();
				}
			}
		}
		close(client.socket);
		for (int i = 0; i < orphans.size(); i++) {
			Object[] call = (Object[]) orphans.get(i);
			write((Client) call[0], new Object[] { "reply", call[1], null });
		}
		if (registered) {
			System.out.println("PLASTIC hub: " + client.name + " (" + client.id + ") has left");
			sendApplications();
		}
	}

	/**
	 * Sends every program the list of registered programs. Done under the hub's lock, so the
	 * last list each program gets is the current one.
	 */
	private synchronized void sendApplications() {
		Vector rows = new Vector();
		for (int i = 0; i < clients.size(); i++) {
			Client client = (Client) clients.get(i);
			rows.add(new Object[] { client.id, client.name, client.icon, client.messages });
		}
		for (int i = 0; i < clients.size(); i++) {
			write((Client) clients.get(i), new Object[] { "apps", rows });
		}
	}

	private static void write(Client client, Object[] frame) {
		synchronized (client.out) {
			try {
				client.out.writeObject(frame);
				client.out.reset();
				client.out.flush();
			} catch (IOException e) {
				// the program has left; its connection thread drops it
			}
		}
	}

	private static void close(Closeable closeable) {
		try {
			closeable.close();
		} catch (IOException e) {
		}
	}
}
