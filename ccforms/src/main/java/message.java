/*
 * Shows an undecorated notice with read-only text and one OK button, and records whether it was
 * dismissed through OK. The dialog, its panel and the text area are made unfocusable, leaving the
 * OK button as the only focusable widget. Enter pressed on the button, the text area or the dialog
 * goes through findKeyPressed to the same handler as a click. The caller shows the dialog and then
 * reads answered(). F1 inside the panel runs the same external help command as YesNo, using the
 * link from the constructor.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.border.LineBorder;

public class message extends JDialog
{
  private JButton jButton1;
  private JPanel jPanel1;
  private JTextArea jTextArea1;
  /**
   * Becomes true only through the OK handler, which Enter also reaches; closing the dialog any
   * other way leaves it false.
   */
  private boolean answered;
  private String helpLink;

  public message (Frame f, boolean modal, String s, String link)
  {
    super (f, modal);
    // initComponents must run before setText, since it is what creates jTextArea1.
    initComponents ();
    jTextArea1.setText (s);
    answered = false;
    helpLink = link;
    // F1 opens the help page for this dialog
    HelpAction action = new HelpAction ();
    // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT lets F1 fire while focus is on any widget inside jPanel1,
    // which includes the OK button.
    jPanel1.getInputMap (JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put
    (KeyStroke.getKeyStroke ("F1"), "doHelp");
    jPanel1.getActionMap ().put ("doHelp", action);

  }

  private void initComponents()
  {//GEN-BEGIN:initComponents
    GridBagConstraints gridBagConstraints;

    jPanel1 = new JPanel();
    jTextArea1 = new JTextArea();
    jButton1 = new JButton();

    // FlowLayout keeps the bordered panel at its preferred size, centred in the content pane,
    // instead of stretching it.
    getContentPane().setLayout(new FlowLayout());

    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    setBackground(new Color(102, 102, 255));
    setFocusable(false);
    setUndecorated(true);
    addKeyListener(new KeyAdapter()
    {
      public void keyPressed(KeyEvent evt)
      {
        formKeyPressed(evt);
      }
    }
                  );

    jPanel1.setLayout(new GridBagLayout());

    jPanel1.setBorder(new LineBorder(new Color(51, 51, 255), 7, true));
    jPanel1.setFocusable(false);
    jPanel1.setOpaque(false);
    // Read-only and unfocusable, so the text cannot be edited and the area never takes focus from
    // the OK button.
    jTextArea1.setEditable(false);
    jTextArea1.setFont(new Font("Arial", Font.PLAIN, 14));
    jTextArea1.setLineWrap(true);
    jTextArea1.setWrapStyleWord(true);
    jTextArea1.setBorder(null);
    jTextArea1.setFocusable(false);
    // The 20-pixel top and left margin and the 10-pixel bottom and right margin lie inside the
    // fixed 300 by 200 area; the grid insets below add 10 more on every side outside it.
    jTextArea1.setMargin(new Insets(20, 20, 10, 10));
    jTextArea1.setMinimumSize(new Dimension(300, 200));
    jTextArea1.setPreferredSize(new Dimension(300, 200));
    jTextArea1.addKeyListener(new KeyAdapter()
    {
      public void keyPressed(KeyEvent evt)
      {
        jTextArea1KeyPressed(evt);
      }
    }
                             );

    gridBagConstraints = new GridBagConstraints();
    // BOTH fill lets the text area take the whole width of its cell, which the OK button row below
    // may widen.
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.insets = new Insets(10, 10, 10, 10);
    jPanel1.add(jTextArea1, gridBagConstraints);

    jButton1.setText("OK");
    jButton1.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(java.awt.event.ActionEvent evt)
      {
        jButton1ActionPerformed(evt);
      }
    }
                              );

    jButton1.addKeyListener(new KeyAdapter()
    {
      public void keyPressed(KeyEvent evt)
      {
        jButton1KeyPressed(evt);
      }
    }
                           );

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    jPanel1.add(jButton1, gridBagConstraints);

    getContentPane().add(jPanel1);

    pack();
  }//GEN-END:initComponents

  private void jButton1KeyPressed(KeyEvent evt)//GEN-FIRST:event_jButton1KeyPressed
  {
    // All three key listeners share findKeyPressed, so Enter behaves the same whichever component
    // receives the key.
    findKeyPressed (evt);
  }//GEN-LAST:event_jButton1KeyPressed

  private void jTextArea1KeyPressed(KeyEvent evt)//GEN-FIRST:event_jTextArea1KeyPressed
  {
    findKeyPressed (evt);
  }//GEN-LAST:event_jTextArea1KeyPressed

  private void formKeyPressed(KeyEvent evt)//GEN-FIRST:event_formKeyPressed
  {
    findKeyPressed (evt);
  }//GEN-LAST:event_formKeyPressed

  private void jButton1ActionPerformed(ActionEvent evt)//GEN-FIRST:event_jButton1ActionPerformed
  {
    // The event argument is never read, which lets findKeyPressed call this handler with null.
    this.hide ();
    answered = true;
  }//GEN-LAST:event_jButton1ActionPerformed

  public boolean answered ()
  {
    return answered;
  }

  /**
   * Acts only on the Enter key, matched by its key code, whose name depends on the locale. Other
   * keys are ignored.
   */
  private void findKeyPressed (KeyEvent evt)
  {
    if (evt.getKeyCode () == KeyEvent.VK_ENTER)
      jButton1ActionPerformed (null);
  }
  class HelpAction extends AbstractAction
  {
    public HelpAction ()
    {
      super ();
    }
    /**
     * Reads helpLink at the moment F1 is pressed; a null link becomes the argument null through
     * concatenation, and a failure to start is only printed.
     */
    public void actionPerformed (ActionEvent evt)
    {
      // Same help command as in YesNo: the path is relative to the working directory, and the
      // command is split on whitespace as exec(String) splits it. Its output is discarded, so it
      // never waits on a pipe that nobody reads.
      String com = "..\\..\\ccse\\SAT\\bin\\Encylox.bat " + helpLink + "\n";
      try
      {
        new ProcessBuilder (com.trim ().split ("\\s+")).redirectOutput (ProcessBuilder.Redirect.DISCARD)
          .redirectError (ProcessBuilder.Redirect.DISCARD).start ().getOutputStream ().close ();
      }
      catch (IOException e)
      {
        System.out.println ("error running " + e);
      }
    }
  }

}
