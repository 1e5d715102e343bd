/*
 * Creates a popup menu and its New project, Load project and Setting items as static fields, so
 * other classes such as Mainmenu reach them without an instance; each new construction replaces
 * them, and listeners stay on the old items.
 */
package menu;

import data.Projectdata;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class Popupmenu {
	public static JPopupMenu menu;
	public static JMenuItem iNew,iOpen,iSetting;
	
	
	public Popupmenu(){
		menu=new JPopupMenu();
		iNew = new JMenuItem("New project");
		iNew.setFont(Projectdata.fnornmal);
		iOpen=new JMenuItem("Load project");
		iOpen.setFont(Projectdata.fnornmal);
		iSetting=new JMenuItem("Setting");
		iSetting.setFont(Projectdata.fnornmal);
	}
	
	
	public JPopupMenu getMenu(){
		return menu;
	}
	
	
	public static void main(String[] args) {
		JFrame f=new JFrame();
		 final Popupmenu pmenu=new Popupmenu();
		f.addMouseListener(new MouseAdapter(){
			public void mouseReleased(MouseEvent e){
				// Shows the popup at the click point only when the release is the platform's popup
				// trigger.
				if(e.isPopupTrigger()){
					pmenu.getMenu().show((Component)e.getSource(),e.getX(),e.getY());
				}
			}
		});
		f.setSize(100, 300);
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.setVisible(true);
	}

}
