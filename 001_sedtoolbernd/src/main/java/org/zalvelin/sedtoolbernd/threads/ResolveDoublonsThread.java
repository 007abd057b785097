package org.zalvelin.sedtoolbernd.threads;

import java.awt.Cursor;

import org.zalvelin.sedtoolbernd.gui.UniformisationReport;
import org.zalvelin.sedtoolbernd.types.CatalogueDoublons;

/**
 * A Resolve Doublons thread.
 */
public class ResolveDoublonsThread extends Thread {

/**
 * Run as a separate thread under a wait cursor. resolveDoublons must run before verifDoublons, and
 * the report is refreshed only after both.
 */
private CatalogueDoublons catDoublons;
private UniformisationReport report;

/**
 * Default constructor.
 */
 public ResolveDoublonsThread(CatalogueDoublons catDoublons, UniformisationReport report) {
 	this.catDoublons = catDoublons;
 	this.report = report;
 }


/**
 * Resolve and verify the doublons, then update the report.
 */
  public void run() {
  	
  	// Change the cursor type
    report.getMainPanel().setCursor(new Cursor(Cursor.WAIT_CURSOR));
    
    // Resolve the doublons
    catDoublons.resolveDoublons();
    
    // Verify the doublons
    catDoublons.verifDoublons();
    
    // Update the report
    report.updateReport();
    
  	// Change the cursor type
    report.getMainPanel().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }
  
}
