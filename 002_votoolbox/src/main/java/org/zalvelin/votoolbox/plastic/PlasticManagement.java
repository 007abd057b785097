/*
 * Joins a PLASTIC hub under the given name, description, ivorn and log URL, answers incoming
 * VOTable-load and resource-list messages, and sends echo and resource-list messages to every
 * registered application. initPlastic must run first, since it creates manager and registry, which
 * the callbacks, the send methods, getId and exit all use. On each registration change
 * applicationsChanged rebuilds listOfConnectedResources from the registry before notifying each
 * PlasticEventsListener, so listeners read the new list.
 */
package org.zalvelin.votoolbox.plastic;

import java.net.URI;
import java.net.URL;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.event.EventListenerList;

import org.zalvelin.votoolbox.voresources.ListResourcesView;
import org.votech.plastic.PlasticListener;
import org.votech.plastic.incoming.handlers.ExtendableHandler;
import org.votech.plastic.incoming.handlers.StandardHandler;
import org.votech.plastic.incoming.messages.votable.VOTableLoader;
import org.votech.plastic.incoming.messages.votable.VotableLoadFromUrlMessageInvoker;
import org.votech.plastic.managers.AbstractObservableManager.ManagerObserver;
import org.votech.plastic.managers.PlasticApplication;
import org.votech.plastic.managers.PlasticConnectionManager;
import org.votech.plastic.managers.PlasticConnectionManagerImpl;
import org.votech.plastic.managers.PlasticRegistry;
import org.votech.plastic.managers.PlasticRegistryListener;
import org.votech.plastic.outgoing.messages.info.EchoMessage;

/**
 * Acts as connection observer, registry listener and message listener, but initPlastic registers
 * it only in the first two roles.
 */
public class PlasticManagement implements ManagerObserver, PlasticRegistryListener, PlasticListener {

	private String name;
    private String description;
    private String ivorn;
    private String logURL;

    private PlasticConnectionManager manager;
    private PlasticRegistry registry;
    /**
     * View that RegistryMessageInvoker fills when a resource list arrives.
     */
    private ListResourcesView listResources;
    
    /**
     * PlasticApplication objects seen at the last registration change; the same Vector is refilled
     * in place.
     */
    private Vector listOfConnectedResources;

    /** Listeners notified when applications register or deregister */
    protected EventListenerList listenerList;

    public PlasticManagement(String name, String description, String ivorn, String logURL, ListResourcesView listResources) {
        
        this.name = name;
        this.description = description;
        this.ivorn = ivorn;
        this.logURL = logURL;
        this.listResources = listResources;
        
        this.listOfConnectedResources = new Vector();
        
        listenerList = new EventListenerList();
    }

    public void initPlastic() {
        final StandardHandler handler = new StandardHandler(name, description, ivorn, logURL);
        ExtendableHandler exhandler = new ExtendableHandler();
        // VOTable load requests are only logged; no table is read.
        exhandler.addMessageInvoker(new VotableLoadFromUrlMessageInvoker(new VOTableLoader() {
            public void loadVOTable(URI sender, String id, URL url) throws Exception {
                System.out.println("Application " + sender + " has asked us to load a table from " + url + " and give it ID " + id);
            }
        }));
        handler.appendHandler(exhandler);
        // Adds the handler for the loadList message, the URI that sendResourcesListMessage sends,
        // so resource lists from other applications land in listResources.
        exhandler.addMessageInvoker(new RegistryMessageInvoker(listResources));
        
        //Create a new PlasticManager object
        manager = new PlasticConnectionManagerImpl(name, handler,false,10000);
        // The observer and the registry listener are registered before connecting, so up(),
        // down() and the first applicationsChanged() reach this object.
        manager.addObserver(this);
        
        // The registry tracks applications through manager, so it needs the manager built above.
        registry = new PlasticRegistry(manager);
        registry.addListener(this);
        manager.connectWhenReady();
        
    }

    public void up() {
        System.out.println("The hub is up");
        System.out.println("This hub's ID is " + manager.getHub().getHubId());
        System.out.println("My ID is " + manager.getId());
    }
    
