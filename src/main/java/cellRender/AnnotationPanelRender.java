/*
 * Renders an annotation cell as HTML in which each item's name links to a UniProt query. Items
 * come as ";"-separated entries whose second comma field is the name. When the name changes, line
 * breaks are inserted based on how many column-2 items of the row begin with the previous name.
 * The cell editor calls makString too, so both views show the same text.
 */
package cellRender;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.regex.Pattern;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellRenderer;

/**
 * Multiline cell renderer
 */
public class AnnotationPanelRender extends JLabel implements TableCellRenderer {


	
	
	public AnnotationPanelRender() {
		putClientProperty("JEditorPane.honorDisplayProperties",Boolean.TRUE);
	}
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		String str="";
		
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
		}
		if(value.toString().equals("*")){
			setText("*");
			super.setForeground(Color.gray);
		}else{
			str=makString(value.toString(),table,row,"no");	
			setText(str);
		}
		
		
		return this;
	}
	public String makString(String input,JTable table,int row,String mode)
	{
		String output="<html>";			

		output+="<head>" + "</head>"+"<body ><br>";	
		
		String[] tmp=input.split(";");
	
		int hrwidth=1000;
		int countall=0;
		String color="";
		
		String chgname=getTextName(tmp[0]);
		for(String string:tmp)
		{
					
			String cmpname=getTextName(string);
			// The query uses the last "|" field of the name. For example, "a|b|c" queries "c", and
			// a name with no "|" queries the whole name.
			String[] names=cmpname.split("\\|");
			String link="http://www.uniprot.org/uniprot/?query="+names[names.length-1];
			String herflink="<a href=\""+link+"\">"+cmpname+"</a>";
			// A repeated name gets its link directly. On a change, the padding is worked out for
			// the previous name before chgname moves on.
			if(cmpname.equals(chgname))
			{	
					output+=herflink+"<br>";
					
			
			}else
				{
				
					// pad with line breaks so groups stay aligned
					int count=getLinebr(chgname, table, row);
					for(int i=0;i<count;i++)
					{
						output+="<br>";
					}
					chgname=cmpname;	
					output+=herflink+"<br>";
				
			}
		}
		
		
		
		output+=("<br></body></html>");
		return output;
	}
	/**
	 * Unlike the level-2 renderer, the name here is the second comma field. An item with no comma
	 * throws.
	 */
	public String getTextName(String input)
	{
		String[] output=input.split(",");
		return output[1].trim();
		
	}
	
	/**
	 * Returns one underscore per underscore width, rounded up.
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
	/**
	 * Counts the items in column 2 of the model row that start with cmp, minus one. For example,
	 * "A1;A2;B1" with cmp "A" gives 1. No match gives -1, which adds no breaks. cmp is matched
	 * literally.
	 */
	public int getLinebr(String cmp,JTable table,int row)
	{
		Object value=table.getModel().getValueAt(row,2);
		String[] tmp=value.toString().split(";");
		int count=0;
		for(String string:tmp)
		{
		if(Pattern.matches(Pattern.quote(cmp)+".*", string))
					count++;			
		}
		
		// Each column-2 item that begins with cmp adds one, so a group of n items yields n-1 extra
		// breaks.
		return count-1;
	}

}
