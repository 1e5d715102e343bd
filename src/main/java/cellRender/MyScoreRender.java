package cellRender;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders cells exactly as DefaultTableCellRenderer does, with no added members.
 */
public class MyScoreRender extends DefaultTableCellRenderer {

}
