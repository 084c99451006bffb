/*
 * Shows an undecorated question dialog with two buttons and records which one was pressed. The
 * caller supplies the question text, the button labels and the help link. The constructor builds
 * the widgets through initComponents and then fills them in, but does not show the dialog. The
 * caller shows it and, once it is hidden, reads answered() and answer(). F1 anywhere inside the
 * bordered panel runs an external help command with the stored link.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.border.LineBorder;

public class YesNo extends JDialog
{
  private JLabel jLabel1;
  private JPanel jPanel1;
  private JButton noButton;
  private JPanel outerPanel;
  private JTextArea questionText;
  private JButton yesButton;
  /**
   * True only when the yes button ended the dialog; read it together with answered, since both
   * stay false when neither button was pressed.
   */
  private boolean answer;
  private boolean answered;
  private String helpLink;

  public YesNo (Frame f, boolean modal, String s,
  String yes, String no, String help)
  {
    super (f, modal);
    // initComponents must run first: it creates the widgets the next lines fill in, and the
    // caller's labels replace the Yes and No defaults it sets.
    initComponents ();
    answered = false;
    answer = false;
    questionText.setText (s);
    yesButton.setText (yes);
    noButton.setText (no);
    helpLink = help;

    // F1 opens the help page for this dialog
    HelpAction action = new HelpAction ();
    // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes F1 work while focus is on any widget inside
    // outerPanel, such as either button, not only on the panel itself.
    outerPanel.getInputMap (JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put
    (KeyStroke.getKeyStroke ("F1"), "doHelp");
    outerPanel.getActionMap ().put ("doHelp", action);

  }

  public boolean answered ()
  {
    return answered;
  }

  public boolean answer ()
  {
    return answer;
  }

  private void initComponents()
  {//GEN-BEGIN:initComponents
    GridBagConstraints gridBagConstraints;

    outerPanel = new JPanel();
    questionText = new JTextArea();
    jPanel1 = new JPanel();
    yesButton = new JButton();
    noButton = new JButton();
    jLabel1 = new JLabel();

    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    setTitle("QUESTION");
    setUndecorated(true);
    outerPanel.setLayout(new GridBagLayout());

    outerPanel.setBorder(new LineBorder(new Color(51, 102, 255), 7, true));
    questionText.setFont(new Font("Arial", Font.PLAIN, 14));
    questionText.setLineWrap(true);
    questionText.setWrapStyleWord(true);
    questionText.setMargin(new Insets(5, 5, 5, 5));
    // Equal minimum and preferred sizes fix the area at 300 by 200, so pack() sizes the dialog
    // around that box, not around the question; long text wraps at word boundaries.
    questionText.setMinimumSize(new Dimension(300, 200));
    questionText.setPreferredSize(new Dimension(300, 200));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    outerPanel.add(questionText, gridBagConstraints);

    yesButton.setText("Yes");
    yesButton.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(java.awt.event.ActionEvent evt)
      {
        yesButtonActionPerformed(evt);
      }
    }
                               );

    jPanel1.add(yesButton);

    noButton.setText("No");
    noButton.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(java.awt.event.ActionEvent evt)
      {
        noButtonActionPerformed(evt);
      }
    }
                              );

    jPanel1.add(noButton);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    outerPanel.add(jPanel1, gridBagConstraints);

    jLabel1.setText("Question:");
    gridBagConstraints = new GridBagConstraints();
    outerPanel.add(jLabel1, gridBagConstraints);

    getContentPane().add(outerPanel, BorderLayout.NORTH);

    pack();
  }//GEN-END:initComponents

  private void noButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_noButtonActionPerformed
  {
    // Both flags are set before hiding, so a caller waiting in a modal show sees the result as
    // soon as it resumes.
    answered = true;
    answer = false;
    this.hide ();
  }//GEN-LAST:event_noButtonActionPerformed

  private void yesButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_yesButtonActionPerformed
  {
    answered = true;
    answer = true;
    this.hide ();
  }//GEN-LAST:event_yesButtonActionPerformed
  /**
   * Bound to F1 by the constructor; it reads helpLink when it fires, so the link given at
   * construction is the one used.
   */
  class HelpAction extends AbstractAction
  {
    public HelpAction ()
    {
      super ();
    }
    public void actionPerformed (ActionEvent evt)
    {
      // The relative batch path resolves against the process working directory. The command is
      // split on whitespace, as exec(String) splits it, so a help link with spaces arrives as
      // several arguments. Its output is discarded, so it never waits on a pipe that nobody reads.
      String com = "..\\..\\ccse\\SAT\\bin\\Encylox.bat " + helpLink + "\n";
      try
      {
        // trim drops the trailing newline, so split yields no empty last token; a null link
        // becomes the literal argument null through string concatenation. Closing the child's
        // input stream at once gives it end of input.
        new ProcessBuilder (com.trim ().split ("\\s+")).redirectOutput (ProcessBuilder.Redirect.DISCARD)
          .redirectError (ProcessBuilder.Redirect.DISCARD).start ().getOutputStream ().close ();
      }
      catch (IOException e)
      {
        // A failure to start the command is only printed; the dialog stays open and its answer is
        // unaffected.
        System.out.println ("error running " + e);
      }
    }
  }

}
