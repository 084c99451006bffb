/*
 * Reads a VPN data file through VPNdata and fills a protected network combo, a measured boot field
 * and a profile list from it. The user then adds and removes connection profiles built from LAN,
 * host, protection, domain and remote host choices. OK copies the combo, the field and the list
 * back into the same VPNdata object and saves it to the same file. The gateway flag, set before
 * the components are built, picks the title and decides whether the LAN side and the protected
 * network are used. Callers poll answered() to learn that the dialog is finished.
 */
package RENVEVAN;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

/**
 * Dialog for a VPN gateway's settings: the protected network, the measured boot data and the
 * connection profiles, read from and saved to the VPN data file.
 */
public class VPNConfigure extends JDialog {
    private JButton addButton;
    private JComboBox domainComboBox;
    private JLabel domainLabel;
    private JComboBox hostComboBox;
    private JLabel hostLabel;
    private JComboBox lanComboBox;
    private JLabel lanLabel;
    private JLabel measuredBootLabel;
    private JTextField measuredBootTextField;
    private JButton okButton;
    private JList profileList;
    private JLabel profilesLabel;
    private JScrollPane profileScrollPane;
    private JComboBox protectedNetworkComboBox;
    private JLabel protectedNetworkLabel;
    private JLabel protectionLabel;
    private JTextField protectionTextField;
    private JComboBox remoteHostComboBox;
    private JLabel remoteHostLabel;
    private JButton removeButton;

    /**
     * Read once in the constructor; the LAN and domain listeners look up hosts in it, and OK
     * writes into it before saving.
     */
    private VPNdata data;
    /**
     * The data file, both read and saved.
     */
    private File file;
    /**
     * False only for VPNClient.
     */
    private boolean gateway;
    /**
     * Set by OK and by closing, and never reset, so one dialog answers only once.
     */
    private boolean answered = false;

    /**
     * @param outputFiles the VPN data file, inside the folder dtdName
     * @param dtdName the folder that holds VPN_GUI.dtd
     */
    public VPNConfigure(Frame parent, boolean modal, String outputFiles, String dtdName) {
        // The public constructor always builds the gateway form.
        this(parent, modal, outputFiles, dtdName, true);
    }

    /** A client machine (gateway false) has no protected network and no LAN side in its profiles. */
    VPNConfigure(Frame parent, boolean modal, String outputFiles, String dtdName, boolean gateway) {
        super(parent, modal);
        // Must be set before initComponents, which uses it for the title.
        this.gateway = gateway;
        initComponents();
        // The file name is resolved under the dtdName folder; for example, target/vpn with
        // gateway.xml gives target/vpn/gateway.xml.
        file = new File(dtdName, outputFiles);
        data = new VPNdata(file.getPath(), "vpnData");

        // These are hidden, not removed: a client's combos are still filled below, but the add and
        // OK handlers only read them when gateway is true.
        protectedNetworkLabel.setVisible(gateway);
        protectedNetworkComboBox.setVisible(gateway);
        lanLabel.setVisible(gateway);
        lanComboBox.setVisible(gateway);
        hostLabel.setVisible(gateway);
        hostComboBox.setVisible(gateway);

        String[] lans = data.getLANList();
        fillCombo(protectedNetworkComboBox, lans);
        // A saved name that is not in the list leaves the selection where filling put it.
        protectedNetworkComboBox.setSelectedItem(data.getProtectedNetwork());
        measuredBootTextField.setText(data.getMeasuredBoot());
        ConnectionProfile[] profiles = data.getConnectionProfiles();
        for (int i = 0; i < profiles.length; i++) {
            ((DefaultListModel) profileList.getModel()).addElement(profiles[i]);
        }
        // Filling an empty combo selects its first entry, which fires the LAN and domain listeners
        // added in initComponents, so the host and remote host combos are filled as well.
        fillCombo(lanComboBox, lans);
        fillCombo(domainComboBox, data.getDomainList());
        // Packs again once the lists are filled, so the sizes fit their contents.
        pack();
    }

