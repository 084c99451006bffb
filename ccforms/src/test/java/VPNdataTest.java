/*
 * Tests VPNdata on its own: reading the LAN and domain lists and their hosts, saving profiles and
 * settings and reading them back, an empty measured boot value, and a file that does not exist.
 * Each file is written to target/vpndata beside a fresh copy of the DTD, so the DOCTYPE reference
 * resolves.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Test;

import RENVEVAN.ConnectionProfile;
import RENVEVAN.VPNdata;

public class VPNdataTest {

  /** The XML in a file beside a copy of the DTD. */
  private static File write (String name, String xml) throws Exception {
    // REPLACE_EXISTING lets repeated runs copy the DTD into the same folder again.
    File dir = new File ("target/vpndata");
    dir.mkdirs ();
    Files.copy (new File ("SAT/bin/VPN_GUI.dtd").toPath (), new File (dir, "VPN_GUI.dtd").toPath (),
      java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    File file = new File (dir, name);
    Files.write (file.toPath (), xml.getBytes ());
    return file;
  }

  @Test
  public void readsListsAndHostsAndSavesProfilesThatReadBackValid () throws Exception {
    // Adds one profile with no lan element to the shared XML, so the reader's handling of a client
    // profile is exercised.
    File file = write ("vpn.xml", VPNDialogsTest.XML.replace ("</vpnData>",
      "<profile><protection>sign</protection><domainName>partner.net</domainName>"
      + "<remoteHost>gw.partner</remoteHost></profile>\n</vpnData>"));

    VPNdata data = new VPNdata (file.getPath (), "vpnData");
    assertArrayEquals (new String[] {"Office-LAN", "Lab-LAN"}, data.getLANList ());
    assertArrayEquals (new String[] {"partner.net"}, data.getDomainList ());
    assertArrayEquals (new String[] {"lab1", "lab2"}, data.getLANHosts ("Lab-LAN"));
    assertArrayEquals (new String[] {"gw.partner"}, data.getDomainHosts ("partner.net"));
    // A LAN name that is not in the file gives null, not an empty array.
    assertNull (data.getLANHosts ("DMZ"));
    assertEquals ("m1", data.getMeasuredBoot ());
    assertNull (data.getConnectionProfiles ()[0].lan);

    // One gateway profile and one client profile with a null LAN and host are saved over the file
    // just read.
    data.setConnectionProfiles (new ConnectionProfile[] {
      new ConnectionProfile ("Office-LAN", "ws1", "encrypt", "partner.net", "gw.partner"),
      new ConnectionProfile (null, null, "sign", "partner.net", "gw.partner")});
    data.setProtectedNetwork ("Office-LAN");
    data.saveXML (file);

    // Standard output is captured while the file is read back, and is restored in finally even if
    // the constructor throws.
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream ();
    System.setOut (new PrintStream (printed));
    try {
      data = new VPNdata (file.getPath (), "vpnData");
    } finally {
      System.setOut (out);
    }
    // The reload must print nothing containing "XML"; the printed text is used as the failure
    // message when it does.
    assertFalse (printed.toString (), printed.toString ().contains ("XML"));
    assertEquals ("Office-LAN", data.getProtectedNetwork ());
    // the LANs and domains that were read are saved with their hosts
    assertArrayEquals (new String[] {"lab1", "lab2"}, data.getLANHosts ("Lab-LAN"));
    assertArrayEquals (new String[] {"gw.partner"}, data.getDomainHosts ("partner.net"));
    ConnectionProfile[] profiles = data.getConnectionProfiles ();
    assertEquals ("Office-LAN/ws1 - encrypt - partner.net/gw.partner", profiles[0].toString ());
    assertNull (profiles[1].lan);
  }

  @Test
  public void anEmptyMeasuredBootIsSavedAsNone () throws Exception {
    // Replacing the boot value leaves an empty measuredBoot element in the file.
    File file = write ("empty.xml", VPNDialogsTest.XML.replace ("m1", ""));
    new VPNdata (file.getPath (), "vpnData").saveXML (file);
    String saved = new String (Files.readAllBytes (file.toPath ()));
    assertTrue (saved, saved.contains ("<protectedNetwork>Lab-LAN</protectedNetwork>"));
    // After the save, the empty measured boot is left out altogether, while the protected network
    // is still written.
    assertFalse (saved, saved.contains ("measuredBoot"));
  }

  @Test
  public void missingFileGivesAnEmptyDocument () {
    // No exception is expected, and the lists come back empty rather than null.
    VPNdata data = new VPNdata ("target/no-such-file.xml", "vpnData");
    assertEquals (0, data.getLANList ().length);
    assertEquals (0, data.getConnectionProfiles ().length);
  }
}
