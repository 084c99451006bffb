/*
 * Loads the editor's startup settings into public static fields that other classes read and write
 * directly. init first reads a settings file line by line in a fixed order: data directory, game
 * directory, viewing program, runtime parameters and replay log. If either directory does not
 * exist, it switches to a second settings file. It then loads fourteen ini files from a fixed
 * folder relative to the working directory. Nine are kept as raw text lines, and five go through
 * parseIni, which turns each file into a vector of per-line token vectors. Every vector is static
 * and only appended to, so a second init call would add each file's contents again.
 */
package RENVEVAN;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.StreamTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;

public class InitManager {

    /**
     * First line of the settings file, or of the fallback file when either directory is missing.
     */
    public static String datapath;
    /**
     * Staged data directory. init sets it to the first line of the first settings file, before any
     * fallback, and Preference's OK handler overwrites it. It reaches datapath only through
     * useNewDatapath.
     */
    public static String newDatapath;
    /**
     * Second line of whichever settings file was read last.
     */
    public static String gamepath;
    /**
     * Third settings line. It is null until that line is read, and stays null if the file ends
     * earlier.
     */
    public static String userEditor;
    
    /**
     * Fourth settings line. init presets it to an empty string, but readLine replaces that with
     * null when the file has only three lines.
     */
    public static String runTimeParams;
    /**
     * Fifth settings line, or null when the file has only four lines.
     */
    public static String replayLog;
    
    /**
     * Shared loop variable for the raw reads; each loop leaves it null.
     */
    static String fromFile;  // holds the line read from the input file    
    /**
     * Each raw vector holds one String per line, without its terminator, in file order, with blank
     * and comment lines kept as they are.
     */
    public static Vector fileContents_filterblocking = new Vector();  // holds contents of file
    public static Vector fileContents_floorplan = new Vector();
    public static Vector fileContents_filterapps = new Vector();
    public static Vector fileContents_softwaretype = new Vector();
    public static Vector fileContents_basecomp = new Vector();
    public static Vector fileContents_os = new Vector();
    /**
     * The hwos, software, condition, trigger and option vectors are filled by parseIni instead.
     * Each element is a Vector of tokens, holding Strings for words and quoted text and Doubles
     * for numbers.
     */
    public static Vector fileContents_hwos = new Vector();
    public static Vector fileContents_passcomplexity = new Vector();
    public static Vector fileContents_passlength = new Vector();
    public static Vector fileContents_passchangefreq = new Vector();
    public static Vector fileContents_software = new Vector();
    public static Vector fileContents_backgroundcheck = new Vector();
    public static Vector fileContents_organization = new Vector();
    public static Vector fileContents_condition = new Vector();
    public static Vector fileContents_trigger = new Vector();
    public static Vector fileContents_componentPolicies = new Vector();
    public static Vector fileContents_zonePolicies = new Vector();
    public static Vector fileContents_option = new Vector();
    
    /**
     * Shared by the settings read and the nine raw reads. Each block closes it before the next
     * block reassigns it.
     */
    static BufferedReader in;  // used for file operations
    
