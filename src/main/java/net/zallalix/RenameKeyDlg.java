package net.zallalix;

import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JTextArea;

//////////////////////////////////////////////////////////////////////////////////////
//text resource bundle editor for java
//////////////////////////////////////////////////////////////////////////////////////
public class RenameKeyDlg extends CenterDlg {

    //////////////////////////////////////////////////////////////////////////////////////
    /**
     * The Panel for the rename key dlg image
     */
    //////////////////////////////////////////////////////////////////////////////////////
    ImgPanel renameKeyPanel = new ImgPanel();

    //////////////////////////////////////////////////////////////////////////////////////
    /**
     * The text field for the message
     */
    //////////////////////////////////////////////////////////////////////////////////////
    JTextArea renameKeyMsg = new JTextArea();

    //////////////////////////////////////////////////////////////////////////////////////
    /**
     * The OK button
     */
    //////////////////////////////////////////////////////////////////////////////////////
    JButton okButton = new JButton();

    //////////////////////////////////////////////////////////////////////////////////////
    /**
     * The cancel button
     */
    //////////////////////////////////////////////////////////////////////////////////////
    JButton cancelButton = new JButton();

    /** true once OK has closed the dialog */
    boolean ok = false;

    //////////////////////////////////////////////////////////////////////////////////////
    /**
     * The user Locale (as returned by Locale.getDefault())
     */
    //////////////////////////////////////////////////////////////////////////////////////
    Locale currentLocale = Locale.getDefault();

    //////////////////////////////////////////////////////////////////////////////////////
    /**
     * A reference to this Apps resource bundle
     * Used for Localization
     */
    //////////////////////////////////////////////////////////////////////////////////////
    ResourceBundle bundle = ResourceBundle.getBundle("RBEdit", currentLocale);


    //////////////////////////////////////////////////////////////////////////////////////
    /**
     * Constructs the Rename Key Dialog and sets it to visble
     */
    //////////////////////////////////////////////////////////////////////////////////////
    public RenameKeyDlg(Frame frame) {
        // The dialog is laid out and given listeners before it is shown. Because it is modal, the
        // constructor blocks until it is closed.
        super(frame);
        doTheLayout();
        addListeners();
        // Sizes the window after all components have been added.
        pack();
        //set Visible to true

        setVisible(true);
    }
    public RenameKeyDlg() {
        // The cast selects the Frame constructor; a bare null would match the String one as well.
        this((Frame) null);
    }
    public RenameKeyDlg(String title) {
        // this() has already shown and closed the modal dialog, so this title applies only to
        // later showings.
        this();
        setTitle(title);
    }

    //////////////////////////////////////////////////////////////////////////////////////
    /**
     * Positions all Components and sets the font for
     * the message
     */
    //////////////////////////////////////////////////////////////////////////////////////
    private void doTheLayout() {

        // Every text and the image path come from the RBEdit bundle; a missing key throws
        // MissingResourceException.
        setTitle(bundle.getString("renameKeyDlg"));

        setResizable(false);
        setModal(true);
        // A null layout means each component below needs explicit bounds.
        getContentPane().setLayout(null);

        // The size is fixed because the dialog cannot be resized.
        setSize(315, 132);
        //add Image to the Image Canvas

        renameKeyPanel.add(new ImageIcon(RBEdit.class.getResource(
                bundle.getString("renameKeyPanel"))).getImage());
        renameKeyPanel.setLayout(null);
        // The message area starts at x=96, to the right of this 75-pixel-wide image.
        renameKeyPanel.setBounds(13, 13, 75, 62);
        getContentPane().add(renameKeyPanel);


        //////////////////////////////////////////////////////////////////////////////////////
        /**
         * The Text area for the Message
         */
        //////////////////////////////////////////////////////////////////////////////////////
        renameKeyMsg.setText(bundle.getString("renameKeyMsg"));
        renameKeyMsg.setLineWrap(true);
        renameKeyMsg.setOpaque(false);
        renameKeyMsg.setEditable(false);
        renameKeyMsg.setFont(new Font("Dialog", Font.BOLD, 12));
        // The 84-pixel height ends at y=96, where the button row begins.
        renameKeyMsg.setBounds(96, 12, 204, 84);
        getContentPane().add(renameKeyMsg);


        //////////////////////////////////////////////////////////////////////////////////////
        /**
         * The OK button
         */
        //////////////////////////////////////////////////////////////////////////////////////
        okButton.setText(bundle.getString("okButton"));
        // Keyboard mnemonic; it stays 'O' whatever the localized label says.
        okButton.setMnemonic('O');
        getContentPane().add(okButton);
        // With a null layout, bounds may be set before or after add.
        okButton.setBounds(48, 96, 100, 25);


        //////////////////////////////////////////////////////////////////////////////////////
        /**
         * The Cancel button
         */
        //////////////////////////////////////////////////////////////////////////////////////
        cancelButton.setText(bundle.getString("cancelButton"));
        cancelButton.setMnemonic('C');
        cancelButton.setBounds(180, 96, 100, 25);
        getContentPane().add(cancelButton);


    }//end doTheLayout

    //////////////////////////////////////////////////////////////////////////////////////
    /**
     * Adds the listeners to the buttons
     */
    //////////////////////////////////////////////////////////////////////////////////////
    private void addListeners() {

        //close the dialog
        okButton.addActionListener(
                new ActionListener() {
                    // OK is kept for isOk; Cancel only hides the dialog.
                    public void actionPerformed(ActionEvent e) {
                        ok = true;
                        setVisible(false);
                    }
                });

        //close the dialog
        cancelButton.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        setVisible(false);
                    }
                });

    }

    //////////////////////////////////////////////////////////////////////////////////////
    /**
     * True when the dialog was closed with OK
     */
    //////////////////////////////////////////////////////////////////////////////////////
    public boolean isOk() {
        return ok;
    }

    //////////////////////////////////////////////////////////////////////////////////////
    /**
     * Override Window Method SetVisible to place the dialog
     * at a fixed location when it is shown
     */
    //////////////////////////////////////////////////////////////////////////////////////
    public void setVisible(boolean state) {
        int x = 50;
        int y = 50;
        // Every show moves the dialog to (50, 50), so any earlier location is overwritten.
        if (state == true) setLocation(x, y);
        super.setVisible(state);
    }

}
