/*
 * Stand-in for the Adobe Acrobat Viewer JavaBean (com.adobe.acrobat.Viewer), which cannot be had
 * and does not run on current Java. It keeps the members frame.PDFDocument calls and draws the
 * pages of the document with PDFBox, one under the other in a scroll pane.
 */
package com.adobe.acrobat;

import java.awt.BorderLayout;
import java.awt.image.BufferedImage;
import java.io.InputStream;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;

public class Viewer extends JPanel {

	private static final long serialVersionUID = 1L;

	/** Pages are drawn at screen resolution. */
	static final float DPI = 96f;

	private byte[] document;

	private final JPanel pages = new JPanel();

	/**
	 * disabledCommands names viewer commands to hide; this viewer has no commands, so it is
	 * ignored.
	 */
	public Viewer(String[] disabledCommands) throws Exception {
		setLayout(new BorderLayout());
		pages.setLayout(new BoxLayout(pages, BoxLayout.Y_AXIS));
		JScrollPane sp = new JScrollPane(pages);
		sp.getVerticalScrollBar().setUnitIncrement(16);
		add(sp, BorderLayout.CENTER);
	}

	/**
	 * Reads the whole document, so the caller may close the stream once this returns.
	 */
	public void setDocumentInputStream(InputStream in) throws Exception {
		document = in.readAllBytes();
	}

	/**
	 * Draws every page of the document given to setDocumentInputStream.
	 */
	public void activate() throws Exception {
		pages.removeAll();
		try (PDDocument doc = Loader.loadPDF(document)) {
			PDFRenderer renderer = new PDFRenderer(doc);
			for (int i = 0; i < doc.getNumberOfPages(); i++) {
				BufferedImage image = renderer.renderImageWithDPI(i, DPI);
				JLabel page = new JLabel(new ImageIcon(image));
				page.setAlignmentX(CENTER_ALIGNMENT);
				page.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
				pages.add(page);
			}
		}
		pages.add(Box.createVerticalGlue());
		revalidate();
		repaint();
	}
}
