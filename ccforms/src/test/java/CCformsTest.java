/*
 * Drives CCforms through its static show and get calls the way the game host does, then clicks or
 * keys its windows through Host and checks the polled answers. One start in the class setup serves
 * every test, so each expected value before a click depends on the state earlier calls left
 * behind. The tests that wait on getMessageOK call hideMessage after each answer, before the next
 * window is shown.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

public class CCformsTest {

  /**
   * Host.start runs CCforms.main only once per JVM, so this class and VPNDialogsTest share one
   * started CCforms whichever runs first.
   */
  @BeforeClass
  public static void startAsTheHostDoes () {
    Host.start ();
  }

  @Test
  public void startWritesItsOutputAndCopiesTheDtd () throws Exception {
    // The file is read relative to the working directory, and the test only needs the banner text
    // to appear somewhere in it.
    assertTrue (new String (Files.readAllBytes (Paths.get ("mftOUT.txt"))).contains ("BEGIN SYS OUT AND SYS ERROR"));
    // The DTD shipped in SAT/bin is expected, byte for byte, in the directory given to main as its
    // third argument.
    assertArrayEquals (Files.readAllBytes (Paths.get ("SAT/bin/VPN_GUI.dtd")),
      Files.readAllBytes (Paths.get (Host.VPN_DIR, "VPN_GUI.dtd")));
  }

  @Test
  public void messageIsAnsweredByOKAndByEnter () throws Exception {
    CCforms.showMessage ("first");
    // The answer is expected to read 0 until the OK button is pressed.
    assertEquals (0, CCforms.getMessageOK ());
    Host.click (Host.showing (message.class), "OK");
    assertEquals (1, CCforms.getMessageOK ());
    CCforms.hideMessage ();

    CCforms.showMessage ("second");
    message m = Host.showing (message.class);
    // The second message is answered by a synthetic Enter key press on its OK button instead of a
    // click, and the same answer of 1 is expected.
    Host.press (Host.button (m, "OK"), KeyEvent.VK_ENTER);
    assertEquals (1, CCforms.getMessageOK ());
    CCforms.hideMessage ();
  }

  @Test
  public void yesNoAnswers () throws Exception {
    CCforms.showYesNo (new String[] {"Block it?", "Block", "Leave"});
    // 2 is the pending value while the yes/no dialog waits; clicking the second string ("Block")
    // gives 1 and the third ("Leave") gives 0.
    assertEquals (2, CCforms.getYNResponse ());
    Host.click (Host.showing (YesNo.class), "Block");
    assertEquals (1, CCforms.getYNResponse ());

    CCforms.showYesNo (new String[] {"Block it?", "Block", "Leave"});
    Host.click (Host.showing (YesNo.class), "Leave");
    assertEquals (0, CCforms.getYNResponse ());
  }

  @Test
  public void multipleChoiceAnswers () throws Exception {
    CCforms.showABC (new String[] {"Which port?", "22", "80", "443"});
    // 0 means no answer yet.
    assertEquals (0, CCforms.getABCresponse ());
    // The buttons are labelled with letters rather than with the choice texts, and the answer is
    // the lowercase letter as a char, so B gives 'b'.
    Host.click (Host.showing (ABC.class), "B");
    assertEquals ('b', CCforms.getABCresponse ());
  }

  @Test
  public void menuCountsOnlyTheItemsShown () throws Exception {
    // Of the three strings, the empty one is expected to get no menu item: only two JMenuItems
    // appear, yet choosing "Log" reads back 2.
    CCforms.showMenu1 (new String[] {"Scan", "", "Log"}, 3, 300, 200);
    ClearPanel first = Host.showing (ClearPanel.class);
    assertEquals (0, CCforms.getMenuSelection ());
    Host.click (CCforms.pm, "Log");
    assertEquals (2, CCforms.getMenuSelection ());
    assertEquals (2, Host.all (CCforms.pm, JMenuItem.class).size ());

    // another window taking the focus, with nothing chosen
    CCforms.showMenu1 (new String[] {"Scan", "Log"}, 2, 300, 200);
    ClearPanel anchor = Host.showing (ClearPanel.class);
    // the first menu's anchor losing the focus late leaves this menu up and pending
    loseFocus (first);
    // The first anchor's late focus loss must neither close the newer menu nor set its selection.
    assertTrue (anchor.isShowing ());
    assertEquals (0, CCforms.getMenuSelection ());
    loseFocus (anchor);
    // 999 is the answer expected when a menu's anchor loses the focus with nothing chosen.
    assertEquals (999, CCforms.getMenuSelection ());
  }

  /** Given to the listeners themselves: the focus manager drops a loss when the anchor never had the focus. */
  private static void loseFocus (ClearPanel anchor) throws Exception {
    // Calls each registered FocusListener directly on the event thread and waits for them to
    // finish, so the asserts that follow see their effect.
    SwingUtilities.invokeAndWait (() -> {
      for (FocusListener l : anchor.getFocusListeners ())
        l.focusLost (new FocusEvent (anchor, FocusEvent.FOCUS_LOST));
    });
  }

  @Test
  public void attackLogShowsItsEntriesUntilCleared () throws Exception {
    // The entry carries its own newline and is expected to follow the log's starting line.
    CCforms.addAttackLogEntry ("Worm on ws1\n");
    CCforms.showAttackLog ("");
    AttackLog log = Host.showing (AttackLog.class);
    // Only the end of the text is checked, so whatever comes before the start line does not
    // matter.
    assertTrue (Host.all (log, JTextArea.class).get (0).getText ().endsWith ("Start attack log...\nWorm on ws1\n"));
    assertEquals (0, CCforms.getMessageOK ());
    Host.press (Host.button (log, "OK"), KeyEvent.VK_ENTER);
    assertEquals (1, CCforms.getMessageOK ());
    CCforms.hideMessage ();

    // After clearing, the text area is expected to be completely empty, start line included.
    CCforms.clearAttackLog ("");
    CCforms.showAttackLog ("");
    log = Host.showing (AttackLog.class);
    assertEquals ("", Host.all (log, JTextArea.class).get (0).getText ());
    // "e" asks for help, which is a Windows program outside this project, and closes the log
    Host.press (Host.button (log, "OK"), KeyEvent.VK_E);
    // The E key closes the log with the same answer of 1 as Enter.
    assertEquals (1, CCforms.getMessageOK ());
    CCforms.hideMessage ();
  }
}
