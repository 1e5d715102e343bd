/*
 * Shows a one-line credit label inside a gray line border with an empty title; main places it
 * along the bottom of a test window.
 */
package frame;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

public class Cradit extends JPanel{
	public Cradit(){
			TitledBorder tb = new TitledBorder(LineBorder.createGrayLineBorder(), "");
			this.setBorder(tb);
			
			this.add(new JLabel("Sample Computing Group (SCG), Example Research Institute" +
					", Example Country"));
	}

	public static void main(String[] args) {
		final JFrame f = new JFrame("Test");
		// Switches to the Nimbus look and feel when it is installed; any failure is swallowed and
		// the default look stays. This runs before any component is created, so all of them take
		// the chosen look.
		try {
		    for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
		        if ("Nimbus".equals(info.getName())) {
		            UIManager.setLookAndFeel(info.getClassName());
		            break;
		        }
		    }
		} catch (Exception e) {
		    //If nimbus is not available
		}
		
		
		f.setLayout(new BorderLayout());
		f.add(new JLabel("xxx"),BorderLayout.CENTER);
		f.add(new Cradit(),BorderLayout.SOUTH);
		f.setSize(800, 600);
		f.getContentPane().setBackground(Color.white);
		f.setLocationByPlatform(true);
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.setVisible(true);

	}

}
