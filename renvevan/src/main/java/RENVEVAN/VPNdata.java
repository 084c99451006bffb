package RENVEVAN;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMException;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Manages XML data representing VPN configuration settings.
 */
public class VPNdata extends XMLdata {
    
    private static final String VPN_DATA        = "vpnData";
    private static final String LAN_HOSTS       = "lanHosts";
    private static final String DOMAIN_HOSTS    = "domainHosts";
    private static final String LAN_NAME        = "lanName";
    private static final String HOST_NAME       = "hostName";
    private static final String PROTECTION      = "protection";
    private static final String REMOTE_HOST     = "remoteHost";
    private static final String DOMAIN_NAME     = "domainName";
    private static final String PROFILE         = "profile";
    private static final String PROTECTED_NETWORK   = "protectedNetwork";
    private static final String MEASURED_BOOT       = "measuredBoot";
    
    private static final String QUOTE_ENTITY    = "&quot;";
    private static final char QUOTE   = '"';
    private static final char NEWLINE = '\n';
    private static final char BLANK   = ' ';
    private static final char TAG_START = '<';
    private static final char TAG_END = '>';
    private static final String EMPTY_TAG_END = "/>";
    private static final String END_TAG_START = "</";
    
    public static final int EC_CONTROL = 1;
    
    private boolean isLoading = false;
    
    /*** data structures for holding pieces of the input ***/
    static Vector lhVector;
    static Vector dhVector;
    static Vector pVector;
    
    /**
    * Creates a new instance of VPNdata.
    * @param file the XML configuration file
    * @param defaultRoot DOM default root name
    */
    public VPNdata(String file, String defaultRoot) {
	super(file, defaultRoot);
	// The vectors are static, so this constructor empties them and every VPNdata instance shares
	// the data from the file loaded last.
	lhVector = new Vector();
	dhVector = new Vector();
	pVector = new Vector();
	traverseNodes(root, "");
    }
    
    /**
    * Traverse the DOM tree and read out the nodes into Java Vector structures.
    * Recursive.  Root should not be textnode, should be node.ELEMENT_NODE.
    * If textnode, need to have one level up to access its text value.
    * @param node current node
    * @param blanks leading blanks (for XML document formatting)
    */
    private void traverseNodes(Node node, String blanks) {
        String name = node.getNodeName();
        int type = node.getNodeType();
	
        // Only element nodes are handled. Text, comment and other node types are skipped without
        // recursion.
        if (type == Node.ELEMENT_NODE) {
	    // A recognised element is read in full from its children and not descended into. This
	    // keeps lanName and hostName inside lanHosts or profile from also matching the top-level
	    // cases below.
	    if (name.equals(LAN_HOSTS)) {
		NodeList children = node.getChildNodes();
		String lanName = findValue(children, LAN_NAME);
		HostSet hosts = new HostSet(lanName);
		Vector hNames = findManyValues(children, HOST_NAME);
		hosts.addAllHosts(hNames);
		lhVector.add(hosts);
	    } else if (name.equals(LAN_NAME)) {
		// A lanName outside lanHosts yields a LAN entry with no hosts.
		String lanName = getValue(node);
		HostSet hosts = new HostSet(lanName);
		lhVector.add(hosts);
	    } else if (name.equals(DOMAIN_HOSTS)) {
		NodeList children = node.getChildNodes();
		String domainName = findValue(children, DOMAIN_NAME);
		System.out.println("name is " + domainName);
		HostSet hosts = new HostSet(domainName);
		Vector hNames = findManyValues(children, HOST_NAME);
		hosts.addAllHosts(hNames);
		dhVector.add(hosts);
	    } else if (name.equals(PROFILE)) {
		NodeList children = node.getChildNodes();
		ConnectionProfile profile =
		    new ConnectionProfile(findValue(children, LAN_NAME),
					  findValue(children, HOST_NAME),
					  findValue(children, PROTECTION),
					  findValue(children, DOMAIN_NAME),
					  findValue(children, REMOTE_HOST));
		pVector.add(profile);
	    } else if (name.equals(PROTECTED_NETWORK)) {
		String network = getValue(node);
		// Normalised to "" so that createDocument always has text for the protectedNetwork
		// element.
		if (network == null) {
		    protectedNetwork = "";
		} else {
		    protectedNetwork = network;
		}
	    } else if (name.equals(MEASURED_BOOT)) {
		// Normalised to "" like protectedNetwork, so that createDocument can test its length.
		String measured = getValue(node);
		measuredBoot = (measured == null) ? "" : measured;
            } else { 
		NodeList children = node.getChildNodes();
		if (children.getLength() > 0) {
		    for (int i = 0; i < children.getLength(); i++) {
			traverseNodes(children.item(i), blanks + "  ");  
		    }
		}
	    }
	}
    }	
    
