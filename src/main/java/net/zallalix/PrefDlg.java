/*
 * Shows a modal dialog for editing one project's Config. The constructor first copies the config
 * into the widgets: four colour buttons whose background is the colour, and six check boxes. It
 * then wires the listeners and shows the dialog, and that call blocks until OK or Cancel hides it.
 * Between choosing and confirming, each chosen colour lives only in its button's background. OK
 * copies every widget back into the same Config object the caller passed in, so the caller sees
 * the new values once the constructor returns. Every visible text except the colour chooser titles
 * comes from the "RBEdit" bundle for the default locale.
 */
package net.zallalix;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JLabel;

/**For selecting colors, encoding, etc. */
public class PrefDlg extends CenterDlg
{
	JLabel unchangedLabel = new JLabel();
	JLabel backgroundLabel1 = new JLabel();
	JLabel foregroundLabel1 = new JLabel();
	/**
	 * Its background colour is the working value of the unchanged background colour: pick
	 * overwrites it and OK copies it to config.unchangedBG.
	 */
	JButton background1Button = new JButton();
	JButton foreground1Button = new JButton();
	JLabel changedLabel = new JLabel();
	JLabel backgroundLabel2 = new JLabel();
	JLabel foregroundLabel2 = new JLabel();
	JButton background2Button = new JButton();
	JButton foreground2Button = new JButton();
	/**
	 * The six check boxes map one to one onto the boolean fields of Config, in both doTheLayout
	 * and the OK listener.
	 */
	JCheckBox writeEscapedCBox = new JCheckBox();
	JCheckBox listAlphabeticallyCBox = new JCheckBox();
	JLabel defaultFieldsLabel = new JLabel();
	JCheckBox displayKeyCBox = new JCheckBox();
	JCheckBox displayValueCBox = new JCheckBox();
	JCheckBox displayParentCBox = new JCheckBox();
	JCheckBox displayCommentsCBox = new JCheckBox();
	JButton okButton = new JButton();
	JButton cancelButton = new JButton();
	Locale currentLocale = Locale.getDefault();
	/**
	 * getBundle throws MissingResourceException while the dialog is being built if no "RBEdit"
	 * bundle is found; getString does the same for any key it lacks.
	 */
	ResourceBundle bundle = ResourceBundle.getBundle("RBEdit", currentLocale);
	/**
	 * This is the caller's own object rather than a copy, so OK changes it in place.
	 */
	private Project.Config config;

    public PrefDlg(Project.Config cfg)
    {
    	// This must come before doTheLayout, which reads every config field; a null cfg fails
    	// there with a NullPointerException.
    	config = cfg;
    	doTheLayout();
    	doAddListeners();
    	pack();
    	// The dialog is modal, so this call returns only after a button listener hides the dialog.
    	// It has to stay last, because anything placed after it runs only once the dialog has
    	// closed.
    	setVisible(true);
  	}

