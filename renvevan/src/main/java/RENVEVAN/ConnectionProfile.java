package RENVEVAN;

/**
 * One VPN connection profile: from a host on a LAN (both null for a client machine), with a
 * protection, to a remote host in a domain.
 */
public class ConnectionProfile {

    public String lan;
    public String lanHost;
    public String protection;
    public String domain;
    public String remoteHost;

    public ConnectionProfile(String lan, String lanHost, String protection, String domain, String remoteHost) {
	this.lan = lan;
	this.lanHost = lanHost;
	this.protection = protection;
	this.domain = domain;
	this.remoteHost = remoteHost;
    }

    /** What the dialogs' profile lists show. */
    public String toString() {
	String from = (lan == null) ? "" : lan + "/" + lanHost + " - ";
	return from + protection + " - " + domain + "/" + remoteHost;
    }
}
