package RENVEVAN;

import javax.swing.JComboBox;

/**
 * A combo box of a scenario element panel and the element type whose names fill it.
 */
public class ComboItem {

    String elementType;
    JComboBox comboBox;
    boolean keepSelection;

    public ComboItem (String elementType, JComboBox comboBox, boolean keepSelection)
    {
        this.elementType = elementType;
        this.comboBox = comboBox;
        this.keepSelection = keepSelection;
    }
}