    /** Reads the datapath file and loads the contents of the ini files. */
    public static void init() {
        // A FileNotFoundException from the settings file or any raw ini file is caught by the
        // outer handlers at the end, which skips every file after it. An IOException from a close
        // inside an inner handler also lands there and shows a dialog with an empty message.
        try {
            File curDir = new File(".");
            // The relative ini paths below resolve against this printed working directory.
            System.out.println(curDir.getAbsolutePath());
            
            // The file obtained with argument false is the same one savePrefs writes, so values
            // saved from the dialog are read back here on the next start.
            File datainifile = SU.getDataPathIni(false);
            
            // open the datapath.ini file
            in = new BufferedReader(new FileReader(datainifile));
            
            // Reset first so the read handler can tell how far reading got: userEditor is still
            // null if the failure came before the third line was read.
            userEditor = null;
            replayLog = null;
            runTimeParams = "";
            
            // try to read the path to the datafiles from the pathfile
            try {
                datapath = in.readLine();
                // Copied before any fallback, so newDatapath keeps the first file's line even when
                // datapath is then replaced from the fallback file.
                newDatapath = datapath;
                gamepath = in.readLine();
                // A null from a short file becomes an empty path, because new File(null) would
                // throw NullPointerException.
                File projF = new File(datapath == null ? "" : datapath);
                File gameF = new File(gamepath == null ? "" : gamepath);
                // If either directory or its line is missing, both paths come from the file
                // SU.getDataPathIni(true) returns. Because in now reads that file, the last three
                // values come from it as well.
                if(!projF.exists() || !gameF.exists()) {
                    datainifile = SU.getDataPathIni(true);
                    // The first reader is closed before in is pointed at the fallback file.
                    in.close();
                    
                    // open the datapath.ini file
                    in = new BufferedReader(new FileReader(datainifile));                    
                    
                    // The dialog is modal, so reading the fallback lines waits until the user
                    // dismisses it.
                    JOptionPane.showMessageDialog(null,"problem reading project or game directory; reverted to defaults","Exception", JOptionPane.ERROR_MESSAGE);

                    datapath = in.readLine();
                    gamepath = in.readLine();
                }
                // These reads use whichever file in now holds. For example, a four-line file
                // leaves replayLog null, and a three-line file also turns runTimeParams from the
                // empty string into null.
                userEditor = in.readLine();
                runTimeParams = in.readLine();
                replayLog = in.readLine();
                System.out.println("datapath: " + datapath);
                System.out.println("runtime: " + runTimeParams);
                System.out.println("replay: " + replayLog);
                try {
                    in.close();
                } catch (IOException e) {
                     JOptionPane.showMessageDialog(null,"File Close Exception - Datapath","Exception", JOptionPane.ERROR_MESSAGE);
                } catch (Exception e) {
                     JOptionPane.showMessageDialog(null,"File Close Exception - Datapath","Exception", JOptionPane.ERROR_MESSAGE);
                }
            }
            catch  (IOException e)
            {
                // No dialog appears when the failure came after the editor line was read, for
                // example while reading the replay log.
                if (userEditor == null) {
                    JOptionPane.showMessageDialog(null,"File Read Exception - Datapath","Exception", JOptionPane.ERROR_MESSAGE);
                }
                // A close that throws here escapes to the outer IOException handler and skips all
                // later files.
                in.close();
            }
                        
            // set path to background checks file
            in = new BufferedReader( new FileReader("./CyberCIEGE/backgroundcheck.ini"));
            try
            {
                // read in all the lines of the file
                while ((fromFile = in.readLine()) != null )
                {
                    // Lines are appended after any earlier contents, because nothing clears the
                    // vector beforehand.
                    fileContents_backgroundcheck.add(fromFile);
                }  // while
                try   
                {
                    in.close();  // close the file
                }  // try
                    catch (IOException e)
                    {
                      JOptionPane.showMessageDialog(null,"File Close Exception - background check","Exception", JOptionPane.ERROR_MESSAGE);
                    }  // catch IOE
                    catch (Exception e)
                    {
                     JOptionPane.showMessageDialog(null,"File Close Exception - background check","Exception", JOptionPane.ERROR_MESSAGE);
                    }  // catch the rest
            }  // try
                catch (IOException e)
                {               
                    JOptionPane.showMessageDialog(null,"File Read Exception - background check","Exception", JOptionPane.ERROR_MESSAGE);
                    in.close();
                }  // catch IOE
            
             
            // set path to filterblocking file
            in = new BufferedReader( new FileReader("./CyberCIEGE/filterblocking.ini"));
            try
            {
                // read in all the lines of the file
                while ((fromFile = in.readLine()) != null )
                {
                    fileContents_filterblocking.add(fromFile);
                }  // while
                try   
                {
                    in.close();  // close the file
                }  // try
                    catch (IOException e)
                    {
                      JOptionPane.showMessageDialog(null,"File Close Exception - Filter blocking","Exception", JOptionPane.ERROR_MESSAGE);
                    }  // catch IOE
                    catch (Exception e)
                    {
                     JOptionPane.showMessageDialog(null,"File Close Exception - Filter blocking","Exception", JOptionPane.ERROR_MESSAGE);
                    }  // catch the rest
            }  // try
                catch (IOException e)
                {               
                    JOptionPane.showMessageDialog(null,"File Read Exception - Filter blocking","Exception", JOptionPane.ERROR_MESSAGE);
                    in.close();
                }  // catch IOE
            
            // set path to filterapps file
            in = new BufferedReader( new FileReader("./CyberCIEGE/filterapplications.ini"));
            try
            {
                // read in all the lines of the file
                while ((fromFile = in.readLine()) != null )
                {
                    fileContents_filterapps.add(fromFile);
                }  // while
                try   
                {
                    in.close();  
                }  // try
                    catch (IOException e)
                    {
                      JOptionPane.showMessageDialog(null,"File Close Exception - filterapps","Exception", JOptionPane.ERROR_MESSAGE);
                    }  // catch IOE
                    catch (Exception e)
                    {
                     JOptionPane.showMessageDialog(null,"File Close Exception - filterapps","Exception", JOptionPane.ERROR_MESSAGE);
                    }  // catch the rest
            }  // try
                catch (IOException e)
                {               
                    JOptionPane.showMessageDialog(null,"File Read Exception - filterapps","Exception", JOptionPane.ERROR_MESSAGE);
                    in.close();
                }  // catch IOE

            // set path to software type file
            in = new BufferedReader( new FileReader("./CyberCIEGE/softwaretype.ini"));
            try
            {
                // read in all the lines of the file
                while ((fromFile = in.readLine()) != null )
                {
                    fileContents_softwaretype.add(fromFile);
                }  // while
                try   
                {
                    in.close();  // close the file
                }  // try
                    catch (IOException e)
                    {
                      JOptionPane.showMessageDialog(null,"File Close Exception - softwaretype","Exception", JOptionPane.ERROR_MESSAGE);
                    }  // catch IOE
                    catch (Exception e)
                    {
                     JOptionPane.showMessageDialog(null,"File Close Exception - softwaretype","Exception", JOptionPane.ERROR_MESSAGE);
                    }  // catch the rest
            }  // try
                catch (IOException e)
                {               
                    JOptionPane.showMessageDialog(null,"File Read Exception - softwaretype","Exception", JOptionPane.ERROR_MESSAGE);
                    in.close();
                }  // catch IOE

            // set path to component policies file
            in = new BufferedReader( new FileReader("./CyberCIEGE/componentPolicies.ini"));
            try
            {
                // read in all the lines of the file
                while ((fromFile = in.readLine()) != null )
                {
                    fileContents_componentPolicies.add(fromFile);
                }  // while
                try   
                {
                    in.close();  // close the file
                }  // try
                catch (IOException e)
                {
                    JOptionPane.showMessageDialog(null,"File Close Exception - componentPolicies","Exception", JOptionPane.ERROR_MESSAGE);
                }  // catch IOE
                catch (Exception e)
                {
                    JOptionPane.showMessageDialog(null,"File Close Exception - componentPolicies","Exception", JOptionPane.ERROR_MESSAGE);
                }  // catch the rest
            }  // try
            catch (IOException e)
            {               
                JOptionPane.showMessageDialog(null,"File Read Exception - softwaretype","Exception", JOptionPane.ERROR_MESSAGE);
                in.close();
            }  // catch IOE

            // set path to zone policies file
            in = new BufferedReader( new FileReader("./CyberCIEGE/zonePolicies.ini"));
            try
            {
                // read in all the lines of the file
                while ((fromFile = in.readLine()) != null )
                {
                    fileContents_zonePolicies.add(fromFile);
                }  // while
                try   
                {
                    in.close();  // close the file
                }  // try
                catch (IOException e)
                {
                    JOptionPane.showMessageDialog(null,"File Close Exception - zonePolicies","Exception", JOptionPane.ERROR_MESSAGE);
                }  // catch IOE
                catch (Exception e)
                {
                    JOptionPane.showMessageDialog(null,"File Close Exception - zonePolicies","Exception", JOptionPane.ERROR_MESSAGE);
                }  // catch the rest
            }  // try
            catch (IOException e)
            {               
                JOptionPane.showMessageDialog(null,"File Read Exception - softwaretype","Exception", JOptionPane.ERROR_MESSAGE);
                in.close();
            }  // catch IOE
            
            // set path to base component file
            in = new BufferedReader( new FileReader("./CyberCIEGE/basecomponent.ini"));
            try
            {
                // read in all the lines of the file
                while ((fromFile = in.readLine()) != null )
                {
                    fileContents_basecomp.add(fromFile);
                }  // while
                try   
                {
                    in.close();  // close the file
                }  // try
                    catch (IOException e)
                    {
                      JOptionPane.showMessageDialog(null,"File Close Exception - Base Component","Exception", JOptionPane.ERROR_MESSAGE);
                    }  // catch IOE
                    catch (Exception e)
                    {
                     JOptionPane.showMessageDialog(null,"File Close Exception - Base Component","Exception", JOptionPane.ERROR_MESSAGE);
                    }  // catch the rest
            }  // try
                catch (IOException e)
                {               
                    JOptionPane.showMessageDialog(null,"File Read Exception - Base Component","Exception", JOptionPane.ERROR_MESSAGE);
                    in.close();
                }  // catch IOE

            // set path to floorplan file
            in = new BufferedReader( new FileReader("./CyberCIEGE/floorplan.ini"));
            try
            {
                // read in all the lines of the file
                while ((fromFile = in.readLine()) != null )
                {
                    fileContents_floorplan.add(fromFile);
                }  // while
                try   
                {
                    in.close();  // close the file
                }  // try
                    catch (IOException e)
                    {
                      JOptionPane.showMessageDialog(null,"File Close Exception - Floorplan","Exception", JOptionPane.ERROR_MESSAGE);
                    }  // catch IOE
                    catch (Exception e)
                    {
                     JOptionPane.showMessageDialog(null,"File Close Exception - Floorplan","Exception", JOptionPane.ERROR_MESSAGE);
                    }  // catch the rest
            }  // try
                catch (IOException e)
                {               
                    JOptionPane.showMessageDialog(null,"File Read Exception - Floorplan","Exception", JOptionPane.ERROR_MESSAGE);
                    in.close();
                }  // catch IOE

            // get operating systems
            in = new BufferedReader( new FileReader("./CyberCIEGE/operatingsystems.ini"));
            try
            {
                // read in all the lines of the file
                while ((fromFile = in.readLine()) != null )
                {
                    fileContents_os.add(fromFile);
                }  // while
                try   
                {
                    in.close();  // close the file
                }  // try
                    catch (IOException e)
                    {
                      JOptionPane.showMessageDialog(null,"File Close Exception - operating systems","Exception", JOptionPane.ERROR_MESSAGE);
                    }  // catch IOE
                    catch (Exception e)
                    {
                     JOptionPane.showMessageDialog(null,"File Close Exception - operating systems","Exception", JOptionPane.ERROR_MESSAGE);
                    }  // catch the rest
            }  // try
                catch (IOException e)
                {               
                    JOptionPane.showMessageDialog(null,"File Read Exception - operating systems","Exception", JOptionPane.ERROR_MESSAGE);
                    in.close();
                }  // catch IOE
            // From here each file is opened inside its own try. FileNotFoundException is an
            // IOException, so a missing file only shows a dialog and the remaining files still
            // load.
            try {
                FileReader inf = new FileReader("./CyberCIEGE/hwOs.ini");
                // parseIni catches its own read errors, so an exception here can only come from
                // opening or closing the reader.
                parseIni(inf, fileContents_hwos);                    
                inf.close();
            } catch(IOException e) {           
                JOptionPane.showMessageDialog(null, "File  Exception - condition", "Exception", JOptionPane.ERROR_MESSAGE);
            }
            try {
                FileReader inf = new FileReader("./CyberCIEGE/swOS.ini");
                // Stored in fileContents_software, a different name from the file's.
                parseIni(inf, fileContents_software);                    
                inf.close();
            } catch(IOException e) {           
                JOptionPane.showMessageDialog(null, "File  Exception - condition", "Exception", JOptionPane.ERROR_MESSAGE);
            }            
            
            try {
                FileReader inf = new FileReader("./CyberCIEGE/condition.ini");
                parseIni(inf, fileContents_condition);                    
                inf.close();
            } catch(IOException e) {           
                JOptionPane.showMessageDialog(null, "File  Exception - condition", "Exception", JOptionPane.ERROR_MESSAGE);
            }                    
            try {
                FileReader inf = new FileReader("./CyberCIEGE/trigger.ini");
                parseIni(inf, fileContents_trigger);                    
                inf.close();
            } catch(IOException e) {           
                JOptionPane.showMessageDialog(null, "File  Exception - trigger", "Exception", JOptionPane.ERROR_MESSAGE);
            }                            
            try {
                FileReader inf = new FileReader("./CyberCIEGE/option.ini");
                // Last tokenized file; each of these vectors receives one token vector per parsed
                // line, plus the final partial line at end of input.
                parseIni(inf, fileContents_option);                    
                inf.close();
            } catch(IOException e) {           
                JOptionPane.showMessageDialog(null, "File  Exception - condition", "Exception", JOptionPane.ERROR_MESSAGE);
            }                                
            
        }  // try
        catch (FileNotFoundException e)
         {
          System.out.println("datapath.ini not found");
          JOptionPane.showMessageDialog(null,"File Not Found Exception","Exception", JOptionPane.ERROR_MESSAGE);
         }  // catch fnfe
        catch (IOException e)
        {
            System.out.println("io exception in initmanager");
            JOptionPane.showMessageDialog(null,"","Exception", JOptionPane.ERROR_MESSAGE);
        }
         
    }  // init()
 
