/*
 * Empties the view's resource collection, then rebuilds the list display and revalidates the
 * parent frame so that the emptied list shows at once.
 */
package org.zalvelin.votoolbox.voresources;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ResourcesListClearListener implements ActionListener {

	private ListResourcesView listResourcesView;
	
	public ResourcesListClearListener(ListResourcesView listResourcesView) {
		this.listResourcesView = listResourcesView;
	}
	
	public void actionPerformed(ActionEvent e){
		listResourcesView.getResources().clear();
		
		listResourcesView.refresh();
		listResourcesView.getParentFrame().validate();
	}

}
