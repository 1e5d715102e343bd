/*
 * When the action fires, it looks for msg + "_1.ps" in an output directory from
 * Projectdata.outfileSep. If the file exists, it hands it to GenColorFold.genFile. View mode uses
 * the pathname field; otherwise it uses "targetfolding".
 */
package listener;

import bean.GenColorFold;

import data.Projectdata;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

public class HlFoldListener implements ActionListener {
	private String msg;
	private String pathname="foldingoutput";
	private boolean viewmode=true;
	
	
	public void setPathname(String pathname) {
		// Only two directories are possible: any value other than "foldingoutput", such as "abc",
		// selects "prefolding", and a null argument throws.
		if(pathname.equals("foldingoutput")){
			this.pathname = "foldingoutput";
		}else{
			this.pathname ="prefolding";
		}
		
	}

	public boolean isViewmode() {
		return viewmode;
	}

	public void setViewmode(boolean viewmode) {
		this.viewmode = viewmode;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public HlFoldListener(String msg) {
		super();
		this.msg = msg;
	}

	public void actionPerformed(ActionEvent e) {

		String psfile = msg + "_1.ps";
		String path="";
		if(this.viewmode){
			 path = Projectdata.outfileSep(this.pathname);
		}else{
			 path = Projectdata.outfileSep("targetfolding");
		}
		File f = new File(path+psfile);
		if(f.exists()){
			GenColorFold.genFile(psfile,path,false,"*","*");
			System.out.println("give pdf");
		}
	}

}
