/*
 * Holds the namespace URIs of standard VO and W3C schemas as public static strings, so other code
 * can refer to them by short names.
 */
package org.zalvelin.votoolbox;

/**
 * Listing of the most commons namespaces in VOTABLE
 * -> can be expanded if necessary
 */
public class Namespaces {
	public static String stc = "http://www.ivoa.net/xml/STC/stc-v1.30.xsd";
	public static String xlink = "http://www.w3.org/1999/xlink";
	public static String characterization = "http://www.ivoa.net/xml/Characterisation/Characterisation-v1.0.xsd";
	public static String xsi = "http://www.w3.org/2001/XMLSchema-instance";
	/**
	 * vor and ri hold the same RegistryInterface URI, so either name gives the same value.
	 */
	public static String vor = "http://www.ivoa.net/xml/RegistryInterface/v0.1";
	public static String vr = "http://www.ivoa.net/xml/VOResource/v0.10";
	public static String vs = "http://www.ivoa.net/xml/VODataService/v0.5";
	public static String ri = "http://www.ivoa.net/xml/RegistryInterface/v0.1";
	public static String crd = "http://www.ivoa.net/xml/STC/STCcoords/v1.20";
}
