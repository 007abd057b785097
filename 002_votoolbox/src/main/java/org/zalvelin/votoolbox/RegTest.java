/*
 * Smoke test that builds a registry query service at the URL configured under databaseURI, loads
 * the whole registry document and prints it as text; any exception's stack trace is printed, then
 * done.
 */
package org.zalvelin.votoolbox;

public class RegTest
{

	public static void main(String[] argv) {
		System.out.println("start main");
		try {
			org.astrogrid.registry.client.query.RegistryService rs = 
			  org.astrogrid.registry.client.RegistryDelegateFactory.createQuery(new java.net.URL(new org.zalvelin.votoolbox.misc.Conf().getString("databaseURI")));
			System.out.println("got the registry service try calling loadregistry");
			org.w3c.dom.Document doc = rs.loadRegistry();
			System.out.println("called loadregistry");
			System.out.println("doc recieved = " + org.astrogrid.util.DomHelper.DocumentToString(doc));
		}catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("done");
	}	
}