    public void down() {
        System.out.println("The hub has gone down!");
    }

    public void applicationsChanged() {
        System.out.println("An application has registered/deregistered");
        
        // Update the resources list
        updateApplicationList();        
        // Notify the PlasticEventsListeners listening to this module
        // Thanks to javax.swing.event.EventListenerList "listenerList"
        PlasticEventsListener[] listeners = listenerList.getListeners(PlasticEventsListener.class);
        for (int i = 0; i < listeners.length; i++) {
            PlasticEventsListener currentListener = listeners[i];
            currentListener.applicationRegOrDereg();
        }
    }
    
    /**
     * Ignores sender, message and args and returns a new plain Object whatever arrives.
     */
    public Object perform(URI sender, URI message, List args) {
    	Object result = new Object();
    	System.out.println("\nMESSAGE RECU !!!");
        return result;
    }

    public void updateApplicationList() {
            // Clearing before refilling drops applications that deregistered; callers holding the
            // Vector from getListOfConnectedResources see the change.
            listOfConnectedResources.clear();
            Collection listApplications = registry.getPlasticApplications();
            Iterator it = listApplications.iterator();
            while(it.hasNext()) {
            	PlasticApplication app = (PlasticApplication)(it.next());
            	listOfConnectedResources.add(app);
            }
    }
    
    /**
     * Sends the echo message "Hello World" to each registered application one after another,
     * logging each reply as text.
     */
    public void sendEchoMessage() {
    	Collection apps = registry.getPlasticApplications();
    	Iterator it = apps.iterator();
    	System.out.println("Registered applications-------");
  
    	while(it.hasNext()) {
	     	PlasticApplication app = (PlasticApplication)(it.next());
	     	// sendMessage returns the application's raw reply; convertReturn turns it into text
	     	// for the log.
	     	Object rawResponse = app.sendMessage(new EchoMessage("Hello World"));
	     	String response = EchoMessage.convertReturn(rawResponse);
	     	System.out.println("Sent an echo message, application returned: " + response);
	     	System.out.println();
     	}
    }
    
    public void sendResourcesListMessage(List resourcesList) {
    	Collection apps = registry.getPlasticApplications();
    	Iterator it = apps.iterator();
     	System.out.println("\nTrying to send the list of resources");
  
    	while(it.hasNext()) {
	     	PlasticApplication app = (PlasticApplication)(it.next());
	     	System.out.println("\nApplication found: " + app);
	     	// Sent to every registered application in turn, this one included.
	     	sendResourcesListMessage(resourcesList, app);
     	}
    }

    /**
     * Sends the list to one application alone. Its reply is converted to a string only for
     * logging.
     */
    public void sendResourcesListMessage(List resourcesList, PlasticApplication app) {
    	URI uri = null;
    	// This literal matches the URI that RegistryMessageInvoker.getURI reports.
    	try {uri = new URI("ivo://votech.org/voresource/loadList");} catch (Exception e) {}
     	Object rawResponse = app.sendMessage(new RegistryMessage(uri, resourcesList));
     	String response = EchoMessage.convertReturn(rawResponse);
     	System.out.println("Sent an resourcesList message, application returned: " + response);
     	System.out.println();
    }

    /**
     * This application's id at the hub, null while not registered.
     */
    public URI getId() {
        return manager.getId();
    }


    public void exit() {
        manager.disconnect();
    }
    
    public void addPlasticEventsListener(PlasticEventsListener listener) {
        // EventListenerList keeps duplicates, so adding one listener twice makes
        // applicationsChanged call it twice.
        listenerList.add(PlasticEventsListener.class, listener);
    }

	/**
	 * @return the listOfConnectedResources
	 */
	public Vector getListOfConnectedResources() {
		return listOfConnectedResources;
	}

	/**
	 * @param listOfConnectedResources the listOfConnectedResources to set
	 */
	public void setListOfConnectedResources(Vector listOfConnectedResources) {
		// Replacing the Vector means updateApplicationList fills the new one from then on; callers
		// holding the old one see no further changes.
		this.listOfConnectedResources = listOfConnectedResources;
	}
}
/* end PlasticManagement */
