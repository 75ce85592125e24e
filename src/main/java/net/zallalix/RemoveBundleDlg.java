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
public class RemoveBundleDlg extends CenterDlg {

    //////////////////////////////////////////////////////////////////////////////////////
    /**
     * The Panel for the remove bundle dlg image
     */
    //////////////////////////////////////////////////////////////////////////////////////
    ImgPanel panel = new ImgPanel();

    //////////////////////////////////////////////////////////////////////////////////////
    /**
     * The yes button
     */
    //////////////////////////////////////////////////////////////////////////////////////
    JButton yesButton = new JButton();

    //////////////////////////////////////////////////////////////////////////////////////
    /**
     * The no button
     */
    //////////////////////////////////////////////////////////////////////////////////////
    JButton noButton = new JButton();

    //////////////////////////////////////////////////////////////////////////////////////
    /**
     * The text field for the message
     */
    //////////////////////////////////////////////////////////////////////////////////////
    JTextArea remBundleMsg = new JTextArea();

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
     * Constructs the Remove Bundle Dialog and sets it to visble
     */
    //////////////////////////////////////////////////////////////////////////////////////
    public RemoveBundleDlg(Frame frame) {
        // The dialog is built fully before it is shown. Because it is modal, the constructor
        // returns only after it is closed.
        super(frame);
        doTheLayout();
        addListeners();
        // Runs after all components exist so the final size takes them into account.
        pack();
        //set Visible to true

        setVisible(true);
    }
    public RemoveBundleDlg() {
        // The cast selects the Frame constructor; a bare null would match the String one as well.
        this((Frame) null);
    }
    public RemoveBundleDlg(String title) {
        // this() returns only once the modal dialog has closed, so the title set here applies to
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

        // All texts and the image path come from the RBEdit bundle; a missing key throws
        // MissingResourceException.
        setTitle(bundle.getString("removeBundleDlg"));

        setResizable(false);
        setModal(true);
        // With no layout manager, every component needs explicit bounds or it will not be seen.
        getContentPane().setLayout(null);

        setSize(277, 125);
        // Goes through the override below; hiding does not move the dialog.
        setVisible(false);
        //add Image to the Image Canvas

        panel.add(new ImageIcon(RBEdit.class.getResource(
                bundle.getString("removeBundleImage"))).getImage());
        panel.setLayout(null);
        // The image sits at the left. The message starts at x=96, just right of the 80-pixel-wide
        // panel.
        panel.setBounds(12, 12, 80, 65);
        getContentPane().add(panel);


        //////////////////////////////////////////////////////////////////////////////////////
        /**
         * The Yes button
         */
        //////////////////////////////////////////////////////////////////////////////////////
        yesButton.setText(bundle.getString("yesButton"));
        // Both buttons sit on the same row at y=84, each 100 by 25 pixels.
        yesButton.setBounds(24, 84, 100, 25);
        getContentPane().add(yesButton);


        //////////////////////////////////////////////////////////////////////////////////////
        /**
         * The No Button
         */
        //////////////////////////////////////////////////////////////////////////////////////
        noButton.setText(bundle.getString("noButton"));
        noButton.setBounds(156, 84, 100, 25);
        getContentPane().add(noButton);


        //////////////////////////////////////////////////////////////////////////////////////
        /**
         * The Text area for the Message
         */
        //////////////////////////////////////////////////////////////////////////////////////
        remBundleMsg.setText(bundle.getString("remBundleMsg"));
        remBundleMsg.setFont(new Font("Dialog", Font.BOLD, 12));
        remBundleMsg.setBounds(96, 24, 180, 40);
        remBundleMsg.setOpaque(false);
        remBundleMsg.setEditable(false);
        // Wrapping keeps long localized messages inside the 180-pixel width.
        remBundleMsg.setLineWrap(true);
        getContentPane().add(remBundleMsg);

    }//end doTheLayout

    //////////////////////////////////////////////////////////////////////////////////////
    /**
     * Adds the listeners to the buttons
     */
    //////////////////////////////////////////////////////////////////////////////////////
    private void addListeners() {

        //close the dialog
        yesButton.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        // Yes and No both only hide the dialog; no choice is recorded.
                        setVisible(false);
                    }
                });

        //close the dialog
        noButton.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        setVisible(false);
                    }
                });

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
        // Every show moves the dialog to (50, 50), replacing any earlier position.
        if (state == true) setLocation(x, y);
        super.setVisible(state);
    }

} //end Class RemoveBundleDlg
