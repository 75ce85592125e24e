/*
 * Builds a fixed-size modal about box with a localized label, an image and an OK button, all
 * placed at absolute positions. The constructor lays the parts out, wires OK to hide the dialog
 * and then shows it, so, as the dialog is modal, it returns only after OK or close. Each time it
 * is shown it is centred over its parent.
 */
package net.zallalix;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class JAboutDialog extends CenterDlg {
  JButton okButton = new JButton();
  JLabel aboutLabel = new JLabel();
  ImgPanel aboutDialogPanel = new ImgPanel();

  Locale currentLocale = Locale.getDefault();
  ResourceBundle bundle = ResourceBundle.getBundle("RBEdit",currentLocale);

  public JAboutDialog(Frame parent) {
    super(parent);
    doTheLayout();
    addListeners();
    pack();
    this.setVisible(true);
  }

  private void doTheLayout() {
    this.setTitle(bundle.getString("jAboutDialog"));
    this.setResizable(false);
    this.setModal(true);
    this.getContentPane().setLayout(null);
    this.setSize(400, 125);
	  this.setVisible(false);

    okButton.setText(bundle.getString("okButton"));
	  okButton.setOpaque(false);
	  okButton.setMnemonic('O');
    this.getContentPane().add(okButton);
    okButton.setBounds(112, 71, 51, 25);

    aboutLabel.setHorizontalAlignment(SwingConstants.CENTER);
	  aboutLabel.setText(bundle.getString("aboutLabel"));
	  aboutLabel.setDoubleBuffered(true);
    this.getContentPane().add(aboutLabel);
    aboutLabel.setForeground(Color.black);
    aboutLabel.setBounds(95, 24, 300, 25);

    // The image path is itself a bundle value, resolved as a resource relative to the RBEdit
    // class.
    aboutDialogPanel.add(new ImageIcon(RBEdit.class.getResource(bundle.getString("aboutDialogPanel"))).getImage());
    aboutDialogPanel.setLayout(null);
    aboutDialogPanel.setBounds(12, 12, 76, 51);
    this.getContentPane().add(aboutDialogPanel);
  }

  private void addListeners() {
    okButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        JAboutDialog.this.setVisible(false);
      }
    });
  }

  /**
   * Centres only on showing, using the size at that moment; for example a parent at (100, 100)
   * sized 800x600 and a 400x125 dialog give (300, 337), where 475/2 rounds down to 237. Hiding
   * skips this, so the call made during layout does not move it.
   */
  public void setVisible(boolean vis) {
    if (vis) {
      // the dialog is being made visible, center it
      Rectangle r = this.getParent().getBounds();
      Dimension d = this.getSize();
      this.setLocation(r.x + (r.width - d.width)/2, r.y + (r.height - d.height)/2);
    }
    super.setVisible(vis);
  }
}
