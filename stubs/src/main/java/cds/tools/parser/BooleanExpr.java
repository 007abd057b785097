// Stand-in for the CDS parser library (cds.tools.parser), which no registry serves: a condition
// over numbers, "quoted" strings and variables written ${name}, e.g. "(${X}+5) < 0 || ${Y} > 20".
package cds.tools.parser;

import java.util.Hashtable;
import java.util.Vector;

public class BooleanExpr {
	private String expr;
	private Vector vars = new Vector();
	private Hashtable values = new Hashtable();
	private Node tree;

	public BooleanExpr() {
	}

	public BooleanExpr(String expr) {
		this.expr = expr;
	}

	public void setExpr(String expr) {
		this.expr = expr;
		tree = null;
	}

	/** Registers a variable under its whole token, e.g. "${Vmag}". */
	public void addVar(String var) {
		vars.add(var);
	}

	public void setVar(String var, double value) {
		values.put(var, new Double(value));
	}

	/** A text value; it compares with "quoted" strings. */
	public void setVar(String var, String value) {
		values.put(var, value);
	}

	/** Throws ParserException when the expression is malformed or is not a condition. */
	public void parseString() {
		Node n = Node.read(expr, vars);
		if (n.type != Node.BOOL)
			throw new ParserException("Not a condition: " + expr);
		tree = n;
	}

	public boolean eval() {
		if (tree == null)
			throw new ParserException("Expression not parsed: " + expr);
		return ((Boolean)tree.eval(values)).booleanValue();
	}
}
