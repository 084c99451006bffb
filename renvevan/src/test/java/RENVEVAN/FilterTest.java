/*
 * Tests for Filter: reading filters from a tokenized text, writing them back, filling its combo
 * boxes and lists, and moving applications between its two lists with its buttons. Every filter is
 * built the same way, from a small Scenario plus the shared InitManager lists, which are loaded
 * once for the whole class. The panel's components are found by type and in the order they were
 * added, so each index below stands for one particular box or list.
 */
package RENVEVAN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.StreamTokenizer;
import java.io.StringReader;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JList;

import org.junit.BeforeClass;
import org.junit.Test;

public class FilterTest {

    /**
     * The filter text format: each field ends with ":end" and the block ends with ":end //Filter"
     * and a blank line. It serves both as input and as the expected save, so the round trip must
     * reproduce it exactly.
     */
    private static final String OFFICE =
        "Filter:\n\tName: Office Filter :end\n\tComponentDevice: fw-1.office :end\n"
        + "\tDirection: Outbound :end\n\tSoftwareType: Web Browser :end\n"
        + "\tNetworkAppliedTo: Office-LAN :end\n:end //Filter\n\n";

    @BeforeClass
    public static void readIniFiles() {
        // Both lists are static and shared with InitManagerTest, so they are emptied before init
        // fills them again.
        InitManager.fileContents_filterapps.clear();
        InitManager.fileContents_filterblocking.clear();
        InitManager.init();
    }

    /**
     * resetSyntax drops the default number, quote and comment rules. Chars 33 to 255 then form
     * words, so "fw-1.office", "Filter:" and "//Filter" each come back as one word, and newlines
     * come back as end-of-line tokens.
     */
    private static StreamTokenizer tokenizer(String text) {
        StreamTokenizer data = new StreamTokenizer(new StringReader(text));
        data.resetSyntax();
        data.wordChars(33, 255);
        data.whitespaceChars(0, 32);
        data.eolIsSignificant(true);
        return data;
    }

    private static Filter newFilter() {
        Scenario scenario = new Scenario();
        scenario.addElementName("Network", "Office-LAN");
        scenario.addElementName("Network", "Lab-LAN");
        scenario.addElementName("Physical Component", "fw-1.office");
        Filter filter = new Filter();
        filter.populateStaticSourceLists();
        filter.reInitLists(scenario);
        return filter;
    }

    @Test
    public void loadsFiltersOneAfterAnotherAndSavesThemBack() {
        // the second filter has no name and a value of several words
        StreamTokenizer data = tokenizer(OFFICE
            + "Filter:\n\tComponentDevice: Edge Router :end\n"
            + "\tDirection: Both :end\n\tNetworkAppliedTo: Lab-LAN :end\n:end //Filter\n");
        Filter office = newFilter();
        Filter edge = newFilter();
        office.Load(data);
        edge.Load(data);

        assertEquals(OFFICE, office.saveToString());
        // There is no Name line, so the name field takes the device value "Edge Router", and that
        // value keeps its two words.
        assertEquals("Edge Router", edge.getNameTextField());
        assertEquals("Filter:\n\tComponentDevice: Edge Router :end\n\tDirection: Both :end\n"
            + "\tNetworkAppliedTo: Lab-LAN :end\n:end //Filter\n\n", edge.toString());
    }

    @Test
    public void listsComeFromTheIniFilesAndTheScenario() {
        Filter filter = newFilter();
        List<JComboBox> combos = Swing.all(filter, JComboBox.class);
        // The boxes hold, in order, direction values from the blocking ini list, the scenario's
        // "Physical Component" names and its "Network" names; the first JList holds the
        // application ini list.
        assertEquals("[Inbound, Outbound, Both]", items(combos.get(0)));
        assertEquals("[fw-1.office]", items(combos.get(1)));
        assertEquals("[Office-LAN, Lab-LAN]", items(combos.get(2)));
        assertEquals("[Web Browser, Email, FTP, Telnet]",
            String.valueOf(Swing.all(filter, JList.class).get(0).getModel()));

        // a refill keeps the network that Load set
        filter.Load(tokenizer("Filter:\n\tNetworkAppliedTo: Lab-LAN :end\n:end //Filter\n"));
        Scenario grown = new Scenario();
        grown.addElementName("Network", "Office-LAN");
        grown.addElementName("Network", "Lab-LAN");
        grown.addElementName("Network", "DMZ");
        filter.reInitLists(grown);
        assertEquals("[Office-LAN, Lab-LAN, DMZ]", items(combos.get(2)));
        assertEquals("Lab-LAN", combos.get(2).getSelectedItem());
        // The grown scenario has no physical components, so that box ends up empty.
        assertEquals("[]", items(combos.get(1)));
    }

    @Test
    public void applicationsMoveBetweenTheLists() throws Exception {
        Filter filter = newFilter();
        List<JList> lists = Swing.all(filter, JList.class);
        // Nothing is selected yet, so ">" moves nothing.
        Swing.click(filter, ">");
        assertEquals("[]", String.valueOf(lists.get(1).getModel()));

        lists.get(0).setSelectedIndex(1);
        Swing.click(filter, ">");
        assertEquals("[Email]", String.valueOf(lists.get(1).getModel()));
        // ">>>" moves what is left in source order, after the Email already there.
        Swing.click(filter, ">>>");
        assertEquals("[]", String.valueOf(lists.get(0).getModel()));
        assertEquals("[Email, Web Browser, FTP, Telnet]", String.valueOf(lists.get(1).getModel()));

        // Index 2 of [Email, Web Browser, FTP, Telnet] is FTP, which goes back to the empty source
        // list.
        lists.get(1).setSelectedIndex(2);
        Swing.click(filter, "Remove");
        assertEquals("[FTP]", String.valueOf(lists.get(0).getModel()));
        assertTrue(filter.saveToString().contains(
            "\tSoftwareType: Email :end\n\tSoftwareType: Web Browser :end\n\tSoftwareType: Telnet :end\n"));
    }

    /**
     * Builds the same "[a, b]" text that the list models give, so both kinds can be compared
     * alike.
     */
    private static String items(JComboBox combo) {
        StringBuilder s = new StringBuilder("[");
        for (int i = 0; i < combo.getItemCount(); i++) {
            s.append(i > 0 ? ", " : "").append(combo.getItemAt(i));
        }
        return s.append("]").toString();
    }
}
