package org.zalvelin.sedtoolbernd.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * <p>Title: DoublonsDetailsListener</p>
 * <p>Description: Listener for doublon panel in table.
 *                 Hide or show the panels.</p>
 */

public class DoublonsDetailsListener implements ActionListener {


    /**
     * Reference to doublon panel.
     */
    private JPanel doublonsPanel;


    /**
     * Reference to the parent window.
     */
    private JFrame report;


    /**
     * Boolean for managing the nextState.
     */
    private boolean mustShow = true;


    /**
     * Constructor.
     */
    public DoublonsDetailsListener(JPanel doublonsPanel) {
        this.doublonsPanel = doublonsPanel;
	}


    /**
     * Method using when the button or text are clicked.
     * @param e the event
     */
    public void actionPerformed(ActionEvent e) {
        // mustShow starts true, so the first click shows the panel and the next one hides it. The
        // flag tracks its own state, not the panel's actual visibility.
        if (mustShow) {
            doublonsPanel.setVisible(true);
        }
        else {
            doublonsPanel.setVisible(false);
        }
        mustShow = !mustShow;
    }
}
