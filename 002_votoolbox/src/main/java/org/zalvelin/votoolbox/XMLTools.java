/*
 * Turns a DOM document into XML text with a default identity transformer; any transform error goes
 * to the caller.
 */
package org.zalvelin.votoolbox;

import java.io.StringWriter;

import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

public class XMLTools {

	/** The document as XML text. */
	public static String fromDOMToString(Document document) throws Exception {
		StringWriter writer = new StringWriter();
		TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(writer));
		return writer.toString();
	}
}
