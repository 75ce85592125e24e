package net.zallalix;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

/**
 * A panel that paints the image handed to add(Image) at its top left corner.
 */
public class ImgPanel extends JPanel {

	/** the image to paint, null until add is called */
	private Image image;

	public void add(Image img) {
		image = img;
		repaint();
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (image != null)
			g.drawImage(image, 0, 0, this);
	}
}
