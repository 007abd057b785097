package org.zalvelin.sedtoolbernd.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.zalvelin.sedtoolbernd.gui.ArithmeticView;
import org.zalvelin.sedtoolbernd.gui.ColumnEntry;
import org.zalvelin.sedtoolbernd.gui.ColumnInfoView;
import org.zalvelin.sedtoolbernd.gui.IdView;

/**
 * <p>Title: ColumnButtonListener</p>
 * <p>Description: Listener for info, arithmetic and Id buttons situated on the end of each column.</p>
 */

public class ColumnButtonListener implements ActionListener {

    /**
     * Reference to ColumnEntry object.
     */
    private ColumnEntry columnEntry;

    /**
     * Constructor.
     * @param columnEntry.
     */
    public ColumnButtonListener(ColumnEntry columnEntry) {
        this.columnEntry = columnEntry;
    }


    /**
     * Method using when a action is detected.
     * @param e the event (information, arithmetic or Id button)
     */
    public void actionPerformed(ActionEvent e) {
        //open the details window for thecolumn when the information button is selected.
        if (e.getActionCommand().equals("info")) {
                // The info window opens only for columns whose isGenerated() is false. For
                // generated columns the button does nothing.
                if (!columnEntry.getSelectedColumn().isGenerated()) {
                    new ColumnInfoView(columnEntry.getSelectedColumn().getVOColumn());
                }
        }

        //open the arithmetic window when the ARITHMETIC button is selected.
        if (e.getActionCommand().equals("arit")) {
            // The arithmetic window is built once per column entry and reused afterwards, so a
            // reopened window still holds its previous expression.
            if (columnEntry.getArithmeticView() != null) {
                columnEntry.getArithmeticView().setVisible(true);
            }
            else {
                    // The next line relies on this constructor registering the view on
                    // columnEntry. Otherwise getArithmeticView() would still be null.
                    new ArithmeticView(columnEntry);
                    columnEntry.getArithmeticView().setVisible(true);
            }
        }


        //open the ID window when the ID button is selected.
        if (e.getActionCommand().equals("id")) {
            // The Id window is created on the first click and shown through the local reference.
            // Later clicks reuse the one returned by getIdManagementView().
            if (columnEntry.getIdManagementView() == null) {
                    IdView idWindow = new IdView(columnEntry);
                    idWindow.setVisible(true);
            }
            else {
                   columnEntry.getIdManagementView().setVisible(true);
            }
        }

    }
}
