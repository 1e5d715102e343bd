/*
 * Builds a panel with three tabbed tables from a map of miRNA family to sequence keys of the form
 * "name-strand". makeSequenceTable fills the miRNA-grouped model directly. It also inverts the map
 * into sequence-to-families to fill the sequence-grouped and detail models. Each model is then
 * wrapped in a sortable JTable with renderers and column widths. Fixed columns are sized from text
 * measured by Projectdata, and the leftover width of Projectdata.plprojectdes goes to one wide
 * column per table. The getters return the tables built by the last call, and when outputname is
 * "All" the Detail button column is left out.
 */
package bean;

import cellRender.JLabelMapSqname;
import cellRender.JLabelMapSqnameDetail;
import cellRender.JLabelMapmiRNALink;
import cellRender.JLabelSortRender;
import cellRender.MultiStrandRenderer;
import cellRender.StrandRenderer;
import cellRender.SummaryButtonEditor;
import cellRender.SummaryButtonRenderer;
import cellRender.SummaryButtonmiRNAEditor;
import cellRender.SummaryMultilineRender;

import data.Projectdata;
import data.Summarysqdata;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

public class CreateTable {
	JTable table;
	JTable tablemirna;
	JTable tablesqdetail;

	public JTable getTable() {
		return this.table;
	}

	public JTable getmirnaTable() {
		return this.tablemirna;
	}

	public JTable getSqDetailTable() {
		return this.tablesqdetail;
	}

	/**
	 * Inverts a key-to-set map so that each value becomes a key whose set holds every original key
	 * that listed it. For example, {s1:[a,b], s2:[a]} gives {a:[s1,s2], b:[s1]}. Keys with empty
	 * sets disappear, and the output is sorted because TreeMap and TreeSet are used.
	 */
	public TreeMap<String, TreeSet<String>> tranfrommodeltarget(
			TreeMap<String, TreeSet<String>> tablemodel) {
		TreeMap<String, TreeSet<String>> newtablemodel = new TreeMap<String, TreeSet<String>>();
		Set set = tablemodel.entrySet();
		Iterator i = set.iterator();

		while (i.hasNext()) {
			Map.Entry me = (Map.Entry) i.next();
			String sqname = me.getKey().toString();
			TreeSet<String> mirnaset = tablemodel.get(me.getKey());
			for (String miranname : mirnaset) {
				if (newtablemodel.containsKey(miranname)) {
					TreeSet<String> ts = newtablemodel.get(miranname);
					ts.add(sqname);
					newtablemodel.put(miranname, ts);
				} else {
					TreeSet<String> ts = new TreeSet<String>();
					ts.add(sqname);
					newtablemodel.put(miranname, ts);
				}
			}
		}
		return newtablemodel;
	}

