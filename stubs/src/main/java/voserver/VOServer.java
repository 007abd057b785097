/*
 * Stand-in for the VO services the program reaches over HTTP, which cannot be had here: a VO
 * registry and the catalogue query service its records point at. It serves, on 127.0.0.1:
 *   /registry                  every record, inside a ri:VOResources root element
 *   /registry?id=<identifier>  the record of that resource inside the root, or an empty root when
 *                              the registry does not know the identifier
 *   /votable?-source=<table>&-out=<column>...&-out.max=<n>
 *                              a VOTable (TABLEDATA) of the asked columns in the asked order (all
 *                              of them when none is asked), at most n rows
 * The records are voserver/records/* (listed in voserver/registry.txt), written for the address
 * http://127.0.0.1:8765: the server puts its own address in its place. The tables are
 * voserver/tables/<table>.txt; their first lines say how they are laid out.
 * Start: java -cp stubs/target/classes voserver.VOServer [port]    (port 8765 by default)
 */
package voserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.InputSource;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class VOServer implements HttpHandler {

	private static final String RECORDS_ADDRESS = "http://127.0.0.1:8765";
	private static final String RI = "http://www.ivoa.net/xml/RegistryInterface/v0.1";
	private static final String VR = "http://www.ivoa.net/xml/VOResource/v0.10";

	private HttpServer server;
	private String baseURL;

	/** Starts serving on this port of 127.0.0.1 (0 takes a free one). */
	public VOServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this);
		server.start();
		baseURL = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** For example http://127.0.0.1:8765; the registry is at getBaseURL() + "/registry". */
	public String getBaseURL() {
		return baseURL;
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		VOServer server = new VOServer(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
		System.out.println("VO server running, registry at " + server.getBaseURL() + "/registry");
	}

	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Vector query = parseQuery(exchange.getRequestURI().getRawQuery());
		int status = 200;
		String body;
		try {
			if (path.equals("/registry")) {
				body = registry(value(query, "id"));
			} else if (path.equals("/votable")) {
				body = votable(query);
			} else {
				status = 404;
				body = "Nothing at " + path + "\n";
			}
		} catch (Exception e) {
			status = 400;
			body = e.toString() + "\n";
		}
		System.out.println(status + " " + exchange.getRequestURI());
		byte[] bytes = body.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", (status == 200 ? "text/xml" : "text/plain") + "; charset=UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	/** The records of the registry (all when id is null) inside a ri:VOResources element. */
	private String registry(String id) throws Exception {
		StringBuffer body = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		body.append("<ri:VOResources xmlns:ri=\"").append(RI).append("\">\n");
		Vector files = lines("registry.txt");
		for (int i = 0; i < files.size(); i++) {
			String record = read("records/" + ((String[])files.get(i))[0]);
			if (id == null || id.equals(identifier(record)))
				body.append(record.replaceFirst("<\\?xml[^>]*\\?>\\s*", "").replace(RECORDS_ADDRESS, baseURL)).append("\n");
		}
		return body.append("</ri:VOResources>\n").toString();
	}

	private String identifier(String record) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		return factory.newDocumentBuilder().parse(new InputSource(new StringReader(record)))
			.getElementsByTagNameNS(VR, "identifier").item(0).getTextContent().trim();
	}

	/**
	 * The VOTable answering a catalogue query. The table file has, after its comment lines,
	 * "COOSYS | system | equinox" (of its RA/Dec columns), then a line of column names, one of
	 * UCDs and one of units, then one line per row; cells are separated by '|'.
	 */
	private String votable(Vector query) throws Exception {
		String source = value(query, "-source");
		Vector lines = lines("tables/" + source + ".txt");
		String[] coosys = (String[])lines.get(0);
		String[] names = (String[])lines.get(1);
		String[] ucds = (String[])lines.get(2);
		String[] units = (String[])lines.get(3);
		String max = value(query, "-out.max");
		long maxRows = (max == null ? Long.MAX_VALUE : Long.parseLong(max));

		Vector outs = values(query, "-out");
		if (outs.size() == 0) {
			for (int j = 0; j < names.length; j++)
				outs.add(names[j]);
		}
		int[] columns = new int[outs.size()];
		for (int k = 0; k < columns.length; k++) {
			columns[k] = -1;
			for (int j = 0; j < names.length; j++)
				if (names[j].equals(outs.get(k)))
					columns[k] = j;
			if (columns[k] < 0)
				throw new IllegalArgumentException("No column " + outs.get(k) + " in " + source);
		}

		StringBuffer body = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		body.append("<VOTABLE version=\"1.1\" xmlns=\"http://www.ivoa.net/xml/VOTable/v1.1\">\n");
		body.append("<RESOURCE name=\"").append(escape(source)).append("\">\n");
		// ID and system also as "id" and "SYSTEM": the only SAVOT served (4.0.0) has its SAX
		// engine ask for these names, and would otherwise hand the program neither.
		body.append("<COOSYS ID=\"").append(escape(coosys[2])).append("\" id=\"").append(escape(coosys[2]))
			.append("\" system=\"").append(escape(coosys[1])).append("\" SYSTEM=\"").append(escape(coosys[1]))
			.append("\" equinox=\"").append(escape(coosys[2])).append("\"/>\n");
		body.append("<TABLE name=\"").append(escape(source)).append("\">\n");
		for (int k = 0; k < columns.length; k++) {
			int j = columns[k];
			// Numbers are doubles; other columns are strings, of the width of their widest value
			// when they are sexagesimal (quoted unit), as the program reads that width as their
			// precision.
			boolean numeric = false;
			boolean text = false;
			int width = 0;
			for (int i = 4; i < lines.size(); i++) {
				String cell = cell((String[])lines.get(i), j);
				width = Math.max(width, cell.length());
				try {
					if (!cell.equals("")) {
						Double.parseDouble(cell);
						numeric = true;
					}
				} catch (NumberFormatException e) {
					text = true;
				}
			}
			numeric = numeric && !text;
			body.append("<FIELD name=\"").append(escape(names[j])).append("\" ucd=\"").append(escape(ucds[j])).append("\"");
			if (ucds[j].startsWith("pos.eq."))
				body.append(" ref=\"").append(escape(coosys[2])).append("\"");
			if (numeric)
				body.append(" datatype=\"double\"");
			else
				body.append(" datatype=\"char\" arraysize=\"").append(units[j].startsWith("\"") ? "" + width : "*").append("\"");
			if (!units[j].equals(""))
				body.append(" unit=\"").append(escape(units[j])).append("\"");
			body.append("/>\n");
		}
		body.append("<DATA><TABLEDATA>\n");
		for (int i = 4; i < lines.size() && i - 4 < maxRows; i++) {
			body.append("<TR>");
			for (int k = 0; k < columns.length; k++)
				body.append("<TD>").append(escape(cell((String[])lines.get(i), columns[k]))).append("</TD>");
			body.append("</TR>\n");
		}
		return body.append("</TABLEDATA></DATA>\n</TABLE>\n</RESOURCE>\n</VOTABLE>\n").toString();
	}

	private static String cell(String[] cells, int j) {
		return j < cells.length ? cells[j] : "";
	}

	/** The lines of a data file, comments and blank lines left out, each split on '|' and trimmed. */
	private static Vector lines(String name) throws IOException {
		BufferedReader reader = new BufferedReader(new StringReader(read(name)));
		Vector lines = new Vector();
		for (String line = reader.readLine(); line != null; line = reader.readLine()) {
			if (line.trim().equals("") || line.startsWith("#"))
				continue;
			String[] cells = line.split("\\|", -1);
			for (int j = 0; j < cells.length; j++)
				cells[j] = cells[j].trim();
			lines.add(cells);
		}
		return lines;
	}

	private static String read(String name) throws IOException {
		InputStream in = VOServer.class.getResourceAsStream("/voserver/" + name);
		if (in == null)
			throw new IllegalArgumentException("No " + name + " here");
		try {
			return new String(in.readAllBytes(), "UTF-8");
		} finally {
			in.close();
		}
	}

	/** The name=value pairs of a query string, decoded, in their order. */
	private static Vector parseQuery(String rawQuery) throws IOException {
		Vector query = new Vector();
		if (rawQuery == null)
			return query;
		String[] pairs = rawQuery.split("&");
		for (int i = 0; i < pairs.length; i++) {
			int eq = pairs[i].indexOf('=');
			String name = (eq < 0 ? pairs[i] : pairs[i].substring(0, eq));
			String value = (eq < 0 ? "" : pairs[i].substring(eq + 1));
			query.add(new String[] {URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8")});
		}
		return query;
	}

	private static Vector values(Vector query, String name) {
		Vector values = new Vector();
		for (int i = 0; i < query.size(); i++) {
			String[] pair = (String[])query.get(i);
			if (pair[0].equals(name))
				values.add(pair[1]);
		}
		return values;
	}

	private static String value(Vector query, String name) {
		Vector values = values(query, name);
		return values.size() > 0 ? (String)values.get(0) : null;
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
