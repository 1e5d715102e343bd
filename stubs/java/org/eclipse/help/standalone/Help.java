/*
 * Stand-in for the Eclipse standalone help system (org.eclipse.help.standalone.Help), whose help
 * runtime the program cannot ship. displayHelp opens the program's help page,
 * help/QuickGuide.html under the working folder, in the system browser.
 */
package org.eclipse.help.standalone;

import java.io.File;

import bean.BareBonesBrowserLaunch;

public class Help {

	/**
	 * options are the Eclipse help options (such as -eclipsehome); no Eclipse is started, so they
	 * are not used.
	 */
	public Help(String[] options) {
	}

	public void displayHelp() throws Exception {
		String page = System.getProperty("user.dir") + File.separator + "help" + File.separator + "QuickGuide.html";
		BareBonesBrowserLaunch.openURL(page);
	}

	/** Nothing was started, so there is nothing to stop. */
	public void shutdown() throws Exception {
	}
}
