/*
 * Standalone demo window: it loads one fixed PNG path into an ImageView, puts that in a scroll
 * pane below a Resize button, and shows the frame at 612 by 792 pixels. The scroll extent comes
 * from ImageView's preferred size, which is the image file's own width and height.
 */
package bean;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

public class ImageControll {

	/**
	 * @param args
	 */
	public static void main(String[] args) {
		
		String filename = "C:\\testjava\\test\\miRNA_sequence\\Primary_folding\\outputs\\input_sequence_495_1.png";
		JFrame window = new JFrame();
		JButton bt = new JButton("Resize");
		
		window.setLayout(new BorderLayout());
		window.add(bt,BorderLayout.NORTH);
		
		ImageView mycanvas = new ImageView(filename);
		JScrollPane jp = new JScrollPane(mycanvas);
		window.add(jp, BorderLayout.CENTER);
		bt.addActionListener(new ActionListener(){ //action for resize button

			@Override
			public void actionPerformed(ActionEvent arg0) {
				
				
				
				
			}
							
						
					});
					
					
		
		window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		window.setBounds(30, 30, 612, 792);
		window.setVisible(true);
	}

}
