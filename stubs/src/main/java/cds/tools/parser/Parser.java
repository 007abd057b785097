// Stand-in for the CDS parser library (cds.tools.parser), which no registry serves: an arithmetic
// expression over numbers and variables written ${name}, e.g. "(${Vmag}-${Bmag})*2^0.5".
package cds.tools.parser;

import java.util.Hashtable;
import java.util.Vector;

public class Parser {
	private String expr;
	private Vector vars = new Vector();
	private Hashtable values = new Hashtable();
	private Node tree;

	public Parser(String expr) {
		this.expr = expr;
	}

	/** Registers a variable under its whole token, e.g. "${Vmag}". */
	public void addVar(String var) {
		vars.add(var);
	}

	public void setVar(String var, double value) {
		values.put(var, new Double(value));
	}

	/** Throws ParserException when the expression is malformed or does not give a number. */
	public void parseString() {
		Node n = Node.read(expr, vars);
		if (n.type == Node.BOOL || n.type == Node.STR)
			throw new ParserException("Not an arithmetic expression: " + expr);
		tree = n;
	}

	public double eval() {
		if (tree == null)
			throw new ParserException("Expression not parsed: " + expr);
		Object v = tree.eval(values);
		if (!(v instanceof Double))
			throw new ParserException("Not a number: " + v);
		return ((Double)v).doubleValue();
	}
}
