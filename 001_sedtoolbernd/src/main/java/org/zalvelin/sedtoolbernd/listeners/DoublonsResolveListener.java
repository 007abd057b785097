package org.zalvelin.sedtoolbernd.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.zalvelin.sedtoolbernd.gui.UniformisationReport;
import org.zalvelin.sedtoolbernd.threads.ResolveDoublonsThread;
import org.zalvelin.sedtoolbernd.types.CatalogueDoublons;

/**
 * <p>Title: DoublonsResolveListener</p>
 * <p>Description: Listener for the report's windows.(compare catalogs and global doublons)</p>
 *                 Allow the access to doublons resolve functions via a thread managing this actions.
 */

public class DoublonsResolveListener implements ActionListener {


    /**
     * Reference to the catalogDoublons Object.
     */
    private CatalogueDoublons catDoublon;

    /**
     * Reference to the report window.
     */
    private UniformisationReport report;


    /**
     * Constructor.
     * @param catDoublon catalog object.
     * @param report parent window.
     */
    public DoublonsResolveListener(CatalogueDoublons catDoublon, UniformisationReport report) {
        this.catDoublon = catDoublon;
        this.report = report;
    }
    /**
     * Run a thread which manage doublons.
     * @param e the event
     */
    public void actionPerformed(ActionEvent e) {
        // Resolution runs on its own thread so the event thread stays free. Each click starts
        // another thread on the same catDoublon, so repeated clicks can run resolutions at the
        // same time.
        ResolveDoublonsThread thread = new ResolveDoublonsThread(catDoublon, report);
        thread.start();

    }
}