    /**
     * Parse an ini file into a vector of lines, each line a vector of its tokens.
     * @param inf the ini file reader
     * @param v receives one vector per line
     */    
    static private void parseIni(FileReader inf, Vector v) {       
        // The tokenizer starts from StreamTokenizer's default syntax: letters form words, digits
        // form numbers, double and single quotes delimit strings, and slash starts a comment.
        StreamTokenizer tokenizer = new StreamTokenizer(inf);
        Vector currentLine = new Vector();
        int token = 0xFFFF;  // anything but TT_EOF, so the loop starts
        // Numbers come back as TT_NUMBER with their value in nval; for example, 12.5 is stored as
        // Double 12.5 and 3 as Double 3.0.
        tokenizer.parseNumbers();
        // Makes underscore a word character, so MAX_LEN stays one word rather than the word MAX,
        // an ordinary underscore and the word LEN.
        tokenizer.wordChars('_','_');
        tokenizer.eolIsSignificant(true);        
        // Characters 0 through space become ordinary, so a space comes back as its own
        // single-character token instead of being skipped. The switch has no case for it, so
        // default drops it.
        tokenizer.ordinaryChars(0,' ');
        // Both comment styles are skipped inside the tokenizer, so commented text never reaches a
        // line vector.
        tokenizer.slashSlashComments(true);
        tokenizer.slashStarComments(true);        
        
        while(token != StreamTokenizer.TT_EOF) {
            try {
                token = tokenizer.nextToken();
                switch(token) {
                // For a quote character the token type is the quote itself, and sval holds the
                // text between the quotes without them. A quoted phrase with spaces therefore
                // stays one element.
                case '\"':
                    currentLine.addElement(tokenizer.sval);
                    break;
                case '\'':
                    currentLine.addElement(tokenizer.sval);
                    break;
                    
                case StreamTokenizer.TT_NUMBER:
                {   
                    // Boxing as Double lets numbers share the Vector with Strings, so each line's
                    // elements are a mix of the two types.
                    currentLine.addElement(new Double(tokenizer.nval));
                    break;
                    
                }
                case StreamTokenizer.TT_EOF:
                {                     
                    // Adds the line in progress without starting a new one. If input ends right
                    // after a line end, this adds an empty vector, and an empty file gives v
                    // exactly one empty vector.
                    v.addElement(currentLine);
                    break;
                }
                // Closes the current line vector and starts a fresh one, so following tokens go
                // into the next element of v.
                case StreamTokenizer.TT_EOL:
                {                     
                    v.addElement(currentLine);
                    currentLine = new Vector();
                    break;
                    
                }
                case StreamTokenizer.TT_WORD:
                {   
                    currentLine.addElement(tokenizer.sval);
                    break;
                    
                }
                // Ordinary characters such as spaces, commas and equals signs land here and are
                // discarded. For example, the text a = 1 yields the line vector [a, 1.0].
                default:
                {                    
                    break;                    
                }
                }//switch
                
            }
            catch(IOException e) {                
                // The partial line is not added to v, and forcing TT_EOF ends the loop after this
                // pass.
                System.out.println("bad init file "+inf.toString());
                token = StreamTokenizer.TT_EOF;  // stop reading this file
            }                                                                                           
        }
        
    }    
    /* Use the new datapath whether it's valid or not.
     */
    static void useNewDatapath() {
       // No existence check is made. savePrefs writes datapath, not newDatapath, so a directory
       // chosen in the dialog is saved only after this call.
       datapath = newDatapath;
       
    }
}
