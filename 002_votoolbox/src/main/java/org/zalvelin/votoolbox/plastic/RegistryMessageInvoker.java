package org.zalvelin.votoolbox.plastic;

import java.net.URI;
import java.util.List;

import javax.swing.SwingUtilities;

import org.zalvelin.votoolbox.voresources.ListResourcesView;
import org.zalvelin.votoolbox.workspace.WorkspaceResource;
import org.votech.plastic.incoming.messages.MessageInvoker;

public class RegistryMessageInvoker implements MessageInvoker {

	private ListResourcesView listResources;
	
	public RegistryMessageInvoker(ListResourcesView listResources) {
		this.listResources = listResources;
	}

    /**
     * Reads only the first argument, a List of resource identifiers. Identifiers already in the
     * view are skipped. The view is refreshed even when no argument arrives. This runs on a
     * PLASTIC thread: the view is changed later on the event thread and the sender, which may be
     * this program's event thread, gets its answer at once.
     */
    public Object execute(URI uri, final List list) {
        Object result = null;
        SwingUtilities.invokeLater(new Runnable() { public void run() {
        if(list.size() > 0) {
        	List listResourcesId = (List)(list.get(0));
        	for(int i=0;i<listResourcesId.size();i++) {
        		System.out.println("\n" + listResourcesId.get(i));
                if(!listResources.hasResource(listResourcesId.get(i).toString())) {
                    listResources.addResource(new WorkspaceResource(listResourcesId.get(i).toString()));
                }
            }
        }
        listResources.refresh();
        }});
        return result;
    }

    public URI getURI() {
        URI result = null;
        try {result = new URI("ivo://votech.org/voresource/loadList");} catch (Exception e) {System.out.println("\nWrong URI !!!");}
        return result;
    }
}
/* end RegistryMessageInvoker */
