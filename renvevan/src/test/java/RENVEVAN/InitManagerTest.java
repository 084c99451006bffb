/*
 * Tests for InitManager and the Preference dialog, which read and write datapath.ini in the
 * working directory. Each test keeps the file's bytes first and writes them back after, because
 * some tests overwrite it. The static ini lists are emptied before each test so that each call to
 * init fills them from nothing.
 */
package RENVEVAN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class InitManagerTest {

    private final Path datapathIni = Paths.get("datapath.ini");
    private byte[] shipped;

    @Before
    public void keepDatapathIni() throws Exception {
        shipped = Files.readAllBytes(datapathIni);
        InitManager.fileContents_filterapps.clear();
        InitManager.fileContents_filterblocking.clear();
    }

    @After
    public void putBackDatapathIni() throws Exception {
        Files.write(datapathIni, shipped);
    }

    @Test
    public void readsTheSettingsAndTheIniFiles() {
        // The file as kept gives "./" for the project, new-project and game paths and an empty
        // replay log.
        InitManager.init();
        assertEquals("./", InitManager.datapath);
        assertEquals("./", InitManager.newDatapath);
        assertEquals("./", InitManager.gamepath);
        assertEquals("", InitManager.replayLog);
        assertEquals(Arrays.asList("Web Browser", "Email", "FTP", "Telnet"), InitManager.fileContents_filterapps);
        assertEquals(Arrays.asList("Inbound", "Outbound", "Both"), InitManager.fileContents_filterblocking);
    }

    @Test
    public void missingDirectoriesRevertToTheDefaults() throws Exception {
        // Five lines: project directory, game directory, viewer, and two further values. Neither
        // directory exists.
        Files.write(datapathIni, "missing-project/\nmissing-game/\nviewer\n-fast\nlast.log\n".getBytes());
        // init shows a dialog titled "Exception" here; the closer dismisses it so init can return,
        // and join makes sure the closer is done before the asserts run.
        Thread closer = Swing.closeDialog("Exception");
        InitManager.init();
        closer.join();
        assertEquals(".", InitManager.datapath);
        assertEquals(".", InitManager.gamepath);
        assertEquals("", InitManager.userEditor);
        // The ini lists still load, three blocking values, even though both paths fell back.
        assertEquals(3, InitManager.fileContents_filterblocking.size());
    }

    @Test
    public void preferencesSaveAndANewProjectDirectoryAppliesWhenAsked() throws Exception {
        InitManager.init();
        Preference[] preference = new Preference[1];
        // The dialog is built on the event thread; the one-slot array lets the lambda hand it
        // back.
        SwingUtilities.invokeAndWait(() -> preference[0] = new Preference(null, false));
        List<JTextField> fields = Swing.all(preference[0].getContentPane(), JTextField.class);
        SwingUtilities.invokeAndWait(() -> {
            fields.get(0).setText("newproject/");
            fields.get(2).setText("viewer");
        });
        Swing.click(preference[0].getContentPane(), "OK");

        assertEquals("newproject/", InitManager.newDatapath);
        // OK stores the new directory only in newDatapath; the file keeps "./" on its first line
        // until useNewDatapath runs and the prefs are saved again.
        assertEquals(Arrays.asList("./", "./", "viewer", "", ""), Files.readAllLines(datapathIni));
        InitManager.useNewDatapath();
        Preference.savePrefs();
        assertEquals(Arrays.asList("newproject/", "./", "viewer", "", ""), Files.readAllLines(datapathIni));
    }

    @Test
    public void replayLogChooserOpensInTheFolderOfABareFileName() throws Exception {
        InitManager.init();
        // A bare file name with no folder part, so the chooser should open in the working
        // directory.
        InitManager.replayLog = "datapath.ini";
        Preference[] preference = new Preference[1];
        SwingUtilities.invokeAndWait(() -> preference[0] = new Preference(null, false));
        List<JButton> choosers = new ArrayList<JButton>();
        for (JButton b : Swing.all(preference[0].getContentPane(), JButton.class)) {
            if (b.getText().equals("...")) {
                choosers.add(b);
            }
        }
        SwingUtilities.invokeLater(choosers.get(3)::doClick);  // the replay log's, which waits for the chooser
        JFileChooser chooser = null;
        // Up to 100 polls at 50 ms, about five seconds, for a showing dialog that holds a file
        // chooser.
        for (int i = 0; i < 100 && chooser == null; i++) {
            Thread.sleep(50);
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof JDialog && !Swing.all((JDialog) w, JFileChooser.class).isEmpty()) {
                    chooser = Swing.all((JDialog) w, JFileChooser.class).get(0);
                }
            }
        }
        assertNotNull("no file chooser", chooser);
        assertEquals(new File("").getAbsoluteFile(), chooser.getCurrentDirectory());
        // Cancelling closes the chooser, so the click that was blocked on it can return.
        SwingUtilities.invokeAndWait(chooser::cancelSelection);
    }
}
