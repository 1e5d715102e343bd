/*
 * JPanel that draws an image file at its natural size from the top-left corner. The file is read
 * again on every paint and every preferred-size query, so a changed filename shows on the next
 * repaint or layout.
 */
package bean;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class ImageView extends JPanel {



	double scale = 0.5;
	String filename;
	Image img1;
	int pwidth = 0;
	int phight = 0;
			
	public ImageView(String filename){
		this.filename = filename.trim();
	}
	
	public double getScale() {
		return scale;
	}
	public void setScale(double scale) {
		this.scale = scale;
	}
	
	@Override
	public Dimension getPreferredSize() {
		ImageIcon im = new ImageIcon(filename);
		return new Dimension(im.getIconWidth(), im.getIconHeight());
	}
	
	public void setFilename(String filename) {
		this.filename = filename.trim();
		File f = new File(filename);
	}

	@Override
	public void paint(Graphics g){
		img1 = Toolkit.getDefaultToolkit().getImage(filename);
		// Toolkit loads images asynchronously, so these return -1 until the data is ready; passing
		// this panel as the observer triggers a repaint later. pwidth and phight keep the scaled
		// size, while drawing uses the unscaled one.
		int width = img1.getWidth(this);
		int height = img1.getHeight(this);
		
		
		double w = scale*width;
		double h = scale*height;
		
		pwidth = (int)w;
		phight = (int)h;
		
		g.drawImage(img1, 0, 0, width, height, this);
		
	}
	
	

}
