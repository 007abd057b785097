/*
 * Shows the raw XML of the selected resource's metadata in a new 800 by 600 window. The window is
 * titled with the metadata id and placed 40 pixels right of and below the parent frame.
 */
package org.zalvelin.votoolbox.voresources;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

import org.zalvelin.votoolbox.types.VOData;
import org.zalvelin.votoolbox.workspace.WorkspaceResource;

public class ResourcesListXMLListener implements ActionListener  {

	private ListResourcesView listResources;
	private JFrame parentFrame;
	
	public ResourcesListXMLListener(ListResourcesView listResources, JFrame parentFrame) {
		this.listResources = listResources;
		this.parentFrame = parentFrame;
	}
	
	public void actionPerformed(ActionEvent e) {
		
		// With no selection only a console message is printed; with a selection but no metadata
		// loaded, nothing happens.
		if (listResources.getSelectedResource()!=null){
			
			WorkspaceResource resource = listResources.getSelectedResource();
			VOData resourceMetadata = resource.getMetadata();
			
			if (resourceMetadata!=null){
			
				String resourceXML = resourceMetadata.xml;
				JFrame showXMLFrame = new JFrame(resourceMetadata.id);
				JPanel showXMLPanel = new JPanel();
				
				// The text pane sits in a plain panel wrapped by the scroll pane, so scrolling
				// follows the panel's preferred size.
				JScrollPane scrollShowXMLPanel = new JScrollPane(showXMLPanel);
				
				JTextPane resourceXMLText = new JTextPane();
				resourceXMLText.setText(resourceXML);
				
				showXMLPanel.add(resourceXMLText);
				
				showXMLFrame.setContentPane(scrollShowXMLPanel);
				showXMLFrame.setSize(800,600);
				
				// getLocationOnScreen needs the parent frame to be showing, or it throws
				// IllegalComponentStateException.
				Point parentLocation = parentFrame.getLocationOnScreen();
				showXMLFrame.setLocation(parentLocation.x+40,parentLocation.y+40);
				
				showXMLFrame.setVisible(true);
				
			}
		} else {
			System.out.println("No resource selected !");
		}
		
	}
	
}
