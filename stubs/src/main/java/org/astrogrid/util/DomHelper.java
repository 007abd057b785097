/*
 * Stand-in for the AstroGrid utility library, which no registry serves: DOM documents as text.
 */
package org.astrogrid.util;

import java.io.StringWriter;

import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

public class DomHelper {

	/** The document as XML text. */
	public static String DocumentToString(Document document) throws Exception {
		StringWriter writer = new StringWriter();
		TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(writer));
		return writer.toString();
	}
}
