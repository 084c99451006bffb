import RENVEVAN.VPNClient;
import RENVEVAN.VPNConfigure;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;

/**
 * Controlling class for Forms
 * 
 */

public class CCforms extends JFrame {
	
  /**
   * Output is redirected first, so everything printed afterwards, including by the dialogs, goes
   * to mftOUT.txt in the working directory. If the file cannot be opened, output stays on the
   * console. This constructor also creates the shared attack log, so addAttackLogEntry and
   * showAttackLog need an instance to exist first.
   */
  public CCforms (String installDir, String vpnDtdName) {
  	System.out.println ("redirecting output to " + "mftOUT.txt");
  	try {
    	FileOutputStream o = new FileOutputStream ("mftOUT.txt");
    	PrintStream p = new PrintStream (o);	
    	System. setErr (p);
    	System.setOut (p);
    } catch (IOException e) {
    	System.out.println ("error on change to syserr " + e);
    }
    initComponents ();
    attackLog = new StringBuffer ("Start attack log...\n");
    //test syserr and print
    System.out.println ("BEGIN SYS OUT AND SYS ERROR");
    copyFile (installDir + "/SAT/bin/VPN_GUI.dtd", vpnDtdName + "/VPN_GUI.dtd");

  }
  
  private void initComponents () {//GEN-BEGIN:initComponents
    addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(java.awt.event.KeyEvent evt) {
        formKeyPressed(evt);
      }
    });
    addWindowListener(new java.awt.event.WindowAdapter() {
      public void windowClosing(java.awt.event.WindowEvent evt) {
        exitForm(evt);
      }
    });

    pack();
  }//GEN-END:initComponents

  private void formKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_formKeyPressed
  	return;
 
  }//GEN-LAST:event_formKeyPressed
  
  private void exitForm(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_exitForm
      System.exit(0);
  }
  
  /**
  *  Main routine, creates the frame
  */
  public static void main (String[] args) {
    // Needs at least three arguments: help link, install directory and DTD directory. helpLink is
    // set after construction, so the constructor never sees it.
    tf = new CCforms(args[1], args[2]);
    helpLink = args[0];
  }
  
  public static void setHelpLink (String link) {
  	helpLink = link;
  }
  
  // Method responsible for configure window for VPN
  // arguments are where to write complete files and location of dtd
  public static void showVPNConfigure (String outputFiles, String dtdName) {
  	// Each show method replaces the previous dialog held in its static field.
  	vpnConfig = new VPNConfigure (tf, false, outputFiles, dtdName);	
    vpnConfig.setLocation (xloc, yloc);
    vpnConfig.show();
    vpnConfig.setVisible (true);

    // lastOKdialogUp selects which dialog hideMessage and getMessageOK act on. The yes/no and
    // multiple choice dialogs never change it.
    lastOKdialogUp = VPN_CONFIGURE_SCREEN;
	
  }
  public static void showVPNClient (String outputFiles, String dtdName) {
  	vpnClient = new VPNClient (tf, false, outputFiles, dtdName);	
    vpnClient.setLocation (xloc, yloc);
    vpnClient.show();
    vpnClient.setVisible (true);

    lastOKdialogUp = VPN_CLIENT_SCREEN;
	
  }
  
  
  
  // Method responsible for putting up a yes/no dialog
  // when done, bring down to handle retriving answer
  public static void showYesNo (String line[]) {
  	yn = new YesNo (tf, false, line[0], line[1], line[2], helpLink);
    yn.setLocation (xloc, yloc);
    yn.show();
    yn.setVisible (true);
  }
  
  // Method responsible for putting up a message with OK 
  public static void showMessage (String message) {
    mes = new message (tf, false, message, helpLink);
    mes.setLocation (xloc, yloc);
    mes.show();
    mes.setVisible (true);
    lastOKdialogUp = MESSAGE_SCREEN;
  }
  
  // Hide the last OK dialog when done
  public static void hideMessage () {
    // Use static variable to determine which screen to hide
    if (lastOKdialogUp == MESSAGE_SCREEN) {
      mes.hide();
      mes.dispose();
    }
    else if (lastOKdialogUp == ATTACK_LOG_SCREEN) {
      al.hide();
      al.dispose();
    }
    else if (lastOKdialogUp == VPN_CONFIGURE_SCREEN) {
      vpnConfig.hide();
      vpnConfig.dispose();
    }
    else if (lastOKdialogUp == VPN_CLIENT_SCREEN) {
      vpnClient.hide();
      vpnClient.dispose();
    }
  }
  
  // for y/n response, retrieve answer for specified static variable
  //  2 is return code for neither
  public static int getYNResponse () {
  	// 1 is yes, 0 is no and 2 is not yet answered. showYesNo must have run first, since yn starts
  	// null.
  	int response = 2;
  	if (yn.answered()) {
  		if (yn.answer() == true)
  			response = 1;
  		else
  			response = 0;
  	}
  	return(response);	
  }
  
  // for message OK, retrieve answer for specified static variable
  //  0 is return code for not answered, 1 is return code for answered
  public static int getMessageOK () {
  	int response = 0;
    // decide which static variable is valid for current conditions ->
    // Query button press for the dialog that was up last...
    if (lastOKdialogUp == MESSAGE_SCREEN) {
  	  if (mes.answered()) {
  		response = 1;
      }
    }
    else if (lastOKdialogUp == ATTACK_LOG_SCREEN) {
  	  if (al.answered()) {
  		response = 1;
      }
    }
    else if (lastOKdialogUp == VPN_CONFIGURE_SCREEN) {
      if (vpnConfig.answered()) {
        response = 1;
      }
    }
    else if (lastOKdialogUp == VPN_CLIENT_SCREEN) {
      if (vpnClient.answered()) {
        response = 1;
      }
    }
  	
  	return(response);	
  }
  
  // Method responsible for putting up a abc multiple choice dialog 
  public static void showABC (String[] question) {
    abc = new ABC (tf, false, question, helpLink);
    abc.setLocation (xloc, yloc);
    abc.show();
    abc.setVisible (true);
  }
  
  // Get response a,b,c
  public static char getABCresponse () {
  	// The char 0 means not yet answered. Otherwise the result is 'a', 'b' or 'c'.
  	char response = 0;
  	if (abc.answered()) {
  		response = abc.answer();
  	}
  	return(response);
  }
  
  
  // return number of item chosen from menu
  public static int getMenuSelection () {
    // 0 while pending, the 1-based position among non-blank items once one is chosen, and 999 if
    // the menu lost focus without a choice.
    return menuResponse;
  }
  // menu item 1 should be first highest priority context menu
  // pass string array with items filled in, and int arg with number of items
  // passed array can have blank entries interpersed there
  static JPopupMenu pm = null;
  
  /**
   * xloc and yloc here hide the static fields and place only this menu. Items with empty text get
   * no menu entry, so later items move up. For example, {"Scan", "", "Log"} gives Scan 1 and Log
   * 2.
   */
  public static void showMenu1 (String[] items, int numberOfItems, int xloc, int yloc) {
    menuItemCount = numberOfItems;
    // The 1x1 dialog gives the popup an on-screen invoker at the requested point.
    clearPanel = new ClearPanel (tf, false);
    clearPanel.setLocation (xloc, yloc);
    clearPanel.show();
    clearPanel.setVisible (true);
    menuResponse = 0;
    pm = new JPopupMenu();
    int i=0;
    while ( i < numberOfItems) {
          if (items[i].length() > 0) {
             JMenuItem jm1 = new JMenuItem (items[i]);
             jm1.addActionListener (new ActionListener () {
              public void actionPerformed (ActionEvent event) {
              handleMenu (event);
              }
            });
            pm.add (jm1);
          }
          i++;
    }
    pm.show (clearPanel, 1,1);
    pm.setVisible (true);
    
    // losing focus without a selection reports 999
    final ClearPanel anchor = clearPanel;
    clearPanel.addFocusListener (new FocusListener() {
      public void focusLost (FocusEvent event) {
        anchor.hide();
        anchor.dispose();
        // Only a focus loss with no choice yet reports 999, and only while this menu is the one up,
        // since this anchor loses the focus late when the next menu came at once. A choice made
        // first is kept.
        if (menuResponse == 0 && anchor == clearPanel)
          menuResponse = 999;
      }
      public void focusGained (FocusEvent event) {
      }
    });
    
    
  }
  
  private static void handleMenu (ActionEvent event) {
    System.out.println ("in handle menu>>>");
    String command = event.getActionCommand();
    boolean stop = false;
    int i = 0;
    MenuElement[] me = pm.getSubElements();
    while (i < menuItemCount && stop == false) {
       // Items are matched by text, so duplicate texts all report the first one's position.
       if (command.equals (((JMenuItem)me[i]).getText())) {
            stop = true;
            // This is set before clearPanel is disposed, so a focusLost that follows keeps this
            // value instead of 999.
            menuResponse = i + 1;
       }
       else
          i++;
    }
    pm.setVisible (false);
    pm.hide();
    clearPanel.hide();
    clearPanel.dispose();
  }
  
 
  
  public static void addAttackLogEntry (String entry) {
  	attackLog.append (entry);
  }
  
  public static void showAttackLog (String unused) {
    // put up dialog
    al = new AttackLog (tf, false, attackLog.toString(), helpLink);
    al.setLocation (xloc, yloc);
    al.show();
    al.setVisible (true);  
    lastOKdialogUp = ATTACK_LOG_SCREEN;
  }
  
  public static void clearAttackLog (String unused) {
    // Empties the same buffer in place, so the next showAttackLog starts from an empty log.
    attackLog.delete (0, attackLog.length());  
  }
  
  // copy the source file to the destination file
  private void copyFile (String source, String destination) {
    // Copies one character at a time through the default charset. A missing source is only logged,
    // and the constructor carries on.
    File frompath = new File (source);
    File topath = new File (destination);
    FileReader fr = null;
    FileWriter fw = null;
    int c;
    try {
      fr = new FileReader (frompath);
      fw = new FileWriter (topath);        
        // note this is not a efficient character copy
      while ((c = fr.read()) != -1) {      
        fw.write (c);
      }
      fr.close();
      fw.close();
    }
    catch (FileNotFoundException e) {
      System.out.println ("can't find " + source);
    }
    catch (IOException e) {
      System.out.println ("error copying " + source + " to " + destination);
    }
    finally {
      // closes what was opened when the copy failed; after a good copy these closes do nothing
      try {
        if (fr != null) fr.close();
        if (fw != null) fw.close();
      }
      catch (IOException e) {
        System.out.println ("error closing " + source + " or " + destination);
      }
    }
    
  }
  /**
   * Top-left position used for every dialog.
   */
  private static int xloc = 250;
  private static int yloc = 70;  
  private static YesNo yn;
  private static ABC abc;
  private static CCforms tf;
  private static message mes;
  private static String helpLink;
  private static StringBuffer attackLog;
  private static AttackLog al;
  /**
   * Stays -1 until an OK dialog is shown. Until then hideMessage does nothing and getMessageOK
   * returns 0.
   */
  private static int lastOKdialogUp = -1;
  private static int menuResponse = 0;
  private static int menuItemCount;
  private static ClearPanel clearPanel;
  private static VPNConfigure vpnConfig;
  private static VPNClient vpnClient;
  private static int MESSAGE_SCREEN = 1;
  private static int ATTACK_LOG_SCREEN = 2;
  private static int VPN_CONFIGURE_SCREEN = 3;
  private static int VPN_CLIENT_SCREEN = 4;
}
