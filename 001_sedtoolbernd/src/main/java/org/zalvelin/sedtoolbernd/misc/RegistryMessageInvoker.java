/*
 * Handles one PLASTIC message type. getURI gives the fixed URI the invoker answers to, and execute
 * only prints a notice and returns null.
 */
package org.zalvelin.sedtoolbernd.misc;

import java.net.URI;
import java.util.List;

import org.votech.plastic.incoming.messages.MessageInvoker;

public class RegistryMessageInvoker implements MessageInvoker {
	
	/** Handles a message from the hub
	 *
	 */
	public Object execute(URI sender, List args) {
        Object result = null;
        System.out.println("\nMessage registry capt\u00e9 !!!");
        return result;
    }
	
	/** URI  method implementation
     * @return URI
     */
	public URI getURI() {
		URI result = null;
        // If building the URI throws, a message is printed and null is returned.
        try {
            result = new URI("ivo://votech.org/voresource/loadList");
        } catch(Exception e) {System.out.println("\nWrong URI !!!");}
        return result;
    }
}
