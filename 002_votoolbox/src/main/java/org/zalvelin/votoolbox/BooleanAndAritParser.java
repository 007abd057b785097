/*
 * Evaluates an expression made of an optional condition plus an arithmetic part, such as "x > 3
 * {x*2}", using the CDS BooleanExpr and Parser classes. setExpr builds both parsers and must run
 * first, since parseString, addVar, setVar and eval all use them.
 */
package org.zalvelin.votoolbox;

import cds.tools.parser.BooleanExpr;
import cds.tools.parser.Parser;

import java.util.Vector;

/**
 * Manage boolean AND arithmetic expressions
 */
public class BooleanAndAritParser {
	private String expr;
	
	// fields for logical expressions
	private BooleanExpr logicalParser;
	private Parser aritParser;
	private String logicalString;
	private String aritString;
	
	
	private String falseAritExpr;
	
	private Vector variables = new Vector();
	
	private boolean logicIsString;
	
	public void setExpr(String expr){
		this.expr = expr.trim();
		System.out.println("\nSetting expr: "+expr);
		// Testing only "=", "<" and ">" would give the same answer, because the longer operators
		// contain them.
		if (this.expr.indexOf("=") > -1
				|| this.expr.indexOf("!=") > -1
				|| this.expr.indexOf("<") > -1
				|| this.expr.indexOf(">") > -1
				|| this.expr.indexOf("<=") > -1
				|| this.expr.indexOf(">=") > -1){
			// A conditional expression must contain " {". For example, "x > 3 {x*2}" splits into
			// "x > 3" and "x*2}", and the closing brace is then cut off.
			String[] split = this.expr.split(" \\{");
			logicalString = split[0];
			// real logical expr
			logicalParser = new BooleanExpr(logicalString);
			
			aritString = split[1].substring(0, split[1].length()-1);
			aritParser = new Parser(aritString);
			
		} else {
			logicalParser = null;
			// Surrounding braces are optional here, so "{x+1}" and "x+1" both give "x+1".
			if (this.expr.charAt(0) != '{'){
				aritString = this.expr;
			} else {
				aritString = this.expr.substring(1, this.expr.length()-1);
			}
			
			aritParser = new Parser(aritString);
		}
		
		
	}
	
	
	
	public String getExpr(){
		return expr;
	}
	
	
	public void parseString(){
		// logical part
		if (logicalParser != null){
			logicalParser.parseString();
			if (logicalString.indexOf("\"") > -1){
				logicIsString = true;
			} else {
				logicIsString = false;
			}
		}
		// arit part
		aritParser.parseString();
		
	}
	
	
	public void addVar(String var){
		if (logicalParser == null){
			// Names are matched as substrings, so "x" also matches inside "xmax". A name found in
			// both parts is added to variables twice.
			if (aritString.indexOf(var) >= 0){
				variables.add(var);
				aritParser.addVar(var);
			}
		} else {
			if (logicalString.indexOf(var) >= 0){
				variables.add(var);
				logicalParser.addVar(var);
			}
			if (aritString.indexOf(var) >= 0){
				variables.add(var);
				aritParser.addVar(var);
			}
		}
	}
	
	
	public void setVar(String var, String value){
		if (logicalParser == null){
			if (aritString.indexOf(var) >= 0){
				try{
					// A value that is not a number becomes 0 in the arithmetic part, but the
					// condition receives it as a string.
					aritParser.setVar(var, Double.parseDouble(value));
				} catch (Exception e) {
					aritParser.setVar(var, 0.);
				}
			}
		} else {
			if (logicalString.indexOf(var) >= 0){
				try{
					logicalParser.setVar(var, Double.parseDouble(value));
				} catch (Exception e) {
					logicalParser.setVar(var, value);
				}
			}
			if (aritString.indexOf(var) >= 0){
				try{
					aritParser.setVar(var, Double.parseDouble(value));
				} catch (Exception e) {
					aritParser.setVar(var, 0.);
				}
			}
		}
		

	}
	
	public Vector getVariables(){
		return variables;
	}
	
	
	/**
	 * Returns null when the condition is false, and otherwise the arithmetic result.
	 */
	public Double eval(){
		// logical part
		if (logicalParser == null){
			return new Double(aritParser.eval());
		} else {
			if (logicalParser.eval()){
				return new Double(aritParser.eval());
			} else {
				return null;
			}
		}
	}
	
	
	public String evalAsString(){
		return eval() == null ? null : Double.toString(eval().doubleValue());
	}
}
