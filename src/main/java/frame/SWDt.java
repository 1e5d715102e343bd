/*
 * Lays out a fixed "components missing" message above the two caller-supplied panels, in the
 * centre and the bottom.
 */
package frame;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class SWDt extends JPanel{
	private static final long serialVersionUID = 1L;
	
	/**
	 * The caller's tb panel fills the centre and ct sits at the bottom, below the fixed message.
	 */
	public SWDt(JPanel tb,JPanel ct){
		TitledBorder tt=new TitledBorder("Required Components");
		setBorder(tt);
		setLayout(new BorderLayout());
		JLabel llmsg=new JLabel("c-mii cannot start successfully, some software components are missing:");
		JPanel pllmsg=new JPanel(new FlowLayout(FlowLayout.CENTER));
		pllmsg.add(llmsg);
		add(pllmsg,BorderLayout.NORTH);
		
		add(tb,BorderLayout.CENTER);
		add(ct,BorderLayout.SOUTH);
	}
}
