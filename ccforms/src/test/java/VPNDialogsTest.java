/*
 * Writes a fixed VPN data XML into the host's VPN directory, opens the gateway and client dialogs
 * through CCforms, fills their fields by caption on the event thread, and reads the saved file
 * back with VPNdata to check what OK wrote. Each test starts from a fresh copy of the same XML,
 * which has two LANs, one domain with one host, a protected network, measured boot data and no
 * profiles.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Container;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import RENVEVAN.ConnectionProfile;
import RENVEVAN.VPNClient;
import RENVEVAN.VPNConfigure;
import RENVEVAN.VPNdata;

public class VPNDialogsTest {

  /**
   * The DOCTYPE refers to VPN_GUI.dtd by a relative name, which is why the tests expect the DTD
   * beside the file; VPNdataTest reuses this text.
   */
  static final String XML = "<?xml version=\"1.0\"?>\n<!DOCTYPE vpnData SYSTEM \"VPN_GUI.dtd\">\n<vpnData>\n"
    + "<lanHosts><lanName>Office-LAN</lanName><hostName>ws1</hostName></lanHosts>\n"
    + "<lanHosts><lanName>Lab-LAN</lanName><hostName>lab1</hostName><hostName>lab2</hostName></lanHosts>\n"
    + "<domainHosts><domainName>partner.net</domainName><hostName>gw.partner</hostName></domainHosts>\n"
    + "<protectedNetwork>Lab-LAN</protectedNetwork>\n<measuredBoot>m1</measuredBoot>\n</vpnData>\n";

  @BeforeClass
  public static void startAsTheHostDoes () {
    Host.start ();
  }

  private static void write (String file) throws Exception {
    // Overwrites any earlier file of that name, so each test starts from the same content.
    Files.write (Paths.get (Host.VPN_DIR, file), XML.getBytes ());
  }

  /** The component that the label with this text is for. */
  private static <T> T labelled (Container dialog, String text, Class<T> type) {
    // Relies on setLabelFor, which VPNConfigure calls for each caption, so fields are found by the
    // text shown beside them.
    for (JLabel label : Host.all (dialog, JLabel.class)) {
      if (text.equals (label.getText ()))
        return type.cast (label.getLabelFor ());
    }
    throw new AssertionError ("no label " + text);
  }

  @Test
  public void gatewayProfileIsAddedAndSaved () throws Exception {
    write ("gateway.xml");
    CCforms.showVPNConfigure ("gateway.xml", Host.VPN_DIR);
    VPNConfigure dialog = Host.showing (VPNConfigure.class);
    Host.click (dialog, "Add");  // no protection yet: nothing is added
    // Selecting the LAN fires its listener, which refills the host combo; that has to happen
    // first, since "lab2" only exists in the combo after the refill.
    SwingUtilities.invokeAndWait (() -> {
      labelled (dialog, "LAN:", JComboBox.class).setSelectedItem ("Lab-LAN");
      labelled (dialog, "Host:", JComboBox.class).setSelectedItem ("lab2");
      labelled (dialog, "Protection:", JTextField.class).setText ("encrypt");
      labelled (dialog, "Measured Boot Data:", JTextField.class).setText ("m2");
    });
    Host.click (dialog, "Add");
    // Adding a profile does not answer the dialog; only OK sets the answer to 1.
    assertEquals (0, CCforms.getMessageOK ());
    Host.click (dialog, "OK");
    assertEquals (1, CCforms.getMessageOK ());
    CCforms.hideMessage ();

    // The file is read again from disk, so these values are what saveXML wrote.
    VPNdata saved = new VPNdata (Host.VPN_DIR + "/gateway.xml", "vpnData");
    assertEquals ("Lab-LAN", saved.getProtectedNetwork ());
    assertEquals ("m2", saved.getMeasuredBoot ());
    ConnectionProfile[] profiles = saved.getConnectionProfiles ();
    assertEquals (1, profiles.length);
    // Laid out by ConnectionProfile.toString as lan/host - protection - domain/remoteHost.
    assertEquals ("Lab-LAN/lab2 - encrypt - partner.net/gw.partner", profiles[0].toString ());
  }

  @Test
  public void clientProfileHasNoLanSide () throws Exception {
    write ("client.xml");
    CCforms.showVPNClient ("client.xml", Host.VPN_DIR);
    VPNClient dialog = Host.showing (VPNClient.class);
    // Only the protection is set; the domain and remote host keep the first entries selected when
    // the combos were filled at open, partner.net and gw.partner.
    SwingUtilities.invokeAndWait (() -> labelled (dialog, "Protection:", JTextField.class).setText ("sign"));
    Host.click (dialog, "Add");
    Host.click (dialog, "OK");
    assertEquals (1, CCforms.getMessageOK ());
    CCforms.hideMessage ();

    ConnectionProfile profile = new VPNdata (Host.VPN_DIR + "/client.xml", "vpnData").getConnectionProfiles ()[0];
    // A client dialog stores null for the LAN side, and that null must survive the save and the
    // reload.
    assertNull (profile.lan);
    assertNull (profile.lanHost);
    assertEquals ("sign", profile.protection);
    assertEquals ("gw.partner", profile.remoteHost);
  }
}
