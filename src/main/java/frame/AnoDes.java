/*
 * A panel that shows a table model in a scrollable table that users can sort, with custom
 * renderers on its first three columns. Static helpers read the current annotation file and its
 * ".map" companion, both named by Projectdata.anotationname, as tab-separated lines. Other helpers
 * turn the parsed rows into per-query strings of the form "a,b;a,c". loaddata builds the empty
 * three-column model whose layout the constructor expects.
 */
package frame;

import bean.ReadFile;

import cellRender.AnnotationPanelLvl2Render;
import cellRender.AnnotationPanelRender;
import cellRender.AnnotationRender;

import data.Anotatemapdata;
import data.Anotationdata;
import data.Projectdata;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.TreeMap;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class AnoDes extends JPanel {

	DefaultTableModel model;
	JTable table;
	
	public AnoDes(DefaultTableModel model) {

		// The table uses the given model directly, so rows added to that model later appear in the
		// table.
		this.table = new JTable(model);
		this.model = model;
		
		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		
		// Once sorting is on, view row indices can differ from model indices. Code that maps a
		// selected row back to data has to convert between them.
		table.setAutoCreateRowSorter(true);
		// The model needs at least three columns, or getColumn(2) throws.
		table.getColumnModel().getColumn(0).setCellRenderer(new AnnotationRender());
		table.getColumnModel().getColumn(1).setCellRenderer(new AnnotationPanelRender());
		table.getColumnModel().getColumn(2).setCellRenderer(new AnnotationPanelLvl2Render());
		
		JScrollPane sptable = new JScrollPane(table);
		
		setLayout(new BorderLayout());
		add(sptable,BorderLayout.CENTER);
		
	}

	public static ArrayList<Anotationdata> loadfile(){
		String filename =Projectdata.getPathSep("anotation")+ Projectdata.anotationname;
		ArrayList<Anotationdata> arraylist = new ArrayList();
		String outputs = ReadFile.readfile(filename,"Load Anotation","AnoDes.java");
		
		String tmps[]=outputs.split("\n");
		
		// Lines with fewer than two fields are skipped. A line with exactly two fields throws at
		// output[2], and the catch skips it silently, so only lines with three or more fields are
		// kept.
		for(String string:tmps){
			try{
				String[] output=string.split("\t");
				if(output.length>1){
					Anotationdata data = new Anotationdata();
					data.setQuery_name(output[0]);
					data.setSubject_name(output[1]);
					data.setFunction(output[2]);
				
					arraylist.add(data);
				}
			}catch(Exception e){
				
			}

		}
		
	
		
		return arraylist;
	}
	
	public static ArrayList<Anotatemapdata> loadmapfile(){
		String filename =Projectdata.getPathSep("anotation")+ Projectdata.anotationname+".map";
		ArrayList<Anotatemapdata> arraylist = new ArrayList();
		String outputs = ReadFile.readfile(filename,"Load Anotation mapfile","AnoDes.java");
		
		String tmps[]=outputs.split("\n");
		
		int count=0;
		for(String string:tmps){
			try{
				// There is no length check here. A line without a tab throws at output[1], and the
				// catch prints the stack trace and skips it. An empty file gives no rows this way.
				String[] output=string.split("\t");
				
				Anotatemapdata data = new Anotatemapdata();
				data.setSqname(output[0]);
				data.setMirnaname(output[1]);
				
				arraylist.add(data);
			
				count++;
			}catch(Exception e){
				e.printStackTrace();
			}

		}
				
		return arraylist;
	}
	
	
	/**
	 * Each query name is both key and value, so duplicates collapse and the names come out in
	 * sorted order.
	 */
	public static TreeMap<String, String> getFirstRow(ArrayList<Anotationdata> data1){
		TreeMap<String, String> treemap = new TreeMap();
			
		for(Anotationdata anotationdata:data1){
			String key=anotationdata.getQuery_name();
			treemap.put(key, key);			
		}
		

		
		return treemap;
		
	}
	
	/**
	 * Adds "name,subject;" for each matching row, then removes the final ";". For example,
	 * subjects P1 and P2 for q1 give "q1,P1;q1,P2". With no match, substring(0, -1) throws
	 * StringIndexOutOfBoundsException.
	 */
	public static String getSecondRow(String name,ArrayList<Anotationdata> data1){
		StringBuffer output=new StringBuffer();
		
		for(Anotationdata anotationdata:data1){
			if(anotationdata.getQuery_name().equals(name)){
				output.append(name+","+anotationdata.getSubject_name());
				output.append(";");
			}
		}
		
		
		
		return output.toString().substring(0, output.toString().length()-1);
		
	}
	
	public static String getThirdRow(String name,ArrayList<Anotationdata> data1){
		StringBuffer output=new StringBuffer();
		
		for(Anotationdata anotationdata:data1){
			if(anotationdata.getQuery_name().equals(name)){
				// Only the text before the first "=" in the function is kept. For example,
				// "kinase=x" with subject P1 gives "P1,kinase". No match throws the same way as in
				// getSecondRow.
				String[] tmp=anotationdata.getFunction().split("=");
				output.append(anotationdata.getSubject_name()+","+tmp[0]);
				output.append(";");
			}
		}
		
	
		return output.toString().substring(0, output.toString().length()-1);
		
	}
	
	public static DefaultTableModel loaddata(ArrayList<Anotationdata> data){
		// Gives the three column names that the constructor's renderers expect; the model starts
		// with no rows.
		DefaultTableModel model = new DefaultTableModel();
		model.addColumn("Sequence");
		model.addColumn("Proteins");
		model.addColumn("Function");

		return model;
		
	}
	
	
	public static void main(String[] args) {

	}

}
