/*
 * Table cell editor that shows an annotation cell as a read-only HTML pane, so its links can be
 * clicked. The HTML comes from the renderer's makString for the same table and row. Activating a
 * link opens it in the browser through BareBonesBrowserLaunch, and the cell's value is returned
 * unchanged.
 */
package cellRender;

import bean.BareBonesBrowserLaunch;

import java.awt.Color;
import java.awt.Component;
import java.net.URI;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.plaf.basic.BasicEditorPaneUI;
import javax.swing.text.html.HTMLEditorKit;

public class AnnotationPanelEditor extends DefaultCellEditor {

	/**
	 * Holds the value passed to the last getTableCellEditorComponent. Returning it as is means
	 * editing never changes the model.
	 */
	Object value = "";
	AnnotationPanelRender apr;

	public AnnotationPanelEditor(JCheckBox checkBox,AnnotationPanelRender apr) {
		super(checkBox);
		this.apr=apr;
	}

	@Override
	public Object getCellEditorValue() {
		return value;
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column) {
		this.value = value;
		// A new pane is built on each call, so hyperlink listeners never pile up on a shared
		// component.
		JEditorPane jep=new JEditorPane();
		jep.setContentType("text/html");
		jep.setEditorKit(new HTMLEditorKit());
		jep.putClientProperty("JEditorPane.honorDisplayProperties",Boolean.TRUE);
		jep.setEditable(false);
		jep.setOpaque(true);
		// Under Nimbus the selection colours are saved, BasicEditorPaneUI is installed, and the
		// colours are set again afterwards.
		if(UIManager.getLookAndFeel().getName().equals("Nimbus")){
			Color selFG=jep.getSelectedTextColor();
			Color selBG=jep.getSelectionColor();
			jep.setUI(new BasicEditorPaneUI());
			jep.setSelectedTextColor(selFG);
			jep.setSelectionColor(selBG);
		}
		
		jep.setBackground(table.getSelectionBackground());
		jep.setForeground(table.getSelectionForeground());
		if(value.toString().equals("*")){
			jep.setText("*");
			jep.setForeground(Color.gray);
		}else{
			// Reusing the renderer's makString gives the editor the same HTML, links and break
			// padding as the rendered cell.
			String str=""+apr.makString(value.toString(),table,row,"no");
			jep.setText(str);
		}
		
		jep.addHyperlinkListener(new HyperlinkListener() {
		public void hyperlinkUpdate(HyperlinkEvent hle) {
		// Only a click (ACTIVATED) opens the browser, while hover events are ignored. A link that
		// cannot be turned into a URI is caught and printed.
		if (HyperlinkEvent.EventType.ACTIVATED.equals(hle.getEventType())) {
			try {
				URI uri = hle.getURL().toURI();
				BareBonesBrowserLaunch.openURL(uri.toString());
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}
		});
		// Borrows a JTextField's font so the pane matches the font of text fields.
		JTextField test=new JTextField();
		jep.setFont(test.getFont());
		return jep;
	}

}
