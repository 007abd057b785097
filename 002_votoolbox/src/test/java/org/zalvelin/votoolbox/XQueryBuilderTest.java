/*
 * Checks the registry XQuery built from a UCD expression, publishers and creation dates, which all
 * end up in one bracketed condition joined with and.
 */
package org.zalvelin.votoolbox;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Vector;

import org.junit.jupiter.api.Test;

class XQueryBuilderTest {

	@Test
	void ucdExpressionPublishersAndDatesMakeOneCondition() {
		Vector publishers = new Vector();
		publishers.add("CDS");
		publishers.add("O'Neil");
		// The spaces are trimmed and && splits the expression into two fn:near terms; the
		// publishers are or'ed, with O'Neil's quote doubled inside single quotes.
		String query = XQueryBuilder.ucdXQueryConstruction(" phot.mag* && pos.eq ", publishers, "2005-01-01", "");
		assertTrue(query.startsWith("declare namespace vr = '" + Namespaces.vr + "';\n"), query);
		assertTrue(query.endsWith("let $resource := //RootResource[(fn:near(vs:table/vs:column/vs:ucd, 'phot.mag*') and fn:near(vs:table/vs:column/vs:ucd, 'pos.eq'))"
				+ " and ((match-all(vr:curation/vr:publisher, 'CDS')) or (match-all(vr:curation/vr:publisher, 'O''Neil')))"
				+ " and (vr:curation/vr:date[@role='creation']>='2005-01-01')] return <resources>{$resource/vr:identifier}</resources>"), query);
		// With no UCD and no publisher, only the two date bounds remain, joined with and.
		query = XQueryBuilder.ucdXQueryConstruction("", new Vector(), "2004-01-01", "2006-12-31");
		assertTrue(query.contains("[(vr:curation/vr:date[@role='creation']>='2004-01-01') and (vr:curation/vr:date[@role='creation']<='2006-12-31')]"), query);
	}
}