    /**
    * Save a file to disk representing the XML under DOM.
    * "file" contains the path.
    */
    public void saveXML(File file) {
	FileOutputStream fileOutput = null;
	try {
	    fileOutput = new FileOutputStream(file);
	    FileChannel fileChannel = fileOutput.getChannel();
	    writeXMLFile(createDocument() , fileChannel);
	    fileOutput.close();
	} catch (FileNotFoundException e) { 
	    System.err.println(e.getMessage());
	    e.printStackTrace(System.err);
	    JOptionPane.showMessageDialog(null,"File Write Exception - " + file,"Exception", JOptionPane.ERROR_MESSAGE);
	} catch (IOException e) {
	    System.err.println(e.getMessage());
	    e.printStackTrace(System.err);
	    JOptionPane.showMessageDialog(null,"File Write Exception - " + file,"Exception", JOptionPane.ERROR_MESSAGE);
	} finally {
	    // A failed write closes the file here too; after a good one this second close does nothing.
	    try {
		if (fileOutput != null) {
		    fileOutput.close();
		}
	    } catch (IOException e) {
		System.err.println(e.getMessage());
	    }
	}
    }
    
    /**
    * Create initial XML document for storing data.
    */
    private Document createDocument() {
	// use factory to get DocumentBuilder
	DocumentBuilderFactory factory
		= DocumentBuilderFactory.newInstance();
	factory.setNamespaceAware(true);
	factory.setIgnoringElementContentWhitespace(true);
	DocumentBuilder builder = null;    // document builder
	Document document = null;
	try {
	    builder = factory.newDocumentBuilder();
	    builder.setErrorHandler(this);
	    DOMImplementation domImplementation = builder.getDOMImplementation();
	    // The root element is vpnData, with a document type whose system identifier is VPN_GUI.dtd
	    // and whose public identifier is null.
	    document = domImplementation.createDocument(null, VPN_DATA, 
		domImplementation.createDocumentType(VPN_DATA, null, "VPN_GUI.dtd"));
	} catch (ParserConfigurationException e) {
	    System.err.println(e.getMessage());
	    e.printStackTrace(System.err);
	    // On failure, null is returned to the caller and nothing else is built.
	    return null;
	} catch (DOMException e) {
	    System.err.println(e.getMessage());
	    e.printStackTrace(System.err);
	    return null;
	}
	
	// The LANs and domains read, with their hosts, come first, in the order that the DTD gives.
	appendHostSets(document, lhVector, LAN_HOSTS, LAN_NAME);
	appendHostSets(document, dhVector, DOMAIN_HOSTS, DOMAIN_NAME);

	// protectedNetwork is always written, even when empty.
	Element elem = document.createElement(PROTECTED_NETWORK);
	elem.appendChild(document.createTextNode(protectedNetwork));
	document.getDocumentElement().appendChild(elem);
	
	// measuredBoot is written only when non-empty, so an empty value leaves no measuredBoot
	// element in the saved file.
	if ( measuredBoot.length() > 0 )
	{
		elem = document.createElement(MEASURED_BOOT);
		elem.appendChild(document.createTextNode(measuredBoot));
		document.getDocumentElement().appendChild(elem);
	}

	// add connection profiles
	for (int i = 0; i < pVector.size(); i++) {
	    ConnectionProfile profile = (ConnectionProfile) pVector.get(i);
	    elem = document.createElement(PROFILE);
	    // lanName and hostName are optional per profile and omitted when null. protection,
	    // domainName and remoteHost are always written.
	    if (profile.lan != null) {
		Element tmp = document.createElement(LAN_NAME);
		tmp.appendChild(document.createTextNode(profile.lan));
		elem.appendChild(tmp);
	    }
	    if (profile.lanHost != null) {
		Element tmp = document.createElement(HOST_NAME);
		tmp.appendChild(document.createTextNode(profile.lanHost));
		elem.appendChild(tmp);
	    }
	    Element tmp = document.createElement(PROTECTION);
	    tmp.appendChild(document.createTextNode(profile.protection));
    	    elem.appendChild(tmp);
	    
	    tmp = document.createElement(DOMAIN_NAME);
	    tmp.appendChild(document.createTextNode(profile.domain));
    	    elem.appendChild(tmp);

	    tmp = document.createElement(REMOTE_HOST);
	    tmp.appendChild(document.createTextNode(profile.remoteHost));
    	    elem.appendChild(tmp);

	    document.getDocumentElement().appendChild(elem);
	}
	
        return document;
    }
    
    /**
    * Append one element per host set: its name, then its hosts.
    */
    private void appendHostSets(Document document, Vector sets, String setTag, String nameTag) {
	for (int i = 0; i < sets.size(); i++) {
	    HostSet set = (HostSet) sets.get(i);
	    Element elem = document.createElement(setTag);
	    Element tmp = document.createElement(nameTag);
	    tmp.appendChild(document.createTextNode(set.getName()));
	    elem.appendChild(tmp);
	    String[] hosts = set.getHosts();
	    for (int j = 0; j < hosts.length; j++) {
		tmp = document.createElement(HOST_NAME);
		tmp.appendChild(document.createTextNode(hosts[j]));
		elem.appendChild(tmp);
	    }
	    document.getDocumentElement().appendChild(elem);
	}
    }
    
