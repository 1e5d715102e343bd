/*
 * Cell editor that does not edit text. It shows the cell value as an HTML link to a miRBase query
 * and opens that link in the desktop browser when it is clicked. Each call to
 * getTableCellEditorComponent builds a new read-only JEditorPane and records the value.
 * getCellEditorValue hands that value back unchanged, so the edit leaves the cell as it was. The
 * JCheckBox given to the constructor is just passed on to DefaultCellEditor.
 */
package cellRender;

import java.awt.Color;
import java.awt.Component;
import java.awt.Desktop;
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

public class miRNALinkEditor extends DefaultCellEditor {
    /**
     * This holds the value of the last cell that was opened for editing and is returned as the
     * edit result.
     */
    Object value="";
    public miRNALinkEditor(JCheckBox checkBox) {
        super(checkBox);
    }
       
    @Override
    public Object getCellEditorValue() {
        return value;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table,
                                                 Object value,
                                                 boolean isSelected,
                                                 int row,
                                                 int column) {
        this.value = value;
        JEditorPane jep=new JEditorPane();
        jep.setContentType("text/html");            
        jep.setEditorKit(new HTMLEditorKit());
        jep.putClientProperty("JEditorPane.honorDisplayProperties", Boolean.TRUE);
        jep.setEditable(false);
        jep.setOpaque(true);
            // Under Nimbus the pane is switched to the basic UI. The selection colours are read
            // just before the swap and put back after it so they carry over.
            if( UIManager.getLookAndFeel().getName().equals("Nimbus")){
                Color selFG=jep.getSelectedTextColor();
                Color selBG=jep.getSelectionColor();
                jep.setUI(new BasicEditorPaneUI());   
                jep.setSelectedTextColor(selFG);
                jep.setSelectionColor(selBG);     
            }  
        // The pane is always painted with the table's selection colours, whatever isSelected is.
        jep.setBackground(table.getSelectionBackground());
        jep.setForeground(table.getSelectionForeground());
        // The value's text is added to the query URL as it is and also used as the link text. For
        // example, the value mir156 gives ...query.pl?terms=mir156.
        String url="http://www.mirbase.org/cgi-bin/query.pl?terms="+value.toString();
        String str = "<html><head></head><body >"
                + "<a href=\"" +url  + "\">"+value.toString()+"</a>"
                + "</body></html>";
             jep.setText(str);
             
             jep.addHyperlinkListener(new HyperlinkListener() {
                @Override
                public void hyperlinkUpdate(HyperlinkEvent hle) {
                    // Only ACTIVATED events, which are clicks, open the browser, and hover events
                    // do nothing. Any failure to build the URI or to browse is printed and then
                    // dropped.
                    if(HyperlinkEvent.EventType.ACTIVATED.equals(hle.getEventType())){
                        Desktop d=Desktop.getDesktop();
                        try {
                            URI uri=hle.getURL().toURI();
                            d.browse(uri);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            });
             // A throwaway JTextField supplies the look-and-feel's text font so the pane matches
             // the ordinary editors.
             JTextField test=new JTextField();
             jep.setFont(test.getFont());
             return jep;
  }
   
}
