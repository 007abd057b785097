/*
 * Tests expressions of the form condition {arithmetic}: eval gives the arithmetic's value when the
 * condition holds and null otherwise. Variables are declared before parsing; only their values
 * change between evaluations.
 */
package org.zalvelin.votoolbox;

import static org.junit.jupiter.api.Assertions.*;

import cds.tools.parser.ParserException;
import org.junit.jupiter.api.Test;

class BooleanAndAritParserTest {

	private BooleanAndAritParser parser(String expr, String[] vars) {
		BooleanAndAritParser p = new BooleanAndAritParser();
		p.setExpr(expr);
		for (int i = 0; i < vars.length; i++)
			p.addVar(vars[i]);
		// parseString throws ParserException on bad syntax, which malformedExpressionThrows relies
		// on.
		p.parseString();
		return p;
	}

	@Test
	void conditionGatesTheArithmetic() {
		BooleanAndAritParser p = parser("${mag} > 12 {${mag}*2}", new String[] {"${mag}"});
		p.setVar("${mag}", "13");
		assertEquals(26., p.eval().doubleValue(), 1e-12);
		p.setVar("${mag}", "11");
		assertNull(p.eval());
		// Spaces after the closing brace, as in a line read from a file.
		p = parser("${mag} > 12 {${mag}*2} ", new String[] {"${mag}"});
		p.setVar("${mag}", "13");
		assertEquals(26., p.eval().doubleValue(), 1e-12);
	}

	@Test
	void textConditionsAndPrecedence() {
		BooleanAndAritParser p = parser("${name} = \"M31\" || ${v} >= 20 {-2^2+3*${v}/(1+1)}", new String[] {"${name}", "${v}"});
		p.setVar("${name}", "M31");
		p.setVar("${v}", "4");
		// With v=4: -2^2 is -(2^2) = -4 and 3*4/(1+1) = 6, so the result is 2.
		assertEquals(2., p.eval().doubleValue(), 1e-12);
		p.setVar("${name}", "M33");
		assertNull(p.eval());
	}

	@Test
	void malformedExpressionThrows() {
		assertThrows(ParserException.class, () -> parser("${mag} > {${mag}*2}", new String[] {"${mag}"}));
		// First a comparison with no right operand, then a parenthesis that is never closed.
		assertThrows(ParserException.class, () -> parser("(${mag}*2", new String[] {"${mag}"}));
	}
}
