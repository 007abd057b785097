package org.zalvelin.votoolbox.voresources;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import org.zalvelin.votoolbox.workspace.WorkspaceResource;
import org.votech.plastic.managers.PlasticApplication;

/**
 * Sends the identifiers of the selected resources, in selection order, as one PLASTIC
 * resource-list message, to every connected application or to one. With nothing selected, an
 * empty list is still sent.
 */
public class PlasticResourcesListListener implements ActionListener {

	private ListResourcesView listResources;
	private PlasticApplication app;
	
	public PlasticResourcesListListener(ListResourcesView listResources) {
		this.listResources = listResources;
	}
	
	public PlasticResourcesListListener(ListResourcesView listResources, PlasticApplication app) {
		this.listResources = listResources;
		this.app = app;
	}
	
	public void actionPerformed(ActionEvent e){
		
		Vector selectedResources = listResources.getSelectedResources();
		Vector plasticParameters = new Vector();
		
		for(int i=0;i<selectedResources.size();i++){
			
			WorkspaceResource currentResource = (WorkspaceResource)selectedResources.get(i);
			System.out.println("\nAdding the resource: "+currentResource.getIdentifier());
			
			plasticParameters.add(currentResource.getIdentifier());
			
		}
		
		if(app == null)
			listResources.getPlastic().sendResourcesListMessage(plasticParameters);
		else
			listResources.getPlastic().sendResourcesListMessage(plasticParameters, app);
		
	}

}
