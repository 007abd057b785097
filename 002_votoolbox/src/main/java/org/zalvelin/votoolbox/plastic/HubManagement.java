/*
 * Starts and stops an in-process PLASTIC hub that records its connection details in the .plastic
 * file under the user's home directory. The running hub is kept in internalHub, which
 * PlasKitShutdownHook also reads at exit; clearing it after a stop keeps that hook from stopping
 * the same hub again. Stopping is immediate when no other application is registered, otherwise a
 * dialog asks first.
 */
package org.zalvelin.votoolbox.plastic;

import java.io.File;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import uk.ac.starlink.plastic.MinimalHub;
import uk.ac.starlink.plastic.ServerSet;

public class HubManagement {

    protected final static String PLASTIC_CONF_FILE = ".plastic";
    MinimalHub internalHub;

    /**
     * The .plastic file is in the user's home directory.
     */
    public static File getPlasticConfFile() {
        File homeDir = new File(System.getProperty("user.home"));
        return new File(homeDir, PLASTIC_CONF_FILE);
    }

    public synchronized boolean startPlasKit() {
        System.out.println("Starting an internal PlasKit hub");
        
        try {
            // Same path as getPlasticConfFile returns.
            ServerSet servers = new ServerSet(new File(System.getProperty("user.home"), PLASTIC_CONF_FILE));
            internalHub = new MinimalHub(servers);
            // Each successful start adds one more hook, so the hub is stopped at JVM exit even if
            // stopPlasKit is never called.
            Runtime.getRuntime().addShutdownHook(new PlasKitShutdownHook(this, "AladinPlasKitStop"));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public synchronized boolean stopPlasKit(JFrame frame) {
        boolean resu = true;
        // Nothing started, or already stopped: counts as success.
        if (internalHub == null) {
            return true;
        }
        List registeredApps = internalHub.getRegisteredIds();
        // An empty list, or one holding only the hub's own id, means no other client is connected.
        if (registeredApps.size() == 0 || ((registeredApps.size() == 1) && (registeredApps.get(0).equals(internalHub.getHubId())))) {
            System.out.println("Stopping internal PlasKit hub");
            internalHub.stop();
            internalHub = null;
            resu = true;
        } else {
            Object[] options = { "Yes", "No", "Cancel" };
            int hubChoiceResu = JOptionPane.showOptionDialog(frame, "Some applications are still connected to this Hub, do you want to stop it anyway ?", "Stopping the Hub", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, null, options, null);
            // Only Yes stops the hub; No, Cancel or closing the dialog keep it running and return
            // false.
            if (hubChoiceResu == JOptionPane.YES_OPTION) {
                System.out.println("Stopping internal PlasKit hub");
                internalHub.stop();
                internalHub = null;
                resu = true;
            } else {
                resu = false;
            }
        }
        return resu;
    }

    /**
     * Get the internalHub.
     * 
     * @return the internalHub as a MinimalHub.
     */
    public MinimalHub getInternalHub() {
        return internalHub;
    }

    /**
     * Set the internalHub.
     * 
     * @param internalHub
     *            The internalHub to set as a MinimalHub.
     */
    public void setInternalHub(MinimalHub internalHub) {
        this.internalHub = internalHub;
    }
}
/* end HubManagement */
