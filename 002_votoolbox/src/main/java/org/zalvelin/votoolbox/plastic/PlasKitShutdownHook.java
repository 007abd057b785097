/*
 * Exit-time thread that stops the hub held by its HubManagement, if one is still set; stopPlasKit
 * clears it after stopping.
 */
package org.zalvelin.votoolbox.plastic;

final class PlasKitShutdownHook extends Thread {
    final HubManagement hubManagement;

    PlasKitShutdownHook(HubManagement management, final String name) {
        super(name);
        this.hubManagement = management;
    }

    public void run() {
        if (hubManagement.internalHub != null) {
            hubManagement.internalHub.stop();
        }
    }
}
/* end PlasKitShutdownHook */
