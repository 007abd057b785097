/*
 * Reads a workspace XML file into a WorkspaceContent and writes one back out. loadWorkspace parses
 * with a DOM parser that has external entities turned off, converts the result to JDOM and picks
 * children of the root element with relative XPath queries. saveWorkspace builds a JDOM tree,
 * converts it to a W3C DOM and serializes it with a JAXP Transformer. Both methods must agree on
 * the element and attribute names and on booleans stored as the text "yes" or "no". The class
 * keeps no state, so the two static methods can be called in any order.
 */
package org.zalvelin.votoolbox.workspace;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.jdom.Attribute;
import org.jdom.Element;
import org.jdom.input.DOMBuilder;
import org.jdom.output.DOMOutputter;
import org.jdom.xpath.XPath;
import org.w3c.dom.Document;

/**
 * Only static helpers; the public no-argument constructor does nothing.
 */
public class WorkspaceTools {

	public WorkspaceTools() {	
	}	

	
	/**
	 * Never returns null. On any exception the error is printed and the object filled so far is
	 * returned, so fields read before the failure keep their values and later ones are left as
	 * WorkspaceContent starts them.
	 */
	public static WorkspaceContent loadWorkspace(File file ){
		WorkspaceContent workspace=new WorkspaceContent();
		try{
			// External entities are not resolved when reading a workspace file
			DocumentBuilderFactory docFactory=DocumentBuilderFactory.newInstance();
			docFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			docFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// Entity references are kept as nodes instead of being replaced by their text.
			docFactory.setExpandEntityReferences(false);
			DocumentBuilder docBuilder =docFactory.newDocumentBuilder();			
			Document document=docBuilder.parse(file);
	        DOMBuilder domBuilder=new DOMBuilder();
	        // The W3C tree is converted to JDOM so that JDOM's XPath and Element accessors can be
	        // used for the rest of the read.
	        org.jdom.Document documentJDOM=domBuilder.build(document);
	        Element workspaceE=documentJDOM.getRootElement();
	        
	        // Each query is relative to the root element, so "ucdRequest" matches only a direct
	        // child. selectSingleNode gives the first match or null, and a missing element leaves
	        // the workspace field untouched.
	        XPath ucdRequestXP = XPath.newInstance ("ucdRequest");
	        Element ucdRequestE = (Element) ucdRequestXP.selectSingleNode (workspaceE);
	        if (ucdRequestE!=null)
	        	workspace.setUcdRequest(ucdRequestE.getText());
	        		

	        XPath sinceDateXP = XPath.newInstance ("sinceDate");
	        Element sinceDateE = (Element) sinceDateXP.selectSingleNode (workspaceE);
	        if (sinceDateE!=null)
	        	workspace.setSinceDate(sinceDateE.getText());

	        XPath toDateXP = XPath.newInstance ("toDate");
	        Element toDateE = (Element) toDateXP.selectSingleNode (workspaceE);
	        if (toDateE!=null)
	        	workspace.setToDate(toDateE.getText());

	        XPath sinceDateStatusXP = XPath.newInstance ("sinceDateActivated");
	        Element sinceDateStatusE = (Element) sinceDateStatusXP.selectSingleNode (workspaceE);
	        if (sinceDateStatusE!=null){
	        	String sinceDateStatusS=sinceDateStatusE.getText();
	        	// Only the exact text "yes" gives true; "Yes" or " yes" both give false.
	        	workspace.setSinceDateActivated(sinceDateStatusS.equals("yes"));
	        	
	        }
	        
	        XPath publisherActivatedXP = XPath.newInstance ("publisherActivated");
	        Element publisherActivatedE = (Element) publisherActivatedXP.selectSingleNode (workspaceE);
	        if (publisherActivatedE!=null)
	        	workspace.setPublisherActivated(publisherActivatedE.getText().equals("yes"));

	        XPath publishersListXP = XPath.newInstance ("publisherList");
	        Element publishersListE = (Element) publishersListXP.selectSingleNode (workspaceE);
	        if (publishersListE!=null){
		        XPath publisherXP = XPath.newInstance ("publisher");
				// selectNodes returns the publisher elements in document order, which becomes the
				// order in the workspace.
				List publisherL = publisherXP.selectNodes(publishersListE);				
				XPath publisherSelectedXP = XPath.newInstance ("@selected");
				for (int i=0;i<publisherL.size();i++){
					Element publisherE = (Element)publisherL.get(i);					
					WorkspacePublisher publisher=new WorkspacePublisher(publisherE.getText());
					Attribute selectedA=(Attribute) publisherSelectedXP.selectSingleNode(publisherE);
					// Every publisher must carry a selected attribute; without one, getValue is
					// called on null and the outer catch ends the whole load.
					publisher.setSelected(selectedA.getValue().equals("yes"));
					workspace.addPublisher(publisher);
				}
	        }	        
	        
	        
	        // Picks the resource grandchildren of the root through listResources, in document
	        // order.
	        XPath resourcesXP = XPath.newInstance ("listResources/resource");
			List resourcesL = resourcesXP.selectNodes(workspaceE);
			for (int i=0;i<resourcesL.size();i++){
				Element resElement = (Element)resourcesL.get(i);
				XPath identifierXP = XPath.newInstance ("identifier");
				Element identifierE = (Element) identifierXP.selectSingleNode (resElement);
				// A resource element without an identifier child is skipped entirely, along with
				// all its nested data.
				if (identifierE!=null){
					WorkspaceResource resource=new WorkspaceResource(identifierE.getText());
					// The resource is added before its other fields are set, so if a later step
					// throws, a partly filled resource remains in the returned workspace.
					workspace.addWorkspaceResource(resource);
					XPath statusXP = XPath.newInstance ("@status");
					Attribute statusA=(Attribute) statusXP.selectSingleNode(resElement);
					// The status attribute is required and must be a decimal integer: "3" gives 3,
					// while "x" throws NumberFormatException and stops the load.
					resource.setStatus(Integer.parseInt(statusA.getValue()));
					
					XPath flaggedXP = XPath.newInstance ("@flagged");
					Attribute flaggedA=(Attribute) flaggedXP.selectSingleNode(resElement);
					// The flagged attribute is required like status; any value other than "yes"
					// means false.
					resource.setFlagged(flaggedA.getValue().equals("yes"));					
					
					XPath titleXP = XPath.newInstance ("title");
					Element titleE = (Element) titleXP.selectSingleNode (resElement);
					if (titleE!=null)
						resource.setTitle(titleE.getText());					
					else
						resource.setTitle("");					
					// Reading uniformisationData
					XPath uniDataXP = XPath.newInstance ("uniformisationData");
					Element uniDataE = (Element) uniDataXP.selectSingleNode (resElement);
					// Without uniformisationData, the drop, output name and column fields are not
					// set at all here.
					if (uniDataE!=null){

						XPath dropExpressionXP = XPath.newInstance ("drop");
						Element dropExpressionE = (Element) dropExpressionXP.selectSingleNode (uniDataE);
						if (dropExpressionE!=null){
							// Drop counts as active only when the trimmed text is non-empty: "  "
							// gives false. The untrimmed text is still stored as the expression.
							resource.setDropActivated(!dropExpressionE.getText().trim().equals(""));
							resource.setDropExpression(dropExpressionE.getText());
						}else{
							resource.setDropActivated(false);
							resource.setDropExpression("");
						}
						XPath outputNameXP = XPath.newInstance ("outputName");
						Element outputNameE = (Element) outputNameXP.selectSingleNode (uniDataE);
						if (outputNameE!=null)
							resource.setOutputName(outputNameE.getText());
						else
							resource.setOutputName("");
						
						// Reading columns list
						XPath columnsSetXP = XPath.newInstance ("columnsSet");
						Element columnsSetE = (Element) columnsSetXP.selectSingleNode (uniDataE);
						if (columnsSetE!=null){
							XPath columnXP = XPath.newInstance ("column");
							List columnL=columnXP.selectNodes(columnsSetE);
							// Each column element becomes one UniformizedColumn, added in document
							// order.
							for (int j=0;j<columnL.size();j++){

								Element columnE = (Element) columnL.get(j);
								XPath refXP = XPath.newInstance ("@ref");
								// The ref attribute is required; it is used at construction below.
								Attribute refA = (Attribute) refXP.selectSingleNode(columnE);								
								
								XPath selectedColXP = XPath.newInstance ("selectedIndex");
								Element selectedColE= (Element) selectedColXP.selectSingleNode (columnE);
								XPath aritExpSetXP = XPath.newInstance ("aritExpSet/aritExp");
								// The aritExp texts are gathered in document order from under
								// aritExpSet.
								List aritExpL =aritExpSetXP.selectNodes(columnE);
								Vector aritExprV=new Vector();
								for(int k=0;k<aritExpL.size();k++){
									Element aritExpE=(Element)aritExpL.get(k);									
									aritExprV.add(aritExpE.getText());									
								}

								XPath astroIdActivatedXP = XPath.newInstance ("idExp/@activated");
								Attribute astroIdActivatedA = (Attribute) astroIdActivatedXP.selectSingleNode(columnE);								
								
								XPath astroIdExprXP = XPath.newInstance ("idExp");
								Element astroIdExprE= (Element) astroIdExprXP.selectSingleNode (columnE);
								
								UniformizedColumn column=new UniformizedColumn(refA.getValue());
								// A selectedIndex child is required and must parse as an int, or
								// the load stops here.
								column.setSelectedIndex(Integer.parseInt(selectedColE.getText()));
								// When no aritExp elements are found, both branches leave the
								// column with an empty list.
								if (aritExpL.size()>0)
									column.setAritExpressions(aritExprV);
								else
									column.setAritExpressions(new Vector());
								// Reading Astronomical Id Expression
								if (astroIdExprE!=null){
									// When idExp is present it must carry an activated attribute.
									// saveWorkspace always writes both, so files it produces meet
									// this rule.
									column.setIdActivated(astroIdActivatedA.getValue().equals("yes"));
									column.setIdExpression(astroIdExprE.getText());
								}else{
									column.setIdActivated(false);
									column.setIdExpression("");
								}
								
								resource.addUniformizedCol(column);
								
							}
						}
						
					}
					
				}
			}


			// Loading output schema columns
			
	        XPath outputSchemaColXP = XPath.newInstance ("outputSchema/column");
			// Output schema columns are read in document order from outputSchema/column.
			List outputSchemaColL = outputSchemaColXP.selectNodes(workspaceE);			
			
			// These compiled queries are built once and reused for every column instead of being
			// rebuilt inside the loop.
			XPath idXP=XPath.newInstance("@id");
			XPath nameXP=XPath.newInstance("name");
			XPath ucdXP=XPath.newInstance("ucd");
			XPath unitXP=XPath.newInstance("unit");
			XPath patternXP=XPath.newInstance("pattern");
			for (int i=0;i<outputSchemaColL.size();i++){
				Element ColumnE=(Element)outputSchemaColL.get(i);
				Attribute idA=(Attribute)idXP.selectSingleNode(ColumnE);
				Element nameE=(Element)nameXP.selectSingleNode(ColumnE);
				Element ucdE=(Element)ucdXP.selectSingleNode(ColumnE);
				Element unitE=(Element)unitXP.selectSingleNode(ColumnE);
				// The id attribute and the name, ucd and unit children are required; only pattern
				// may be missing. getValue returns the element's full text content.
				Element patternE=(Element)patternXP.selectSingleNode(ColumnE);
				OutputSchemaColumn outputSchemaCol=new OutputSchemaColumn(idA.getValue());
				outputSchemaCol.setName(nameE.getValue());
				outputSchemaCol.setUcd(ucdE.getValue());
				outputSchemaCol.setUnit(unitE.getValue());
				if (patternE!=null)
					outputSchemaCol.setPattern(patternE.getValue());
				workspace.addOutputSchemaCol(outputSchemaCol);
			}
			
			return workspace;
		}
		catch(Exception e){
			System.out.println("Exception: "+e.toString());
			e.printStackTrace();
		}
		return workspace;
	}
		
	
	/**
	 * Writes the whole workspace to the file, replacing its content. Resources come first, then
	 * the request fields, publishers and output schema. The loader accepts any order.
	 * @return false when the file could not be built or written
	 */
	public static boolean saveWorkspace(File file, WorkspaceContent workspace){
		 try {
	        	
	        	
	        	// Creating JDOM tree	        	
	        	
	        	Element workspaceE=new Element("workspace");
	        	Element listResourcesE=new Element("listResources");
	        	workspaceE.addContent(listResourcesE);

	        	// Setting resources element
	        	for (int i=0;i<workspace.getWorkspaceResources().size();i++){
	        		// Resources are written in list order, which loadWorkspace reads back in the
	        		// same order.
	        		WorkspaceResource resource=(WorkspaceResource)workspace.getWorkspaceResources().get(i);
	    			Element resourceE = new Element("resource");
	    			listResourcesE.addContent(resourceE);
	    			
	        		Attribute statusA=new Attribute("status",Integer.toString(resource.getStatus()));
	        		resourceE.setAttribute(statusA);
	    			
	        		// Booleans are written as "yes" or "no", the only forms the loader compares
	        		// against.
	        		Attribute flaggedA=new Attribute("flagged",(resource.isFlagged())?"yes":"no");
	        		resourceE.setAttribute(flaggedA);
	        		
					// Identifier
					Element identifierE=new Element("identifier");
					identifierE.setText(resource.getIdentifier());
					resourceE.addContent(identifierE);					
					
					// Title
					if (!resource.getTitle().trim().equals("")){
						Element titleE=new Element("title");
						titleE.setText(resource.getTitle());
						resourceE.addContent(titleE);
					}
					
					// uniformisationData
					Element uniDataE=new Element("uniformisationData");
					// uniformisationData is always written, even with nothing inside, so the
					// loader always resets the drop and output name values for a saved resource.
					resourceE.addContent(uniDataE);
										
					// The drop expression is checked for null before trimming, unlike the title
					// and output name, which must not be null here or the save returns false.
					if ((resource.getDropExpression()!=null) && (!resource.getDropExpression().trim().equals(""))){
						Element dropE=new Element("drop");
						dropE.setText(resource.getDropExpression());
						uniDataE.addContent(dropE);
					}
						
					if (!resource.getOutputName().trim().equals("")){
						Element outputNameE=new Element("outputName");
						outputNameE.setText(resource.getOutputName());
						uniDataE.addContent(outputNameE);
					}					
					
					// Columns List
					Element columnsSetE=new Element("columnsSet");
					// columnsSet is always written, even when the resource has no columns.
					uniDataE.addContent(columnsSetE);
					for (int j=0;j<resource.getUniformizedColumns().size();j++){
						UniformizedColumn uniCol=(UniformizedColumn)resource.getUniformizedColumns().get(j);
						Element columnE=new Element("column");
						columnsSetE.addContent(columnE);
						
						// Column REF from resource
						Attribute refA=new Attribute("ref",uniCol.getRef());
						columnE.setAttribute(refA);						
						
						// Output schema index
						Element selectedIndexE=new Element("selectedIndex");
						// selectedIndex is always written because the loader requires it for every
						// column.
						selectedIndexE.setText(Integer.toString(uniCol.getSelectedIndex()));
						columnE.addContent(selectedIndexE);
						
						// aritExpSet is left out when the list is empty; on reload the column then
						// gets an empty list.
						if (uniCol.getAritExpressions().size()>0){
							Element aritExpSetE=new Element("aritExpSet");
							columnE.addContent(aritExpSetE);
							for(int k=0;k<uniCol.getAritExpressions().size();k++){
								// Prints one line to standard output for every expression written.
								System.out.println("\nTraversing arit expression !!!");
								String aritExp=(String)uniCol.getAritExpressions().get(k);
								Element aritExpE=new Element("aritExp");
								aritExpE.setText(aritExp);
								aritExpSetE.addContent(aritExpE);
							}						
						}
						// ID expression and activation status
						Element idExpE=new Element("idExp");
						// idExp and its activated attribute are always written, so a reloaded
						// column takes its activation from this attribute rather than defaulting
						// to false.
						idExpE.setText(uniCol.getIdExpression());
						columnE.addContent(idExpE);
						
						Attribute idActivatedA=new Attribute("activated",(uniCol.isIdActivated())?"yes":"no");
						idExpE.setAttribute(idActivatedA);
						
					}
	        	}
				
				// The request fields are written unconditionally after all resources, with their
				// text as it is.
				Element ucdRequestE=new Element("ucdRequest");
				ucdRequestE.setText(workspace.getUcdRequest());
				workspaceE.addContent(ucdRequestE);

				Element sinceDateE=new Element("sinceDate");
				sinceDateE.setText(workspace.getSinceDate());
				workspaceE.addContent(sinceDateE);

				Element toDateE=new Element("toDate");
				toDateE.setText(workspace.getToDate());
				workspaceE.addContent(toDateE);

				Element sinceDateActivatedE=new Element("sinceDateActivated");
				sinceDateActivatedE.setText(workspace.isSinceDateActivated()?"yes":"no");
				workspaceE.addContent(sinceDateActivatedE);
				
				Element publisherActivatedE=new Element("publisherActivated");
				publisherActivatedE.setText(workspace.publisherActivated()?"yes":"no");
				workspaceE.addContent(publisherActivatedE);

				Element publisherListE=new Element("publisherList");
				workspaceE.addContent(publisherListE);
				
				// Each publisher becomes a publisher element whose text is its name and whose
				// selected attribute is "yes" or "no".
				Vector publishers=workspace.getPublishersL();
				for(int i=0;i<publishers.size();i++){
					WorkspacePublisher publisher=(WorkspacePublisher)publishers.get(i);
					Element publisherE=new Element("publisher");
					publisherE.setText(publisher.getName());
					Attribute publisherSelectedA=new Attribute("selected",publisher.isSelected()?"yes":"no");
					publisherE.setAttribute(publisherSelectedA);
					publisherListE.addContent(publisherE);					
				}

				// Output schema
				Element outputSchemaE=new Element("outputSchema");
				workspaceE.addContent(outputSchemaE);				
				
				// Output schema columns are written in list order with their id as an attribute.
				for (int i=0;i<workspace.getOutputSchema().size();i++){
					OutputSchemaColumn column=(OutputSchemaColumn)workspace.getOutputSchema().get(i);
					Element columnE=new Element("column");
					outputSchemaE.addContent(columnE);
					
					Attribute idA=new Attribute("id",column.getId());
					columnE.setAttribute(idA);
					
					Element nameE=new Element("name");
					nameE.setText(column.getName());
					columnE.addContent(nameE);
					
					Element ucdE=new Element("ucd");
					ucdE.setText(column.getUcd());
					columnE.addContent(ucdE);
					
					Element unitE=new Element("unit");
					unitE.setText(column.getUnit());
					columnE.addContent(unitE);
					// pattern is always written here, although the loader treats it as optional.
					Element patternE=new Element("pattern");
					patternE.setText(column.getPattern());
					columnE.addContent(patternE);
				}
				
					
	        	// Transforming JDOM tree in DOM tree !!!
	        	org.jdom.Document documentJDOM=new org.jdom.Document();
	        	documentJDOM.setRootElement(workspaceE);
	        	DOMOutputter domOutputter=new DOMOutputter();
	        	// DOMOutputter gives a W3C DOM so the standard JAXP Transformer can serialize it.
	        	org.w3c.dom.Document resu=domOutputter.output(documentJDOM);
	        	TransformerFactory tFactory =TransformerFactory.newInstance();
	            // With no stylesheet, this Transformer copies the input tree unchanged to the
	            // output.
	            Transformer transformer = tFactory.newTransformer();
	            // Writing to file [file]
	    		Properties properties = new Properties();
	    		properties.put(OutputKeys.METHOD, "xml");
	    		properties.put(OutputKeys.VERSION, "1.0");
	    		properties.put(OutputKeys.ENCODING, "ISO-8859-1");
	    		properties.put(OutputKeys.STANDALONE, "yes");
	    		properties.put(OutputKeys.INDENT, "yes");
	    		properties.put(OutputKeys.OMIT_XML_DECLARATION,"no");
	            transformer.setOutputProperties(properties);
	            
	            DOMSource domInput = new DOMSource(resu);
	            // Opening the FileOutputStream truncates an existing file, so a failure during
	            // transform leaves it empty or partial. The try-with-resources block closes the
	            // stream either way.
	            try (FileOutputStream outputFlux = new FileOutputStream(file)) {
	            	Result output = new StreamResult(outputFlux);
	            	transformer.transform(domInput, output);
	            }
	        	
	            // true is returned only after the transform finishes and the stream is closed
	            // without an exception.
	            return true;
			}
			catch (Exception e) {
	            System.out.println("Exception: "+e.toString());
	            e.printStackTrace();
	            // Any exception from building, converting or writing the tree is printed and
	            // reported only as false.
	            return false;
	        }
	}
	
	

}
