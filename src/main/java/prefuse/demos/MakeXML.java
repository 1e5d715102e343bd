package prefuse.demos;

import java.util.TreeMap;

/**
 * Builds a prefuse tree XML document from a map of parent node to
 * comma-separated child nodes.
 */
public class MakeXML {

	/**
	 * main function
	 * 
	 * @param argv
	 *            unused
	 */
	public static void main(String[] argv) {

		TreeMap<String, String> pathtree = new TreeMap<String, String>();
		pathtree.put("V1", "V2,V3,V4,V5");
		pathtree.put("V2", "V6");
		pathtree.put("V3", "V7,v8");
		pathtree.put("V4", "V9");
		pathtree.put("V7", "V10,V11,V12");
		String output = MakeXML.buildXML(pathtree);
		System.out.println(output);
	}

	public static String buildXML(TreeMap<String, String> pathtree) {

		StringBuffer sb = new StringBuffer();
		sb.append("<tree>\n");
		sb.append("<declarations>\n<attributeDecl name=\"name\" type=\"String\"/>\n</declarations>\n<branch>\n");
		// root node
		String rootnode = "V1";
		// The root is fixed as "V1", so a map without that key yields an empty branch.
		makeFile(false, sb, pathtree, rootnode);
		// end tree
		sb.append("</branch>\n</tree>");
		return sb.toString();
	}

	/**
	 * Writes this node's name unless chk is set because the caller already wrote it, then each
	 * child: a child with its own map entry becomes a branch
	 * and recurses, any other child becomes a leaf.
	 */
	public static void makeFile(boolean chk, StringBuffer sb, TreeMap<String, String> pathtree,
			String rootnode) {

		// A name with no map entry adds nothing, which ends the recursion.
		if (pathtree.containsKey(rootnode.trim()) == false) {
			return;
		}
		String[] leafnode = pathtree.get(rootnode).split(",");
		
		
		// name of the current node
		if (!chk) {
			sb.append("<attribute name=\"name\" value=\"" + rootnode + "\"/>\n");
		}

		for (String ln : leafnode) {

			// Keys match case-sensitively, so in the sample "V7" becomes a branch but "v8" becomes
			// a leaf.
			if (pathtree.containsKey(ln.trim())) {
				sb.append("<branch>\n");
				sb.append("<attribute name=\"name\" value=\"" + ln.trim() + "\"/>\n");
				makeFile(true, sb, pathtree, ln.trim());
				sb.append("</branch>\n");
			}
			else {
				sb.append("<leaf>\n");
				sb.append("<attribute name=\"name\" value=\"" + ln.trim() + "\"/>\n");
				// end leaf
				sb.append("</leaf>\n");
				makeFile(true, sb, pathtree, ln.trim());
			}

		}
	}
}
