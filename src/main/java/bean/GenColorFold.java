/*
 * Turns a PostScript fold image into a highlighted PDF by running a python editing script and then
 * ps2pdf, both through CmdExec.runExec with paths passed through DosCmdEncode.premakecmdread. The
 * first genFile wraps the result in a PDFDocument panel. The second writes it under savepath and
 * deletes the PostScript file there once the PDF exists.
 */
package bean;

import frame.PDFDocument;

import java.io.File;

import javax.swing.JPanel;

public class GenColorFold {

	public GenColorFold() {

	}

	public static void main(String[] args) {

	}

	public static JPanel genFile(String psfile, String path, boolean mode,
			String pos1, String pos2) {

		// Example: "fold.ps" becomes "foldhl.pdf"; mode true switches to the precursor script and
		// passes pos1 as the last argument.
		String output = psfile.replaceAll("\\.ps$", "hl.pdf");

		String position = "";
		String pythonname = "main_02_sub_05_poscript_edit.py";
		if (mode) {
			pythonname = "main_02_sub_05_poscript_edit_precursor.py";
			position = pos1;
		}

		String pathexc = CheckModule.getPathReg("python");

		String cmd = pathexc + "python python"
				+ System.getProperty("file.separator") + pythonname;

		cmd = cmd + "  " + DosCmdEncode.premakecmdread(path);
		cmd = cmd + "  " + DosCmdEncode.premakecmdread(path);
		cmd = cmd + "  " + psfile + "    " + position;

		CmdExec.runExec(cmd);

		cmd = "ps2pdf    -dEPSCrop " + DosCmdEncode.premakecmdread(path)
				+ psfile;
		cmd = cmd + "     " + DosCmdEncode.premakecmdread(path) + output;
		CmdExec.runExec(cmd);
		
		// Joined without a separator, so path must already end with one; if PDFDocument throws, an
		// empty panel is returned.
		String path1 = path+output;

        JPanel p = new JPanel();
        try {
	         p = new PDFDocument(path1);	
		} catch (Exception e) {
		 e.printStackTrace();		
		}
		
		return p;

	}

	public static void genFile(String psfile, String path, String savepath,
			String mode, String rpname,String fullname){

		String output = "";
		String output1 = "";
		if (mode.equals("f")) {
			// Mode "f" names the PDF for "x.ps" "x-fold.pdf", and any other mode "x-prefold.pdf";
			// replaceAll reads rpname as a regex.
			output = psfile.replaceAll("\\.ps$", "-fold.pdf");
			output1 = psfile.replaceAll(rpname, fullname);
		} else {
			output = psfile.replaceAll("\\.ps$", "-prefold.pdf");
			output1 = psfile.replaceAll(rpname, fullname);
		}
		
		
		
		String pathexc = CheckModule.getPathReg("python");

		String cmd = pathexc + "python python"
				+ System.getProperty("file.separator") + "main_02_sub_05_poscript_edit.py";

		cmd = cmd + "  " + DosCmdEncode.premakecmdread(path)+System.getProperty("file.separator");
		cmd = cmd + "  " + DosCmdEncode.premakecmdread(savepath)+System.getProperty("file.separator");
		cmd = cmd + "  " + psfile;
		
		CmdExec.runExec(cmd);
		
		
		

		// Here ps2pdf is prefixed with the python path, unlike in the first genFile.
		cmd = pathexc +"ps2pdf    -dEPSCrop " + DosCmdEncode.premakecmdread(savepath)+System.getProperty("file.separator")
				+ psfile;
		cmd = cmd + "     " + DosCmdEncode.premakecmdread(savepath)+System.getProperty("file.separator") + output;
		CmdExec.runExec(cmd);
		
		String f1 = savepath+System.getProperty("file.separator")+output;
		String f2 = savepath+System.getProperty("file.separator")+output1;
		
	    File testexist = new File(f1);
	    
	    // Remove the intermediate PostScript file once the PDF exists
	    if(testexist.exists()){
	    	
	    	try{
	    		File file1 = new File(savepath+System.getProperty("file.separator")+psfile);
	    		file1.delete();
	    	}catch(Exception e){
	    		e.printStackTrace();
	    	}
	    	
	    }
		
		
		
		

	}

}
