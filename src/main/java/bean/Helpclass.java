/*
 * Static helpers shared across the application, covering file housekeeping, formatting for Swing
 * labels and text areas, and number checks. Most methods are independent and keep no state of
 * their own. The exception is criticalErr, which reads and changes the global Projectdata flags,
 * asks the user about recovery, and then takes the current project out of Projectdata.ht and
 * ProjectTree. After that it loads the first remaining project, or shows the intro screen when
 * none is left. copyfile, delfileall and clearfolder are synchronized on the class, so calls to
 * those three run one at a time.
 */
package bean;

import data.LoadProjectdata;
import data.ProjectTree;
import data.Projectdata;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;

public class Helpclass {
	
	/**
	 * Opens a 300x200 window with one button, and pressing that button goes through exitErr, which
	 * shows a dialog and ends the process.
	 */
	public static void main(String[] args){
		
		JFrame f = new JFrame();
		f.setSize(300, 200);
		JPanel p = new JPanel();
		JButton b = new JButton("ok");
		b.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				Helpclass.exitErr();
				
			}
		});
		p.add(b);
		f.add(p);
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.setVisible(true);
		
	}
	
	/**
	 * Keeps the text before the first hyphen and rejoins the other hyphen-separated pieces with
	 * '>' instead of '-'. The name needs at least one hyphen followed by text, because otherwise
	 * the buffer stays empty and substring(0, -1) throws.
	 */
	public static String makenewmirna(String name){
		String first = name.split("-")[0];
		
		String tmps[] = name.split("-");
		
		StringBuffer sb = new StringBuffer();
		
		for(int i = 1; i<tmps.length; i++){
			sb.append(tmps[i]+">");
		}
		
		// Drops the trailing '>'; for "a-b-c" the buffer holds "b>c>", this gives "b>c", and the
		// result is "a-b>c".
		String newstr = sb.toString().substring(0, sb.toString().length()-1);
		
		String newname = first+"-"+newstr;
		
		return newname;
	}
	
	/**
	 * Maps Enter press and Enter release to the actions the button already uses for Space press
	 * and Space release, so Enter works like Space on a focused button. The press action arms the
	 * button and the release action fires it, so both pairs are needed.
	 */
	public static void enterPressesWhenFocused(JButton button) {
        button.registerKeyboardAction(button.getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0, false)),
        KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false),
        JComponent.WHEN_FOCUSED);
        button.registerKeyboardAction(button.getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0, true)),
        KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, true),
        JComponent.WHEN_FOCUSED);
    }
	
	public static boolean checkFileExist(String filename){
		return new File(filename).exists();
	}
	
	/**
	 * nodename and method appear only in the message text. Whichever dialog branch runs, the
	 * removal steps below always follow.
	 */
	public static void criticalErr(String msg,String nodename, String method, String pjrpath){
		// Cleared first, before any dialog is shown.
		Projectdata.errorload = false;
		
		
		if(Projectdata.recoverylostfile){  //recovery was already attempted
			String msgerr1 = "Autosave.pjr is corrupted, c-mii could not recover this project. Terminated";
			
			JOptionPane.showMessageDialog(null, msgerr1,"Error",JOptionPane.ERROR_MESSAGE);
		}else{
		
		
		// Autosave file in the log folder; matching it against pjrpath shows whether the failing
		// load came from the autosave itself.
		String path = Projectdata.getPathSep("log")+"Autosave.pjr";
		
		
		if(path.equals(pjrpath)){ //occur when load node in autosave.pjr
			String msgerr1 = "Autosave.pjr is corrupted. Terminated";
			JOptionPane.showMessageDialog(null, msgerr1,"Error",JOptionPane.ERROR_MESSAGE);
		}else{
			
		String msgerr = "Output files are not updated to the latest state ["+nodename+" in "+method+" does/do not exist] , c-mii needs to fix this. Do you want to continue?";
		int actionDialog = JOptionPane.showConfirmDialog(null, msgerr,"Recovery?",JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
		if (actionDialog == JOptionPane.YES_OPTION) {
			//do recovery
			if(new File(path).exists()){
				// Only sets the flag and reloads nothing; any later call to this method then takes
				// the first branch above.
				Projectdata.recoverylostfile = true;
			}else{
				String msgerr1 = "Autosave.pjr does not exist, c-mii could not recover this project. Terminated";
				JOptionPane.showMessageDialog(null, msgerr1,"Error",JOptionPane.ERROR_MESSAGE);
			}
			
		}
		
	}
	}
		
		// Removes the current project from both the table and the tree. It then switches to the
		// smallest remaining key, since firstKey means ht is a sorted map.
		if(Projectdata.ht.containsKey(Projectdata.projectname)){
			Projectdata.ht.remove(Projectdata.projectname);//first, clear this one 1st
			
			ProjectTree.removeNode(Projectdata.projectname);
			
			if(!Projectdata.ht.isEmpty()){
			
				String firstkey = Projectdata.ht.firstKey(); //load first saving
				LoadProjectdata data1 = Projectdata.ht.get(firstkey); //get project data from loading system
		
				Projectdata.retcursta(data1);
				
				
			}
			
			
		}
		
		// Also reached when the table had no entries to begin with; an NA placeholder node and the
		// intro panel stand for the no-project state.
		if(Projectdata.ht.isEmpty()){ //if there is no more file in hast table, display intro
			ProjectTree.insertNode("NA", "Startnode", "emptynew");
			Projectdata.introduction.setMSG("Please load your sequence. (Data >> Load sequence)");
			Projectdata.displayselectfrm("intro");
			Projectdata.isStarthavena = true;
			
		}
		
		
		
		ProjectTree.rootfocus(); //focus node to other new node
		
	}
	
	
	
	/**
	 * The modal dialog blocks until it is dismissed, and then the JVM exits with status 0.
	 */
	public static void exitErr(){
		JOptionPane.showMessageDialog(null, "Critical error.","Inane error", JOptionPane.ERROR_MESSAGE);
		System.exit(0);
	}
	
	/*
	 * remove comparing files
	 */
	public static void rmfile(ArrayList<String> rmlist){
		// Deletes each listed path that exists; a failed delete or any exception is silently
		// skipped and the loop goes on.
		for(String item:rmlist){
			try {
				File f = new File(item);
				if(f.exists()){
					f.delete();
				}
			} catch (Exception e) {
				
			}
		}
	}
	
	/**
	 * Works on two paths in the mode folder, name and name.extenfile. Each one is deleted if it
	 * exists and created empty if it does not. An IOException on the first path is printed, and
	 * the second path is still handled.
	 */
	public static void clearoutput(String mode,String name, String extenfile){
		String path = Projectdata.getPathSep(mode)+name;
		try {
			File f = new File(path);
			if(f.exists()){
				f.delete();
			}else{
				f.createNewFile();
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		String path1 = Projectdata.getPathSep(mode)+name+"."+extenfile;
		
		
		try {
			File f = new File(path1);
			if(f.exists()){
				f.delete();
			}else{
				f.createNewFile();
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		
	}
	
	/**
	 * True when at least one of the homolog, folding or prefolding flags is set.
	 */
	public static boolean checkstaprojectMirna(){
		boolean sta = false;
		if(Projectdata.ishomolog){
			sta = true;
		}
		if(Projectdata.isfolding){
			sta = true;
		}
		if(Projectdata.isprefolding){
			sta = true;
		}
		return sta;
	}
	
	/**
	 * True when at least one of the scanning, target folding or annotation flags is set.
	 */
	public static boolean checkstaprojectTarget(){
		boolean sta = false;
		if(Projectdata.isscanning){
			sta = true;
		}
		if(Projectdata.istargetfolding){
			sta = true;
		}
		if(Projectdata.isanotation){
			sta = true;
		}
		return sta;
	}
	
	
	/*
	 * check if newfilename is dup in cmp
	 */
	public static String checkdupplicatename(String name, String cmp, int count){
		// Returns name unless it is found inside cmp, then tries output2, output3 and so on until
		// a candidate is absent. name is read as a regex. Example: name "output" with cmp "output
		// output2" skips output2 and returns "output3".
		int count1 = 1;String tmpname;
		tmpname = name;
		
		while(Pattern.matches(".*"+tmpname+".*", cmp)){ //if found
			count1 = count1+1;
			tmpname = "output"+count1;
		}
		
		return tmpname;
	}
	
public static String checkdupplicatename(String name, String cmp){
		// Same search as above, but numbering starts at output1, so with name "a" and cmp "a
		// output1" the result is "output2".
		int count1 = 0;String tmpname;
		tmpname = name;
		
		while(Pattern.matches(".*"+tmpname+".*", cmp)){ //if found
			count1 = count1+1;
			tmpname = "output"+count1;
		}
		
		return tmpname;
	}
	

/**
 * Builds HTML for a Swing label with one font tag per character: U is blue, G green, C brown, and
 * everything else, including lowercase, is red.
 */
public static String hilightFoldjlabel(String input, String count){
	String output = "<html>";
	for(int i = 0; i<input.length(); i++){
		String color = "red";
		
		if(input.charAt(i)=='U'){
			color = "blue";
		}
		
		if(input.charAt(i)=='G'){
			color = "green";
		}
		
		if(input.charAt(i)=='C'){
			color="brown";
		}
		output = output+"<font color='"+color+"'>"+input.charAt(i)+"</font>";
		
		
	}
	output = output+"</html>";
		
	return output;
	
}
	
	/**
	 * Same per-character coloring, but A is red, U blue, G green, C a dark red hex shade, and any
	 * other character gray.
	 */
	public static String hilightjlabel(String input){
		String output = "<html>";
		
		for(int i = 0; i<input.length(); i++){
			String color = "gray";
			if(input.charAt(i)=='A'){
				color = "red";
			}
			
			if(input.charAt(i)=='U'){
				color = "blue";
			}
			
			if(input.charAt(i)=='G'){
				color = "green";
			}
			
			if(input.charAt(i)=='C'){
				color = "#660000";
			}
			output = output+"<font color='"+color+"'>"+input.charAt(i)+"</font>";
			
			
		}
		output = output+"</html>";
			
		return output;
		
		
		
	}	
	
	/**
	 * Reads the file named destination line by line and writes it into the file named source,
	 * which FileWriter truncates first. Line breaks are not written, so the lines run together.
	 * Errors only go to stderr.
	 */
	public static void writeappen(String source, String destination) {  
		  
		try {
			FileWriter fstream = new FileWriter(source);
			BufferedWriter out = new BufferedWriter(fstream);
			FileReader fr = new FileReader(destination);
			  
		    BufferedReader bfr = new BufferedReader(fr);
		    String output = "";
		    while((output = bfr.readLine())!= null)
		    {out.write(output);}
		    bfr.close();
		    out.close();
		} catch (Exception e) {
			System.err.println("Error: " + e.getMessage());
		}
		  
		
	}  
	
	/*
	 * delete specific file
	 */
	public static void delfile(String filename){
		// Deletes one path if it exists; any exception is swallowed.
		try {
			File f = new File(filename);
			if(f.exists()){
				f.delete();
			}
		} catch (Exception e) {
			
		}
	}
	
/**
 * Copies bytes through a 1 KB buffer and overwrites dtFile. If the source is missing or the
 * destination cannot be opened, a message is printed and the JVM exits; other IO errors are only
 * printed.
 */
public synchronized static void copyfile(String srFile, String dtFile){
	try{
		  File f1 = new File(srFile);
		  File f2 = new File(dtFile);
		  InputStream in = new FileInputStream(f1);

		  //For Overwrite the file.
		  OutputStream out = new FileOutputStream(f2);
	  
		  byte[] buf = new byte[1024];
		  int len;
		  while ((len = in.read(buf)) > 0){
			  out.write(buf, 0, len);
		  }
		  in.close();
		  out.close();
		}
	catch(FileNotFoundException ex){
		  System.out.println(ex.getMessage() + " in the specified directory.");
		  System.exit(0);
		}
	catch(IOException e){
		  System.out.println(e.getMessage());      
		}
	  
}

/**
 * Deletes each entry directly inside folder whose name contains input, read as a regex, so "."
 * matches any character. listFiles returns null for a path that is not a directory, and the loop
 * then throws.
 */
public synchronized static void delfileall(String folder, String input){  

	File directory = new File(folder);
	for (File file : directory.listFiles()) {
		String condition = ".*"+input+".*";
		String name = file.getName();
		if (Pattern.matches(condition, name)) {
			file.delete();
		}
	}

}

/**
 * The ".*" test accepts every name, so this deletes each entry except one named user_miRNA.
 * File.delete fails on subfolders that are not empty.
 */
public synchronized static void clearfolder(String folder){  

	File directory = new File(folder);
	for (File file : directory.listFiles()) {
		String condition = ".*";
		String name = file.getName();
		if (Pattern.matches(condition, name)) {
			if(!name.equals("user_miRNA")){
				file.delete();
			}
		}
	}

}

/**
 * True for any text Double accepts with a value of at most 100, fractions and negatives included:
 * "12.5" and "-3" give true, while "101" and "abc" give false.
 */
public static boolean isIntNumber(String num) {
    try {
        
    	Double.parseDouble(num);
        if(Double.parseDouble(num) > 100){
        	return false;
        }else{
        	return true;
        }
    } catch(NumberFormatException nfe) {
        return false;
    }
}

/**
 * True only for text Integer.parseInt accepts, so decimals, spaces and values outside the int
 * range give false.
 */
public static boolean isInt(String num) {
    try {
        
        Integer.parseInt(num);
        return true;
    } catch(NumberFormatException nfe) {
        return false;
    }
}
	
	
	/*
	 * wrap text into lines of wdcut characters
	 */
	
	
	public static String wraptxt(String string, int wdcut){
		// Splits the string into chunks of wdcut characters, each ending in a newline. wdcut must
		// be positive.
		StringBuffer output = new StringBuffer();
		if(string.length()>wdcut){
		// Example: length 10 and wdcut 4 give 3 loops and the chunks [0,4), [4,8) and [8,10); the
		// last stop is clamped to the string length.
		int loop = (int) Math.ceil((double)string.length()/(double)wdcut);
		
		int start = 0;
		int stop = wdcut;
		for(int i = 0; i<loop ; i++){
			String str = string.substring(start, stop);
			output.append(str+"\n");
			
			start = stop;
			if((start+wdcut)<string.length()){
				stop = stop+wdcut;
			}else{
				stop = stop+(string.length()-stop);
			}
		}
		}else{
			 output.append(string+"\n");
			}
			
		return output.toString();
	}
	
	/**
	 * Highlights each occurrence of pattern in red, or in blue when drawclr is "blue", and adds to
	 * any highlights already there. pattern must not be empty, because an empty match never moves
	 * pos forward.
	 */
	public static void addHighlightTest(JTextComponent textarea, String pattern, String drawclr)
	  {
	  Highlighter.HighlightPainter painter =
	    new DefaultHighlighter.DefaultHighlightPainter(Color.RED);
	  
	  if(drawclr.equals("red")){
		  painter = new DefaultHighlighter.DefaultHighlightPainter(Color.RED);
	  }
	  if(drawclr.equals("blue")){
		  painter = new DefaultHighlighter.DefaultHighlightPainter(Color.BLUE);
	  }
	  int pos = 0;
	  
	  String text = textarea.getText();
	  
	  try 
	    {
	   // The search resumes after each match, so matches do not overlap: "aa" in "aaa" is
	   // highlighted once.
	   while ((pos = text.indexOf(pattern, pos)) >= 0)
	     {
	     textarea.getHighlighter().addHighlight(pos, pos+pattern.length(),
	                 painter);
	     pos += pattern.length();
	     }
	    } catch (Exception ex){
	   ex.printStackTrace();
	  }
	  }
	
}
