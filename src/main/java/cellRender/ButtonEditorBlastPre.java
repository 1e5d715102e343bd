/*
 * Edits hit cells whose value has the form status#id. Column 13 uses the blastn icon and output
 * name, and any other column uses blastx. The status before the first "#" decides whether the
 * button is enabled. The part after it is passed to ViewFold.viewPreBlastdetail together with the
 * output name and the row's column 3 text. That call happens when the click ends editing and the
 * table reads the editor value, and isPushed limits it to once per edit.
 */
package cellRender;

import frame.ViewFold;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTable;

public class ButtonEditorBlastPre  extends
DefaultCellEditor{
	

	protected JButton button;

	private String label;

	private boolean isPushed;

	private String stamsg;
	
	private String stamsg1;

	private String stamsg2;
	
	private String stamsg3;
	

	private ViewFold vf;
	

 

	public ButtonEditorBlastPre(JCheckBox checkBox, ViewFold vfin) {

		super(checkBox);
		vf = vfin;
		button =  new JButton();

		button.setOpaque(true);

		button.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				fireEditingStopped();

			}

		});

	}
	/*

	 * @see javax.swing.table.TableCellEditor#getTableCellEditorComponent(JTable,

	 *      Object, boolean, int, int)

	 */

	public Component getTableCellEditorComponent(JTable table, Object value,

			boolean isSelected, int row, int column) {
		String filename="";
		
		if(column==13){
			filename="blastn_hit.gif";	
		}else{
			filename="blastx_hit.gif";	
		}
	
		ImageIcon ic = new ImageIcon("images"+System.getProperty("file.separator")+filename);

		button.setForeground(table.getSelectionForeground());

		button.setBackground(table.getSelectionBackground());
		
		button.setIcon(ic);
		
		// Example: "HIT # 42" splits into "HIT " and " 42", giving status "HIT" and id "42" after
		// trimming. The value must contain "#", since cmp[1] is read below.
		String[] cmp = value.toString().split("#");
		
		label = (value == null) ? "" : value.toString();

		button.setText("");
		if(cmp[0].trim().equals("NO HIT") || cmp[0].trim().equals("NA") ){
			button.setEnabled(false);
		}else{
			button.setEnabled(true);
		}
		stamsg=cmp[1].trim();
		stamsg1=cmp[1].trim();
		if(column==13){
			stamsg2="blastnout";	
		}else{
			stamsg2="blastxout";	
		}
		// The row's column 3 text is passed as the fourth argument of viewPreBlastdetail.
		stamsg3=table.getValueAt(row, 3).toString();

		isPushed = true;

		return button;

	}


	/*

	 * @see javax.swing.CellEditor#getCellEditorValue()

	 */

	public Object getCellEditorValue() {

		if (isPushed) {

			vf.viewPreBlastdetail(stamsg,stamsg1,stamsg2,stamsg3);

		}

		isPushed = false;

		return new String(label);

	}


	public boolean stopCellEditing() {

		// An edit ended without the button goes through here, and clearing the flag first keeps
		// the detail view closed.
		isPushed = false;

		return super.stopCellEditing();

	}


	protected void fireEditingStopped() {

		super.fireEditingStopped();

	}

}
