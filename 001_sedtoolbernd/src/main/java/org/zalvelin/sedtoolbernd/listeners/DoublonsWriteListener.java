package org.zalvelin.sedtoolbernd.listeners;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.zalvelin.sedtoolbernd.gui.UniformisationReport;
import org.zalvelin.sedtoolbernd.types.CatalogueDoublons;
import org.zalvelin.votoolbox.misc.Conf;

/**
 * <p>Title: DoublonsWriteListener</p>
 * <p>Description: Listener for the report window writes results of comparisons or resolutions.</p>
 *                 Check and generate the formats wanted.
 */

public class DoublonsWriteListener implements ActionListener {

    /**
     * Reference to the catalogue doublons comparisons.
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
    public DoublonsWriteListener(CatalogueDoublons catDoublon, UniformisationReport report) {
        this.catDoublon = catDoublon;
        this.report = report;
    }


    /**
     * Method using when a action is detected.
     * @param e the event
     */
    public void actionPerformed(ActionEvent e) {
        // Both writes run here on the event thread, which is why the wait cursor brackets them.
        report.getMainPanel().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        Conf conf = new Conf();
        // Each format is written only when its configuration value is exactly "yes". Both formats,
        // one or neither may be written.
        boolean isVOTable = conf.getString("formatVOTable").equals("yes");
        boolean isASCII = conf.getString("formatASCII").equals("yes");

        // The VOTable output is always written before the ASCII output when both formats are
        // enabled.
        if (isVOTable) {
             catDoublon.writeNewVOTable();
        }
        if (isASCII) {
             catDoublon.writeNewASCIITable();
        }
        report.getMainPanel().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
}
