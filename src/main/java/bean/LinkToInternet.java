/*
 * Mouse listener for a JTable: a left click in the column whose index is rowmiRna takes that
 * cell's text up to the first '#' and trims it. It then adds that text to a query URL and opens
 * the URL in a browser through BareBonesBrowserLaunch.
 */
package bean;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URI;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

public class LinkToInternet extends MouseAdapter{
	
	JTable tablemirna;
	int rowmiRna;
	
	
	public LinkToInternet(JTable tablemirna, int rowmiRna){
		this.tablemirna = tablemirna;
		this.rowmiRna = rowmiRna;
	}

	@Override
	public void mouseClicked(MouseEvent e){
		if(SwingUtilities.isLeftMouseButton(e)){
			Point p = e.getPoint();
			int rowNumber = tablemirna.rowAtPoint(p);
			int colNumber = tablemirna.columnAtPoint(p);
			
			// rowAtPoint gives -1 below the last row, so this test ignores clicks on empty table
			// area.
			if(colNumber==rowmiRna && rowNumber >= 0){
				String mirnanames = tablemirna.getValueAt(rowNumber, rowmiRna).toString();
				String mirnaname = mirnanames.split("#")[0].trim();
			
				String url = "http://www.mirbase.org/cgi-bin/query.pl?terms="+mirnaname;
				try{
					URI uri = new URI(url);
					BareBonesBrowserLaunch.openURL(uri.toString());
				}catch(Exception e1){
					e1.printStackTrace();
				}
			
			}
		
		}
	}
}
