package org.zalvelin.votoolbox.voresources;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import org.zalvelin.votoolbox.workspace.WorkspaceResource;

/**
 * Sends the identifiers of the selected resources, in selection order, as one PLASTIC
 * resource-list message. With nothing selected, an empty list is still sent.
 */
public class PlasticResourcesListListener implements ActionListener {

	private ListResourcesView listResources;
	
	public PlasticResourcesListListener(ListResourcesView listResources) {
		this.listResources = listResources;
	}
	
	public void actionPerformed(ActionEvent e){
		
		Vector selectedResources = listResources.getSelectedResources();
		Vector plasticParameters = new Vector();
		
		for(int i=0;i<selectedResources.size();i++){
			
			WorkspaceResource currentResource = (WorkspaceResource)selectedResources.get(i);
			System.out.println("\nAdding the resource: "+currentResource.getIdentifier());
			
			plasticParameters.add(currentResource.getIdentifier());
			
		}
		
		listResources.getPlastic().sendResourcesListMessage(plasticParameters);
		
	}

}
