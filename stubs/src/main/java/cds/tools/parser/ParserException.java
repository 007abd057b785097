// Stand-in for the CDS parser library (cds.tools.parser), which no registry serves: the error
// raised for a malformed expression or an impossible evaluation. Unchecked, as the callers expect.
package cds.tools.parser;

public class ParserException extends RuntimeException {

	public ParserException(String message) {
		super(message);
	}
}
