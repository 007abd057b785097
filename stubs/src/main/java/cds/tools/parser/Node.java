// Stand-in for the CDS parser library (cds.tools.parser), which no registry serves: the expression
// tree shared by Parser and BooleanExpr, and the recursive-descent reader that builds it.
// Syntax: numbers, "quoted" strings, variables ${name} (registered under that whole token),
// + - * / ^ ( ), = != < > <= >=, && ||.
package cds.tools.parser;

import java.util.Hashtable;
import java.util.Vector;

class Node {
	// what a node gives: a number, a string, a variable's value (number or string) or a truth value
	static final int NUM = 0;
	static final int STR = 1;
	static final int VAR = 2;
	static final int BOOL = 3;

	int type;
	String op;		// operator, or null for a leaf
	Object value;	// Double or String literal, or the variable token
	Node left;
	Node right;

	private Node(int type, String op, Object value, Node left, Node right) {
		this.type = type;
		this.op = op;
		this.value = value;
		this.left = left;
		this.right = right;
	}

	Object eval(Hashtable values) {
		if (op == null) {
			if (type != VAR)
				return value;
			Object v = values.get(value);
			if (v == null)
				throw new ParserException("No value for " + value);
			return v;
		}
		if (op.equals("||"))
			return Boolean.valueOf(((Boolean)left.eval(values)).booleanValue() || ((Boolean)right.eval(values)).booleanValue());
		if (op.equals("&&"))
			return Boolean.valueOf(((Boolean)left.eval(values)).booleanValue() && ((Boolean)right.eval(values)).booleanValue());
		if (type == BOOL)
			return Boolean.valueOf(compare(left.eval(values), right.eval(values)));
		double a = number(left.eval(values));
		if (op.equals("neg"))
			return new Double(-a);
		double b = number(right.eval(values));
		if (op.equals("+"))
			return new Double(a + b);
		if (op.equals("-"))
			return new Double(a - b);
		if (op.equals("*"))
			return new Double(a * b);
		if (op.equals("/"))
			return new Double(a / b);
		return new Double(Math.pow(a, b));
	}

	private static double number(Object o) {
		if (!(o instanceof Double))
			throw new ParserException("Not a number: " + o);
		return ((Double)o).doubleValue();
	}

	// Two numbers compare as numbers and two strings as text; a number and a string are only
	// different.
	private boolean compare(Object a, Object b) {
		int c;
		if (a instanceof Double && b instanceof Double)
			c = Double.compare(((Double)a).doubleValue(), ((Double)b).doubleValue());
		else if (a instanceof String && b instanceof String)
			c = ((String)a).compareTo((String)b);
		else
			return op.equals("!=");
		if (op.equals("="))
			return c == 0;
		if (op.equals("!="))
			return c != 0;
		if (op.equals("<"))
			return c < 0;
		if (op.equals(">"))
			return c > 0;
		if (op.equals("<="))
			return c <= 0;
		return c >= 0;
	}

	/** Reads the whole expression; throws ParserException when it is malformed. */
	static Node read(String expr, Vector vars) {
		if (expr == null)
			throw new ParserException("No expression");
		Reader r = new Reader(expr, vars);
		Node n = r.or();
		r.skip();
		if (r.pos < expr.length())
			throw new ParserException("Unexpected '" + expr.substring(r.pos) + "' in " + expr);
		return n;
	}

	private static class Reader {
		String s;
		int pos;
		Vector vars;

		Reader(String s, Vector vars) {
			this.s = s;
			this.vars = vars;
		}

		void skip() {
			while (pos < s.length() && Character.isWhitespace(s.charAt(pos)))
				pos++;
		}

		// consumes the operator if it comes next
		boolean accept(String token) {
			skip();
			if (s.startsWith(token, pos)) {
				pos += token.length();
				return true;
			}
			return false;
		}

		Node or() {
			Node n = and();
			while (accept("||"))
				n = logical("||", n, and());
			return n;
		}

		Node and() {
			Node n = cmp();
			while (accept("&&"))
				n = logical("&&", n, cmp());
			return n;
		}

		Node cmp() {
			Node n = sum();
			String[] ops = {"!=", "<=", ">=", "=", "<", ">"};
			for (int i = 0; i < ops.length; i++) {
				if (accept(ops[i])) {
					Node m = sum();
					if (n.type == BOOL || m.type == BOOL)
						throw new ParserException("Cannot compare truth values in " + s);
					return new Node(BOOL, ops[i], null, n, m);
				}
			}
			return n;
		}

		Node sum() {
			Node n = prod();
			while (true) {
				if (accept("+"))
					n = arith("+", n, prod());
				else if (accept("-"))
					n = arith("-", n, prod());
				else
					return n;
			}
		}

		Node prod() {
			Node n = unary();
			while (true) {
				if (accept("*"))
					n = arith("*", n, unary());
				else if (accept("/"))
					n = arith("/", n, unary());
				else
					return n;
			}
		}

		Node unary() {
			if (accept("-"))
				return arith("neg", unary(), null);
			if (accept("+"))
				return arith("+", new Node(NUM, null, new Double(0), null, null), unary());
			Node n = primary();
			if (accept("^"))
				return arith("^", n, unary());
			return n;
		}

		Node primary() {
			skip();
			if (pos >= s.length())
				throw new ParserException("Unexpected end of " + s);
			char c = s.charAt(pos);
			if (accept("(")) {
				Node n = or();
				if (!accept(")"))
					throw new ParserException("Missing ')' in " + s);
				return n;
			}
			if (c == '"') {
				int end = s.indexOf('"', pos + 1);
				if (end < 0)
					throw new ParserException("Missing '\"' in " + s);
				String text = s.substring(pos + 1, end);
				pos = end + 1;
				return new Node(STR, null, text, null, null);
			}
			if (s.startsWith("${", pos)) {
				int end = s.indexOf('}', pos);
				if (end < 0)
					throw new ParserException("Missing '}' in " + s);
				String name = s.substring(pos, end + 1);
				if (!vars.contains(name))
					throw new ParserException("Unknown variable " + name);
				pos = end + 1;
				return new Node(VAR, null, name, null, null);
			}
			int start = pos;
			while (pos < s.length() && (Character.isDigit(s.charAt(pos)) || s.charAt(pos) == '.'))
				pos++;
			if (pos < s.length() && pos > start && (s.charAt(pos) == 'e' || s.charAt(pos) == 'E')) {
				pos++;
				if (pos < s.length() && (s.charAt(pos) == '+' || s.charAt(pos) == '-'))
					pos++;
				while (pos < s.length() && Character.isDigit(s.charAt(pos)))
					pos++;
			}
			try {
				return new Node(NUM, null, new Double(Double.parseDouble(s.substring(start, pos))), null, null);
			} catch (NumberFormatException e) {
				pos = start;
				throw new ParserException("Unexpected '" + s.substring(start) + "' in " + s);
			}
		}

		Node logical(String op, Node a, Node b) {
			if (a.type != BOOL || b.type != BOOL)
				throw new ParserException("'" + op + "' needs conditions on both sides in " + s);
			return new Node(BOOL, op, null, a, b);
		}

		Node arith(String op, Node a, Node b) {
			if (a.type == BOOL || a.type == STR || (b != null && (b.type == BOOL || b.type == STR)))
				throw new ParserException("'" + op + "' needs numbers in " + s);
			return new Node(NUM, op, null, a, b);
		}
	}
}
