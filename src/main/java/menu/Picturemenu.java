/*
 * Builds a white panel holding zoom buttons and a button that highlights the miRNA-target
 * structure, and exposes them through public fields and listener methods; main shows the panel
 * alone in a frame.
 */
package menu;

import data.Projectdata;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

@SuppressWarnings("serial")
public class Picturemenu extends JPanel{
	public JButton zoomin;
	public JButton zoomout;
	/**
	 * Button that highlights the miRNA-target secondary structure
	 */
	public JButton hlpdf;
	public JButton getHlpdf(){
		return hlpdf;
	}

	public Picturemenu(){
		this.setBackground(Color.white);
		this.setLayout(new FlowLayout(FlowLayout.LEFT));
		Box b=Box.createHorizontalBox();
		// Every button built here shares this 25 by 25 size; the icon paths are relative to the
		// working directory, and ImageIcon does not throw when a file is missing but simply shows
		// no picture.
		Dimension dimension=new Dimension(25,25);
		int strutwidth=5;
		zoomin=new JButton();
		zoomin.setPreferredSize(dimension);
		zoomin.setBorderPainted(false);
		ImageIcon ic=new ImageIcon("images"+System.getProperty("file.separator")+"zoomout.png");
		zoomin.setIcon(ic);
		zoomin.setBackground(Color.white);
		zoomin.setToolTipText("zoomout");
		zoomout=new JButton();
		zoomout.setPreferredSize(dimension);
		zoomout.setBorderPainted(false);
		ImageIcon icnew=new ImageIcon("images"+System.getProperty("file.separator")+"zoomin.png");
		zoomout.setIcon(icnew);
		zoomout.setBackground(Color.white);
		zoomout.setToolTipText("Zoomin");
		hlpdf=new JButton("Highlight miRNA-target secondary structure");
		hlpdf.setFont(Projectdata.fnornmal);
		hlpdf.setBackground(Color.white);
		b.add(hlpdf);
		this.add(b);	
	}
	
	public void visiblebutton(){
		zoomout.setVisible(false);
		zoomin.setVisible(false);
	}
	
	/**
	 * The first flag goes to zoomout and the second to zoomin; both are boxed, so passing null
	 * throws NullPointerException on unboxing.
	 */
	public void zoomenable(Boolean sta,Boolean sta1){
		zoomout.setEnabled(sta);
		zoomin.setEnabled(sta1);
	}
	
	public void addzoominlistener(ActionListener al){
		zoomin.addActionListener(al);
	}
	
	public void addzoomoutlistener(ActionListener al){
		zoomout.addActionListener(al);
	}
	
	public void addHilightFoldlistener(ActionListener al){
		hlpdf.addActionListener(al);
	}
	
	public static void main (String[] args){
		JFrame f=new JFrame();
		f.setLayout(new FlowLayout());
		f.add(new Picturemenu());
		f.setSize(500, 400);
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.setVisible(true);
	}
}
