/*
 * Shows an undecorated dialog with a multiple-choice question and three answers, records which of
 * buttons A, B or C was pressed, and lets F1 start an external help program. The constructor fills
 * the text areas after initComponents creates them, then binds F1 on the outer panel to
 * HelpAction. Each button handler stores the flag and the lowercase letter, then hides the dialog
 * without disposing it, so a caller such as CCforms.getABCresponse can poll answered() and
 * answer() afterwards. Nothing resets this state; CCforms.showABC builds a new ABC for every
 * question.
 */
import javax.swing.AbstractAction;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

/**
 * Class defining components for the ABC dialog that asks user a multiple choice question 
 * Extends JDialog
 */

public class ABC extends JDialog {
	/**
	 * Holds 'a', 'b' or 'c' after a button press; before that it keeps the char default 0, the
	 * same value getABCresponse returns for no answer.
	 */
	private char answer; 
	/**
	 * Set to true by the first button press and never set back to false.
	 */
	private boolean answered;
	private String helpLink;
  /**
   * The question array needs at least four elements (indexes 0 to 3), or an
   * ArrayIndexOutOfBoundsException is thrown; any further elements are ignored.
   */
  public ABC (java.awt.Frame parent, boolean modal, String[] question, String link) {
    super (parent, modal);
    initComponents();
    // First element of question array is question
    // remaining elements are answers
    jTextArea1.setText (question[1]);
    jTextArea2.setText (question[2]);
    jTextArea3.setText (question[3]);
    questionTextArea.setText (question[0]);
    HelpAction helpAction = new HelpAction ();
    KeyStroke hs = KeyStroke.getKeyStroke (java.awt.event.KeyEvent.VK_F1, 0);
    // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes F1 work while any button inside jPanel1 has the
    // focus; the name "doHelp" links this input-map entry to the action-map entry below.
    jPanel1.getInputMap(javax.swing.JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT). put (hs,"doHelp");
    jPanel1.getActionMap().put("doHelp",helpAction);
    // HelpAction reads helpLink when F1 is pressed, not when it is bound, so assigning it after
    // the binding still takes effect.
    helpLink = link;
  }
  
  /**
   * A non-static inner class, so it can read the enclosing dialog's helpLink.
   */
  class HelpAction extends AbstractAction {
    public HelpAction() {
          
    }

    /**
     * The command is split on whitespace, as Runtime.exec(String) splits it. The trailing newline
     * therefore adds no argument, and a link containing spaces reaches the batch file as several
     * arguments. The relative path resolves against the working directory. Its output is
     * discarded, so it never waits on a pipe that nobody reads. A failure to start is only logged.
     */
    public void actionPerformed(java.awt.event.ActionEvent event) {
      // For example, a link "intro page" gives three arguments: the batch path, "intro" and
      // "page".
      String runIt = "..\\..\\ccse\\SAT\\bin\\Encylox.bat " +
         helpLink + "\n";
        
      try {
        // Closing the child's standard input right away means the help program reads end of input
        // if it reads at all.
        new ProcessBuilder(runIt.trim().split("\\s+")).redirectOutput(ProcessBuilder.Redirect.DISCARD)
          .redirectError(ProcessBuilder.Redirect.DISCARD).start().getOutputStream().close();
      }
      catch (java.io.IOException e) {
        // System.out goes to mftOUT.txt once CCforms' constructor has redirected it.
        System.out.println ("error running " + e);
      }
    }
  }

