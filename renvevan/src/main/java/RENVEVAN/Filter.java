/*
 * Edits one filter entry of a scenario in a Swing panel: a read-only name, a blocking direction, a
 * component device, a network, and a set of filtered applications picked by moving items from a
 * source list into a final list. populateStaticSourceLists fills the source list and the direction
 * choices, Load then applies values parsed from a token stream, and saveToString writes them back
 * in the same "Key: value :end" layout. The two list models are shared by the move, remove and
 * load steps, which all cast them to DefaultListModel, so they must stay of that type. Load should
 * run after the static lists are filled, because a loaded application is removed from the source
 * list by value.
 */
package RENVEVAN;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamTokenizer;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

/**
 * Panel for one filter element; it registers its network and component combo boxes with the
 * inherited comboItems array, and it keeps the selected applications only in the final list's
 * model, which the text output reads.
 */
public class Filter extends ScenarioElementBase {

    private JList applicationFinalList;
    private JScrollPane applicationFinalScrollPane;
    private JLabel applicationLabel;
    private JButton applicationMoveButton;
    private JButton applicationRemoveButton;
    private JList applicationSourceList;
    private JScrollPane applicationSourceScrollPane;
    private JComboBox componentDeviceComboBox;
    private JLabel componentDeviceLabel;
    private JComboBox directionComboBox;
    private JLabel directionLabel;
    private JPanel filterPanel;
    private JScrollPane filterScrollPane;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JPanel listsPanel;
    private JButton moveAllButton;
    private JLabel nameLabel;
    private JTextField nameTextField;
    private JComboBox networkComboBox;
    private JPanel textAndComboPanel;
    transient private ObjectInputStream input;
    private Vector mNetworkVector;
    private Vector mApplicationVector;
    private Vector mComponentVector;
    private Vector physicalComponentListVec;
    private Vector networkListVec;
    private boolean populate = false;

    public Filter()
    {
    // initComponents must run first, since it creates the combo boxes and lists used on the next
    // lines; before it they are still null.
    initComponents();
    mApplicationVector = new Vector();
    mComponentVector = new Vector();
    mNetworkVector = new Vector();

    // Two entries, one per editable combo box, each paired with its display label.
    this.comboItems = new ComboItem[2];
    this.comboItems[0] = new ComboItem("Network", this.networkComboBox, true);
    this.comboItems[1] = new ComboItem("Physical Component", this.componentDeviceComboBox, true);

    // A JList made with no arguments holds a model that is not a DefaultListModel, so both models
    // are replaced here; every handler and Load cast getModel() to DefaultListModel and would
    // otherwise throw ClassCastException.
    applicationSourceList.setModel(new DefaultListModel());
    applicationFinalList.setModel(new DefaultListModel());
    }



