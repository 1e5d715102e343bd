/*
 * A panel that embeds an Acrobat Viewer reading a PDF from a file stream. The constructor
 * initializes the reader preferences, marks the licence as accepted, creates the viewer, then
 * opens the file and hands the stream to the viewer before activating it. Any failure is printed,
 * leaving the panel partly built. The stream stays open until colse is called.
 */
package frame;

import com.adobe.acrobat.Viewer;
import com.adobe.acrobat.gui.ReaderPrefs;

import java.awt.BorderLayout;
import java.io.FileInputStream;
import java.io.IOException;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class PDFDocument extends JPanel{

	private Viewer viewer;
	JScrollPane sp ;
	FileInputStream fis ;
	public Viewer getViewer() {
		return viewer;
	}
	/**
	 * Repaints the scroll pane when one is set, otherwise this panel.
	 */
	public void rf(){
		if (sp != null) {
			sp.repaint();
		} else {
			repaint();
		}
	}
	/**
	 * Closes the stream the viewer reads from. Call it only once the document is no longer needed.
	 */
	public void colse(){		
		if(fis !=null){
			try {
				fis.close();
			} catch (IOException e) {				
				e.printStackTrace();
			}
		}		
	}
	public PDFDocument(String filename) {
		setLayout(new BorderLayout());

		try {

			ReaderPrefs.initialize();

			ReaderPrefs.readerPrefs.setProperty("com.adobe.acrobat.AcceptedLicAgreement", "true");
			

			String dis[] = { "Open", "OpenURL" };

			viewer = new Viewer(dis);
			add( viewer, BorderLayout.CENTER);

			// InputStream
			fis = new FileInputStream(filename);

			this.viewer.setDocumentInputStream(fis);
			this.viewer.activate();			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void main(String[] args) {
		
	}
}
