package org.zalvelin.sedtoolbernd.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.zalvelin.votoolbox.types.VOData;

/**
 * <p>Title: CatDescriptionListener</p>
 * <p>Description: Listener for the description button.</p>
 */

public class CatDescriptionListener implements ActionListener {

    /**
     * Reference to the data resource.
     */
    private VOData dataResource;

    /**
     * Constructor.
     * @param dataResource
     */
    public CatDescriptionListener(VOData dataResource) {
        // Each listener is bound to one data resource, so every click opens that same resource's
        // description.
        this.dataResource = dataResource;
   }

    /**
     * Method using when a action is detected.
     * @param e the event
     */
    public void actionPerformed(ActionEvent e) {
        // The event itself is not inspected.
        dataResource.openDescription();
    }
}
