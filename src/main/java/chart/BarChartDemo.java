package chart;

import cellRender.JLabelSortRender;

import data.Projectdata;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.RowFilter;
import javax.swing.RowSorter;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.entity.CategoryItemEntity;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.StandardBarPainter;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * Bar charts of the program, built on JFreeChart: the GO term chart of the annotation panel
 * (createClustomDataset + make) and the per-family chart of the project summary
 * (createSummaryDataset + makeSummary). In the summary chart a click on a bar narrows the summary
 * tables given by the setters to that miRNA family; a click beside the bars shows all rows again.
 */
public class BarChartDemo {

	String title;

	DefaultCategoryDataset dataset = new DefaultCategoryDataset();

	TreeMap<String, Integer> datamap = new TreeMap<String, Integer>();

	JTable sequencetable;

	JTable mirnatable;

	JTable sqdetailtable;

	/**
	 * miRNA family to "name-strand" sequence keys.
	 */
	TreeMap<String, TreeSet<String>> sequencetablets = new TreeMap<String, TreeSet<String>>();

	public BarChartDemo(String title) {
		this.title = title;
	}

	public void setSequencetable(JTable sequencetable) {
		this.sequencetable = sequencetable;
	}

	public void setMirnatable(JTable mirnatable) {
		this.mirnatable = mirnatable;
	}

	public void setSqDetailtable(JTable sqdetailtable) {
		this.sqdetailtable = sqdetailtable;
	}

	public void setSequencetablets(TreeMap<String, TreeSet<String>> sequencetablets) {
		this.sequencetablets = sequencetablets;
	}

	/**
	 * GO term to number of sequences.
	 */
	public void createClustomDataset(TreeMap<String, Integer> tm) {
		dataset = new DefaultCategoryDataset();
		datamap = tm;
		for (Map.Entry<String, Integer> me : tm.entrySet()) {
			dataset.addValue(me.getValue(), "GO", me.getKey());
		}
	}

	/**
	 * The GO chart, one bar per GO term.
	 */
	public JPanel make() {
		JFreeChart chart = makeChart(title, "GO terms", "number of sequences");
		ChartPanel chartpanel = new ChartPanel(chart);
		JPanel p = new JPanel(new BorderLayout());
		p.setBackground(Color.white);
		p.add(chartpanel, BorderLayout.CENTER);
		return p;
	}

	/**
	 * miRNA family to number of sequences (or of targeted sequences).
	 */
	public void createSummaryDataset(TreeMap<String, Integer> tm) {
		dataset = new DefaultCategoryDataset();
		datamap = tm;
		for (Map.Entry<String, Integer> me : tm.entrySet()) {
			dataset.addValue(me.getValue(), "miRNA family", me.getKey());
		}
	}