    private void doTheLayout()
    {
        setTitle(bundle.getString("prefDlg"));
        setModal(true);
        setResizable(false);
        // With no layout manager, each component is placed only by its setBounds pixels. A widget
        // added without bounds keeps size zero and does not appear.
        getContentPane().setLayout(null);
        setSize(384, 253);
        setVisible(false);
        unchangedLabel.setText(bundle.getString("unchangedLabel"));
        unchangedLabel.setForeground(Color.black);
        unchangedLabel.setBounds(12,12,150,25);
        getContentPane().add(unchangedLabel);
        backgroundLabel1.setText(bundle.getString("backgroundLabel"));
        backgroundLabel1.setForeground(Color.black);
        backgroundLabel1.setBounds(12,36,75,25);
        getContentPane().add(backgroundLabel1);
        foregroundLabel1.setText(bundle.getString("foregroundLabel"));
        foregroundLabel1.setForeground(Color.black);
        foregroundLabel1.setBounds(12,60,75,25);
        getContentPane().add(foregroundLabel1);
        // The 20-pixel button sits beside a 25-pixel label at y=36, so y=39 roughly centres it (36
        // + (25-20)/2 = 38.5). x=96 clears the label's 12+75 = 87 right edge.
        background1Button.setBounds(96,39,50,20);
        getContentPane().add(background1Button);
        foreground1Button.setBounds(96,63,50,20);
        getContentPane().add(foreground1Button);
        changedLabel.setText(bundle.getString("changedLabel"));
        changedLabel.setForeground(Color.black);
        changedLabel.setBounds(12,96,150,25);
        getContentPane().add(changedLabel);
        // The same key serves both colour groups; only the heading above each pair tells them
        // apart.
        backgroundLabel2.setText(bundle.getString("backgroundLabel"));
        backgroundLabel2.setForeground(Color.black);
        backgroundLabel2.setBounds(12,120,75,25);
        getContentPane().add(backgroundLabel2);
        foregroundLabel2.setText(bundle.getString("foregroundLabel"));
        foregroundLabel2.setForeground(Color.black);
        foregroundLabel2.setBounds(12,144,75,25);
        getContentPane().add(foregroundLabel2);
        background2Button.setBounds(96,123,50,20);
        getContentPane().add(background2Button);
        foreground2Button.setBounds(96,147,50,20);
        getContentPane().add(foreground2Button);
        // The option check boxes form a right-hand column starting at x=192, to the right of the
        // colour buttons, which end at 96+50 = 146.
        writeEscapedCBox.setText(bundle.getString("writeEscapedCBox"));
        writeEscapedCBox.setBounds(192,12,175,25);
        getContentPane().add(writeEscapedCBox);
        listAlphabeticallyCBox.setText(bundle.getString("listAlphabeticallyCBox"));
        listAlphabeticallyCBox.setBounds(192,36,175,25);
        getContentPane().add(listAlphabeticallyCBox);
        defaultFieldsLabel.setText(bundle.getString("defaultFieldsLabel"));
        defaultFieldsLabel.setForeground(Color.black);
        defaultFieldsLabel.setBounds(192,72,150,25);
        getContentPane().add(defaultFieldsLabel);
        displayKeyCBox.setText(bundle.getString("displayKeyCBox"));
        // Starting at x=204, 12 pixels right of defaultFieldsLabel, indents these four boxes under
        // that heading.
        displayKeyCBox.setBounds(204,96,175,25);
        getContentPane().add(displayKeyCBox);
        displayValueCBox.setText(bundle.getString("displayValueCBox"));
        displayValueCBox.setBounds(204,120,175,25);
        getContentPane().add(displayValueCBox);
        displayParentCBox.setText(bundle.getString("displayParentCBox"));
        displayParentCBox.setBounds(204,144,175,25);
        getContentPane().add(displayParentCBox);
        displayCommentsCBox.setText(bundle.getString("displayCommentsCBox"));
        displayCommentsCBox.setBounds(204,168,175,25);
        getContentPane().add(displayCommentsCBox);
        okButton.setText(bundle.getString("okButton"));
        okButton.setMnemonic('O');
        // OK and Cancel share the bottom row at y=216, and Cancel's right edge at 264+100 = 364
        // stays inside the 384-pixel width given to setSize.
        okButton.setBounds(156,216,100,25);
        getContentPane().add(okButton);
        cancelButton.setText(bundle.getString("cancelButton"));
        cancelButton.setMnemonic('C');
        cancelButton.setBounds(264,216,100,25);
        getContentPane().add(cancelButton);

        // the project's current settings; each colour button shows its colour
        background1Button.setBackground(config.unchangedBG);
        foreground1Button.setBackground(config.unchangedFG);
        background2Button.setBackground(config.changedBG);
        foreground2Button.setBackground(config.changedFG);
        // Each box starts from its config value, so nothing changes in config unless OK is
        // pressed.
        writeEscapedCBox.setSelected(config.writeEscapeChar);
        listAlphabeticallyCBox.setSelected(config.listKeysAphabetically);
        displayKeyCBox.setSelected(config.displayKey);
        displayValueCBox.setSelected(config.displayValue);
        displayParentCBox.setSelected(config.displayParent);
        displayCommentsCBox.setSelected(config.displayComments);
    }

  	/**
  	 * OK keeps the colours and options shown in the project's configuration; Cancel keeps the old
  	 * ones. Both hide the dialog, which releases the blocking setVisible(true) in the constructor.
  	 */
  	public void doAddListeners() {
  	    okButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Reading the button background works because pick stored each accepted choice
                // there; buttons that were never clicked give back the colour they started with.
                config.unchangedBG = background1Button.getBackground();
                config.unchangedFG = foreground1Button.getBackground();
                config.changedBG = background2Button.getBackground();
                config.changedFG = foreground2Button.getBackground();
                config.writeEscapeChar = writeEscapedCBox.isSelected();
                config.listKeysAphabetically = listAlphabeticallyCBox.isSelected();
                config.displayKey = displayKeyCBox.isSelected();
                config.displayValue = displayValueCBox.isSelected();
                config.displayParent = displayParentCBox.isSelected();
                config.displayComments = displayCommentsCBox.isSelected();
                setVisible(false);
            }
        });
  	    
  	    // Edits to the widgets are simply dropped, since no config field is written here.
  	    cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
            }
        });

  	    background1Button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // showDialog is modal and opens on the button's colour; these titles are literal
                // text, not looked up in the bundle.
                pick(background1Button, "Select Unchanged Background Color");
            }
        });
  	    
  	    foreground1Button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The same pick helper serves all four colour buttons; only the target button and
                // the title differ.
                pick(foreground1Button, "Select Unchanged Foreground Color");
            }
        });

  	    background2Button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                pick(background2Button, "Select Changed Background Color");
            }
        });
  	    
  	    foreground2Button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                pick(foreground2Button, "Select Changed Foreground Color");
            }
        });
  	}

  	/**
  	 * The colour picked becomes the button's colour, which OK keeps; closing the chooser without
  	 * a choice leaves it as it was.
  	 */
  	private void pick(JButton colourButton, String title) {
  	    // Passing this as the parent places the chooser relative to this dialog while it waits for
  	    // a choice.
  	    Color picked = JColorChooser.showDialog(this, title, colourButton.getBackground());
  	    if(picked != null)
  	        colourButton.setBackground(picked);
  	}
}