    // -----------------------------------------------------
    //                 INIT COMPONENTS
    // -----------------------------------------------------
    private void initComponents()//GEN-BEGIN:initComponents
    {
        filterScrollPane = new JScrollPane();
        filterPanel = new JPanel();
        textAndComboPanel = new JPanel();
        nameLabel = new JLabel();
        nameTextField = new JTextField();
        directionLabel = new JLabel();
        directionComboBox = new JComboBox();
        componentDeviceLabel = new JLabel();
        componentDeviceComboBox = new JComboBox();
        networkComboBox = new JComboBox();
        jLabel1 = new JLabel();
        listsPanel = new JPanel();
        applicationLabel = new JLabel();
        applicationSourceScrollPane = new JScrollPane();
        applicationSourceList = new JList();
        applicationFinalScrollPane = new JScrollPane();
        applicationFinalList = new JList();
        applicationRemoveButton = new JButton();
        jPanel1 = new JPanel();
        moveAllButton = new JButton();
        applicationMoveButton = new JButton();

        // A single row with any number of columns, so the one scroll pane added at the end fills
        // the whole panel.
        setLayout(new GridLayout(1, 0));

        filterPanel.setLayout(new GridBagLayout());

        filterPanel.setPreferredSize(new Dimension(692, 515));
        textAndComboPanel.setLayout(new GridBagLayout());

        nameLabel.setLabelFor(nameTextField);
        nameLabel.setText("Filter Name:");
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        gridBagConstraints1.insets = new Insets(0, 35, 0, 0);
        textAndComboPanel.add(nameLabel, gridBagConstraints1);

        // The name is never typed by the user; it is set only through Load or setNameTextField.
        nameTextField.setEditable(false);
        nameTextField.setPreferredSize(new Dimension(300, 20));
        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.gridwidth = 2;
        gridBagConstraints11.anchor = GridBagConstraints.WEST;
        textAndComboPanel.add(nameTextField, gridBagConstraints11);

        directionLabel.setLabelFor(directionComboBox);
        directionLabel.setText("Filter Blocking Direction:");
        GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
        gridBagConstraints21.gridx = 0;
        gridBagConstraints21.gridy = 1;
        gridBagConstraints21.anchor = GridBagConstraints.EAST;
        textAndComboPanel.add(directionLabel, gridBagConstraints21);

        directionComboBox.setPreferredSize(new Dimension(150, 20));
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 1;
        gridBagConstraints5.gridy = 1;
        textAndComboPanel.add(directionComboBox, gridBagConstraints5);

        componentDeviceLabel.setText("Component Device:\n:");
        GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
        gridBagConstraints31.gridx = 0;
        gridBagConstraints31.gridy = 2;
        gridBagConstraints31.anchor = GridBagConstraints.EAST;
        textAndComboPanel.add(componentDeviceLabel, gridBagConstraints31);

        // Editable, so setSelectedItem in Load shows a value even when it is not among the combo's
        // items.
        componentDeviceComboBox.setEditable(true);
        componentDeviceComboBox.setPreferredSize(new Dimension(150, 20));
        componentDeviceComboBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                componentDeviceComboBoxActionPerformed(evt);
            }
        }

        );
        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 1;
        gridBagConstraints8.gridy = 2;
        gridBagConstraints8.anchor = GridBagConstraints.WEST;
        textAndComboPanel.add(componentDeviceComboBox, gridBagConstraints8);

        // Editable like the component combo box, so a network read by Load appears even if the
        // combo holds no items.
        networkComboBox.setEditable(true);
        networkComboBox.setPreferredSize(new Dimension(150, 21));
        GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
        gridBagConstraints51.gridx = 1;
        gridBagConstraints51.gridy = 3;
        gridBagConstraints51.anchor = GridBagConstraints.WEST;
        textAndComboPanel.add(networkComboBox, gridBagConstraints51);

        jLabel1.setText("Network:");
        GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
        gridBagConstraints41.gridx = 0;
        gridBagConstraints41.gridy = 3;
        textAndComboPanel.add(jLabel1, gridBagConstraints41);

        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        // REMAINDER ends the row, so listsPanel, added next, is placed below the text-and-combo
        // panel.
        gridBagConstraints2.gridwidth = GridBagConstraints.REMAINDER;
        filterPanel.add(textAndComboPanel, gridBagConstraints2);

        listsPanel.setLayout(new GridBagLayout());

        applicationLabel.setLabelFor(applicationSourceList);
        applicationLabel.setText("Applications Filtered:");
        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 0;
        gridBagConstraints10.gridy = 3;
        gridBagConstraints10.anchor = GridBagConstraints.EAST;
        listsPanel.add(applicationLabel, gridBagConstraints10);

        applicationSourceScrollPane.setPreferredSize(new Dimension(150, 150));
        // Single selection keeps getSelectedIndex aligned with the one item the move and remove
        // handlers take out.
        applicationSourceList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        applicationSourceScrollPane.setViewportView(applicationSourceList);
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 1;
        gridBagConstraints3.gridy = 3;
        gridBagConstraints3.insets = new Insets(10, 0, 0, 0);
        listsPanel.add(applicationSourceScrollPane, gridBagConstraints3);

        applicationFinalScrollPane.setPreferredSize(new Dimension(150, 150));
        applicationFinalList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        applicationFinalScrollPane.setViewportView(applicationFinalList);
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 3;
        gridBagConstraints7.gridy = 3;
        gridBagConstraints7.anchor = GridBagConstraints.WEST;
        listsPanel.add(applicationFinalScrollPane, gridBagConstraints7);

        applicationRemoveButton.setText("Remove");
        applicationRemoveButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                applicationRemoveButtonActionPerformed(evt);
            }
        }

        );
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 3;
        gridBagConstraints6.gridy = 4;
        // Sits in column 3, row 4, directly under the final list it removes from.
        gridBagConstraints6.insets = new Insets(0, 35, 0, 0);
        gridBagConstraints6.anchor = GridBagConstraints.WEST;
        listsPanel.add(applicationRemoveButton, gridBagConstraints6);

        jPanel1.setLayout(new BorderLayout());

        moveAllButton.setText(">>>");
        moveAllButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                moveAllButtonActionPerformed(evt);
            }
        }

        );
        // Center of the button column; the single-move ">" button is placed above it in NORTH.
        jPanel1.add(moveAllButton, BorderLayout.CENTER);

        applicationMoveButton.setText(">");
        applicationMoveButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                applicationMoveButtonActionPerformed(evt);
            }
        }

        );
        jPanel1.add(applicationMoveButton, BorderLayout.NORTH);

        GridBagConstraints gridBagConstraints71 = new GridBagConstraints();
        gridBagConstraints71.gridx = 2;
        gridBagConstraints71.gridy = 3;
        listsPanel.add(jPanel1, gridBagConstraints71);

        GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
        gridBagConstraints12.gridx = 0;
        gridBagConstraints12.gridy = 1;
        gridBagConstraints12.gridwidth = GridBagConstraints.REMAINDER;
        filterPanel.add(listsPanel, gridBagConstraints12);

        filterScrollPane.setViewportView(filterPanel);

        add(filterScrollPane);

    } //GEN-END:initComponents

    /**
     * Moves every source entry to the end of the final list, keeping their order: a source of [A,
     * B, C] added to a final of [X] yields [X, A, B, C] and an empty source.
     */
    private void moveAllButtonActionPerformed (ActionEvent evt)//GEN-FIRST:event_moveAllButtonActionPerformed
    {//GEN-HEADEREND:event_moveAllButtonActionPerformed

        DefaultListModel model1 = (DefaultListModel) applicationSourceList.getModel();
        DefaultListModel model2 = (DefaultListModel) applicationFinalList.getModel();

        // The size is read once, because each remove shrinks the model; testing getSize() inside
        // the loop would stop after about half the items.
        int x = model1.getSize();

        // Always removing index 0 takes items front to back, so appending them keeps the original
        // order.
        for ( int i = 0; i < x; i++ )
        {
            // Add first element to final list
            model2.addElement (model1.remove (0));
        }

    }//GEN-LAST:event_moveAllButtonActionPerformed

    private void componentDeviceComboBoxActionPerformed (ActionEvent evt)//GEN-FIRST:event_componentDeviceComboBoxActionPerformed
    {//GEN-HEADEREND:event_componentDeviceComboBoxActionPerformed

    }//GEN-LAST:event_componentDeviceComboBoxActionPerformed

    /**
     * Moves the selected final-list item back to the end of the source list, so it may not return
     * to its former position.
     */
    private void applicationRemoveButtonActionPerformed (ActionEvent evt)//GEN-FIRST:event_applicationRemoveButtonActionPerformed
    {//GEN-HEADEREND:event_applicationRemoveButtonActionPerformed

        // getSelectedIndex is -1 when nothing is selected; the check makes the button do nothing
        // then.
        if ( applicationFinalList.getSelectedIndex() >= 0 )
        {
            Object o2add = ( (DefaultListModel) applicationFinalList.getModel() ).remove (applicationFinalList.getSelectedIndex());
            ( (DefaultListModel) applicationSourceList.getModel()).addElement (o2add);
        }
    }//GEN-LAST:event_applicationRemoveButtonActionPerformed

    /**
     * Moves the one selected source item to the end of the final list.
     */
    private void applicationMoveButtonActionPerformed (ActionEvent evt)//GEN-FIRST:event_applicationMoveButtonActionPerformed
    {//GEN-HEADEREND:event_applicationMoveButtonActionPerformed
        // A null selected value means no selection; then nothing moves.
        if ( applicationSourceList.getSelectedValue() != null )
        {
            //Remove the selected element from the source list and add to the final list
            Object o2add = ( (DefaultListModel) applicationSourceList.getModel()).remove (applicationSourceList.getSelectedIndex());
            ( (DefaultListModel) applicationFinalList.getModel()).addElement (o2add);
        }
    }//GEN-LAST:event_applicationMoveButtonActionPerformed