    /**
    * Private class for managing sets of hosts by LAN or domain name.
    */
    private class HostSet {
	
	String name;
	Vector hosts;
	
	/**
	* Instantiate new host set with a the LAN or domain name
	* @param n a LAN or domain name
	*/
	public HostSet(String n) {
	    name = n;
	    hosts = new Vector();
	}
	
	/**
	* Add a host to the set
	*/
	public void addHost(String h) {
	    hosts.add(h);
	}
	
	/**
	* Add a vector of hosts to the set
	*/
	public void addAllHosts(Vector h) {
	    hosts.addAll(h);
	}
	
	/**
	* Get the host's lan or domain name for this set
	*/
	public String getName() {
	    return name;
	}
	
	/**
	* Get the set of hosts for this set
	*/
	public String[] getHosts() {
	    // Returns a new array each call, so changes to it do not reach the set.
	    String[] hns = new String[hosts.size()];
	    return (String[]) hosts.toArray(hns);
	}
    }
    
    /**
    * Get the list of LAN names present in XML configuration file
    * @return array of strings with names of LANs
    */
    public String[] getLANList() {
        Vector n = new Vector();
        for (int i = 0; i < lhVector.size(); i++) {
            // Names come out in the order the lanHosts elements appeared in the file.
            n.add(((HostSet) lhVector.get(i)).getName());
        }
        return (String[]) n.toArray(new String[n.size()]);
    }
    
    /**
    * Get the list of domain names present in XML configuration file
    * @return array of strings with names of domains
    */
    public String[] getDomainList() {
        Vector n = new Vector();
        for (int i = 0; i < dhVector.size(); i++) {
            n.add(((HostSet) dhVector.get(i)).getName());
        }
        return (String[]) n.toArray(new String[n.size()]);
    }
    
    /**
    * Get the list of hosts contained on a particular LAN
    * @param lanName the name of the LAN from which hosts are desired
    * @return array of names of hosts contained on the specified LAN
    */
    public String[] getLANHosts(String lanName) {
	// Stays null when no LAN has this name. When names repeat, the first match wins.
	String hosts[] = null;
	boolean done = false;
	int i = 0;
	while ((i < lhVector.size()) && (!done)) {
	    HostSet set = (HostSet) lhVector.get(i);
	    if (set.getName().equals(lanName)) {
		done = true;
		hosts = set.getHosts();
	    } else {
		i++;
	    }
	}
	return hosts;
    }
    
    /**
    * Get the list of hosts contained on a particular domain
    * @param domainName the name of the domain from which hosts are desired
    * @return array of names of hosts contained on the specified domain
    */
    public String[] getDomainHosts(String domainName) {
	// Stays null when no domain has this name. When names repeat, the first match wins.
	String hosts[] = null;
	boolean done = false;
	int i = 0;
	while ((i < dhVector.size()) && (!done)) {
	    HostSet set = (HostSet) dhVector.get(i);
	    if (set.getName().equals(domainName)) {
		done = true;
		hosts = set.getHosts();
	    } else {
		i++;
	    }
	}
	return hosts;
    }
    
    /**
    * Get protected network as represented in the XML configuration file
    * @return the protected network
    */
    public String getProtectedNetwork() {
        return protectedNetwork;
    }
    
    /**
    * Set the protected network
    */
    public void setProtectedNetwork(String network) {
        protectedNetwork = network;
    }
    
    /**
    * Get the platform measured boot data as represented in the XML configuration file
    * @return the measurement data
    */
    public String getMeasuredBoot() {
        return measuredBoot;
    }
    
    /**
    * Set the measured boot data into local data
    */
    public void setMeasuredBoot(String measured) {
        measuredBoot= measured;
    }
    
    
    /**
    * Returns the list of profiles present in the XML configuration file
    * @return the array of connection profiles
    */
    public ConnectionProfile[] getConnectionProfiles() {
        ConnectionProfile[] profiles = new ConnectionProfile[pVector.size()];
        return (ConnectionProfile[]) pVector.toArray(profiles);
    }
    
    /**
    * Set the list of profiles in the XML configuration file from a list of ConnectionProfiles
    * @param profiles new array of connection profiles to store
    */
    public void setConnectionProfiles(ConnectionProfile[] profiles) {
        // Replaces all stored profiles. A null array makes Arrays.asList throw
        // NullPointerException after the old profiles are already removed.
        pVector.removeAllElements();
        pVector.addAll(Arrays.asList(profiles));
    }
    
    /*** static variables for holding parts of the input ***/
    static String protectedNetwork = "";
    /**
     * Like the vectors, these are static and shared by all instances. traverseNodes sets them only
     * when the file holds the matching element; otherwise the previous values remain.
     */
    static String measuredBoot = "";
}