	/**
	 * Two tabs: tab1 holds the chart, tab2 a table of the same counts. The category axis reads
	 * max + xSuffix (e.g. "12 miRNAs"), and max, the number of families, also widens the chart so
	 * that many bars stay readable (scrolled). The chart title is title plus the output name. mode
	 * is "mirna" or "target"; both use the same family to sequences layout.
	 */
	public JPanel makeSummary(String yLabel, String xSuffix, String tab1, String tab2, int max,
			String title, String name, String mode) {

		JFreeChart chart = makeChart(title + " : " + name, max + xSuffix, yLabel);
		ChartPanel chartpanel = new ChartPanel(chart);
		chartpanel.setPreferredSize(new Dimension(Math.max(500, max * 40), 300));
		chartpanel.addChartMouseListener(new ChartMouseListener() {

			@Override
			public void chartMouseClicked(ChartMouseEvent event) {
				if (event.getEntity() instanceof CategoryItemEntity) {
					CategoryItemEntity entity = (CategoryItemEntity) event.getEntity();
					filtertables(entity.getColumnKey().toString());
				} else {
					filtertables(null);
				}
			}

			@Override
			public void chartMouseMoved(ChartMouseEvent event) {
			}
		});

		DefaultTableModel model = new DefaultTableModel() {
			public boolean isCellEditable(int row, int col) {
				return false;
			}

			// Integer class lets the count column sort by number.
			public Class<?> getColumnClass(int col) {
				if (col == 2) {
					return Integer.class;
				}
				return String.class;
			}
		};
		model.addColumn(" ");
		model.addColumn("miRNA family");
		model.addColumn(yLabel);
		for (Map.Entry<String, Integer> me : datamap.entrySet()) {
			Vector<Object> r1 = new Vector<Object>();
			r1.addElement("1");
			r1.addElement(me.getKey());
			r1.addElement(me.getValue());
			model.addRow(r1);
		}
		JTable table = new JTable(model);
		table.setFont(Projectdata.fnornmal);
		table.getTableHeader().setReorderingAllowed(false);
		table.setAutoCreateRowSorter(true);
		table.getColumnModel().getColumn(0).setCellRenderer(new JLabelSortRender());
		table.getColumnModel().getColumn(0).setMaxWidth(Projectdata.getFontWidth(" " + model.getRowCount() + " ") + 10);

		JTabbedPane jtp = new JTabbedPane();
		jtp.add(new JScrollPane(chartpanel), tab1);
		jtp.add(new JScrollPane(table), tab2);

		JPanel p = new JPanel(new BorderLayout());
		p.setBackground(Color.white);
		p.add(jtp, BorderLayout.CENTER);
		return p;
	}

	JFreeChart makeChart(String charttitle, String xlabel, String ylabel) {
		JFreeChart chart = ChartFactory.createBarChart(charttitle, xlabel, ylabel, dataset,
				PlotOrientation.VERTICAL, false, true, false);
		chart.setBackgroundPaint(Color.white);
		CategoryPlot plot = chart.getCategoryPlot();
		plot.setBackgroundPaint(Color.white);
		plot.setRangeGridlinePaint(Color.gray);
		plot.getDomainAxis().setCategoryLabelPositions(CategoryLabelPositions.UP_45);
		// The values are counts, so the axis shows whole numbers only.
		((NumberAxis) plot.getRangeAxis()).setStandardTickUnits(NumberAxis.createIntegerTickUnits());
		BarRenderer renderer = (BarRenderer) plot.getRenderer();
		renderer.setBarPainter(new StandardBarPainter());
		renderer.setShadowVisible(false);
		renderer.setSeriesPaint(0, new Color(79, 129, 189));
		return chart;
	}

	/**
	 * Narrows the three summary tables to one miRNA family, or shows every row when family is
	 * null. Sequence rows are matched on "name-strand" (model columns 1 and 2 of the sequence
	 * table, column 3 of the detail table); miRNA rows on column 1.
	 */
	void filtertables(final String family) {
		final TreeSet<String> sqset = family == null ? null : sequencetablets.get(family);

		setfilter(mirnatable, family == null ? null : new RowFilter<TableModel, Integer>() {
			public boolean include(Entry<? extends TableModel, ? extends Integer> entry) {
				return entry.getStringValue(1).equals(family);
			}
		});
		setfilter(sequencetable, sqset == null ? null : new RowFilter<TableModel, Integer>() {
			public boolean include(Entry<? extends TableModel, ? extends Integer> entry) {
				return sqset.contains(entry.getStringValue(1) + "-" + entry.getStringValue(2));
			}
		});
		setfilter(sqdetailtable, sqset == null ? null : new RowFilter<TableModel, Integer>() {
			public boolean include(Entry<? extends TableModel, ? extends Integer> entry) {
				return sqset.contains(entry.getStringValue(3));
			}
		});
	}

	@SuppressWarnings("unchecked")
	void setfilter(JTable table, RowFilter<TableModel, Integer> filter) {
		if (table == null) {
			return;
		}
		RowSorter<?> sorter = table.getRowSorter();
		if (sorter instanceof TableRowSorter) {
			((TableRowSorter<TableModel>) sorter).setRowFilter(filter);
		}
	}

}
