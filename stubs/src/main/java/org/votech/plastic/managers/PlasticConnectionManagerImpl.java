/*
 * Stand-in for the PLASTIC client library (org.votech.plastic), which no registry serves:
 * registers a handler with the hub whose port is in ~/.plastic (the stand-in hub
 * uk.ac.starlink.plastic.MinimalHub describes the frames exchanged over 127.0.0.1).
 * One thread reads what the hub sends; each incoming message is performed on a new thread, so a
 * program that sends to itself, or sends while answering, does not deadlock.
 */
package org.votech.plastic.managers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.Socket;
import java.net.URI;
import java.net.URL;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import org.votech.plastic.PlasticHubListener;
import org.votech.plastic.incoming.handlers.StandardHandler;

public class PlasticConnectionManagerImpl extends AbstractObservableManager implements PlasticConnectionManager {

	private String name;
	private StandardHandler handler;
	private int reconnectMillis;
	private volatile boolean retrying;
	private final Object connecting = new Object();

	private Socket socket;
	private ObjectOutputStream out;
	private URI id;
	private URI hubId;
	private volatile Vector applications = new Vector();
	private Vector applicationsListeners = new Vector();
	/** Call number -> {done, answer} for the messages waiting for an answer */
	private Hashtable calls = new Hashtable();
	private int lastCall;

	public PlasticConnectionManagerImpl(String name, StandardHandler handler, boolean connectOnCreation, int reconnectMillis) {
		this.name = name;
		this.handler = handler;
		this.reconnectMillis = reconnectMillis;
		if (connectOnCreation) {
			connect();
		}
	}

	public void connectWhenReady() {
		if (retrying) {
			return;
		}
		retrying = true;
		Thread thread = new Thread("PLASTIC reconnection") {
			public void run() {
				while (retrying) {
					tryConnect();
					try {
						Thread.sleep(reconnectMillis);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		};
		thread.setDaemon(true);
		thread.start();
	}

	public void connect() {
		if (!tryConnect()) {
			System.out.println("No PLASTIC hub answers");
		}
	}

	/**
	 * Stops retrying and leaves the hub; the observers are told down().
	 */
	public void disconnect() {
		retrying = false;
		Socket s;
		synchronized (this) {
			s = socket;
		}
		if (s != null) {
			lost(s);
		}
	}

	public synchronized URI getId() {
		return id;
	}

	public synchronized PlasticHubListener getHub() {
		final URI hub = hubId;
		if (hub == null) {
			return null;
		}
		return new PlasticHubListener() {
			public URI getHubId() {
				return hub;
			}
		};
	}

	public Collection getApplications() {
		return applications;
	}

	public void addApplicationsListener(PlasticRegistryListener listener) {
		applicationsListeners.add(listener);
	}

	/**
	 * Registers unless already registered; false when no hub answers.
	 */
	private boolean tryConnect() {
		synchronized (connecting) {
			if (getId() != null) {
				return true;
			}
			File file = new File(System.getProperty("user.home"), ".plastic");
			if (!file.exists()) {
				return false;
			}
			Socket s = null;
			try {
				Properties props = new Properties();
				FileInputStream in = new FileInputStream(file);
				props.load(in);
				in.close();
				s = new Socket("127.0.0.1", Integer.parseInt(props.getProperty("plastic.socket.port")));
				ObjectOutputStream o = new ObjectOutputStream(s.getOutputStream());
				write(o, new Object[] { "register", name, handler.getLogoUrl(), handler.getHandledMessages() });
				ObjectInputStream i = new ObjectInputStream(s.getInputStream());
				Object[] answer = (Object[]) i.readObject();
				synchronized (this) {
					socket = s;
					out = o;
					id = (URI) answer[1];
					hubId = (URI) answer[2];
				}
				startReading(s, i, o);
			} catch (Exception e) {
				try {
					if (s != null) {
						s.close();
					}
				} catch (IOException e2) {
				}
				return false;
			}
		}
		fireUp();
		return true;
	}

	private void startReading(final Socket s, final ObjectInputStream in, final ObjectOutputStream o) {
		Thread thread = new Thread("PLASTIC connection") {
			public void run() {
				try {
					while (true) {
						Object[] frame = (Object[]) in.readObject();
						if ("apps".equals(frame[0])) {
							Vector apps = new Vector();
							List rows = (List) frame[1];
							for (int i = 0; i < rows.size(); i++) {
								Object[] row = (Object[]) rows.get(i);
								apps.add(new PlasticApplication(PlasticConnectionManagerImpl.this, (URI) row[0], (String) row[1], row[2] == null ? null : new URL((String) row[2]), (List) row[3]));
							}
							applications = apps;
							fireApplicationsChanged();
						} else if ("call".equals(frame[0])) {
							perform(o, frame);
						} else if ("reply".equals(frame[0])) {
							answer(frame[1], frame[2]);
						} else if ("stop".equals(frame[0])) {
							break;
						}
					}
				} catch (Exception e) {
				}
				lost(s);
			}
		};
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * Performs an incoming {"call", call number, sender, message, args} on a thread of its own
	 * and sends the handler's answer back.
	 */
	private void perform(final ObjectOutputStream o, final Object[] frame) {
		new Thread("PLASTIC message " + frame[3]) {
			public void run() {
				Object result = null;
				try {
					result = handler.perform((URI) frame[2], (URI) frame[3], (List) frame[4]);
				} catch (Throwable e) {
					e.printStackTrace();
				}
				write(o, new Object[] { "reply", frame[1], result instanceof Serializable ? result : null });
			}
		}.start();
	}

	/**
	 * Sends a message to one program through the hub and waits for its answer.
	 */
	Object send(URI target, URI message, List args) {
		Object[] slot = new Object[2];
		ObjectOutputStream o;
		Integer call;
		synchronized (this) {
			if (out == null) {
				return null;
			}
			o = out;
			call = Integer.valueOf(++lastCall);
			calls.put(call, slot);
		}
		if (!write(o, new Object[] { "send", call, target, message, args })) {
			calls.remove(call);
			return null;
		}
		synchronized (slot) {
			while (slot[0] == null) {
				try {
					slot.wait();
				} catch (InterruptedException e) {
					return null;
				}
			}
		}
		return slot[1];
	}

	private void answer(Object call, Object result) {
		Object[] slot = (Object[]) calls.remove(call);
		if (slot != null) {
			synchronized (slot) {
				slot[0] = Boolean.TRUE;
				slot[1] = result;
				slot.notifyAll();
			}
		}
	}

	/**
	 * The connection on socket s is over (hub stopped or gone, or disconnect): the messages still
	 * waiting get no answer, the list of programs empties.
	 */
	private void lost(Socket s) {
		synchronized (this) {
			if (socket != s) {
				return;
			}
			try {
				s.close();
			} catch (IOException e) {
			}
			socket = null;
			out = null;
			id = null;
			hubId = null;
			applications = new Vector();
		}
		Enumeration waiting = calls.keys();
		while (waiting.hasMoreElements()) {
			answer(waiting.nextElement(), null);
		}
		fireApplicationsChanged();
		fireDown();
	}

	private void fireApplicationsChanged() {
		Object[] list = applicationsListeners.toArray();
		for (int i = 0; i < list.length; i++) {
			((PlasticRegistryListener) list[i]).applicationsChanged();
		}
	}

	private static boolean write(ObjectOutputStream o, Object[] frame) {
		synchronized (o) {
			try {
				o.writeObject(frame);
				o.reset();
				o.flush();
				return true;
			} catch (IOException e) {
				System.out.println("PLASTIC: cannot write to the hub: " + e);
				return false;
			}
		}
	}
}
