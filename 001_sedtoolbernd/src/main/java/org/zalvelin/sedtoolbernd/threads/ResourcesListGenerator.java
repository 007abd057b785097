package org.zalvelin.sedtoolbernd.threads;

import java.awt.Cursor;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.zalvelin.sedtoolbernd.gui.SEDToolView;
import org.zalvelin.sedtoolbernd.gui.UniformisationView;
import org.zalvelin.votoolbox.DatabaseException;
import org.zalvelin.votoolbox.workspace.WorkspaceResource;

/**
 * A VO resources list thread generator.
 */
public class ResourcesListGenerator extends Thread {

private SEDToolView frame;
/**
 * Default constructor.
 */
 public ResourcesListGenerator(SEDToolView frame) {
 	this.frame = frame;
 }


/**
 * Construct the metadata of the selected VO resources and build the uniformisation form.
 */
  public void run() {
  	
  	// Change the cursor type
    frame.setCursor(new Cursor(Cursor.WAIT_CURSOR));

    // Disable the UNionise Table button for the case of multiple resources
    frame.getUniButton().setEnabled(false);
    
    // Get the selected VO resources
    Vector resourcesList = frame.getResourcesList().getSelectedResources();
  	
  	// Resources still without metadata after the lookup are collected here and reported together
  	// in one warning, without stopping the loop.
  	Vector notFoundResources =  new Vector();
  	
    // For each Resource construct its metadata
    for(int i=0; i<resourcesList.size(); i++) {
      frame.validate();
      WorkspaceResource resource = (WorkspaceResource)resourcesList.get(i);
  
      // Build the GUI for the parsing of the registry
      frame.getStateL().setText("Searching resource...");
      frame.getResultL().setText(resource.getIdentifier());      
      try {
      	// Metadata is constructed only once, so resources already loaded are not queried again.
      	if (resource.getMetadata() == null)
      		// Construct the Metadata of the VO resource
        	resource.constructMetadata();
      } catch (DatabaseException e) {
		  	// Finish to add the error message
		  	switch(e.getPb()) {
		  	  // If there is the driver
		      case DatabaseException.DRIVER_NOT_FOUND:
                // Every listed connection error ends the whole run. The cursor and button are
                // restored before returning so the frame stays usable, remaining resources are
                // skipped and no form is built.
                frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		        // Warn the user of this possibility
		        JOptionPane.showMessageDialog(frame, "The XMLDB driver was not found !\n" +
		                                              "Message: " + e.getPbString(), 
		                                              "Connection error", JOptionPane.ERROR_MESSAGE);  
		        frame.getUniButton().setEnabled(true);
		        return;
		        
		      // Someting wrong with the driver access (illegal access)
		      case DatabaseException.DRIVER_ILLEGAL_ACCESS:
                frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		        // Warn the user of this possibility
		        JOptionPane.showMessageDialog(frame, "Illegal access to the driver !\n" +
		                                              "Message: " + e.getPbString(), 
		                                              "Connection error", JOptionPane.ERROR_MESSAGE);  
		        frame.getUniButton().setEnabled(true);
		        return;
		        
		      // If the driver was not instantiate
		      case DatabaseException.DRIVER_CANNOT_INSTANTIATE:
                frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		        // Warn the user of this possibility
		        JOptionPane.showMessageDialog(frame, "Cannot instantiate the XMLDB driver !\n" +
		                                              "Message: " + e.getPbString(), 
		                                              "Connection error", JOptionPane.ERROR_MESSAGE);  		
		        frame.getUniButton().setEnabled(true);
		        return;
		        
		      // The Registry URI is not valid
		      case DatabaseException.INVALID_URI:
                frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		        JOptionPane.showMessageDialog(frame, "The URI of the Registry is not valid !\n" +
		                                              "Message: " + e.getPbString(), 
		                                              "Connection error", JOptionPane.ERROR_MESSAGE);  		
		        frame.getUniButton().setEnabled(true);
		        return;
		               
		      // The login and/or password is wrong
		      case DatabaseException.VENDOR_ERROR:
                frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		        JOptionPane.showMessageDialog(frame, "Your login and/or password are wrong !\n" +
		                                              "Message: " + e.getPbString(), 
		                                              "Connection error", JOptionPane.ERROR_MESSAGE);  		
		        frame.getUniButton().setEnabled(true);
		        return;
		          
		      // The collection is not valid (does not exist)
		      case DatabaseException.INVALID_COLLECTION:
                frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		        JOptionPane.showMessageDialog(frame, "The collection is not valid !\n" +
		                                              "Message: " + e.getPbString(), 
		                                              "Connection error", JOptionPane.ERROR_MESSAGE);  		
		        frame.getUniButton().setEnabled(true);
		        return;

		      // The permission is denied
		      case DatabaseException.PERMISSION_DENIED:
                frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		        JOptionPane.showMessageDialog(frame, "Permission denied !\n" +
		                                              "Message: " + e.getPbString(), 
		                                              "Connection error", JOptionPane.ERROR_MESSAGE);  		
		        frame.getUniButton().setEnabled(true);
		        return;
		      	
		  	} // End of switch
      }// End of catch
  	  // This is also reached after a DatabaseException whose code has no case above. Such a
  	  // resource is then listed as not found if it still has no metadata.
  	  if (resource.getMetadata() == null)
  	  	notFoundResources.add(resource.getIdentifier());
    }
    
    // If there is some resources not found
    if(notFoundResources.size() > 0){
      // Each missing identifier goes on its own line, prefixed by a dash.
      String dialogText = "The following VO resource(s) were not found in the Registry:\n";
      for(int i=0; i<notFoundResources.size(); i++)
        dialogText  += "-"+notFoundResources.get(i) + "\n";
      
      JOptionPane.showMessageDialog(frame, dialogText, "Resources not found", JOptionPane.WARNING_MESSAGE);
    }
	    
    // Save the register status
    boolean isModified = frame.isModified();
    
    // Update the GUI
    frame.getStateL().setText("Constructing the form...");
    frame.getResultL().setText("");
    
    // The uniformisation form
    UniformisationView form = new UniformisationView(frame);
    // The modified flag saved above is put back after setUniForm, so building the form does not by
    // itself leave the frame marked as modified.
    frame.setUniForm(form);

    // Restore the register state
    frame.setIsModified(isModified);

    // Update the GUI
    frame.getStateL().setText("Finished");
    frame.getResultL().setText("");
    
    // Enable the UNionise Table button
    frame.getUniButton().setEnabled(true);
    
 	// Change the cursor type
    frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }
  
}
