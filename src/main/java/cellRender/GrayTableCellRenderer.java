package cellRender;

/**
 * Precursor-folding counterpart of TargetGrayTableCellRenderer. Column 3 is shown as the full
 * sequence name. Rows whose Pri-miRNA cell (column 15) is "ZZ", the marker of a failed record,
 * are grayed when unselected.
 */
public class GrayTableCellRenderer extends TargetGrayTableCellRenderer {

	public GrayTableCellRenderer() {
		markcolumn = 15;
		mark = "ZZ";
	}
}
