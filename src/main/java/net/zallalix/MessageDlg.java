package net.zallalix;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Modal editor for the format text of one Message. The constructor shows the dialog itself, so it
 * returns only after OK or Cancel hides it.
 */
public class MessageDlg extends CenterDlg {
/*  This dialog box will allow editing of the messages (formats) for a .properties file
    There are two modes for the Message files.
    1) A Single use mode where the format only appears once in an entire .properties file
    2) A choice Format Mode where more than one format can be chosen within one .properties file based
        on some counting number.
 */

    JLabel messageElementLabel = new JLabel();
    /**
     * The element numbers start as the fixed entries 0 and 1; nothing here reads them from msg.
     */
    JComboBox elementNumberCombo = new JComboBox(new String[]{"0","1"});
    JButton newElementButton = new JButton();
    JButton deleteElementButton = new JButton();
    JLabel choiceFormatLabel = new JLabel();
    /**
     * Interval labels use half-open notation: "[0, 1)" covers 0 up to but not including 1, and the
     * last interval is closed at +inf.
     */
    JList limitList = new JList(new String[]{"[-inf, 0)", "[0, 1)", "[1, 2)", "[2, +inf]"});
    JCheckBox useChoiceFormatCheck = new JCheckBox();
    JPanel rbPanel = new JPanel();

    /**
     * The group keeps the three crossing-mode buttons mutually exclusive. None is selected at
     * start, because no button is set selected.
     */
    ButtonGroup rbGroup = new ButtonGroup();
    JRadioButton poundLimitRBtn = new JRadioButton();
    JRadioButton lessThanLimitRBtn = new JRadioButton();
    JRadioButton greaterThanLimitRBtn = new JRadioButton();

    JLabel limitLabel = new JLabel();
    JLabel elementLabel = new JLabel();
    JTextField limitValueField = new JTextField("1");
    JTextField elementValueField = new JTextField("One bomb has");
    JButton editAsChoiceButton = new JButton();
    JButton newLimitButton = new JButton();
    JButton deleteLimitButton = new JButton();
    JLabel fullMessageLabel = new JLabel();
    JTextArea fullMessageField = new JTextArea();
    JButton testButton = new JButton();
    JButton okButton = new JButton();
    JButton cancelButton = new JButton();

    /**
     * getBundle throws MissingResourceException if no RBEdit bundle exists, and getString throws
     * for any missing key. Every key used in the layout must therefore exist in that bundle.
     */
    Locale currentLocale = Locale.getDefault();
    ResourceBundle bundle = ResourceBundle.getBundle("RBEdit",currentLocale);

    private Message msg;
    private MessageTestDlg testDlg;

    /**
     * Layout must run before listeners are attached. setVisible(true) must come last, because on a
     * modal dialog it blocks until the dialog is hidden.
     */
    public MessageDlg(Message msg) {
        this.msg = msg;
        doTheLayout();
        doAddListeners();
        pack();
        setVisible(true);
    }