	public JPanel makeSequenceTable(
			TreeMap<String, TreeSet<String>> tablemodel, final String mode,
			String outputname,int plgap) {
		// The panel's current width is read up front and later split between the columns of each
		// table.
		int sizewd = Projectdata.plprojectdes.getWidth();

		
		
//############################## make miRNA table#######################
		DefaultTableModel modelmirna = new DefaultTableModel() {
			// Only column 4, the Detail button, is editable, so that its editor receives clicks.
			// When outputname is "All", that column does not exist.
			public boolean isCellEditable(int row, int col) {
				if (col == 4)
					return true;
				return false;

			}
		};
		modelmirna.addColumn(" ");
		modelmirna.addColumn("miRNA family");
		modelmirna.addColumn("Sequence name");
		modelmirna.addColumn("Strand");
		if (!outputname.equals("All")) {
			modelmirna.addColumn("Detail");
		}

		DefaultTableModel modelsqdetail = new DefaultTableModel() {
			public boolean isCellEditable(int row, int col) {

				return false;

			}
		};
		modelsqdetail.addColumn(" ");
		modelsqdetail.addColumn("Sequence name");
		modelsqdetail.addColumn("Strand");
		modelsqdetail.addColumn("Detail");
		TreeMap<String, TreeSet<String>> sqmap = new TreeMap<String, TreeSet<String>>();
		ArrayList<Summarysqdata> datamodel = new ArrayList<Summarysqdata>();
		Set set = tablemodel.entrySet();
		Iterator i = set.iterator();

		while (i.hasNext()) {
			Map.Entry me = (Map.Entry) i.next();
			StringBuffer sbsq = new StringBuffer();
			StringBuffer sbstrand = new StringBuffer();
			String mirnaname = me.getKey().toString();
			TreeSet<String> ts = tablemodel.get(me.getKey());

			// collect sequence names and strands for this miRNA
			for (String sqname : ts) {
				// Builds the sequence-to-families map during the same pass, in the same way as
				// tranfrommodeltarget.
				if (sqmap.containsKey(sqname)) {
					TreeSet<String> mirnalist = sqmap.get(sqname);
					mirnalist.add(mirnaname);
					sqmap.put(sqname, mirnalist);
				} else {
					TreeSet<String> mirnalist = new TreeSet<String>();
					mirnalist.add(mirnaname);
					sqmap.put(sqname, mirnalist);
				}

				// The name is the text before the first "-", trimmed, and the strand is the text
				// between the first and second "-". For example, "seq1 -A" gives "seq1" and "A". A
				// key with no "-" throws here.
				String name = sqname.split("-")[0].trim();
				String strand = sqname.split("-")[1];
				sbsq.append(name + ",");
				sbstrand.append(strand + ",");
			}
			// Drops the trailing comma. An empty sequence set would give an index of -1 and throw,
			// so each family needs at least one sequence.
			String sqappend = sbsq.toString().substring(0,
					sbsq.toString().length() - 1);
			String strandappend = sbstrand.toString().substring(0,
					sbstrand.toString().length() - 1);
			// Cells go in column order, and column 0 gets the constant "1". The Detail cell
			// carries the family name, which the button editor on column 4 receives.
			Vector<Object> r1 = new Vector();
			r1.addElement("1");
			r1.addElement(mirnaname);
			r1.addElement(sqappend);
			r1.addElement(strandappend);
			if (!outputname.equals("All")) {
				r1.addElement(mirnaname);
			}
			modelmirna.addRow(r1);
		}

//############################## make sequence table#######################
		 set = sqmap.entrySet();
		  i = set.iterator();

		while (i.hasNext()) {
			Map.Entry me = (Map.Entry) i.next();
			String sqname = me.getKey().toString();
			TreeSet<String> mirnalist = sqmap.get(sqname);
			StringBuffer sb = new StringBuffer();
			for (String name : mirnalist) {
				sb.append(name + ",");
			}
			String mirnaappen = sb.toString().substring(0,
					sb.toString().length() - 1);

			// Holds the full "name-strand" key and the comma-joined families for one sequence.
			Summarysqdata sdata = new Summarysqdata(sqname, mirnaappen);
			datamodel.add(sdata);

		}
		DefaultTableModel model = new DefaultTableModel() {
			public boolean isCellEditable(int row, int col) {
				if (col == 4)
					return true;
				return false;

			}
		};
		model.addColumn(" ");
		model.addColumn("Sequence name");
		model.addColumn("Strand");

		model.addColumn("miRNA family");
		if (!outputname.equals("All")) {
			model.addColumn("Detail");
		}

		for (Summarysqdata sdata : datamodel) {

			// r1 feeds the grouped table and carries the full key in its Detail cell only when
			// that column exists. r2 always has the four detail-table cells.
			Vector<Object> r1 = new Vector();
			r1.addElement("1");
			String sqname = sdata.getSqname().split("-")[0].trim();
			String strand = sdata.getSqname().split("-")[1];
			r1.addElement(sqname);
			r1.addElement(strand);
			r1.addElement(sdata.getMirnafamily());
			if (!outputname.equals("All")) {
				r1.addElement(sdata.getSqname());
			}
			model.addRow(r1);
			
			Vector<Object> r2 = new Vector();
			r2.addElement("1");
			r2.addElement(sqname);
			r2.addElement(strand);
			r2.addElement(sdata.getSqname());
			modelsqdetail.addRow(r2);
			
			
		}
		// The icon size is used later to set each Detail button column to the icon width plus 20
		// pixels.
		ImageIcon  ic = Projectdata.getICDetail();
		Dimension dm = new Dimension(ic.getIconWidth(), ic.getIconHeight());
// set table sequene details
		tablesqdetail= new JTable(modelsqdetail);
		// Column 0 is not sortable, so clicking its header does not reorder rows.
		final TableRowSorter<TableModel> sortersqdetail = new TableRowSorter<TableModel>(
				tablesqdetail.getModel()) {
			@Override
			public boolean isSortable(int column) {
				if (column == 0)
					return false;
				return true;
			}
		};

		// Column dragging is turned off so that the column indices used by the renderers and width
		// code keep pointing at the same data.
		tablesqdetail.getTableHeader().setReorderingAllowed(false);
		tablesqdetail.setRowSorter(sortersqdetail);
		tablesqdetail.setRowHeight(30);
		tablesqdetail.getColumnModel().getColumn(0)
				.setCellRenderer(new JLabelSortRender());
		tablesqdetail.getColumnModel().getColumn(1)
				.setCellRenderer(new JLabelMapSqname());
		tablesqdetail.getColumnModel().getColumn(2)
				.setCellRenderer(new StrandRenderer());
		tablesqdetail.getColumnModel().getColumn(3)
				.setCellRenderer(new JLabelMapSqnameDetail("test"));
		// With auto-resize off, this table keeps its preferred widths exactly; the other two
		// tables spread size changes over the columns that follow.
		tablesqdetail.setAutoResizeMode(tablesqdetail.AUTO_RESIZE_OFF);
		// Sized to the printed row count. For example, 250 rows are measured as "250". The detail
		// model's count is used here.
		tablesqdetail.getColumnModel().getColumn(0).setPreferredWidth(
				Projectdata.getFontWidth(modelsqdetail.getRowCount()+""));
		 
		 tablesqdetail.getColumnModel().getColumn(2).setPreferredWidth(
				 Projectdata.getFontWidth("strandxxx"));
		 
		 // These columns count as fixed width; gettablewidth's result for them is subtracted from
		 // the panel width further down.
		 ArrayList<Integer> sqcolumns = new ArrayList<Integer>();
		 sqcolumns.add(0);
		 sqcolumns.add(2);
		 JScrollPane jssqtable = new JScrollPane(tablesqdetail);
		int squsewd =  Projectdata.gettablewidth(tablesqdetail, jssqtable, sqcolumns);

//#################set table miRNA column###################
		tablemirna = new JTable(modelmirna);
		// The link listener is given column 1, the family column.
		tablemirna.addMouseListener(new LinkToInternet(tablemirna,1));
		final TableRowSorter<TableModel> sortermirna = new TableRowSorter<TableModel>(
				tablemirna.getModel()) {
			@Override
			public boolean isSortable(int column) {
				if (column == 0)
					return false;
				return true;
			}
		};

		tablemirna.getTableHeader().setReorderingAllowed(false);
		tablemirna.setRowSorter(sortermirna);

		tablemirna.setRowHeight(30);
		tablemirna.getColumnModel().getColumn(0)
				.setCellRenderer(new JLabelSortRender());
		tablemirna.getColumnModel().getColumn(1)
		.setCellRenderer(new JLabelMapmiRNALink());
		tablemirna.getColumnModel().getColumn(2)
				.setCellRenderer(new SummaryMultilineRender(true));

		tablemirna.getColumnModel().getColumn(3)
				.setCellRenderer(new MultiStrandRenderer());

		// The button editor and renderer are attached only when column 4 exists.
		if (!outputname.equals("All")) {
			tablemirna.getColumnModel().getColumn(4)
					.setCellEditor(
							new SummaryButtonmiRNAEditor(new JCheckBox(),
									outputname, mode));
			tablemirna.getColumnModel().getColumn(4)
					.setCellRenderer(
							new SummaryButtonRenderer(outputname, mode));
		}

		tablemirna
				.setAutoResizeMode(tablemirna.AUTO_RESIZE_SUBSEQUENT_COLUMNS);

		

		tablemirna.getColumnModel().getColumn(0).setPreferredWidth(
				Projectdata.getFontWidth(modelmirna.getRowCount()+""));
		tablemirna.getColumnModel().getColumn(1).setPreferredWidth(
				Projectdata.getFontWidth("strandxxxxxxxxxxxxx"));
		
		tablemirna.getColumnModel().getColumn(3).setPreferredWidth(
				Projectdata.getFontWidth("strandxxxxxxx"));
	
	
		 ArrayList<Integer> mirnacolumns = new ArrayList<Integer>();
		 mirnacolumns.add(0);
		 mirnacolumns.add(2);
		 mirnacolumns.add(3);
		// The Detail column is widened and counted among the fixed columns only when it exists.
		if(!outputname.equals("All")){
			
			tablemirna.getColumnModel().getColumn(4).setPreferredWidth((int) dm.getWidth() + 20);
			
			 mirnacolumns.add(4);
		}
		JScrollPane jsmirnatable = new JScrollPane(tablemirna);
		int mirnausewd =  Projectdata.gettablewidth(tablemirna, jsmirnatable, mirnacolumns);
		
		
		
//#################set table sequence column###################
		table = new JTable(model);
		final TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(
				table.getModel()) {
			@Override
			public boolean isSortable(int column) {
				if (column == 0)
					return false;
				return true;
			}
		};

		table.getTableHeader().setReorderingAllowed(false);
		table.setRowSorter(sorter);

		table.setRowHeight(30);
		table.getColumnModel().getColumn(0)
				.setCellRenderer(new JLabelSortRender());

		table.getColumnModel().getColumn(1)
				.setCellRenderer(new JLabelMapSqname());
		table.getColumnModel().getColumn(2)
				.setCellRenderer(new StrandRenderer());

		table.getColumnModel().getColumn(3)
				.setCellRenderer(new SummaryMultilineRender(false));

		if (!outputname.equals("All")) {
			table.getColumnModel()
					.getColumn(4)
					.setCellEditor(
							new SummaryButtonEditor(new JCheckBox(),
									outputname, mode, false));
			table.getColumnModel().getColumn(4)
					.setCellRenderer(
							new SummaryButtonRenderer(outputname, mode));
		}

		table.setAutoResizeMode(table.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
		 
		table.getColumnModel().getColumn(0).setPreferredWidth(
				Projectdata.getFontWidth(model.getRowCount()+""));

		table.getColumnModel().getColumn(2).setPreferredWidth(
				Projectdata.getFontWidth("strandxx"));
	
		table.getColumnModel().getColumn(3).setPreferredWidth(
				Projectdata.getFontWidth("strandxxxxxxxxxxxxx"));
	
	 	
		 ArrayList<Integer> columns = new ArrayList<Integer>();
		 columns.add(0);
		 columns.add(2);
		 columns.add(3);
		if(!outputname.equals("All")){
			
			table.getColumnModel().getColumn(4).setPreferredWidth((int) dm.getWidth() + 20);
			
			 columns.add(4);
		}
		JScrollPane jstable = new JScrollPane(table);
	     int usewd =  Projectdata.gettablewidth(table, jstable, columns);
///ADD TAB
		JTabbedPane jtp = new JTabbedPane();
		JPanel pgroupbysq = new JPanel(new BorderLayout());
		pgroupbysq.add(jstable, BorderLayout.CENTER);
		final JPanel pgroupbymirna = new JPanel(new BorderLayout());
		pgroupbymirna.add(jsmirnatable, BorderLayout.CENTER);
		final JPanel sqdetail = new JPanel(new BorderLayout());
		sqdetail.add(jssqtable, BorderLayout.CENTER);
		
		jtp.add(pgroupbysq, "Group by sequence");
		jtp.add(pgroupbymirna, "Group by miRNA");
		jtp.add(sqdetail, "Sequence detail");
		TitledBorder tb = new TitledBorder("Sequence");
		tb.setTitleColor(Color.blue);
		tb.setTitleFont(Projectdata.fnornmal);
		JPanel pltable = new JPanel(new BorderLayout());
		pltable.setBorder(tb);
		// Remaining width is the panel width minus the fixed columns minus the border's minimum
		// width. For example, 1000 - 300 - 20 gives 680 for the name column, and the result goes
		// negative when the fixed columns already exceed the panel.
		int remainwd = sizewd - usewd - (int) tb.getMinimumSize(pltable).getWidth();
		table.getColumnModel().getColumn(1).setPreferredWidth(remainwd);
		
		int mirnaremainwd = sizewd - mirnausewd - (int) tb.getMinimumSize(pltable).getWidth();
		tablemirna.getColumnModel().getColumn(2).setPreferredWidth(mirnaremainwd);
		
		
		// The detail table gives its name column only a third of the leftover; for example, 600
		// left gives 200. Column 3 gets no preferred width here.
		int sqremainwd = sizewd - squsewd - (int) tb.getMinimumSize(pltable).getWidth();
		 int sqremainwdd = sqremainwd/3;
		 tablesqdetail.getColumnModel().getColumn(1).setPreferredWidth(sqremainwdd);
		pltable.add(jtp, BorderLayout.CENTER);
		
		return pltable;
	}

	public static void filter(JTable table) {

	}

	public static void main(String args[]) {

	}
}
