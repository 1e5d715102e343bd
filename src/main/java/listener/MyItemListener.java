/*
 * Handles a select-all checkbox for a result table. On each item event from a button, it writes
 * the new checked state into column 0 of every row, except rows that the active filter excludes.
 * The setters choose the filter before events arrive. foldchk takes precedence over prefoldchk,
 * which takes precedence over anotationchk; with none set, every row is updated.
 */
package listener;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.AbstractButton;
import javax.swing.JTable;

public class MyItemListener implements ItemListener {
	JTable table;
	boolean foldchk=false;
	boolean prefoldchk=false;
	boolean anotationchk=false;
	
	public void setAnotationchk(boolean anotationchk) {
		this.anotationchk = anotationchk;
	}

	public void setPrefoldchk(boolean prefoldchk) {
		this.prefoldchk = prefoldchk;
	}

	public void setFoldchk(boolean foldchk) {
		this.foldchk = foldchk;
	}

	public MyItemListener(JTable table) {
		super();
		this.table = table;
		
	}

	public void itemStateChanged(ItemEvent e) {

		Object source = e.getSource();
		if (!(source instanceof AbstractButton))
			return;
		boolean checked = e.getStateChange() == ItemEvent.SELECTED;
		int y = table.getRowCount();

		for (int x = 00; x < y; x++) {
			if(this.foldchk){
				// Columns 8 and 9 hold '#'-separated text; a value such as "HIT#x" in either
				// leaves that row's box unchanged.
				String blastn[] = table.getValueAt(x, 8).toString().split("#");
				String blastx[] = table.getValueAt(x, 9).toString().split("#");	
				if(blastn[0].equals("HIT") || blastx[0].equals("HIT")){
				
				}else{
					table.setValueAt(Boolean.valueOf(checked), x, 0);
				}	
			}else if(this.prefoldchk){
				String col5 =table.getValueAt(x, 5).toString();
				String col6 =table.getValueAt(x, 6).toString();
				String col7 =table.getValueAt(x, 7).toString();
				String col10 =table.getValueAt(x, 10).toString();
				String col11 =table.getValueAt(x, 11).toString();
				String blastn[] = table.getValueAt(x, 12).toString().split("#");
				String blastx[] = table.getValueAt(x, 13).toString().split("#");
				// In pre-folding mode a row is left unchanged in two cases: an exact "*" in column
				// 5, 6, 7, 10 or 11, or HIT as the first token of column 12 or 13.
				if(col5.equals("*") || col6.equals("*") || col7.equals("*") ||col10.equals("*") || col11.equals("*") || blastn[0].equals("HIT") || blastx[0].equals("HIT")){
					
				}else{
					table.setValueAt(Boolean.valueOf(checked), x, 0);
				}
			}else if(this.anotationchk){
				String chkmsg =table.getValueAt(x, 5).toString();
				// Annotation mode skips rows whose column 5 is exactly "*".
				if(chkmsg.equals("*") ){
					
				}else{
					table.setValueAt(Boolean.valueOf(checked), x, 0);
				}
			}else{
				table.setValueAt(Boolean.valueOf(checked), x, 0);
			}
			
		
			
		}

	}

}
