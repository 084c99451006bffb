/*
 * Every lookup walks the live AWT window list or a component tree. Each click and key press runs
 * through SwingUtilities.invokeAndWait, so the caller returns only after the event thread has
 * handled it.
 */
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/** Does the game host's part for the tests: starts CCforms once and works its open windows. */
class Host {

  /**
   * Third argument to CCforms.main; the tests write their VPN files here and expect the DTD to be
   * copied into it.
   */
  static final String VPN_DIR = "target/vpn";

  private static boolean started;

  /**
   * Synchronized together with the started flag, so two test classes in one JVM start CCforms only
   * once; the directory is made before main is called.
   */
  static synchronized void start () {
    if (!started) {
      new java.io.File (VPN_DIR).mkdirs ();
      CCforms.main (new String[] {"help.html", ".", VPN_DIR});
      started = true;
    }
  }

  /** The showing window of exactly that class, waited for. */
  static <T extends Window> T showing (Class<T> type) throws InterruptedException {
    // Polls 100 times, 50 ms apart, so it waits about five seconds before failing. Because the
    // class must match exactly, asking for VPNConfigure does not return a showing VPNClient.
    for (int i = 0; i < 100; i++) {
      for (Window w : Window.getWindows ()) {
        if (w.getClass () == type && w.isShowing ())
          return type.cast (w);
      }
      Thread.sleep (50);
    }
    throw new AssertionError ("no window " + type.getName ());
  }

  /**
   * Depth first in component order; a matching container is also searched, so nested matches
   * follow their parent.
   */
  static <T> List<T> all (Container container, Class<T> type) {
    List<T> found = new ArrayList<T> ();
    for (Component c : container.getComponents ()) {
      if (type.isInstance (c))
        found.add (type.cast (c));
      if (c instanceof Container)
        found.addAll (all ((Container) c, type));
    }
    return found;
  }

  /**
   * The first button in that order whose text equals the given text exactly.
   */
  static AbstractButton button (Container container, String text) {
    for (AbstractButton b : all (container, AbstractButton.class)) {
      if (text.equals (b.getText ()))
        return b;
    }
    throw new AssertionError ("no button " + text);
  }

  static void click (Container container, String text) throws Exception {
    AbstractButton b = button (container, text);
    SwingUtilities.invokeAndWait (b::doClick);
  }

  static void press (Component c, int keyCode) throws Exception {
    // Sends a lone KEY_PRESSED with no modifiers and an undefined character straight to the
    // component, without going through the focus owner.
    SwingUtilities.invokeAndWait (() -> c.dispatchEvent (new KeyEvent (c, KeyEvent.KEY_PRESSED,
      System.currentTimeMillis (), 0, keyCode, KeyEvent.CHAR_UNDEFINED)));
  }
}
