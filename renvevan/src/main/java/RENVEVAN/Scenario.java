package RENVEVAN;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The names of a scenario's elements by element type, such as "Network" or "Physical Component",
 * in the order they were added.
 */
public class Scenario {

    private Hashtable elementNames = new Hashtable();

    public void addElementName (String type, String name)
    {
        if ( !elementNames.containsKey (type) )
        {
            elementNames.put (type, new Vector());
        }
        ((Vector) elementNames.get (type)).add (name);
    }

    /** The names of that type; an empty Vector where there are none. */
    public Vector getElementNames (String type)
    {
        if ( !elementNames.containsKey (type) )
        {
            return new Vector();
        }
        return (Vector) elementNames.get (type);
    }
}
