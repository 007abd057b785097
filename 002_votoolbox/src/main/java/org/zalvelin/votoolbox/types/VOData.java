/*
 * Builds a data resource description from a VO registry record and opens its reference page in a
 * browser. createObject reads the registry URL from the databaseURI setting, fetches the record by
 * identifier, converts it to JDOM and fills the inherited fields, facility, the ParamHTTP access
 * URL, one VOInterface per referenced interface with its parameters, and the columns of the first
 * table. A record with no elements throws DatabaseException with RESOURCE_NOT_FOUND; other
 * failures are printed and leave a partly filled object. openDescription runs the browserCommand
 * setting with referenceURL as its last argument.
 */
package org.zalvelin.votoolbox.types;

import java.net.URL;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import org.astrogrid.registry.client.RegistryDelegateFactory;
import org.astrogrid.registry.client.query.RegistryService;
import org.zalvelin.votoolbox.DatabaseException;
import org.zalvelin.votoolbox.Namespaces;
import org.zalvelin.votoolbox.XMLTools;
import org.zalvelin.votoolbox.misc.Conf;
import org.jdom.input.DOMBuilder;
import org.jdom.xpath.XPath;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class VOData extends VOResource {

	/**
	 * One VOInterface for each vr:interface element that has a ref attribute, in document order.
	 */
	public Vector interfaces = new Vector();
	/**
	 * One VOColumn for each vs:column of the first vs:table, empty when there is no table.
	 */
	public Vector columns = new Vector();
       public String facility;
	/**
	 * Text of the first accessURL under an interface of type vs:ParamHTTP; null when there is
	 * none.
	 */
	public String getInterfaceURL;
	
	/**
	 * Code placed on the DatabaseException thrown when the registry returns an empty record.
	 */
	public static int RESOURCE_NOT_FOUND = 30;
	
	public VOData(String id) {
		super(id);
	}
	
	public static VOData createObject(String id) throws DatabaseException {
		VOData resu = new VOData(id);
		Conf conf = new Conf();
		String uri = conf.getString("databaseURI");
		URL url = null;
        // A malformed databaseURI is only printed, leaving url null for the query factory.
        try {url = new URL(uri);} catch (Exception e) {e.printStackTrace();}
        RegistryService rs =  RegistryDelegateFactory.createQuery(url);
        Document resourceDOM = null;
		try {
			resourceDOM = rs.getResourceByIdentifier(id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A failed lookup returns an object holding only the identifier. An empty root element
		// means the registry has no record for the identifier.
		if(resourceDOM!=null && resourceDOM.getDocumentElement().getElementsByTagName("*").getLength()==0) {
			DatabaseException notFound = new DatabaseException();
			notFound.setPb(RESOURCE_NOT_FOUND);
			notFound.setPbString("No record for " + id + " in the registry");
			throw notFound;
		}
		if(resourceDOM!=null) {
			try {
				Element resourceEDOM = resourceDOM.getDocumentElement();
				DOMBuilder domBuilder = new DOMBuilder();
				// The DOM root is converted so the JDOM XPath queries below can run on it.
				org.jdom.Element resourceE = domBuilder.build(resourceEDOM);
				List list = resourceE.getChildren();
				// The record's root wraps the resource; its first child element is taken as the
				// resource, and every query below is relative to it. The empty check above
				// guarantees at least one child element here.
				resourceE = (org.jdom.Element)(list.get(0));

				// xml keeps the whole returned document, wrapper included.
				resu.xml = XMLTools.fromDOMToString(resourceDOM);
				resu.type = resourceE.getAttributeValue("xsi:type");
                           XPath descriptionXPath = XPath.newInstance("vr:content/vr:description");
				descriptionXPath.addNamespace("vr", Namespaces.vr);
				org.jdom.Element descriptionE = (org.jdom.Element)(descriptionXPath.selectSingleNode(resourceE));
				if(descriptionE != null) resu.description = descriptionE.getText();
				else System.out.println("\nNo description element for this data resource");
                           XPath facilityXPath = XPath.newInstance("vs:facility");   
                           facilityXPath.addNamespace("vs",Namespaces.vs);
                           org.jdom.Element facilityE = (org.jdom.Element)(facilityXPath.selectSingleNode(resourceE));
                           if(facilityE != null) resu.facility = facilityE.getText();
                           else resu.facility="";
				XPath referenceXPath = XPath.newInstance("vr:content/vr:referenceURL");
				referenceXPath.addNamespace("vr", Namespaces.vr);
				org.jdom.Element referenceURLE = (org.jdom.Element)(referenceXPath.selectSingleNode(resourceE));
				if(referenceURLE!=null) resu.referenceURL=referenceURLE.getText();
				else System.out.println("\nNo reference URL element for this data resource");

				System.out.println("\n"+resu.xml);

                    // Only the first matching accessURL is kept even if several ParamHTTP
                    // interfaces exist.
                    XPath getInterfaceXP = XPath.newInstance("vr:interface[@xsi:type='vs:ParamHTTP']/vr:accessURL");
                    getInterfaceXP.addNamespace("vr",Namespaces.vr);
                    getInterfaceXP.addNamespace("vs",Namespaces.vs);
                    org.jdom.Element getInterfaceE = (org.jdom.Element)(getInterfaceXP.selectSingleNode(resourceE));
                    if(getInterfaceE!=null) resu.getInterfaceURL=getInterfaceE.getText();
                    else System.out.println("\nNo getInterface URL element for this data resource");

				XPath listInterfacesXPath = XPath.newInstance("vr:interface");
				listInterfacesXPath.addNamespace("vr", Namespaces.vr);
				List listInterfacesE = listInterfacesXPath.selectNodes(resourceE);
				String name = "", desc = "", unit = "", value = "";

				for(int i=0;i<listInterfacesE.size();i++) {
					org.jdom.Element interfaceE = (org.jdom.Element)(listInterfacesE.get(i));
					String interfaceRef = interfaceE.getAttributeValue("ref");
					String interfaceType = interfaceE.getAttributeValue("xsi:type");
					// Interfaces without ref are logged and produce no VOInterface.
					if(interfaceRef!=null) {
						VOInterface voInterface = new VOInterface(interfaceRef, interfaceType, resu);
						resu.interfaces.add(voInterface);
						XPath listParamXPath = XPath.newInstance("vs:param");
						listParamXPath.addNamespace("vs", Namespaces.vs);
						List listParamE = listParamXPath.selectNodes(interfaceE);
						// Parameters are gathered here and appended to the interface only after
						// every vs:param is read.
						Vector dataParams = new Vector();
						for (int j=0; j<listParamE.size(); j++) {
							org.jdom.Element paramE = (org.jdom.Element)(listParamE.get(j));
							// Each parameter starts empty, and one without a name is left out.
							name = null; desc = ""; unit = ""; value = "";
	
							XPath nameXPath = XPath.newInstance("vs:name");
							nameXPath.addNamespace("vs", Namespaces.vs);
							org.jdom.Element nameE = (org.jdom.Element)(nameXPath.selectSingleNode(paramE));

							// The default value comes from an xsi:value child, looked up in the
							// xsi namespace rather than vs.
							XPath xsiValueXPath = XPath.newInstance("xsi:value");
							xsiValueXPath.addNamespace("xsi", Namespaces.xsi);
							org.jdom.Element xsiValueE = (org.jdom.Element)(xsiValueXPath.selectSingleNode(paramE));
							
							XPath descXPath = XPath.newInstance("vs:description");
							descXPath.addNamespace("vs", Namespaces.vs);
							org.jdom.Element descE = (org.jdom.Element)(descXPath.selectSingleNode(paramE));
							
							XPath unitXPath = XPath.newInstance("vs:unit");
							unitXPath.addNamespace("vs", Namespaces.vs);
							org.jdom.Element unitE = (org.jdom.Element)(unitXPath.selectSingleNode(paramE));
							
							if(nameE!=null) name = nameE.getText();
							if(descE!=null) desc = descE.getText();
							if(unitE!=null) unit = unitE.getText();
							if(xsiValueE!=null) value = xsiValueE.getText();
							
							if(name != null) {// Overload of a parameter inherited from the upper interface
								boolean present = false;
								for (int k=0; k<voInterface.parameters.size(); k++) {
									VOParameter currentParameter = (VOParameter)(voInterface.parameters.get(k));
									if(currentParameter.name.equals(name)) {
										currentParameter.printInForm = false;
									}
								}
								// Example: a param with vs:name "RA" and vs:unit "deg" but no
								// description or value becomes VOParameter("RA", "", "deg", "").
								dataParams.add(new VOParameter(name, desc, unit, value));
							}
						}
						for (int j=0; j<dataParams.size(); j++) {
							voInterface.parameters.add(dataParams.get(j));
						}
					}
					else {
						System.out.println("No ref attribute for one interface element in the resource named " + id);
					}
				}
	
				// Only the first vs:table is read; further tables are ignored.
				XPath tableXPath = XPath.newInstance("vs:table");
				tableXPath.addNamespace("vs", Namespaces.vs);
				org.jdom.Element tableE = (org.jdom.Element)(tableXPath.selectSingleNode(resourceE));
				
				if(tableE != null) {
					XPath listColumnsXPath = XPath.newInstance("vs:column");
					listColumnsXPath.addNamespace("vs", Namespaces.vs);
					List listColumnsE = listColumnsXPath.selectNodes(tableE);
					org.jdom.Element columnE = null;
					org.jdom.Element currentE = null;
					String ucdS = "", nameS = "", unitS = "", descS = "";
					
					for(int i=0; i<listColumnsE.size();i++) {
						columnE = (org.jdom.Element)(listColumnsE.get(i));
						// A field missing from this column is left empty, not taken from the previous one.
						ucdS = ""; nameS = ""; unitS = ""; descS = "";
						
						XPath currentXPath = XPath.newInstance("vs:name");
						currentXPath.addNamespace("vs", Namespaces.vs);
						currentE = (org.jdom.Element)(currentXPath.selectSingleNode(columnE));
						if(currentE != null) {
							nameS = currentE.getText();
						}
						else System.out.println("No name element in a column");
		
						XPath ucdXPath = XPath.newInstance("vs:ucd");
						ucdXPath.addNamespace("vs", Namespaces.vs);
						currentE = (org.jdom.Element)(ucdXPath.selectSingleNode(columnE));
						if(currentE != null) {
							ucdS = currentE.getText();
						}
						else System.out.println("No ucd element in a column");

						XPath unitXPath = XPath.newInstance("vs:unit");
						unitXPath.addNamespace("vs", Namespaces.vs);
						currentE = (org.jdom.Element)(unitXPath.selectSingleNode(columnE));
						if(currentE != null) {
							unitS = currentE.getText();
						}
						else System.out.println("No unit element in a column");

						XPath descXPath = XPath.newInstance("vs:description");
						descXPath.addNamespace("vs", Namespaces.vs);
						currentE = (org.jdom.Element)(descXPath.selectSingleNode(columnE));
						if(currentE != null) {
							descS = currentE.getText();
						}
						else System.out.println("No description element in a column");

						// Missing name, ucd, unit or description elements are logged, but the
						// column is still added with empty strings for them.
						resu.columns.add(new VOColumn(nameS, ucdS, unitS, descS));
					}
				}
				else {
					// No table: the object is returned with interfaces filled and columns empty.
					return resu;
				}
			} catch (Exception e) {
				// Any JDOM or XPath failure stops parsing here; fields set before it keep their
				// values and the object is still returned.
				e.printStackTrace();
			}
		}
		return resu;
	}
	
	/** Open in the System Web browser the description document for this resource */
	public void openDescription() {
		Conf conf = new Conf();
		String browser = conf.getString("browserCommand");

		// The command is split on whitespace, so "firefox -new-window" gives two tokens.
		StringTokenizer browserTokens = new StringTokenizer("" + browser);
		// One extra slot holds the URL: for two tokens the array is {"firefox", "-new-window",
		// referenceURL}.
		String[] shellCommand = new String[browserTokens.countTokens() + 1];
		for (int i = 0; browserTokens.hasMoreTokens(); i++) {
			shellCommand[i] = browserTokens.nextToken();
		}
		shellCommand[shellCommand.length - 1] = "" + referenceURL;
		Runtime runtime;
		try {
			runtime = Runtime.getRuntime();
			// exec starts the program directly without a shell, so shell syntax in browserCommand
			// is not interpreted; errors are only printed.
			runtime.exec(shellCommand);
		}
		catch(Exception ex) {
			System.out.println("Exception : " + ex.toString());
		}
	}
}
/* end VOData */
