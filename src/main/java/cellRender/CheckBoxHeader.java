package cellRender;

import data.Projectdata;

import java.awt.Component;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * Select-all check box drawn in a column header. A click on that header column toggles the box,
 * and the ItemListener given to the constructor then sets or clears the column's cells.
 */
public class CheckBoxHeader extends JCheckBox implements TableCellRenderer, MouseListener {

	ItemListener itemlistener;

	JTableHeader header;

	int column;

	public CheckBoxHeader(ItemListener itemListener) {
		this.itemlistener = itemListener;
		addItemListener(itemListener);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {

		if (table != null) {
			JTableHeader tableheader = table.getTableHeader();
			// The header is remembered so that the mouse listener is added only once.
			if (tableheader != null && tableheader != header) {
				if (header != null) {
					header.removeMouseListener(this);
				}
				header = tableheader;
				header.addMouseListener(this);
			}
			if (header != null) {
				setForeground(header.getForeground());
				setBackground(header.getBackground());
			}
		}
		this.column = column;
		setFont(Projectdata.fnornmal);
		setHorizontalAlignment(JLabel.CENTER);
		setBorder(UIManager.getBorder("TableHeader.cellBorder"));
		setBorderPainted(true);
		return this;
	}

	/**
	 * Clears the header box without calling the ItemListener, so the rows keep their values. Used
	 * after a table is reloaded or filtered.
	 */
	public void recheck() {
		removeItemListener(itemlistener);
		setSelected(false);
		addItemListener(itemlistener);
		if (header != null) {
			header.repaint();
		}
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		JTableHeader source = (JTableHeader) e.getSource();
		int viewcolumn = source.getColumnModel().getColumnIndexAtX(e.getX());
		if (viewcolumn == column && e.getClickCount() == 1 && viewcolumn != -1) {
			// doClick toggles the box and fires the ItemListener.
			doClick();
			source.repaint();
		}
	}

	@Override
	public void mousePressed(MouseEvent e) {
	}

	@Override
	public void mouseReleased(MouseEvent e) {
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}

}
