/*
 * Shows an export progress dialog with a top strip holding a progress bar and a percent label that
 * starts at "0 %", and a scrolling log area below. The constructor hands the bar, the table, the
 * file chooser, the log area, the dialog itself and the label to an ExportAnotationProgressBar. It
 * calls that object's start() before showing the dialog, and the getters and setsta expose the
 * same components.
 */
package frame;

import data.Projectdata;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import ralnofen.ExportAnotationProgressBar;

public class ExportAnotation extends JDialog{
	JProgressBar progressBar;
    JTextArea talog;
    JLabel jtsta;
    public JProgressBar getProgressBar() {
        return progressBar;
    }

    public JTextArea getTalog() {
        return talog;
    }
    
    /**
     * Replaces the percent label text with msg; the label starts out as "0 %".
     */
    public void setsta(String msg){
    	jtsta.setText("");
    	jtsta.setText(msg);
    }

	public JLabel getJtsta() {
		return jtsta;
	}
    /**
     * When modal is true, the setVisible(true) at the end blocks until the dialog closes, so the
     * constructor returns only then; owner may be null, as in main.
     */
    public ExportAnotation(JTable table, JFileChooser jf,Frame owner, boolean modal) {
        super(owner, modal);
        setTitle("Export");

        this.setLayout(new BorderLayout());
        TitledBorder tb1 = new TitledBorder("Process status");
        tb1.setTitleColor(Color.blue);
        tb1.setTitleFont(Projectdata.fnornmal);
        JPanel pexport = new JPanel(new FlowLayout(FlowLayout.LEFT));
        pexport.setBorder(tb1);
        pexport.setBackground(Color.white);
        JTextField jtmsg = new JTextField("Progress bar");
        jtmsg.setFont(Projectdata.ft);
        jtmsg.setBorder(null);
        jtmsg.setBackground(Color.white);
        jtmsg.setEditable(false);
        pexport.add(jtmsg);
        progressBar = new JProgressBar();
        pexport.add(progressBar);
        jtsta = new JLabel("0 %");
        jtsta.setFont(Projectdata.ft);
        jtsta.setBorder(null);
        jtsta.setBackground(Color.white);
        pexport.add(jtsta);
        this.add(pexport, BorderLayout.NORTH);
        
        TitledBorder tb2 = new TitledBorder("Process status detail");
        tb2.setTitleColor(Color.blue);
        tb2.setTitleFont(Projectdata.fnornmal);
        JPanel plog = new JPanel(new BorderLayout());
        plog.setBackground(Color.white);
        plog.setBorder(tb2);
        talog = new JTextArea();
        plog.add(new JScrollPane(talog), BorderLayout.CENTER);
        this.add(plog, BorderLayout.CENTER);

        this.setSize(500, 300);
        // Started before setVisible because, on a modal dialog, setVisible does not return until
        // the dialog is closed, and starting afterwards would put this off until then.
        new ExportAnotationProgressBar(this.getProgressBar(), table, jf, 
        		this.getTalog(), this, jtsta).start();
        this.setVisible(true);
    }

    /**
     * Demo frame whose single button opens the dialog modally over an empty table and a new
     * chooser.
     */
    public static void main(String[] args) {
        JFrame f = new JFrame();
        
        final JButton btok=new JButton("OK");
        final JTable jtable =new JTable();
        btok.addActionListener(new ActionListener(){
        	public void actionPerformed(ActionEvent event){
        		ExportAnotation ex=new ExportAnotation(jtable,new JFileChooser(),null,true);
        		// Runs only after the modal dialog has closed, since the constructor waits inside
        		// setVisible.
        		ex.getJtsta().setText("100 %");
        	}
        });	
        f.setLayout(new FlowLayout());
        f.add(btok);
        f.setSize(300, 300);
        f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        f.setVisible(true);
    }	
}
