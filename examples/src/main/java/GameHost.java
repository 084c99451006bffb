import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * Stands in for the game host, which is not part of this code: it starts CCforms with
 * CCforms.main (help link, install directory, VPN DTD directory), then reads commands from
 * standard input, one a line, fields split by '|', calls the matching CCforms method, polls until
 * the answer is in and prints it on the console. End of input ends it.
 */
public class GameHost {

  public static void main (String[] args) throws Exception {
    // CCforms sends standard output to mftOUT.txt, so the answers go to the console kept here.
    PrintStream console = System.out;
    CCforms.main (args);
    BufferedReader in = new BufferedReader (new InputStreamReader (System.in));
    String line;
    while ((line = in.readLine ()) != null) {
      String[] f = line.split ("\\|", -1);
      String command = f[0];
      if (command.equals ("message")) {
        CCforms.showMessage (f[1]);
        console.println (waitForOK ());
      } else if (command.equals ("yesno")) {
        CCforms.showYesNo (new String[] {f[1], f[2], f[3]});
        waitFor (() -> CCforms.getYNResponse () != 2);
        console.println (CCforms.getYNResponse ());
      } else if (command.equals ("abc")) {
        CCforms.showABC (new String[] {f[1], f[2], f[3], f[4]});
        waitFor (() -> CCforms.getABCresponse () != 0);
        console.println (CCforms.getABCresponse ());
      } else if (command.equals ("menu")) {
        String[] items = Arrays.copyOfRange (f, 3, f.length);
        CCforms.showMenu1 (items, items.length, Integer.parseInt (f[1]), Integer.parseInt (f[2]));
        waitFor (() -> CCforms.getMenuSelection () != 0);
        console.println (CCforms.getMenuSelection ());
      } else if (command.equals ("log")) {
        CCforms.addAttackLogEntry (f[1] + "\n");
      } else if (command.equals ("showlog")) {
        CCforms.showAttackLog ("");
        console.println (waitForOK ());
      } else if (command.equals ("clearlog")) {
        CCforms.clearAttackLog ("");
      } else if (command.equals ("help")) {
        CCforms.setHelpLink (f[1]);
      } else if (command.equals ("vpnconfigure")) {
        CCforms.showVPNConfigure (f[1], f[2]);
        console.println (waitForOK ());
      } else if (command.equals ("vpnclient")) {
        CCforms.showVPNClient (f[1], f[2]);
        console.println (waitForOK ());
      } else {
        console.println ("unknown command " + command);
      }
    }
    System.exit (0);
  }

  // waits for the OK dialog that is up, then takes it down
  private static String waitForOK () throws InterruptedException {
    waitFor (() -> CCforms.getMessageOK () == 1);
    CCforms.hideMessage ();
    return "ok";
  }

  private static void waitFor (BooleanSupplier answered) throws InterruptedException {
    while (!answered.getAsBoolean ()) {
      Thread.sleep (100);
    }
  }
}