//-------------------------load--------------------------------------

    public void Load (StreamTokenizer data)
    {
        // Reads lines of the form "Key: value :end" until EOF or a standalone ":end" word token;
        // an unknown key is passed over and the loop moves on to the next one.
        String temp;
        try
        {
            SU.readUntilColon (data);
            // Both tests are needed: ttype is checked first so that sval is compared only when the
            // token is a word.
            while (data.ttype != StreamTokenizer.TT_EOF && (data.ttype != StreamTokenizer.TT_WORD || !data.sval.equals (":end")))
            {
                // Line-end tokens only advance the stream and never reach the key comparisons.
                if ( data.ttype == StreamTokenizer.TT_EOL )
                {
                    data.nextToken();
                }

                else if ( data.sval.equalsIgnoreCase ("Name:") )
                {
                    // Keys match without regard to case, so "name:" and "NAME:" behave like
                    // "Name:".
                    temp = SU.readToEndOneStr (data);
                    this.nameTextField.setText (temp);

                }

                else if ( data.sval.equalsIgnoreCase ("ComponentDevice:") )
                {
                    temp = SU.readToEndOneStr (data);
                    // Fills the name only when it is still empty; when Name: comes first it wins,
                    // but a later Name: line overwrites the name taken from here.
                    this.componentDeviceComboBox.setSelectedItem (temp);
                    /**need to set the text to match the combobox so it can be saved.**/
                    if (this.getNameTextField() == null || this.getNameTextField().length() == 0)
                    	this.setNameTextField (temp);
                }

                else if ( data.sval.equalsIgnoreCase ("NetworkAppliedTo:") )
                {
                    temp = SU.readToEndOneStr (data);
                    // Editable combo, so the network shows even if it was never added as an item.
                    this.networkComboBox.setSelectedItem (temp);
                }

                else if ( data.sval.equalsIgnoreCase ("Direction:") )
                {
                    temp = SU.readToEndOneStr (data);
                    // The direction combo is not editable, so a value that is not among its items
                    // leaves the current selection unchanged.
                    this.directionComboBox.setSelectedItem (temp);
                }

                else if ( data.sval.equalsIgnoreCase ("SoftwareType:") )
                {

                    // Each SoftwareType line moves one application: it is removed from the source
                    // list if present, which does nothing when absent, then appended to the final
                    // list, so a name repeated in the input is appended twice.
                    temp = SU.readToEndOneStr (data);

                    ( (DefaultListModel) this.applicationSourceList.getModel()).removeElement (temp);
                    ( (DefaultListModel) this.applicationFinalList.getModel()).addElement (temp);

                }

                // Runs after every branch, including the line-end one, before the loop test checks
                // for ":end" again.
                SU.readUntilColon (data);
            }

            // Reached only after the loop ends on EOF or ":end".
            SU.readToEOL (data);
        }

        catch (IOException e)
        {
            // On an IOException the fields set so far stay as loaded and the method returns
            // normally.
            System.out.println ("io erro reading user");
        }

    }

    public void Save()
    {}

    // Adds to left side list of Software Type
    public void populateStaticSourceLists()
    {
        // Both vectors are read from static fields on InitManager, so they must be filled before
        // this is called.
        Vector inblock = InitManager.fileContents_filterblocking;
        Vector inapps = InitManager.fileContents_filterapps;
        DefaultListModel model = (DefaultListModel) applicationSourceList.getModel();
        // Entries are appended without clearing the list first, so each call adds another copy of
        // every application.
        for ( int i = 0; i < inapps.size(); i++ )
        {
            model.addElement (inapps.elementAt (i));
        }
        // Unlike the application list, the direction choices are emptied first and rebuilt; adding
        // to an empty combo makes its first item the selection.
        directionComboBox.removeAllItems();
        for ( int i = 0; i < inblock.size(); i++ )
        {
            directionComboBox.addItem (inblock.get (i));
        }
    }

    /**
     * Delegates entirely to populateDynamicSourceLists with the given scenario.
     */
    public void reInitLists (Scenario inScenario)
    {
        populateDynamicSourceLists (inScenario);
    }

    public void reInitButtons()
    {

    }

    /**
     * Each call registers one more listener on the component combo box, on top of the one added in
     * initComponents.
     */
    public void reInitListeners()
    {
        componentDeviceComboBox.addActionListener (new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                componentDeviceComboBoxActionPerformed (evt);
            }
        }

        );
    }

    /**
     * Builds one line per final-list item in list order: items A and B give "\tSoftwareType: A
     * :end\n\tSoftwareType: B :end\n"; an empty list gives "". Each item is cast to String.
     */
    private String applicationList_toString()
    {
        DefaultListModel model = (DefaultListModel) this.applicationFinalList.getModel();
        String returnString = "";

        for ( int i = 0; i < model.getSize(); i++ )
        {
            returnString += "\tSoftwareType: " + (String) model.get (i) + " :end\n";
        }
        return returnString;
    }

