package org.zalvelin.votoolbox.plastic;

import java.util.EventListener;

/**
 * Called from PlasticManagement.applicationsChanged after the connected-application list is
 * refreshed.
 */
public interface PlasticEventsListener extends EventListener {

    /**
     * Called when an application registers or deregisters with the hub.
     */
    public void applicationRegOrDereg();

}
/* end PlasticEventsListener */
