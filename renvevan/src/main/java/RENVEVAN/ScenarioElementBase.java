package RENVEVAN;

import java.util.Vector;

import javax.swing.JPanel;

/**
 * Base of the scenario element panels. Each subclass lists in comboItems the combo boxes that are
 * filled with the names of the scenario's elements.
 */
public abstract class ScenarioElementBase extends JPanel {

    protected ComboItem[] comboItems;

    /**
     * Refills each combo box with the scenario's names of its element type. Where the item keeps
     * its selection, the value held before the refill is selected again.
     */
    public void populateDynamicSourceLists (Scenario inScenario)
    {
        for ( int i = 0; i < comboItems.length; i++ )
        {
            ComboItem item = comboItems[i];
            Object selected = item.comboBox.getSelectedItem();
            item.comboBox.removeAllItems();
            Vector names = inScenario.getElementNames (item.elementType);
            for ( int j = 0; j < names.size(); j++ )
            {
                item.comboBox.addItem (names.get (j));
            }
            if ( item.keepSelection && selected != null )
            {
                item.comboBox.setSelectedItem (selected);
            }
        }
    }
}
