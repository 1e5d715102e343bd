/*
 * Renders an annotation cell whose items are "key,label" pairs separated by ";". The labels are
 * shown one per line as HTML. Stripes, selection colours and grey "*" text set the colours. After
 * each multi-line cell is measured, its row height is raised to the tallest height this renderer
 * has seen.
 */
package cellRender;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class AnnotationPanelLvl2Render extends JLabel implements TableCellRenderer {

	/**
	 * The largest preferred height measured so far. It never shrinks, so each row rendered after a
	 * tall one gets at least that height; for example, heights of 40 then 30 set both rows to 40.
	 */
	int max=0;
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		String str="";
		int hrwidth=1000;
		setOpaque(true);
		if (isSelected) 
		{
			super.setForeground(table.getSelectionForeground());
			super.setBackground(table.getSelectionBackground());
		} else {
			// Odd rows get black on white, and even rows use the table's own colours.
			if(row%2!=0)
			{
				super.setForeground(Color.black);
				super.setBackground(Color.white);
				
			}else{
				super.setForeground(table.getForeground());
				super.setBackground(table.getBackground());
			}
			
			// When column 4 of this row is "*", the text of this cell is also greyed, even if the
			// cell has content.
			String msg = table.getValueAt(row, 4).toString();
			
			if(msg.equals("*"))
			{
				setForeground(Color.gray);
				
			}
		}
		if(value.toString().equals("*")){
			setText("*");
			setForeground(Color.gray);
		}else{
			str=makString(value.toString(),hrwidth,"no");
			setText(str);
			setHorizontalAlignment(SwingConstants.CENTER);
			setVerticalAlignment(SwingConstants.TOP);
			Dimension d=getPreferredSize();
			if(d.height>max){
				max=d.height;
				
			}
			// The height is set during rendering, using max rather than this cell's own height.
			table.setRowHeight(row, max);
			
			
		}
		JTextField test=new JTextField();
		setFont(test.getFont());
		// These alignments are applied after the measurement, so the final layout is left and top.
		setHorizontalAlignment(SwingConstants.LEFT);
		setVerticalAlignment(SwingConstants.TOP);
		return this;
	}
	/**
	 * Both branches append the same label, so the output lists every label in order, with a blank
	 * line above and below. For example, "a,X;b,Y" gives "<html><br>X<br>Y<br><br></html>". An
	 * item without a comma throws in getShowName.
	 */
	public String makString(String input,int width,String mode){
		String output="<html><br>";
		
		String[] tmp=input.split(";");
		
		String chgname=getTextName(tmp[0]);
		for(String string:tmp){
			
			String cmpname=getTextName(string);
			String showname=getShowName(string);
			
				if(chgname.equals(cmpname)){
					output+=showname+"<br>";

				}else{
					chgname=cmpname;
					output+=showname+"<br>";

				}

			
		}
		
		
		output+=("<br></html>");
		return output;
	}
	
	/**
	 * Returns one underscore per underscore width, rounded up. For example, size 20 with a width
	 * of 7 gives 3 underscores.
	 */
	public String makeline(int size)
	{
		JLabel linesize = new JLabel("_");
		JTextField test=new JTextField();
		linesize.setFont(test.getFont());
		Dimension d=linesize.getPreferredSize();
		int unit=d.width;
		StringBuffer sb=new StringBuffer();
		for(int total=0;total<size;total+=unit)
		{
			sb.append("_");
		}
		return sb.toString();
	}
	
	public String getTextName(String input){
		String[] output=input.split(",");
		return output[0].trim();
		
	}
	
	/**
	 * Returns the trimmed second comma field, which is the label shown.
	 */
	public String getShowName(String input){
		String[] output=input.split(",");
		return output[1].trim();
		
	}
}
