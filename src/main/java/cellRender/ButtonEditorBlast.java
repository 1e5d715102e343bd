/*
 * Shows a blastn or blastx hit button in a cell and opens the hit details for its row. Column 8
 * selects the blastn icon and output name, and any other column selects the blastx ones. The row's
 * column 3 text is stored as the detail key. The click ends editing, the table reads the editor
 * value, and getCellEditorValue passes the stored values to ViewFold.viewBlastdetail once, guarded
 * by isPushed.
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

public class ButtonEditorBlast  extends
DefaultCellEditor{
	

	protected JButton button;

	private String label;

	private boolean isPushed;

	private String stamsg;
	
	private String stamsg1;

	private String stamsg2;
	
	private ViewFold vf;
	


	public ButtonEditorBlast(JCheckBox checkBox, ViewFold vfin) {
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
		
		if(column==8){
			filename="blastn_hit.gif";	
		}else{
			filename="blastx_hit.gif";	
		}
	
		ImageIcon ic = new ImageIcon("images"+System.getProperty("file.separator")+filename);

		button.setForeground(table.getSelectionForeground());

		button.setBackground(table.getSelectionBackground());
		
		button.setIcon(ic);
		label = (value == null) ? "" : value.toString();

		button.setText("");
		// The values "NO HIT" and "NA" disable the button, so such cells cannot open details.
		if(label.equals("NO HIT") || value.toString().equals("NA")){
			button.setEnabled(false);
		}else{
			button.setEnabled(true);
		}
		// stamsg and stamsg1 both take the column 3 text and become the second and first arguments
		// of viewBlastdetail.
		stamsg=table.getValueAt(row, 3).toString();
		stamsg1=table.getValueAt(row, 3).toString();
		if(column==8){
			stamsg2="blastnout";	
		}else{
			stamsg2="blastxout";	
		}

		isPushed = true;

		return button;

	}


	/*

	 * @see javax.swing.CellEditor#getCellEditorValue()

	 */

	public Object getCellEditorValue() {

		if (isPushed) {

			vf.viewBlastdetail(stamsg1,stamsg,stamsg2);

		}

		isPushed = false;

		return new String(label);

	}


	public boolean stopCellEditing() {

		// Clearing the flag means an edit ended without the button, for example by clicking
		// elsewhere, calls no viewer.
		isPushed = false;

		return super.stopCellEditing();

	}


	protected void fireEditingStopped() {

		super.fireEditingStopped();

	}

}
