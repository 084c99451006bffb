package RENVEVAN;

import java.awt.Frame;

/**
 * Dialog for one VPN client machine's settings: the measured boot data and connection profiles
 * that have no LAN and no host.
 */
public class VPNClient extends VPNConfigure {

    /**
     * @param outputFiles the VPN data file, inside the folder dtdName
     * @param dtdName the folder that holds VPN_GUI.dtd
     */
    public VPNClient(Frame parent, boolean modal, String outputFiles, String dtdName) {
        super(parent, modal, outputFiles, dtdName, false);
    }
}
