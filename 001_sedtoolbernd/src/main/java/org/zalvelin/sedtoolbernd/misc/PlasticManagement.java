/*
 * Connects the application to a PLASTIC hub and reports hub events on standard output. initPlastic
 * builds the message handler chain, opens the connection and creates a registry. After that, the
 * manager calls up and down when the connection changes, and the registry calls
 * applicationsChanged, which lists the applications again. The manager and registry fields are set
 * only in initPlastic, so applicationList and exit need it to have run first.
 */
package org.zalvelin.sedtoolbernd.misc;

import java.net.URI;
import java.net.URL;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.votech.plastic.PlasticListener;
import org.votech.plastic.incoming.handlers.ExtendableHandler;
import org.votech.plastic.incoming.handlers.StandardHandler;
import org.votech.plastic.incoming.messages.votable.VOTableLoader;
import org.votech.plastic.incoming.messages.votable.VotableLoadFromUrlMessageInvoker;
import org.votech.plastic.managers.AbstractObservableManager;
import org.votech.plastic.managers.PlasticApplication;
import org.votech.plastic.managers.PlasticConnectionManager;
import org.votech.plastic.managers.PlasticConnectionManagerImpl;
import org.votech.plastic.managers.PlasticRegistry;
import org.votech.plastic.managers.PlasticRegistryListener;
import org.votech.plastic.outgoing.messages.info.GetDescriptionMessage;

public class PlasticManagement  implements AbstractObservableManager.ManagerObserver, PlasticRegistryListener, PlasticListener {
	
    private static final String NAME = "Data Extraction Tool";
	
    private static final String DESCRIPTION = "An application that uniformizes" +
            " astronomical catalog into the wanted schema.";
	
    private static final String IVORN = "ivo://astro-tools.example/dataextractiontool";
	
    private static final String LOGOURL = "";
	
    /**
     * Both stay null until initPlastic assigns them.
     */
    private PlasticConnectionManager manager;
    private PlasticRegistry registry;
	
	public void initPlastic() {
        StandardHandler handler = new StandardHandler(NAME, DESCRIPTION, IVORN, LOGOURL);
        ExtendableHandler exhandler = new ExtendableHandler();
        // A request to load a VOTable from a URL is only printed, with its sender, URL and ID; no
        // table is read.
        exhandler.addMessageInvoker(new VotableLoadFromUrlMessageInvoker(new VOTableLoader() {
                public void loadVOTable(URI sender, String id, URL url) throws Exception {
                    System.out.println("Application " + sender + " has asked us to load a table from " + url + " and give it ID " + id);
                }
            }));
        handler.appendHandler(exhandler);
       
        // The invoker is added after appendHandler, but it is still registered because it goes on
        // the same exhandler object that was chained.
        exhandler.addMessageInvoker(new RegistryMessageInvoker());
        
        manager = new PlasticConnectionManagerImpl(NAME, handler, false, 10000);
        // The observer is registered before connect so that notifications caused by connecting can
        // reach up.
        manager.addObserver(this);
        manager.connect();
        
        // The registry is built from the manager made above, and applicationList reads the
        // registry, so these steps must keep this order.
        registry = new PlasticRegistry(manager);
        registry.addListener(this);
        applicationList();

	}
	
	 /** Called by the observable to notify connection to hub
     * @see org.votech.plastic.managers.AbstractObservableManager.ManagerObserver#up()
     */
	public void up() {
		System.out.println("The hub is up");
		System.out.println("This hub's ID is " + manager.getHub().getHubId());
		System.out.println("My ID is " + manager.getId());
	}
	
	public void down() {
		System.out.println("The hub has gone down!");
	}
	
	/** Called by the registry to notify changes
     * @see org.votech.plastic.managers.PlasticRegistryListener#applicationsChanged()
     */
	public void applicationsChanged() {
		System.out.println("An application has registered/deregistered");
		// The list is printed again on every registration change, so each printout shows the
		// registry as it is at that moment.
		applicationList();
	}
	
	 /**
     * PlasticListener.perform
     */
    public Object perform(URI sender, URI message, List args) {
        // Every message gets a new plain Object back, whatever its sender, message URI or
        // arguments.
        Object result = new Object();
        System.out.println("\nMESSAGE RECU !!!");
        return result;
    }
	
    /** Finds and prints all plastic application in the system that support a
     * getDescription message
     */
    public void applicationList() {
        // search the registry for apps that support the get description call
        Collection appsWithDescription = registry.getPlasticApplications(new GetDescriptionMessage().getURI());
        // Only applications that the registry reports as supporting the getDescription message URI
        // are printed; an empty collection prints just the heading.
        Iterator it = appsWithDescription.iterator();
        // just print them
        System.out.println("The following applications support the getDescription message");
        while (it.hasNext()) {
            PlasticApplication app = (PlasticApplication)it.next();
            System.out.println(app.getName());
        }
    }
	
    /**
     * call disconnect on the connection manager for clean shutdown
     */
    public void exit() {
        // Uses the manager set by initPlastic.
        manager.disconnect();
    }
	
}
