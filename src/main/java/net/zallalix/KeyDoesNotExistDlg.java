/*
 * Builds a modal dialog that tells the user a key is missing and lets them choose, with two
 * grouped radio buttons, whether to add or delete it. Labels show the key, value and comment
 * headings beside localized texts, and an image and a wrapped message sit on top. The constructor
 * lays out, wires the buttons and shows the dialog, so it returns only once OK or Cancel hides it.
 * The caller then reads the choice from the radio button fields: one of them after OK, or neither
 * after Cancel or when none was picked. Every showing places the dialog at a fixed screen spot.
 */
package net.zallalix;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

public class KeyDoesNotExistDlg extends CenterDlg {
  ImgPanel keyNotExistPanel = new ImgPanel();
  JLabel keyNotExistKeyLabel = new JLabel();
  JLabel keyNotExistValueLabel = new JLabel();
  JLabel keyNotExistCommentLabel = new JLabel();
  JLabel keyNotExistKeyValue = new JLabel();
  JLabel keyNotExistValueValue = new JLabel();
  JLabel keyNotExistCommentValue = new JLabel();
  JPanel rbPanel = new JPanel();
  ButtonGroup rbGroup = new ButtonGroup();
  JRadioButton addKeyRB = new JRadioButton();
  JRadioButton deleteKeyRB = new JRadioButton();
  JButton okButton = new JButton();
  JButton cancelButton = new JButton();
  JTextArea noKeyMsg = new JTextArea();

  Locale currentLocale = Locale.getDefault();
  ResourceBundle bundle = ResourceBundle.getBundle("RBEdit",currentLocale);

  /**
   * Construction ends with showing the dialog, so its layout and listeners must be in place before
   * that call.
   */
  public KeyDoesNotExistDlg(Frame parent) {
    super(parent);
    doTheLayout();
    addListeners();
    pack();
    this.setVisible(true);
  }

  /**
   * A null owner gives the dialog no parent frame.
   */
  public KeyDoesNotExistDlg() {
    this((Frame) null);
  }

  /**
   * this() already shows and waits on the modal dialog, so the title given here is set only after
   * that first display has been closed.
   */
  public KeyDoesNotExistDlg(String t){
    this();
    setTitle(t);
  }

  private void doTheLayout() {
    this.setTitle(bundle.getString("keyDoesNotExistDlg"));
    this.setResizable(false);
    this.setModal(true);
    this.getContentPane().setLayout(null);
    this.setSize(361, 233);
	  this.setVisible(false);

    // The image path comes from the bundle and is looked up as a resource relative to the RBEdit
    // class.
    keyNotExistPanel.add(new ImageIcon(RBEdit.class.getResource(bundle.getString("keyNotExistPanel"))).getImage());
    keyNotExistPanel.setLayout(null);
    keyNotExistPanel.setBounds(12, 12, 80, 65);
    this.getContentPane().add(keyNotExistPanel);

    keyNotExistKeyLabel.setText(bundle.getString("keyNotExistKeyLabel"));
    keyNotExistKeyLabel.setForeground(Color.black);
    keyNotExistKeyLabel.setBounds(12, 84, 75, 25);
    this.getContentPane().add(keyNotExistKeyLabel);

    keyNotExistValueLabel.setText(bundle.getString("keyNotExistValueLabel"));
    keyNotExistValueLabel.setForeground(Color.black);
    keyNotExistValueLabel.setBounds(12, 120, 75, 25);
    this.getContentPane().add(keyNotExistValueLabel);

    keyNotExistCommentLabel.setText(bundle.getString("keyNotExistCommentLabel"));
    keyNotExistCommentLabel.setForeground(Color.black);
    keyNotExistCommentLabel.setBounds(12, 156, 75, 25);
    this.getContentPane().add(keyNotExistCommentLabel);

    keyNotExistKeyValue.setText(bundle.getString("keyNotExistKeyValue"));
    keyNotExistKeyValue.setForeground(Color.black);
    keyNotExistKeyValue.setFont(new Font("Dialog", Font.BOLD, 12));
    keyNotExistKeyValue.setBounds(84, 84, 75, 25);
    this.getContentPane().add(keyNotExistKeyValue);

    keyNotExistValueValue.setText(bundle.getString("keyNotExistValueValue"));
    keyNotExistValueValue.setForeground(Color.black);
    keyNotExistValueValue.setBounds(84, 120, 75, 25);
    this.getContentPane().add(keyNotExistValueValue);

    keyNotExistCommentValue.setText(bundle.getString("keyNotExistCommentValue"));
    keyNotExistCommentValue.setForeground(Color.black);
    keyNotExistCommentValue.setBounds(84, 156, 100, 25);
    this.getContentPane().add(keyNotExistCommentValue);

    // Both buttons join one group, so at most one can be selected; no selection is made here, so
    // neither is selected at first.
    addKeyRB.setText(bundle.getString("addKeyRB"));
    addKeyRB.setBounds(0,0, 150, 25);
    rbGroup.add(addKeyRB);
    rbPanel.add(addKeyRB);

    deleteKeyRB.setText(bundle.getString("deleteKeyRB"));
    deleteKeyRB.setBounds(0,36, 150, 25);
    rbGroup.add(deleteKeyRB);
    rbPanel.add(deleteKeyRB);

    // With no layout the buttons keep their own bounds: offsets 0 and 36 inside a panel at y 84
    // put them at 84 and 120, level with the key and value rows, and the panel's height of 75
    // holds the second button's 36 + 25.
    rbPanel.setLayout(null);
    rbPanel.setBounds(168, 84, 175, 75);
    this.getContentPane().add(rbPanel);
    
    okButton.setText(bundle.getString("okButton"));
    okButton.setActionCommand("OK");
    okButton.setBounds(132, 192, 100, 25);
    this.getContentPane().add(okButton);

    cancelButton.setText(bundle.getString("cancelButton"));
    cancelButton.setActionCommand("Cancel");
    cancelButton.setBounds(240, 192, 100, 25);
    this.getContentPane().add(cancelButton);

		// A read-only, see-through text area is used so the message wraps inside its 252-pixel
		// width.
		noKeyMsg.setText(bundle.getString("noKeyMsg"));
		noKeyMsg.setOpaque(false);
		noKeyMsg.setEditable(false);
		noKeyMsg.setLineWrap(true);
    this.getContentPane().add(noKeyMsg);
    noKeyMsg.setFont(new Font("Dialog", Font.BOLD, 12));
    noKeyMsg.setBounds(96, 24, 252, 40);
  }

  private void addListeners() {
    okButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        KeyDoesNotExistDlg.this.setVisible(false);
      }
    });
    // Both buttons hide the dialog. After OK the selected radio button stays readable from the
    // fields; Cancel clears the choice, so none is selected.
    cancelButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        rbGroup.clearSelection();
        KeyDoesNotExistDlg.this.setVisible(false);
      }
    });
  }

	/**
	 * Unlike the about box, this always places the dialog at (50, 50) on the screen, not over its
	 * parent; hiding leaves its position unchanged.
	 */
	public void setVisible(boolean vis) {
		if (vis) {
			this.setLocation(50,50);
		}
		super.setVisible(vis);
	}
}
