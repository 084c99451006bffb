import java.awt.event.KeyEvent;

/**
 * Class defining components for AttackLog Dialog that displays log for current attack
 * Extends Dialog
 */

public class AttackLog extends java.awt.Dialog {
  
  /** Creates new form AttackLog */
  public AttackLog (java.awt.Frame parent, boolean modal, String attackLogText, String link) {
    // attackLogText is the whole log so far. link is handed to the help batch file.
    super (parent, modal);
    initComponents ();
    attackLogTextArea.setText (attackLogText);
    int attackLogTextLength = attackLogTextArea.getDocument().getLength();
    System.out.println ("text area length " + attackLogTextLength);
    // Moving the caret to the end scrolls the view so the newest entries are visible.
    attackLogTextArea.setCaretPosition(attackLogTextLength);
	helpLink = link;
    okButton.addActionListener (new java.awt.event.ActionListener() {
			public void actionPerformed (java.awt.event.ActionEvent evt) {
			OKButtonActionPerformed (evt);
			}
		});	
  }
  
  /** This method is called from within the constructor to
   * initialize the form.
   */
  private void initComponents () {//GEN-BEGIN:initComponents
    jPanel1 = new javax.swing.JPanel();
    jScrollPane1 = new javax.swing.JScrollPane();
    attackLogTextArea = new javax.swing.JTextArea();
    okButton = new javax.swing.JButton();

    setLayout(new java.awt.GridBagLayout());

    addWindowListener(new java.awt.event.WindowAdapter() {
      public void windowClosing(java.awt.event.WindowEvent evt) {
        closeDialog(evt);
      }
    });

    jPanel1.setFocusable(false);

    jPanel1.setMinimumSize(new java.awt.Dimension(450, 500));
    jPanel1.setPreferredSize(new java.awt.Dimension(450, 500));
    jScrollPane1.setBorder(javax.swing.BorderFactory.createTitledBorder("Attack Log"));

    jScrollPane1.setPreferredSize(new java.awt.Dimension(3, 100));
    attackLogTextArea.setLineWrap(true);
    attackLogTextArea.setWrapStyleWord(true);
    jScrollPane1.setViewportView(attackLogTextArea);

    okButton.setText("OK");
    // Keys are seen only while the OK button has focus.
    okButton.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(java.awt.event.KeyEvent evt) {
        okButtonKeyPressed(evt);
      }
    });

    org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jPanel1Layout.createSequentialGroup()
        .addContainerGap(31, Short.MAX_VALUE)
        .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
          .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
            .add(jScrollPane1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 393, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(26, 26, 26))
          .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
            .add(okButton)
            .add(187, 187, 187))))
    );
    jPanel1Layout.setVerticalGroup(
      jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jPanel1Layout.createSequentialGroup()
        .add(45, 45, 45)
        .add(jScrollPane1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 392, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
        .add(okButton)
        .addContainerGap(34, Short.MAX_VALUE))
    );
    add(jPanel1, new java.awt.GridBagConstraints());

    pack();
  }//GEN-END:initComponents

  private void okButtonKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_okButtonKeyPressed
    findKeyPressed(evt);
    
  }//GEN-LAST:event_okButtonKeyPressed

  /** Closes the dialog */
  private void closeDialog (java.awt.event.WindowEvent evt) {//GEN-FIRST:event_closeDialog
    setVisible (false);
    dispose ();
    // This is set after dispose. The field stays readable, so a window close still counts as
    // answered for callers.
    answered = true;
  }//GEN-LAST:event_closeDialog

  private void OKButtonActionPerformed (java.awt.event.ActionEvent evt) {
    // Hides without disposing. CCforms.hideMessage disposes it later.
    super.hide();
    answered = true;
  }
  
  public boolean answered() {
  	return(answered);
  }

// F1 or "e" opens help and closes the log, Enter closes the log
private void findKeyPressed (KeyEvent keyEvent) {
  // F1 and "e" are compared by the text getKeyText returns for the key code, which names the "e"
  // key "E". Enter, whose name depends on the locale, is compared by its key code.
  String key = keyEvent.getKeyText (keyEvent.getKeyCode());
  System.out.println ("key is " + key);
  if (key.equals ("F1") ||
      key.equals ("E")){
      String runIt = "..\\..\\ccse\\SAT\\bin\\Encylox.bat " +
         helpLink + "\n";
      try {
        // split on whitespace as exec(String) splits it; the output is discarded, so the help
        // program never waits on a pipe that nobody reads
        new ProcessBuilder(runIt.trim().split("\\s+")).redirectOutput(ProcessBuilder.Redirect.DISCARD)
          .redirectError(ProcessBuilder.Redirect.DISCARD).start().getOutputStream().close();
      }
      catch (java.io.IOException e) {
        System.out.println ("error running " + e);
      }
      // The event is unused, so null is passed. The log closes whether or not the help file
      // started.
      OKButtonActionPerformed (null);    
  }
  else if (keyEvent.getKeyCode() == KeyEvent.VK_ENTER) {
    OKButtonActionPerformed (null);
  }
  
}
  // Variables declaration//GEN-BEGIN:variables
  private javax.swing.JTextArea attackLogTextArea;
  private javax.swing.JPanel jPanel1;
  private javax.swing.JScrollPane jScrollPane1;
  private javax.swing.JButton okButton;
  // End of variables declaration//GEN-END:variables
  private boolean answered = false;
  private String helpLink;
}
