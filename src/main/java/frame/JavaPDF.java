/*
 * Shows a PDFDocument component for a file, either in its own centered window or wrapped in a
 * plain panel for embedding.
 */
package frame;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JPanel;

public class JavaPDF extends javax.swing.JFrame
{
    public JavaPDF(String filename) throws java.awt.HeadlessException {
        PDFDocument pdf =new PDFDocument(filename);
        //instantiate the PDFDocument class and pass the filename we wish to open
        this.setSize(1024,768);
        Dimension d =Toolkit.getDefaultToolkit().getScreenSize();
        // Centers the fixed 1024 by 768 window by subtracting half its size from the screen
        // center, e.g. a 1920 by 1080 screen gives 448, 156.
        this.setLocation(d.width/2-512,d.height/2-384);
        add(pdf);
        this.setVisible(true);
    }
    public static JPanel getPDFPanel (String filename) throws java.awt.HeadlessException {
    	PDFDocument pdf =new PDFDocument(filename);
    	 JPanel p = new JPanel();
    	 p.add(pdf);
		return p;
	}

    public static void main(String args[]){
    }
}
