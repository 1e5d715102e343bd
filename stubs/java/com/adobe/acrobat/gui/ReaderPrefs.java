/*
 * Stand-in for the preferences class of the Adobe Acrobat Viewer JavaBean
 * (com.adobe.acrobat.gui.ReaderPrefs), with the members frame.PDFDocument calls. The viewer
 * stand-in reads no preference.
 */
package com.adobe.acrobat.gui;

import java.util.Properties;

public class ReaderPrefs {

	public static Properties readerPrefs = new Properties();

	public static void initialize() throws Exception {
	}
}
