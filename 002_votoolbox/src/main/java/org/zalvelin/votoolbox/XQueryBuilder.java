package org.zalvelin.votoolbox;

import java.util.Vector;

import org.apache.regexp.RE;

/**
 * Contain some function that help getting with XQueries.
 */
public class XQueryBuilder
{

	/**
	 * Parse an UCDs expression (<code>ucdExpression</code>) with the publisher selected (<code>publishers</code>) + the date (between <code>fromDate</code> and <code>toDate</code>) to build a valid XQuery to get all the ressources matching the criteria.
	 * @param ucdExpression the UCD expression
	 * @param publishers the vector which contains all the publishers we want to have
	 * @param fromDate a string that represent the beginning of the period for the interrogation
	 * @param toDate a string that represent the ending of the period for the interrogation
	 * @return a valid XQuery for Astrogrid
	 **/
	public static String ucdXQueryConstruction(String ucdExpression, Vector publishers, String fromDate, String toDate )
	{
		ucdExpression = ucdExpression.trim();
		String condition = "";
		boolean isUCD = false;
		boolean isPublisher = false;

		// A blank expression, after trimming, adds no UCD clause.
		if((ucdExpression.equals("")) == false)
		{
			isUCD = true;
			// The leading "(" makes the first split element empty, so both loops below start at
			// index 1.
			condition = condition + "(";
			condition = condition + ucdExpression;
			// The token characters exclude quotes, so a UCD token can never close the quoted
			// literal it is placed in.
			RE matcherNoUCD = new RE("[^a-zA-Z0-9_\\-\\.\\*%;:]+");
			String[] ucds = matcherNoUCD.split(condition);
			String[] ucdsPattern = matcherNoUCD.split(condition);
			for(int i = 0; i < ucdsPattern.length; i++)
			{
				// Regex metacharacters are escaped because each token is later used as a
				// replaceFirst pattern: "pos.eq" becomes "pos\.eq".
				ucdsPattern[i]=ucdsPattern[i].replaceAll("\\.","\\\\.");
				ucdsPattern[i]=ucdsPattern[i].replaceAll("\\*","\\\\*");
				ucdsPattern[i]=ucdsPattern[i].replaceAll("\\-","\\\\-");
			}

			RE matcherUCD = new RE("[a-zA-Z0-9_\\-\\.%\\*;:]+");
			String[] currentSplit = null;

			RE matcherWithoutStar = new RE("_");
			for(int i = 1; i < ucds.length; i++)
			{
				ucds[i] = "fn:near(vs:table/vs:column/vs:ucd, '" + ucds[i] + "')";
			}
			// Each token gets a leading "$" marker. This way replaceFirst below hits only the
			// original tokens, not text inside fn:near calls already inserted. Tokens are replaced
			// in order, once each.
			condition = matcherUCD.subst(condition,"$$0",RE.REPLACE_BACKREFERENCES);
			for(int i = 1; i < ucds.length; i++)
			{
				condition = condition.replaceFirst("\\$"+ucdsPattern[i],ucds[i]);
			}
			// "&&" and "||", with any surrounding spaces or newlines, become XQuery "and" and
			// "or". Parentheses pass through untouched.
			condition = condition.replaceAll("[\\n ]*&&[\\n ]*"," and ");
			condition = condition.replaceAll("[\\n ]*\\|\\|[\\n ]*"," or ");
			condition = condition + ")";
		}

		if(publishers.size()!=0)
		{
			// Publisher entries must be Strings. They are ORed together inside one parenthesised
			// group.
			String publisherLC = (String)publishers.get(0);
			isPublisher = true;

			if(isUCD)
				condition = condition + " and ";
			condition = condition + "((match-all(vr:curation/vr:publisher, '" + escapeXQueryString(publisherLC) + "'))";
			for(int i = 1; i < publishers.size(); i++)
			{
				publisherLC = (String)publishers.get(i);
				condition = condition + " or (match-all(vr:curation/vr:publisher, '" + escapeXQueryString(publisherLC) + "'))";
			}
			condition = condition + ")";
		}

		if(fromDate.equals("")==false)
		{
			if(isPublisher || isUCD)
				condition = condition + " and ";
			condition = condition + "(vr:curation/vr:date[@role='creation']>='" + escapeXQueryString(fromDate) + "')";
		}

		if(toDate.equals("")==false)
		{
			if(isPublisher || isUCD || fromDate.equals("")==false)
				condition = condition + " and ";
			condition = condition + "(vr:curation/vr:date[@role='creation']<='" + escapeXQueryString(toDate) + "')";
		}

		return namespaceDeclaration() + "let $resource := //RootResource[" + condition + "] return <resources>{$resource/vr:identifier}</resources>";
	}

	/**
	 * Give the XQuery to get all the publishers
	 * @return a valid XQuery for Astrogrid
	 **/
	public static String allPublishersXQueryConstruction()
	{
		// Prints the query as well as returning it. distinct-values drops duplicate publisher
		// names.
		System.out.println("\n" + namespaceDeclaration() + "<publishers>{for $publisher in distinct-values(//RootResource/vr:curation/vr:publisher) return <publisher>{$publisher}</publisher>}</publishers>");
		return namespaceDeclaration() + "<publishers>{for $publisher in distinct-values(//RootResource/vr:curation/vr:publisher) return <publisher>{$publisher}</publisher>}</publishers>";
	}

	/**
	 * Escape a value placed inside a single-quoted XQuery string literal.
	 **/
	private static String escapeXQueryString(String value)
	{
		// A null value is returned as null.
		if(value == null)
			return null;
		// Doubling is the XQuery escape for an apostrophe inside an apostrophe-delimited literal:
		// O'Neil becomes O''Neil.
		return value.replaceAll("'", "''");
	}

	/**
	 * These declarations must come before the query body. They bind the vr and vs prefixes used in
	 * the queries built here.
	 */
	private static String namespaceDeclaration()
	{
		String resu = "";

		resu = resu + "declare namespace vr = '" + Namespaces.vr + "';\n";
		resu = resu + "declare namespace vor = '" + Namespaces.vor + "';\n";
		resu = resu + "declare namespace ri = '" + Namespaces.ri + "';\n";
		resu = resu + "declare namespace vs = '" + Namespaces.vs + "';\n";
		resu = resu + "declare namespace crd = '" + Namespaces.crd + "';\n";
		resu = resu + "declare namespace stc = '" + Namespaces.stc + "';\n";

		return resu;
	}
}
