/*
 * Shows a three-column table of nested annotation strings inside a scrolling panel. The static
 * loaddata builds a sample model whose second and third cells hold semicolon-separated pairs. The
 * constructor binds each column to its own renderer and sizes every row by the entry count in the
 * third column, and main shows the result in a frame.
 */
package frame;

import cellRender.AnnotationPanelLvl2Render;
import cellRender.AnnotationPanelRender;
import cellRender.AnnotationRender;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class AnotationDes extends JPanel {

	DefaultTableModel model;
	JTable table ;
	
	public void test(){
		System.out.println("xxx");
	}
	
	/**
	 * Builds a fresh three-column model with three sample rows; each second-column entry pairs the
	 * first-column item with a child, and each third-column entry pairs such a child with a
	 * grandchild.
	 */
	public static DefaultTableModel loaddata(){
		
		DefaultTableModel model = new DefaultTableModel(); 
		
		model.addColumn("1");
		model.addColumn("2");
		model.addColumn("3");
		model.getDataVector().removeAllElements();
		model.fireTableDataChanged();
		
		Vector<Object> r1 = new Vector<>();
		r1.addElement("x1");
		r1.addElement("x1,y11;x1,y12;x2,y21;x2,y22;x2,y23");
		String row3 = "y11,z1;y11,z2;y12,z3;y21,z4;y21,z5;y22,z6;y22,z7;y22,z8;y23,z9";
		r1.addElement(row3);
		model.addRow(r1);
		
		r1 = new Vector<>();
		r1.addElement("x2");
		r1.addElement("x2,y11;x2,y12");
		r1.addElement("y11,z1;y12,z2");
		model.addRow(r1);
		
		r1 = new Vector<>();
		r1.addElement("x2");
		r1.addElement("x2,y11;x2,y12");
		r1.addElement("y11,z1;y11,z2;y12,z1;y12,z2");
		model.addRow(r1);
		
		model.fireTableDataChanged();
		
		
		return model;
	}
	
	
	public AnotationDes(DefaultTableModel model) {
		
		
		table = new JTable(model);
		this.model = model;
		
		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		table.setAutoCreateRowSorter(true);
		
		table.getColumnModel().getColumn(0).setCellRenderer(new AnnotationRender());
		table.getColumnModel().getColumn(1).setCellRenderer(new AnnotationPanelRender());
		table.getColumnModel().getColumn(2).setCellRenderer(new AnnotationPanelLvl2Render());
		
		// Rows grow by 21 pixels per semicolon-separated third-column entry: the first sample row
		// has 9 entries, so 189 pixels, and the other two get 42 and 84. Every model row must have
		// a non-null third cell.
		int rowhunit = 21;
	    
		int rowcount = table.getRowCount();
		for(int i=0;i<rowcount;i++){
			Object value = table.getModel().getValueAt(i,2);
			int i1 = value.toString().split(";").length*rowhunit;
			table.setRowHeight(i, i1);
		}
		
		
		JScrollPane sptable = new JScrollPane(table);
	
		setLayout(new BorderLayout());
		add(sptable,BorderLayout.CENTER);
		
		
	}
	
	 public static void main(String args[]){
	    	
	    	JFrame.setDefaultLookAndFeelDecorated(true);
		 	JDialog.setDefaultLookAndFeelDecorated(true);

		 	JFrame f = new JFrame();
		 	
	    	DefaultTableModel model = loaddata();
	    	
	    	AnotationDes ad = new AnotationDes(model);
		 	
		 	f.setLayout(new BorderLayout());
		 	f.add(ad,BorderLayout.CENTER);
		 
		 	f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		 	f.setSize(500,500);
    		f.setVisible(true);
	 }
}
