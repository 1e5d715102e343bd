/*
 * Turns a parent -> children map, whose values are comma-separated child names, into text through
 * a depth-first walk from one root name.
 */
package dravenor;

import java.util.TreeMap;

public class MakeXML {
	// Builds a tree document of nested <branch> and <leaf> elements

	public static void main(String[] args) {
		// Under root V1, V2, V3 and V4 become branches because they are keys, V5 becomes a leaf,
		// and V6, V7, v8 and V9 become leaves inside their branches.
		TreeMap<String, String> pathtree = new TreeMap<String, String>();
		pathtree.put("V1", "V2,V3,V4,V5");
		pathtree.put("V2", "V6");
		pathtree.put("V3", "V7,v8");
		pathtree.put("V4", "V9");
		buildXML(pathtree, "V1");
	}

	/**
	 * Wraps the recursive output in the header and one outer branch. An Exception from makeFile is
	 * dropped, and whatever was written before it is still closed by the tags below.
	 */
	public static String buildXML(TreeMap<String, String> pathtree, String rootnode) {
		StringBuffer sb = new StringBuffer();
		sb.append("<tree>\n");
		sb.append("<declarations>\n<attributeDecl name=\"name\" type=\"String\"/>\n</declarations>\n<branch>\n");

		try {
			MakeXML.makeFile(false, sb, pathtree, rootnode);
		} catch (Exception e) {

		}

		sb.append("</branch>\n" + "</tree>");

		return sb.toString();
	}

	/**
	 * chk is false only in the top call, whose name attribute goes into the branch that buildXML
	 * opened. A child with its own entry becomes a nested branch and any other child a leaf. A
	 * root absent from pathtree writes nothing.
	 */
	public static void makeFile(boolean chk, StringBuffer sb, TreeMap<String, String> pathtree, String rootnode) throws Exception {
		if (!pathtree.containsKey(rootnode.trim())) {
			return;
		}

		String[] leafnode = pathtree.get(rootnode.trim()).split(",");

		if (!chk) {
			sb.append("<attribute name=\"name\" value=\"" + escapeXml(rootnode) + "\"/>\n");
		}
		for (String ln : leafnode) {

			if (pathtree.containsKey(ln.trim())) {
				sb.append("<branch>\n");
				sb.append("<attribute name=\"name\" value=\"" + escapeXml(ln.trim()) + "\"/>\n");
				makeFile(true, sb, pathtree, ln.trim());
				sb.append("</branch>\n");
			} else {
				sb.append("<leaf>\n");
				sb.append("<attribute name=\"name\" value=\"" + escapeXml(ln.trim()) + "\"/>\n");
				sb.append("</leaf>\n");
				makeFile(true, sb, pathtree, ln.trim());
			}
		}
	}

	// Escapes characters that would break an XML attribute value
	private static String escapeXml(String value) {
		// "&" is replaced first so that the "&" inside the entities added later is not escaped a
		// second time.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
