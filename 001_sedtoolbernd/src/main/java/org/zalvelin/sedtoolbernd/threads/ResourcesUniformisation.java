package org.zalvelin.sedtoolbernd.threads;

import java.awt.Cursor;
import java.util.Vector;

import org.zalvelin.sedtoolbernd.exception.UniformisationFormException;
import org.zalvelin.sedtoolbernd.gui.UniformisationReport;
import org.zalvelin.sedtoolbernd.gui.UniformisationView;
import org.zalvelin.sedtoolbernd.misc.CatalogUniformisation;
import org.zalvelin.sedtoolbernd.types.CatalogueBug;
import org.zalvelin.sedtoolbernd.types.VOCatalogUniformisation;

/**
 * A Resource Uniformisation for the case of multiple resources.
 */
public class ResourcesUniformisation extends Thread {

/** The frame containing the interface  */
private UniformisationView frame;

/**
 * Default constructor.
 */
 public ResourcesUniformisation(UniformisationView frame) {
  	this.frame  = frame;
 }


/**
 * Run the uniformisation process for the case of multiple resources.
 */
  public void run() {
  	// The catalogs to be uniformised
    Vector  tablesV = frame.getCatEntries();
    
    // Construct the report for the uniformisation process
    UniformisationReport uniformisationReport = new UniformisationReport();

       
    // Reset the background colour of each resource
    for(int i=0; i<tablesV.size(); i++) {
      // Every resource is reset, including unselected ones, so no colour from an earlier run is
      // left on screen.
      VOCatalogUniformisation catalogue = (VOCatalogUniformisation) tablesV.get(i);
      
      catalogue.setBackgroundColor(VOCatalogUniformisation.IS_NOT_SELECTED);
    }

  	// Change the cursor type
    frame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    
    for(int i=0; i<tablesV.size(); i++) {
      // Each selected catalogue gets its own CatalogueBug and CatalogUniformisation, but all of
      // them share one report, so the run ends with a single report.
      VOCatalogUniformisation catalog = (VOCatalogUniformisation) tablesV.get(i);
      
      // If the VO table is selected
      if(catalog.isResourceSelected()) {
        // Show the resource being processed
        frame.setCurrentResource(catalog.getName());
        
        // The catalogue bug
        CatalogueBug bug = new CatalogueBug(catalog.getName());
   
        // Get the Catalog Uniformisation
        CatalogUniformisation catalogUniformisation = new CatalogUniformisation(catalog, frame, 
                                                                                uniformisationReport, bug);
        
        try{
        	// A failure here is recorded and the loop moves on to the next resource.
        	catalogUniformisation.beginProcessing();
        } catch (UniformisationFormException e){
    	  // If it was some coordinates not found
    	  if (e.getErrorStatus() == UniformisationFormException.COORDINATE_NOT_FOUND){
    		  // Only statuses 0, 2, 3, 6 and 7 add a bug to the report. Any other status is caught
    		  // and leaves no entry.
    		  bug.setBug(e.getErrorStatus());
    		  uniformisationReport.addBug(bug);
              frame.setCurrentAction("Error - Coordinates not found in the input VOTable");
    	  }
    	  // If it was some missing COOSYS elements
    	  if (e.getErrorStatus() == UniformisationFormException.COOSYS_NOT_FOUND){
    		  bug.setBug(e.getErrorStatus());
    		  uniformisationReport.addBug(bug);
              System.out.println("\nOne or more Coosys elements are missing in the input VOTable !!!");
              frame.setCurrentAction("Error - Coosys elements are missing");
    	  }
    	  // If it was some columns not defined
    	  if (e.getErrorStatus() == UniformisationFormException.COLUMN_NOT_DEFINED){
    		  bug.setBug(e.getErrorStatus());
    		  uniformisationReport.addBug(bug);
              System.out.println("\nColumn not defined !!!");
              frame.setCurrentAction("Error - Column not defined");
    	  }
    	  // If it was some wrong arithmetic expressions
    	  if (e.getErrorStatus() == UniformisationFormException.ARIT_EXPRESSION_PB){
    		  bug.setBug(e.getErrorStatus());
    		  uniformisationReport.addBug(bug);
              System.out.println("\nWrong arithmetic expression !!!");
              frame.setCurrentAction("Error - Wrong arithmetic expression");
    	  }
    	  // If it was some unknown problem
    	  if (e.getErrorStatus() == UniformisationFormException.UNKNOWN_PROBLEM){
    		  bug.setBug(e.getErrorStatus());
    		  uniformisationReport.addBug(bug);
              System.out.println("\nUnknowm problem !!!");
              frame.setCurrentAction("Error - Unknown problem");
    	  }
  	    } // End of catch
      } // End of "if is selected"
      // Set to -1 the current row processed 
  	  frame.setCurrentRow(-1);
    } // End of "for"
	// Reset the current resource
  	frame.setCurrentResource("");
	// Set to -1 the current row processed
  	frame.setCurrentRow(-1);
  	
  	// Change the cursor type
    frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    // This is reached only after every resource has been tried, and the report is shown even if
    // all of them failed.
    frame.setCurrentAction("Finished !");  	
    
    // Show the rerport
    uniformisationReport.showReport();
  	
  }
  
}
