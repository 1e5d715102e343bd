/*
 * A Swing panel that draws one image file from its top-left corner, scaled by a factor that starts
 * at 0.5. The main method shows the panel inside a scroll pane in a window. setFilename swaps the
 * image, resets the scale and moves the scroll pane's view, while paint works out the drawn size
 * again on every call.
 */
package bean;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class CopyOfImageView extends JPanel {
	public CopyOfImageView(String filename) {
		super();
		this.filename = filename;
		if (filename != null) {
			this.img1 = Toolkit.getDefaultToolkit().getImage(filename);
		}
	}

	private static final long serialVersionUID = 1L;
	double scale = 0.5;
	String filename;
	Image img1;
	int pwidth = 0;
	int phight = 0;
/**
 * The name is trimmed before loading. The view is moved to y=100 and the scale is reset to 0.5 on
 * every call, but no repaint is requested here.
 */
public void setFilename(String filename,JScrollPane sp){
	this.filename=filename.trim();
	try{
		this.img1 = Toolkit.getDefaultToolkit().getImage(this.filename);
	}catch(Exception e){
		e.printStackTrace();
	}
	
	sp.getViewport().setViewPosition(new Point(0,100));
	this.scale=0.5;
}
	public double getScale() {
		return scale;
	}

	public void setScale(double scale) {
		this.scale = scale;
	}

	@Override
	public void paint(Graphics g) {

		// An image must be set before painting. While the image is still loading, these sizes are
		// -1, so nothing is drawn, and the observer 'this' is repainted once the data arrives. For
		// example, an 800x600 image at scale 0.5 is drawn at 400x300, and pwidth and phight hold
		// those numbers.
		int width = img1.getWidth(this);
		int height = img1.getHeight(this);
		System.out.println(width);
		double w = scale * width;
		double h = scale * height;
		pwidth = (int) w;
		phight = (int) h;
		g.drawImage(img1, 0, 0, (int) w, (int) h, this);

	}

	public static void main(String[] args) {
		String filename = "C:\\testjava\\test\\miRNA_sequence\\Primary_folding\\outputs\\input_sequence_495_1.png";
		JFrame window = new JFrame();
		CopyOfImageView iv = new CopyOfImageView(filename);
		JScrollPane jp = new JScrollPane(iv);
		window.add(jp);
		window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		window.setSize(300, 500);
		window.setVisible(true);
	}
}
