/*
 * White panel with a blue titled "Status" border holding a single "Find no result" label, styled
 * with the shared Projectdata font.
 */
package frame;

import data.Projectdata;

import java.awt.Color;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class Findnoresult extends JPanel {
	public Findnoresult(){
		TitledBorder tb1 = new TitledBorder("Status");
    	tb1.setTitleColor(Color.blue);
    	tb1.setTitleFont(Projectdata.fnornmal);
    	this.setBorder(tb1);
    	this.setBackground(Color.white);
    	JLabel label = new JLabel("Find no result");
    	label.setFont(Projectdata.fnornmal);
    	this.add(label);
	}
	
    /**
     * Shows the panel alone in a 300 by 200 frame that exits on close.
     */
    public static void main(String[] args) {
    	JFrame f = new JFrame();
    	f.add(new Findnoresult());
    	
    	f.setSize(300, 200);
        f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        f.setVisible(true);
    }

}
