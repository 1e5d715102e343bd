/*
 * A JPanel that draws an image file stretched to its stored size, pwidth by phight, and loads the
 * image again through Toolkit on every paint.
 */
package bean;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class RawImage extends JPanel {
	private static final long serialVersionUID = 1L;
	String filename;
	Image img1;
	public RawImage(String filename,int pwidht,int phight) {
		this.filename=filename;
		pwidth=pwidht;
		this.phight=phight;
	}

	int pwidth=0;
	int phight=0;
	/**
	 * Shrinks the image's own size by one pixel in both dimensions until it fits w by h, then adds
	 * 50 to each. For example, a 400x300 image with bounds 350x500 loops 50 times to 350x250 and
	 * ends at a size of 400x300.
	 */
	public void setFilename(String filename,int w,int h) {
		this.filename=filename;
		ImageIcon im= new ImageIcon(filename);
		int tmpw=im.getIconWidth();
		int tmph=im.getIconHeight();
		while(w<tmpw || h<tmph){
			tmpw=tmpw-1;
			tmph=tmph-1;
			System.out.println(tmpw+" "+tmph +"  and  "+w+"  "+h);
		}
		
		pwidth=tmpw+50;
		phight=tmph+50;
	}

	@Override
	public void paint(Graphics g) {
		img1 = Toolkit.getDefaultToolkit().getImage(
				filename);

		g.drawImage(img1, 0 , 0, pwidth, phight, this);
	}

	public static void main(String[] a) {

		String filename = "C:\\testjava\\test\\miRNA_sequence\\Primary_folding\\outputs\\input_sequence_495_1.png";

		JFrame window = new JFrame();
		RawImage iv = new RawImage(filename,300,500);
		window.add(iv);
		window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		window.setSize(300, 500);
		window.setVisible(true);
	}
}
