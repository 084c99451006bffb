/*
 * Builds a Scenario from the comma-separated network and component names and hands it to a Filter.
 * It then loads the first filter section of the scenario text into that Filter and shows it in a
 * frame with Save and Preferences buttons. InitManager.init runs first, then the filter's lists
 * are filled, static ones before those from the scenario, and only then does Load read the text.
 */
package RENVEVAN;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.io.FileReader;
import java.io.IOException;
import java.io.StreamTokenizer;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Opens a Filter panel as a scenario editor would, run from renvevan. Arguments: the scenario
 * text file, then the scenario's network names and its component names, each comma separated.
 */
public class FilterExample {

    public static void main(String[] args) throws IOException {
        InitManager.init();
        Scenario scenario = new Scenario();
        // An empty argument still splits into one empty name.
        for (String name : args[1].split(",")) {
            scenario.addElementName("Network", name);
        }
        for (String name : args[2].split(",")) {
            scenario.addElementName("Physical Component", name);
        }
        Filter filter = new Filter();
        filter.populateStaticSourceLists();
        filter.reInitLists(scenario);

        // The tokenizer is set up the way SU expects: codes 33 to 255 are word characters, 0 to 32
        // are white space, and line ends come through as tokens.
        StreamTokenizer data = new StreamTokenizer(new FileReader(args[0]));
        data.resetSyntax();
        data.wordChars(33, 255);
        data.whitespaceChars(0, 32);
        data.eolIsSignificant(true);
        // on to the first filter of the scenario
        do {
            // Stops at the "Filter:" key or at the end of input; the EOF test comes first, so sval
            // is only read while tokens remain.
            SU.readUntilColon(data);
        } while (data.ttype != StreamTokenizer.TT_EOF && !data.sval.equals("Filter:"));
        filter.Load(data);

        JFrame frame = new JFrame("Filter");
        JButton saveButton = new JButton("Save");
        // Prints the filter's text form to standard output, with no newline added.
        saveButton.addActionListener((ActionEvent evt) -> System.out.print(filter.saveToString()));
        JButton preferenceButton = new JButton("Preferences");
        preferenceButton.addActionListener((ActionEvent evt) -> {
            new Preference(frame, true).setVisible(true);
            // The new datapath is applied and saved only when one is set and it differs from the
            // current datapath.
            if (InitManager.newDatapath != null && !InitManager.newDatapath.equals(InitManager.datapath)) {
                InitManager.useNewDatapath();
                Preference.savePrefs();
            }
        });
        JPanel buttons = new JPanel(new FlowLayout());
        buttons.add(saveButton);
        buttons.add(preferenceButton);
        // With no constraint the filter fills the content pane's centre, and the buttons go along
        // the bottom.
        frame.getContentPane().add(filter);
        frame.getContentPane().add(buttons, java.awt.BorderLayout.SOUTH);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.pack();
        frame.setVisible(true);
    }
}
