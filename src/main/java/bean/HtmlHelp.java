package bean;

/**
 * Helpers for the html text of labels.
 */
public class HtmlHelp {

	/**
	 * Returns n non-breaking spaces, used to line up the colons of html labels.
	 */
	public static String getHtmlSpace(int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			sb.append("&nbsp;");
		}
		return sb.toString();
	}
}
