/*
 * Titled panel holding a read-only text area; setMSG replaces the text and setBorderPanel swaps
 * the blue title between the project and sequence captions.
 */
package frame;

import data.Projectdata;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

public class Introduction extends JPanel {

	private static final long serialVersionUID = 1L;
   JLabel jlintro;
   JTextArea jta;
   public Introduction() {
      TitledBorder tb=new TitledBorder("Project panel");
      tb.setTitleColor(Color.blue);
      tb.setTitleFont(Projectdata.fnornmal);
      setBorder(tb);
      jta=new JTextArea("Click New project (Ctrl-p) menu to create new project or Load project (Ctrl-o) to load project");
      jta.setEditable(false);
      // JPanel's default flow layout places the text area at its preferred size.
      add(jta,BorderLayout.CENTER);
   }
   /**
    * Only "project" and "sequence" change the border, each with a fresh titled border; any other
    * option leaves the current one.
    */
   public void setBorderPanel(String option){
	   if(option.equals("project")){
		      TitledBorder tb=new TitledBorder("Project panel");
		      tb.setTitleColor(Color.blue);
		      tb.setTitleFont(Projectdata.fnornmal);
		      setBorder(tb);
	   }
	   if(option.equals("sequence")){
		      TitledBorder tb=new TitledBorder("Sequence panel");
		      tb.setTitleColor(Color.blue);
		      tb.setTitleFont(Projectdata.fnornmal);
		      setBorder(tb);
	   }
   }  
   public void setMSG(String msg){
      jta.setText(msg);
   }
   /**
    * Standalone preview in a 700 by 600 frame.
    */
   public static void main(String[] args){
      JFrame f=new JFrame();
      f.add(new Introduction());
      f.setSize(700,600);
      f.getContentPane().setBackground(Color.white);
      
      f.setVisible(true);
      f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
   }
}
