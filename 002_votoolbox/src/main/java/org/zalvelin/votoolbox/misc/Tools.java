/*
 * Two static helpers: one cuts a UCD request into words, the other reads plain text from the
 * system clipboard.
 */
package org.zalvelin.votoolbox.misc;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import org.apache.regexp.RE;

public class Tools {

    public static String[] getUCDs1(String ucdRequest) {
	// Runs of any character outside letters, digits and _ - . * % ; : act as separators, so
	// "pos.eq.ra, phot.mag" splits into "pos.eq.ra" and "phot.mag".
	RE matcherNoUCD = new RE("[^a-zA-Z0-9_\\-\\.\\*%;:]+");
	return matcherNoUCD.split(ucdRequest);
    }

    public static String getStringFromClipboard() {
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Clipboard clipboard = toolkit.getSystemClipboard();
        String content = null;
        try {
            Transferable transContent = clipboard.getContents(null);
            if (transContent != null && transContent.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                try {
                    content = (String) transContent.getTransferData(DataFlavor.stringFlavor);
                } catch (UnsupportedFlavorException e) {
                } catch (IOException e2) {}
            }
            // Null when the clipboard holds no text or reading it fails; an IllegalStateException,
            // thrown while the clipboard is unavailable, also gives null.
            return content;
        } catch (IllegalStateException e) {
        	return null;
        }
    }
            
}

/* end Tools */