  /**
   * Builds two nested grids: jPanel1 holds questionPanel in row 0 and answerPanel in row 1.
   */
  private void initComponents () {//GEN-BEGIN:initComponents
    jPanel1 = new javax.swing.JPanel();
    questionPanel = new javax.swing.JPanel();
    jLabel1 = new javax.swing.JLabel();
    jSeparator3 = new javax.swing.JSeparator();
    questionTextArea = new javax.swing.JTextArea();
    answerPanel = new javax.swing.JPanel();
    buttonA = new javax.swing.JButton();
    jTextArea1 = new javax.swing.JTextArea();
    buttonB = new javax.swing.JButton();
    jSeparator1 = new javax.swing.JSeparator();
    jTextArea2 = new javax.swing.JTextArea();
    buttonC = new javax.swing.JButton();
    jTextArea3 = new javax.swing.JTextArea();
    jSeparator2 = new javax.swing.JSeparator();

    getContentPane().setLayout(new java.awt.GridBagLayout());

    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    // With no title bar, the window has no close button of its own; the A, B and C buttons are
    // what hide it.
    setUndecorated(true);
    jPanel1.setLayout(new java.awt.GridBagLayout());

    // A 7-pixel blue line border marks the edges of the undecorated window.
    jPanel1.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(51, 51, 255), 7));
    questionPanel.setLayout(new java.awt.GridBagLayout());

    jLabel1.setText("Multiple Choice Question:");
    questionPanel.add(jLabel1, new java.awt.GridBagConstraints());

    java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 2;
    gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
    // The label takes the default cell (0,0), the question text row 1 and this separator row 2, so
    // the separator sits below the question.
    questionPanel.add(jSeparator3, gridBagConstraints1);

    questionTextArea.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 14));
    questionTextArea.setLineWrap(true);
    questionTextArea.setWrapStyleWord(true);
    questionTextArea.setMargin(new java.awt.Insets(10, 10, 10, 10));
    questionTextArea.setMinimumSize(new java.awt.Dimension(300, 60));
    // A fixed 300x60 size with no scroll pane means the area does not grow for a longer question.
    questionTextArea.setPreferredSize(new java.awt.Dimension(300, 60));
    java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
    gridBagConstraints2.gridx = 0;
    gridBagConstraints2.gridy = 1;
    questionPanel.add(questionTextArea, gridBagConstraints2);

    java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
    gridBagConstraints3.fill = java.awt.GridBagConstraints.BOTH;
    jPanel1.add(questionPanel, gridBagConstraints3);

    answerPanel.setLayout(new java.awt.GridBagLayout());

    buttonA.setText("A");
    buttonA.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        buttonAActionPerformed(evt);
      }
    });

    // With default relative constraints, buttonA lands at (0,0) and jTextArea1, added next, beside
    // it at (1,0); B and C follow in rows 2 and 4, with separators in column 1, rows 1 and 3.
    answerPanel.add(buttonA, new java.awt.GridBagConstraints());

    jTextArea1.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 14));
    jTextArea1.setLineWrap(true);
    jTextArea1.setWrapStyleWord(true);
    jTextArea1.setMargin(new java.awt.Insets(10, 10, 10, 10));
    jTextArea1.setMinimumSize(new java.awt.Dimension(200, 100));
    jTextArea1.setPreferredSize(new java.awt.Dimension(200, 100));
    answerPanel.add(jTextArea1, new java.awt.GridBagConstraints());

    buttonB.setText("B");
    buttonB.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        buttonBActionPerformed(evt);
      }
    });

    java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
    gridBagConstraints6.gridx = 0;
    gridBagConstraints6.gridy = 2;
    answerPanel.add(buttonB, gridBagConstraints6);

    java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
    gridBagConstraints7.gridx = 1;
    gridBagConstraints7.gridy = 1;
    gridBagConstraints7.fill = java.awt.GridBagConstraints.HORIZONTAL;
    answerPanel.add(jSeparator1, gridBagConstraints7);

    jTextArea2.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 14));
    jTextArea2.setLineWrap(true);
    jTextArea2.setWrapStyleWord(true);
    jTextArea2.setMargin(new java.awt.Insets(10, 10, 10, 10));
    jTextArea2.setMinimumSize(new java.awt.Dimension(200, 100));
    jTextArea2.setPreferredSize(new java.awt.Dimension(200, 100));
    java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
    gridBagConstraints8.gridx = 1;
    gridBagConstraints8.gridy = 2;
    answerPanel.add(jTextArea2, gridBagConstraints8);

    buttonC.setText("C");
    buttonC.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        buttonCActionPerformed(evt);
      }
    });

    java.awt.GridBagConstraints gridBagConstraints10 = new java.awt.GridBagConstraints();
    gridBagConstraints10.gridx = 0;
    gridBagConstraints10.gridy = 4;
    answerPanel.add(buttonC, gridBagConstraints10);

    jTextArea3.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 14));
    jTextArea3.setLineWrap(true);
    jTextArea3.setWrapStyleWord(true);
    jTextArea3.setMargin(new java.awt.Insets(10, 10, 10, 10));
    jTextArea3.setMinimumSize(new java.awt.Dimension(200, 100));
    jTextArea3.setPreferredSize(new java.awt.Dimension(200, 100));
    java.awt.GridBagConstraints gridBagConstraints11 = new java.awt.GridBagConstraints();
    gridBagConstraints11.gridx = 1;
    gridBagConstraints11.gridy = 4;
    answerPanel.add(jTextArea3, gridBagConstraints11);

    java.awt.GridBagConstraints gridBagConstraints12 = new java.awt.GridBagConstraints();
    gridBagConstraints12.gridx = 1;
    gridBagConstraints12.gridy = 3;
    gridBagConstraints12.fill = java.awt.GridBagConstraints.HORIZONTAL;
    answerPanel.add(jSeparator2, gridBagConstraints12);

    java.awt.GridBagConstraints gridBagConstraints13 = new java.awt.GridBagConstraints();
    gridBagConstraints13.gridx = 0;
    gridBagConstraints13.gridy = 1;
    jPanel1.add(answerPanel, gridBagConstraints13);

    java.awt.GridBagConstraints gridBagConstraints14 = new java.awt.GridBagConstraints();
    gridBagConstraints14.gridx = 1;
    gridBagConstraints14.gridy = 2;
    // Being the only component in the content pane, jPanel1 is not shifted by the (1,2) cell,
    // since empty rows and columns take no space.
    getContentPane().add(jPanel1, gridBagConstraints14);

    pack();
  }//GEN-END:initComponents

  /**
   * Sets the flag and the letter, then hides without disposing, so answered() and answer() stay
   * readable; buttons A and B below do the same with 'a' and 'b'.
   */
  private void buttonCActionPerformed (java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonCActionPerformed
    answered = true;
    answer = 'c';
    super.hide();
  }//GEN-LAST:event_buttonCActionPerformed

  private void buttonBActionPerformed (java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonBActionPerformed
    answered = true;
    answer = 'b';
    super.hide();
  }//GEN-LAST:event_buttonBActionPerformed

  private void buttonAActionPerformed (java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonAActionPerformed
    answered = true;
    answer = 'a';
    super.hide();
  }//GEN-LAST:event_buttonAActionPerformed
  
  /**
   * False until one of the three buttons is pressed.
   */
  public boolean answered() {
  	return(answered);
  }
  
  /**
   * Meaningful only once answered() is true; before that it returns char 0.
   */
  public char answer() {
  	return(answer);
  }
  
  // Variables declaration//GEN-BEGIN:variables
  private javax.swing.JButton buttonA;
  private javax.swing.JButton buttonB;
  private javax.swing.JButton buttonC;
  private javax.swing.JLabel jLabel1;
  private javax.swing.JSeparator jSeparator1;
  private javax.swing.JSeparator jSeparator2;
  private javax.swing.JSeparator jSeparator3;
  /**
   * jTextArea1 to jTextArea3 show the answers for A, B and C, taken from question[1] to
   * question[3].
   */
  private javax.swing.JTextArea jTextArea1;
  private javax.swing.JTextArea jTextArea2;
  private javax.swing.JTextArea jTextArea3;
  private javax.swing.JPanel jPanel1;
  private javax.swing.JPanel questionPanel;
  private javax.swing.JPanel answerPanel;
  private javax.swing.JTextArea questionTextArea;
  // End of variables declaration//GEN-END:variables

}