    private void doTheLayout() {
        setTitle(bundle.getString("messageDlg"));
        // With a null layout, each component is placed only by its setBounds pixels. A component
        // added without bounds has zero size and does not appear.
        getContentPane().setLayout(null);
        setModal(true);
        setSize(500, 451);
        // Stays hidden until the constructor has finished building and packing the dialog.
        setVisible(false);

//Creates the Message Element Comboboxes===========================================================
        messageElementLabel.setText(bundle.getString("messageElementLabel"));
        messageElementLabel.setForeground(Color.black);
        messageElementLabel.setBounds(12, 12, 200, 25);
        getContentPane().add(messageElementLabel);
        elementNumberCombo.setBounds(12, 36, 200, 25);
        getContentPane().add(elementNumberCombo);

//Creates the new Element button
        newElementButton.setText(bundle.getString("newElementButton"));
        newElementButton.setBounds(240, 12, 125, 25);
        getContentPane().add(newElementButton);

//Creates the Delete Element button
        deleteElementButton.setText(bundle.getString("deleteElementButton"));
        deleteElementButton.setBounds(240, 48, 125, 25);
        getContentPane().add(deleteElementButton);

//Creates the Choice Format selection items========================================================
        choiceFormatLabel.setText(bundle.getString("choiceFormatLabel"));
        getContentPane().add(choiceFormatLabel);
        choiceFormatLabel.setForeground(Color.black);
        choiceFormatLabel.setBounds(12, 84, 200, 25);

        // a list model that New Limit and Delete Limit can change
        DefaultListModel limits = new DefaultListModel();
        for (int i = 0; i < limitList.getModel().getSize(); i++)
            limits.addElement(limitList.getModel().getElementAt(i));
        limitList.setModel(limits);
        limitList.setSelectionBackground(Color.white);
        limitList.setDoubleBuffered(true);
        getContentPane().add(limitList);
        limitList.setBounds(12, 144, 156, 108);

        useChoiceFormatCheck.setText(bundle.getString("useChoiceFormatCheck"));
        getContentPane().add(useChoiceFormatCheck);
        useChoiceFormatCheck.setBounds(12, 108, 200, 25);

//Creates the radio buttons for choice format CrossingModes=========================================
        poundLimitRBtn.setText(bundle.getString("poundLimitRBtn"));
        // These bounds are relative to rbPanel, not the dialog. The buttons stack at y 0, 24 and
        // 48 inside the 72-pixel panel.
        poundLimitRBtn.setBounds(0, 0, 150, 25);
        rbGroup.add(poundLimitRBtn);
        rbPanel.add(poundLimitRBtn);

        lessThanLimitRBtn.setText(bundle.getString("lessThanLimitRBtn"));
        lessThanLimitRBtn.setBounds(0, 24, 175, 25);
        rbGroup.add(lessThanLimitRBtn);
        rbPanel.add(lessThanLimitRBtn);

        greaterThanLimitRBtn.setText(bundle.getString("greaterThanLimitRBtn"));
        greaterThanLimitRBtn.setBounds(0, 48, 200, 25);
        rbGroup.add(greaterThanLimitRBtn);
        rbPanel.add(greaterThanLimitRBtn);

        // Must stay null. The default FlowLayout would reposition the buttons and ignore their
        // bounds.
        rbPanel.setLayout(null);
        rbPanel.setBounds(264, 108, 216, 72);
        getContentPane().add(rbPanel);

//Creates the limit value textfield and label and the element label and textfield===================
        limitLabel.setText(bundle.getString("limitLabel"));
        getContentPane().add(limitLabel);
        limitLabel.setForeground(Color.black);
        limitLabel.setBounds(180, 192, 85, 25);

        elementLabel.setText(bundle.getString("elementLabel"));
        getContentPane().add(elementLabel);
        elementLabel.setForeground(Color.black);
        elementLabel.setBounds(180, 228, 85, 25);

        getContentPane().add(limitValueField);
        limitValueField.setBounds(276, 192, 200, 25);

        getContentPane().add(elementValueField);
        elementValueField.setBounds(276, 228, 75, 25);

        editAsChoiceButton.setText(bundle.getString("editAsChoiceButton"));
        getContentPane().add(editAsChoiceButton);
        editAsChoiceButton.setBounds(360, 228, 125, 25);

//Creates new and delete limit buttons=============================================================
        newLimitButton.setText(bundle.getString("newLimitButton"));
        getContentPane().add(newLimitButton);
        newLimitButton.setBounds(12, 264, 125, 25);

        deleteLimitButton.setText(bundle.getString("deleteLimitButton"));
        getContentPane().add(deleteLimitButton);
        deleteLimitButton.setBounds(144, 264, 125, 25);

//Creates full message label and textfield
        fullMessageLabel.setText(bundle.getString("fullMessageLabel"));
        getContentPane().add(fullMessageLabel);
        fullMessageLabel.setForeground(Color.black);
        fullMessageLabel.setBounds(12, 300, 200, 25);

        // String concatenation turns a null msg into the text "null" instead of throwing.
        fullMessageField.setText(""+msg);
        fullMessageField.setBounds(12, 324, 480, 72);
        getContentPane().add(fullMessageField);

        testButton.setText(bundle.getString("testButton"));
        testButton.setMnemonic(KeyEvent.VK_T);
        getContentPane().add(testButton);
        testButton.setBounds(168, 408, 100, 25);

        okButton.setText(bundle.getString("okButton"));
        okButton.setMnemonic(KeyEvent.VK_O);
        getContentPane().add(okButton);
        okButton.setBounds(276, 408, 100, 25);

        cancelButton.setText(bundle.getString("cancelButton"));
        cancelButton.setMnemonic(KeyEvent.VK_C);
        getContentPane().add(cancelButton);
        cancelButton.setBounds(384, 408, 100, 25);

        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
            }
        });
    }

    public void doAddListeners() {
    /*
    This will essentially set up the Actionlisteners for the various buttons.
    */
        newElementButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
//    This adds a new element, numbered after the last one, in the elements drop down menu
                elementNumberCombo.addItem("" + elementNumberCombo.getItemCount());
            }
        });

        deleteElementButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
//    This deletes the current element in the elements drop down menu
                if (elementNumberCombo.getSelectedIndex() >= 0)
                    elementNumberCombo.removeItemAt(elementNumberCombo.getSelectedIndex());
            }
        });

        // Opens a second modal dialog on the same Message reference. This handler does not return
        // until that dialog is closed.
        editAsChoiceButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
//    This opens another message dialog for the same message
                new MessageDlg(msg);
            }
        });

        newLimitButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
//    This adds the limit in the limit field to the limits list box
                ((DefaultListModel)limitList.getModel()).addElement(limitValueField.getText());
            }
        });

        deleteLimitButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
//    This deletes the current limit in the limits list box
                if (limitList.getSelectedIndex() >= 0)
                    ((DefaultListModel)limitList.getModel()).remove(limitList.getSelectedIndex());
            }
        });

        testButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
//    This will throw a messageTest dialog that will allow the test input of elements for this message,
//    as it stands in the full message field
                new MessageTestDlg(new Message(fullMessageField.getText()));
            }
        });

        // OK keeps the full message text in the Message. Hiding the modal dialog lets the
        // constructor return to its caller.
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                msg.setValue(fullMessageField.getText());
                setVisible(false);
            }
        });

        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
            }
        });
    }
}
