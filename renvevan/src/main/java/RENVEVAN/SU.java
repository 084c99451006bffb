package RENVEVAN;

import java.io.File;
import java.io.IOException;
import java.io.StreamTokenizer;

/**
 * Static helpers for reading scenario text and for finding the datapath ini. The tokenizer is
 * expected to take characters 33 to 255 as word characters, 0 to 32 as white space, with end of
 * line significant, so keys such as "Name:" and ":end" arrive as words.
 */
public class SU {

    /** Advances at least one token, then on to the next word holding a ':' or to end of input. */
    public static void readUntilColon (StreamTokenizer data) throws IOException
    {
        data.nextToken();
        while (data.ttype != StreamTokenizer.TT_EOF && (data.ttype != StreamTokenizer.TT_WORD || data.sval.indexOf (':') < 0))
        {
            data.nextToken();
        }
    }

    /** Joins the words after a key up to ":end" by single spaces; the tokenizer stays on ":end". */
    public static String readToEndOneStr (StreamTokenizer data) throws IOException
    {
        String value = "";
        data.nextToken();
        while (data.ttype != StreamTokenizer.TT_EOF && (data.ttype != StreamTokenizer.TT_WORD || !data.sval.equals (":end")))
        {
            if ( data.ttype == StreamTokenizer.TT_WORD )
            {
                value += (value.length() > 0 ? " " : "") + data.sval;
            }
            data.nextToken();
        }
        return value;
    }

    /** Reads on to the end of the line or of the input. */
    public static void readToEOL (StreamTokenizer data) throws IOException
    {
        while (data.ttype != StreamTokenizer.TT_EOL && data.ttype != StreamTokenizer.TT_EOF)
        {
            data.nextToken();
        }
    }

    /**
     * The user's datapath.ini in the working directory, or with useDefault the shipped default in
     * the ini folder that InitManager.init reads.
     */
    public static File getDataPathIni (boolean useDefault)
    {
        if ( useDefault )
        {
            return new File ("./CyberCIEGE/datapath.ini");
        }
        return new File ("datapath.ini");
    }
}
