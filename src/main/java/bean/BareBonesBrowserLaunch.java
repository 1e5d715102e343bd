package bean;

import java.awt.Desktop;
import java.io.File;
import java.net.URI;

/**
 * Opens a web page or a local file in the system browser.
 */
public class BareBonesBrowserLaunch {

	/**
	 * url is a web address or the path of a local file. java.awt.Desktop is used when it can browse,
	 * otherwise xdg-open. Failures are printed, not thrown.
	 */
	public static void openURL(String url) {
		File file = new File(url);
		try {
			URI uri = file.exists() ? file.toURI() : new URI(url);
			if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
				Desktop.getDesktop().browse(uri);
				return;
			}
		} catch (Exception e) {
			System.err.println("Desktop browse failed: " + e.getMessage());
		}
		try {
			String target = file.exists() ? file.getAbsolutePath() : url;
			new ProcessBuilder("xdg-open", target).redirectErrorStream(true)
					.redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		} catch (Exception e) {
			System.err.println("Could not open " + url + " in a browser: " + e.getMessage());
		}
	}
}