//----------------------------------save after----------------------------------------------
    public String saveToString()
    {
        // Writes the keys that Load reads, ending with the ":end //Filter" line, which the loop in
        // Load stops on as a standalone ":end" word token.
        String toReturn = new String();

        toReturn += "Filter:\n" + "\tName: " + this.getNameTextField() + " :end\n";
        toReturn += "\tComponentDevice: " + componentDeviceComboBox.getSelectedItem() + " :end\n";
        // Direction is the only value that calls toString, so the direction combo must have a
        // selected item; with none, getSelectedItem returns null and this line throws
        // NullPointerException.
        toReturn += "\tDirection: " + directionComboBox.getSelectedItem().toString() + " :end\n";
        toReturn += applicationList_toString();
        toReturn += "\tNetworkAppliedTo: " + networkComboBox.getSelectedItem() + " :end\n";
        toReturn += ":end //Filter\n\n";

        return toReturn;
    }

//----------------------------------toString----------------------------------------------
    public String toString()
    {

        // Same layout as saveToString but without the Name line.
        String toReturn = new String();

        toReturn += "Filter:\n" ;
        toReturn += "\tComponentDevice: " + componentDeviceComboBox.getSelectedItem() + " :end\n";
        toReturn += "\tDirection: " + directionComboBox.getSelectedItem().toString() + " :end\n";
        toReturn += applicationList_toString();
        toReturn += "\tNetworkAppliedTo: " + networkComboBox.getSelectedItem() + " :end\n";
        toReturn += ":end //Filter\n\n";

        return toReturn;
    }
    
    
    /**
     * Returns the name field's current text, which is empty until Load or setNameTextField sets
     * it.
     */
    public String getNameTextField()
    {
        return this.nameTextField.getText();
    }

    /**
     * Sets the read-only name field; Load uses it to copy in the component device when no name is
     * present.
     */
    public void setNameTextField (String in)
    {
        this.nameTextField.setText (in);
    }
}