    private void initComponents() {
        protectedNetworkLabel = new JLabel();
        protectedNetworkComboBox = new JComboBox();
        measuredBootLabel = new JLabel();
        measuredBootTextField = new JTextField();
        profilesLabel = new JLabel();
        profileScrollPane = new JScrollPane();
        profileList = new JList(new DefaultListModel());
        lanLabel = new JLabel();
        lanComboBox = new JComboBox();
        hostLabel = new JLabel();
        hostComboBox = new JComboBox();
        protectionLabel = new JLabel();
        protectionTextField = new JTextField();
        domainLabel = new JLabel();
        domainComboBox = new JComboBox();
        remoteHostLabel = new JLabel();
        remoteHostComboBox = new JComboBox();
        addButton = new JButton();
        removeButton = new JButton();
        okButton = new JButton();

        setTitle(gateway ? "VPN Configure" : "VPN Client");
        // The window's close box goes through closeDialog.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                closeDialog(evt);
            }
        });
        getContentPane().setLayout(new GridBagLayout());

        // Each caption names its field through setLabelFor, which is how fields can be found by
        // their caption.
        protectedNetworkLabel.setLabelFor(protectedNetworkComboBox);
        protectedNetworkLabel.setText("Protected Network:");
        place(protectedNetworkLabel, 0, 0);
        place(protectedNetworkComboBox, 1, 0);

        measuredBootLabel.setLabelFor(measuredBootTextField);
        measuredBootLabel.setText("Measured Boot Data:");
        place(measuredBootLabel, 0, 1);
        // The preferred size keeps the grid bag layout from shrinking the field to the width of
        // its empty text.
        measuredBootTextField.setPreferredSize(new Dimension(300, 20));
        GridBagConstraints gridBagConstraints1 = constraints(1, 1);
        // REMAINDER lets the field span the rest of the row, across the host and remote host
        // columns.
        gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
        getContentPane().add(measuredBootTextField, gridBagConstraints1);

        profilesLabel.setLabelFor(profileList);
        profilesLabel.setText("Connection Profiles:");
        place(profilesLabel, 0, 2);
        profileList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        profileScrollPane.setPreferredSize(new Dimension(420, 120));
        profileScrollPane.setViewportView(profileList);
        GridBagConstraints gridBagConstraints2 = constraints(1, 2);
        gridBagConstraints2.gridwidth = GridBagConstraints.REMAINDER;
        getContentPane().add(profileScrollPane, gridBagConstraints2);

        lanLabel.setLabelFor(lanComboBox);
        lanLabel.setText("LAN:");
        place(lanLabel, 0, 3);
        // Each LAN change refills the host combo from that LAN's hosts; a LAN name that VPNdata
        // does not know leaves the host combo empty.
        lanComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                fillCombo(hostComboBox, data.getLANHosts((String) lanComboBox.getSelectedItem()));
            }
        });
        place(lanComboBox, 1, 3);
        hostLabel.setLabelFor(hostComboBox);
        hostLabel.setText("Host:");
        place(hostLabel, 2, 3);
        place(hostComboBox, 3, 3);

        protectionLabel.setLabelFor(protectionTextField);
        protectionLabel.setText("Protection:");
        place(protectionLabel, 0, 4);
        protectionTextField.setPreferredSize(new Dimension(150, 20));
        place(protectionTextField, 1, 4);

        domainLabel.setLabelFor(domainComboBox);
        domainLabel.setText("Domain:");
        place(domainLabel, 0, 5);
        // Same refill for the remote hosts of the selected domain.
        domainComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                fillCombo(remoteHostComboBox, data.getDomainHosts((String) domainComboBox.getSelectedItem()));
            }
        });
        place(domainComboBox, 1, 5);
        remoteHostLabel.setLabelFor(remoteHostComboBox);
        remoteHostLabel.setText("Remote Host:");
        place(remoteHostLabel, 2, 5);
        place(remoteHostComboBox, 3, 5);

        addButton.setText("Add");
        addButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addButtonActionPerformed(evt);
            }
        });
        place(addButton, 1, 6);

        removeButton.setText("Remove");
        removeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                removeButtonActionPerformed(evt);
            }
        });
        place(removeButton, 2, 6);

        okButton.setText("OK");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });
        place(okButton, 1, 7);

        pack();
    }

    /**
     * Every cell is left aligned, with 2 pixels of padding above and below and 5 on each side.
     */
    private GridBagConstraints constraints(int x, int y) {
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = x;
        gridBagConstraints.gridy = y;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 5, 2, 5);
        return gridBagConstraints;
    }

    private void place(java.awt.Component component, int x, int y) {
        getContentPane().add(component, constraints(x, y));
    }

    /** Empties the combo box and fills it with the names; null leaves it empty. */
    private void fillCombo(JComboBox comboBox, String[] names) {
        // Clearing drops the selection, so the first name added becomes selected again.
        comboBox.removeAllItems();
        for (int i = 0; names != null && i < names.length; i++) {
            comboBox.addItem(names[i]);
        }
    }

    private void addButtonActionPerformed(ActionEvent evt) {
        String protection = protectionTextField.getText();
        String domain = (String) domainComboBox.getSelectedItem();
        String remoteHost = (String) remoteHostComboBox.getSelectedItem();
        // A profile needs a protection, a domain and a remote host.
        if (protection.length() == 0 || domain == null || remoteHost == null) {
            // Returns without a message; only empty protection text is refused, so a single space
            // counts as a protection.
            return;
        }
        // LAN and host are read only for a gateway, and a gateway can still store null when its
        // combos are empty.
        String lan = gateway ? (String) lanComboBox.getSelectedItem() : null;
        String host = gateway ? (String) hostComboBox.getSelectedItem() : null;
        ((DefaultListModel) profileList.getModel()).addElement(
            new ConnectionProfile(lan, host, protection, domain, remoteHost));
    }

    private void removeButtonActionPerformed(ActionEvent evt) {
        // With nothing selected the index is -1, and nothing is removed.
        if (profileList.getSelectedIndex() >= 0) {
            ((DefaultListModel) profileList.getModel()).remove(profileList.getSelectedIndex());
        }
    }

    private void okButtonActionPerformed(ActionEvent evt) {
        if (gateway) {
            String network = (String) protectedNetworkComboBox.getSelectedItem();
            // No selection is saved as an empty protected network rather than null.
            data.setProtectedNetwork(network == null ? "" : network);
        }
        data.setMeasuredBoot(measuredBootTextField.getText());
        DefaultListModel model = (DefaultListModel) profileList.getModel();
        // copyInto keeps the list's display order, so profiles are saved in the order they were
        // added.
        ConnectionProfile[] profiles = new ConnectionProfile[model.getSize()];
        model.copyInto(profiles);
        data.setConnectionProfiles(profiles);
        // The file is saved before answered is set, so a caller that sees the answer finds the
        // file already written; OK only hides the dialog, it does not dispose it.
        data.saveXML(file);
        answered = true;
        setVisible(false);
    }

    /** Closing the window answers without saving. */
    private void closeDialog(WindowEvent evt) {
        setVisible(false);
        dispose();
        // Set after dispose; the data file is left as it was.
        answered = true;
    }

    /**
     * Polled by the caller; it becomes true after OK or after closing.
     */
    public boolean answered() {
        return answered;
    }
}
