/**
 * Undecorated 1x1 dialog with a transparent panel. CCforms.showMenu1 uses it as an invisible
 * anchor for its popup menu.
 */
public class ClearPanel extends java.awt.Dialog {

  /** Creates new form ClearPanel */
  public ClearPanel (java.awt.Frame parent, boolean modal) {
    super (parent, modal);
    initComponents ();
  }
  
  /** This method is called from within the constructor to
   * initialize the form.
   */
  private void initComponents () {//GEN-BEGIN:initComponents
    jPanel1 = new javax.swing.JPanel();

    setUndecorated(true);
    addWindowListener(new java.awt.event.WindowAdapter() {
      public void windowClosing(java.awt.event.WindowEvent evt) {
        closeDialog(evt);
      }
    });

    jPanel1.setMaximumSize(new java.awt.Dimension(1, 1));
    jPanel1.setMinimumSize(new java.awt.Dimension(1, 1));
    jPanel1.setOpaque(false);
    jPanel1.setPreferredSize(new java.awt.Dimension(1, 1));
    add(jPanel1, java.awt.BorderLayout.CENTER);

    pack();
  }//GEN-END:initComponents
  
  /** Closes the dialog */
  private void closeDialog (java.awt.event.WindowEvent evt) {//GEN-FIRST:event_closeDialog
    setVisible (false);
    dispose ();
  }//GEN-LAST:event_closeDialog
  
  /**
   * @param args the command line arguments
   */
  public static void main (String args[]) {
    // Builds a modal instance on the event dispatch thread, with a new frame as owner.
    java.awt.EventQueue.invokeLater (new Runnable () {
      public void run () {
        new ClearPanel (new java.awt.Frame (), true).setVisible (true);
      }
    });
  }
  
  // Variables declaration//GEN-BEGIN:variables
  private javax.swing.JPanel jPanel1;
  // End of variables declaration//GEN-END:variables
  
}
