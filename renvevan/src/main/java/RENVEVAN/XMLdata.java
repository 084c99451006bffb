package RENVEVAN;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Reads an XML file, validated against its DTD, into a DOM tree, and writes DOM documents back.
 */
public class XMLdata implements ErrorHandler {

    /** The document element of the file read, or of a new empty document. */
    protected Node root;

    /**
    * Parses the file. A file that is missing or cannot be parsed gives a new empty document
    * whose root element is named defaultRoot.
    * @param file the XML file
    * @param defaultRoot root element name for a new document
    */
    public XMLdata(String file, String defaultRoot) {
	DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
	factory.setValidating(true);
	factory.setIgnoringElementContentWhitespace(true);
	try {
	    DocumentBuilder builder = factory.newDocumentBuilder();
	    builder.setErrorHandler(this);
	    Document document;
	    try {
		document = builder.parse(new File(file));
	    } catch (SAXException | IOException e) {
		System.out.println("cannot read " + file + ", starting empty: " + e.getMessage());
		document = builder.newDocument();
		document.appendChild(document.createElement(defaultRoot));
	    }
	    root = document.getDocumentElement();
	} catch (ParserConfigurationException e) {
	    System.err.println(e.getMessage());
	    e.printStackTrace(System.err);
	}
    }

    /**
    * The text of the first element of that name in the list, null where there is none.
    */
    public String findValue(NodeList nodes, String name) {
	for (int i = 0; i < nodes.getLength(); i++) {
	    if (nodes.item(i).getNodeName().equals(name)) {
		return getValue(nodes.item(i));
	    }
	}
	return null;
    }

    /**
    * The texts of every element of that name in the list, in order.
    */
    public Vector findManyValues(NodeList nodes, String name) {
	Vector values = new Vector();
	for (int i = 0; i < nodes.getLength(); i++) {
	    if (nodes.item(i).getNodeName().equals(name)) {
		values.add(getValue(nodes.item(i)));
	    }
	}
	return values;
    }

    /**
    * The text that the element holds, null where it holds none.
    */
    public String getValue(Node node) {
	String text = node.getTextContent();
	if (text == null || text.length() == 0) {
	    return null;
	}
	return text;
    }

    /**
    * Writes the document, indented and with its DOCTYPE, to the channel.
    */
    public void writeXMLFile(Document document, FileChannel channel) throws IOException {
	try {
	    Transformer transformer = TransformerFactory.newInstance().newTransformer();
	    transformer.setOutputProperty(OutputKeys.INDENT, "yes");
	    transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
	    if (document.getDoctype() != null) {
		transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, document.getDoctype().getSystemId());
	    }
	    Writer writer = new OutputStreamWriter(Channels.newOutputStream(channel), "UTF-8");
	    transformer.transform(new DOMSource(document), new StreamResult(writer));
	    writer.flush();
	} catch (TransformerException e) {
	    throw new IOException(e.getMessage(), e);
	}
    }

    public void warning(SAXParseException e) {
	System.out.println("XML warning at line " + e.getLineNumber() + ": " + e.getMessage());
    }

    public void error(SAXParseException e) {
	System.out.println("XML error at line " + e.getLineNumber() + ": " + e.getMessage());
    }

    public void fatalError(SAXParseException e) throws SAXException {
	System.out.println("XML fatal error at line " + e.getLineNumber() + ": " + e.getMessage());
	throw e;
    }
}
