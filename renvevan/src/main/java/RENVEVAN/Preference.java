/*
 * Dialog for editing the five settings held in InitManager's static fields. The constructor builds
 * the form, then fills each text field from those fields. The browse buttons change only the text
 * fields, and only the OK handler copies the texts back into InitManager. Both OK and closing the
 * window go through exitForm, which calls savePrefs and disposes the dialog. So closing the window
 * rewrites the settings file with the values InitManager already held.
 */
package RENVEVAN;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Each text field is paired with a browse button, except the runtime parameters field.
 */
public class Preference extends JDialog {
    private JButton dataButton;
    private JLabel dataLabel;
    private JTextField dataTextField;
    private JButton gameButton;
    private JLabel gameLabel;
    private JTextField gameTextField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JScrollPane jScrollPane1;
    private JButton okButton;
    private JPanel preferencePanel;
    private JButton replayButton;
    private JTextField replayTextField;
    private JTextField runTimeParams;
    private JButton viewButton;
    private JLabel viewLabel;
    private JTextField viewTextField;
    
    /** Creates new form preference */
    public Preference(JFrame parent, boolean modal) {
        // initComponents must run first because it creates the fields that the setText calls use.
        // Those calls replace the placeholder texts set during layout.
        super(parent, modal);
        initComponents();
        viewTextField.setText(InitManager.userEditor);
        gameTextField.setText(InitManager.gamepath);
        dataTextField.setText(InitManager.datapath);
        runTimeParams.setText(InitManager.runTimeParams);
        replayTextField.setText(InitManager.replayLog);
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        jScrollPane1 = new JScrollPane();
        preferencePanel = new JPanel();
        dataLabel = new JLabel();
        dataTextField = new JTextField();
        dataButton = new JButton();
        gameLabel = new JLabel();
        gameTextField = new JTextField();
        gameButton = new JButton();
        viewLabel = new JLabel();
        viewTextField = new JTextField();
        viewButton = new JButton();
        okButton = new JButton();
        jLabel1 = new JLabel();
        runTimeParams = new JTextField();
        jLabel2 = new JLabel();
        replayTextField = new JTextField();
        replayButton = new JButton();

        // Closing the window also calls exitForm, so savePrefs runs even when the user never
        // presses OK.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evt) {
                exitForm(evt);
            }
        });

        // The grid runs top to bottom: data directory label and field in rows 0 and 1, game
        // directory in 2 and 3, viewing program in 4 and 5, replay log in 6 and 7, runtime
        // parameters in 8 and 9, and OK in row 10. Browse buttons sit in column 1.
        preferencePanel.setLayout(new GridBagLayout());

        preferencePanel.setPreferredSize(new Dimension(400, 300));
        dataLabel.setText("Scenario Definition Tool Project Directory");
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        // gridx and gridy keep their default RELATIVE, so this first component lands in row 0,
        // column 0.
        gridBagConstraints1.anchor = GridBagConstraints.WEST;

        preferencePanel.add(dataLabel, gridBagConstraints1);

        dataTextField.setText("jTextField1");
        dataTextField.setPreferredSize(new Dimension(300, 20));
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        preferencePanel.add(dataTextField, gridBagConstraints2);

        dataButton.setText("...");
        dataButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dataButtonActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 1;
        gridBagConstraints3.gridy = 1;
        preferencePanel.add(dataButton, gridBagConstraints3);

        gameLabel.setText("Game Directory");
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 2;
        gridBagConstraints4.anchor = GridBagConstraints.WEST;
        preferencePanel.add(gameLabel, gridBagConstraints4);

        gameTextField.setText("jTextField1");
        gameTextField.setPreferredSize(new Dimension(300, 20));
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 3;
        preferencePanel.add(gameTextField, gridBagConstraints5);

        gameButton.setText("...");
        gameButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                gameButtonActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 1;
        gridBagConstraints6.gridy = 3;
        preferencePanel.add(gameButton, gridBagConstraints6);

        viewLabel.setText("Viewing Program");
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 4;
        gridBagConstraints7.anchor = GridBagConstraints.WEST;
        preferencePanel.add(viewLabel, gridBagConstraints7);

        viewTextField.setText("jTextField1");
        viewTextField.setPreferredSize(new Dimension(300, 20));
        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 0;
        gridBagConstraints8.gridy = 5;
        preferencePanel.add(viewTextField, gridBagConstraints8);

        viewButton.setText("...");
        viewButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                viewButtonActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 1;
        gridBagConstraints9.gridy = 5;
        preferencePanel.add(viewButton, gridBagConstraints9);

        okButton.setText("OK");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 0;
        gridBagConstraints10.gridy = 10;
        preferencePanel.add(okButton, gridBagConstraints10);

        jLabel1.setText("Runtime parameters");
        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.gridx = 0;
        gridBagConstraints11.gridy = 8;
        gridBagConstraints11.anchor = GridBagConstraints.WEST;
        preferencePanel.add(jLabel1, gridBagConstraints11);

        GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
        gridBagConstraints12.gridx = 0;
        gridBagConstraints12.gridy = 9;
        // No preferred size is set for the runtime field, so horizontal fill stretches it to the
        // column width set by the 300-pixel fields.
        gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
        preferencePanel.add(runTimeParams, gridBagConstraints12);

        jLabel2.setText("Replay Log File");
        GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 6;
        gridBagConstraints13.anchor = GridBagConstraints.WEST;
        preferencePanel.add(jLabel2, gridBagConstraints13);

        replayTextField.setText("jTextField1");
        // Minimum, maximum and preferred sizes are all 300 by 20, so this field keeps the same
        // width as the other path fields.
        replayTextField.setMaximumSize(new Dimension(300, 20));
        replayTextField.setMinimumSize(new Dimension(300, 20));
        replayTextField.setPreferredSize(new Dimension(300, 20));
        GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
        gridBagConstraints14.gridx = 0;
        gridBagConstraints14.gridy = 7;
        gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
        preferencePanel.add(replayTextField, gridBagConstraints14);

        replayButton.setText("...");
        replayButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                replayButtonActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
        gridBagConstraints15.gridx = 1;
        gridBagConstraints15.gridy = 7;
        preferencePanel.add(replayButton, gridBagConstraints15);

        // With the panel's preferred size of 400 by 300 inside a scroll pane, pack sizes the
        // dialog to fit it, and scroll bars appear if the window shrinks.
        jScrollPane1.setViewportView(preferencePanel);

        getContentPane().add(jScrollPane1, BorderLayout.CENTER);

        pack();
    }
    
    private void replayButtonActionPerformed(ActionEvent evt) {
        JFileChooser fc = new JFileChooser();
        // The default start folder is relative to the working directory.
        File curDir = new File("../game/results");     
        fc.setCurrentDirectory(curDir);
        if (InitManager.replayLog != null) {
            File curPath = new File(InitManager.replayLog);
            if (curPath.exists()) {
                // getAbsoluteFile is used because a bare relative name such as run1.log has no
                // parent, so getParentFile would return null. The absolute form's parent is the
                // working directory.
                fc.setCurrentDirectory(curPath.getAbsoluteFile().getParentFile());
            }
        }
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        int returnVal = fc.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            // Only the text field changes here; InitManager.replayLog is updated when OK is
            // pressed.
            replayTextField.setText(fc.getSelectedFile().getAbsolutePath());
        }
        
    }
    
    private void okButtonActionPerformed(ActionEvent evt) {
        // The data directory is staged in newDatapath rather than datapath, so it reaches the
        // settings file only after InitManager.useNewDatapath has run.
        InitManager.newDatapath = dataTextField.getText();
        InitManager.userEditor = viewTextField.getText();
        InitManager.gamepath = gameTextField.getText();
        InitManager.runTimeParams = runTimeParams.getText();
        InitManager.replayLog = replayTextField.getText();
        System.out.println("runtime is "+runTimeParams.getText());
        // exitForm never reads its event argument, so null is passed.
        this.exitForm(null);
    }
    
    
    
    private void viewButtonActionPerformed(ActionEvent evt) {
        JFileChooser fc = new JFileChooser();
        File curDir = new File("C:");     
        fc.setCurrentDirectory(curDir);
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        int returnVal = fc.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            viewTextField.setText(fc.getSelectedFile().getAbsolutePath());
        }
    }
    
    private void gameButtonActionPerformed(ActionEvent evt) {
        JFileChooser fc = new JFileChooser();
        // Requires InitManager.gamepath to be non-null, since new File(null) throws
        // NullPointerException.
        File curDir = new File(InitManager.gamepath);     
        fc.setCurrentDirectory(curDir);
        fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        int returnVal = fc.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            // A backslash is appended, so the stored directory ends with a separator, for example
            // C:\game becoming C:\game\.
            gameTextField.setText(fc.getSelectedFile().getAbsolutePath()+"\\");
        }        
    }
    
    private void dataButtonActionPerformed(ActionEvent evt) {
        JFileChooser fc = new JFileChooser();
        File curDir = new File(InitManager.datapath);     
        fc.setCurrentDirectory(curDir);
        fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        // Preselecting the starting directory lets an immediate approve keep the current data
        // directory.
        fc.setSelectedFile(fc.getCurrentDirectory());
        int returnVal = fc.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            dataTextField.setText(fc.getSelectedFile().getAbsolutePath()+"\\");
        }
    }
    
    private void exitForm(WindowEvent evt) {
        // Saving happens before dispose, on both the OK path and the window-close path.
        savePrefs();
        this.dispose();
    }    
    /**
     * Writes the current preferences to the datapath file.
     */
    static public void savePrefs() {
        // open the datapath file for writing
        File datainifile = SU.getDataPathIni(false);
        // FileWriter replaces the file's previous contents. The lines are written in the order
        // init reads them: data directory, game directory, viewing program, runtime parameters,
        // replay log.
        try {
            FileWriter fw = new FileWriter(datainifile);
            fw.write(InitManager.datapath+"\n");
            fw.write(InitManager.gamepath+"\n");
            fw.write(InitManager.userEditor+"\n");
            // A null runtime value still produces a blank line, so the replay log stays on the
            // fifth line.
            if (InitManager.runTimeParams != null) {
                fw.write(InitManager.runTimeParams+"\n");
            } else {
                fw.write("\n");
            }
            // When replayLog is null its line is omitted, so init's fifth readLine returns null
            // again.
            if (InitManager.replayLog != null) {
                fw.write(InitManager.replayLog+"\n");
            }
            // Closing flushes the writer; it is skipped if an earlier write throws.
            fw.close();
        } catch (IOException e) {
            System.out.println("Error writing "+e);
            JOptionPane.showMessageDialog(null,"File Write Exception - Datapath","Exception", JOptionPane.ERROR_MESSAGE);
        }
        
    }
    
}
