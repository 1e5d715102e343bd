/*
 * Detects whether each external tool the program needs is installed. For most modes it runs a
 * Windows reg query command through RegQuery and checks that an expected file exists under the
 * returned location. check takes a mode string and the current search-path entries. It stores the
 * tool's directory in a per-mode path field and sets a flag telling whether that directory is
 * already among the entries. The constructor builds a table model that getModel exposes for a
 * caller to fill. checksw only sets the flag that isSwchk reports.
 */
package bean;

import java.io.File;

import javax.swing.table.DefaultTableModel;

public class CheckModule {
	        
    public CheckModule(){
    	
    	  // The anonymous subclass makes every cell read-only, so a table showing this model
    	  // cannot be edited by the user.
    	  model = new DefaultTableModel(){
            public boolean isCellEditable(int row, int col) {
               return false;
            }
         };
         // Rows added through getModel are matched to these columns by position: Module, Status,
         // Path.
         model.addColumn("Module");
         model.addColumn("Status");
         model.addColumn("Path");
    }
		boolean swchk = false;
		String swmsg = "";
		DefaultTableModel model;

		public DefaultTableModel getModel() {
			return model;
		}
		public boolean isSwchk() {
			return swchk;
		}
		public String getSwmsg() {
			return swmsg;
		}	
		public static void main(String args[]){
			CheckModule cm = new CheckModule();
			cm.checksw();
			System.out.println(cm.isSwchk());
		}
		/**
		 * Each field holds the directory found by the last successful check for its mode and stays
		 * empty until then. For the "gs" mode it holds two directories joined by a comma and a
		 * space.
		 */
		String jdkpath ="";
		String perlpath ="";
		String pythonpath ="";
		String biopath ="";
		String xmlpath ="";
		String mxpath ="";
		String unafoldpath ="";
		String gspath ="";
		String clustalwpath ="";
		String blastpath ="";
		/**
		 * Each flag is true when its directory was found among the entries passed to check. The
		 * pythonbio, pythonxml and pythonmx modes set their flag true as soon as the folder
		 * exists, without comparing entries.
		 */
		boolean isjdkpath = false;
		boolean isperlpath = false;
		boolean ispythonpath = false;
		boolean isbiopath = false;
		boolean isxmlpath = false;
		boolean ismxpath = false;
		boolean isunafoldpath = false;
		boolean isgspath = false;
		boolean isclustalwpath = false;
		boolean isblastpath = false;
		
		public void checksw(){		
			
			swchk = true;
		
		}
		public static String getPathReg(String mode){
			String path = "";
				
				return path;
		}
		/**
		 * Compares cmp with each entry after trimming and lowercasing both, so entries {"
		 * C:\Tools\ "} with cmp "c:\tools\" give true. It keeps scanning after a match and returns
		 * false for an empty array. The verbose output prints a case-sensitive comparison, so it
		 * can differ from the result.
		 */
		public boolean checkaddpath(String [] paths,String cmp,boolean verbose){
			boolean ispath = false;
			
			for(String path:paths){
				if(verbose) 
					System.out.println("Found "+path+"  and  "+cmp+"    > "+((path.trim().equals(cmp.trim()))));
				
				if((path.trim().toLowerCase().equals(cmp.trim().toLowerCase()))){
					ispath = true;
				}
				
				
			}
			if(verbose) 
				System.out.println(ispath+"   "+cmp.trim());
			return ispath;
		}
		/**
		 * Each mode is a separate if block with a distinct string, so at most one block runs and
		 * an unknown mode returns false. A true result means the tool was located, whether or not
		 * its directory is already among the entries.
		 */
		public boolean check(String [] paths ,String mode){
			boolean result = false;
			
			
			// The first query yields the current version, which is spliced into the second key to
			// look up the home directory.
			if(mode.equals("jdk")){
				String jdkver = RegQuery.getCurrentPCFavorites("reg query \"HKLM\\SOFTWARE\\JavaSoft\\Java Runtime Environment\" /v CurrentVersion");
				if(jdkver!=null){
					String jdkp = RegQuery.getCurrentPCFavorites("reg query \"HKLM\\SOFTWARE\\JavaSoft\\Java Runtime Environment\\"+jdkver+"\" /v JavaHome");
	
					String jdkpathchk = jdkp +System.getProperty( "file.separator" )+"bin"+System.getProperty( "file.separator" )+"java.exe";
	
					File file = new File(jdkpathchk.trim());

					if(file.exists()){    
						// Stripping the executable name leaves the bin directory with its trailing
						// separator, e.g. X\bin\java.exe becomes X\bin\, which is the form
						// compared against the entries.
						jdkpath = jdkpathchk.trim().replaceAll("java.exe", "");
						isjdkpath =   checkaddpath(paths , jdkpath,false);
						result = true;						
					}

				}
			
			}
			if(mode.equals("perl")){
				String perlver = RegQuery.getCurrentPCFavorites("reg query \"HKLM\\SOFTWARE\\Perl\" /v BinDir");
				if((perlver!=null) && new File(perlver).exists()){
					perlpath = perlver.replaceAll("perl.exe", "");
					isperlpath = checkaddpath(paths,perlpath,false);
					result = true;
				}
			}
			if(mode.equals("python")){				
				String pythonver = RegQuery.getCurrentPCFavorites("reg query \"HKLM\\SOFTWARE\\Python\\Pythoncore\\2.4\\InstallPath\" /v \"\"");
				if((pythonver!=null) && new File(pythonver +System.getProperty( "file.separator" )+"python.exe").exists()){
					pythonpath = pythonver;
					ispythonpath = checkaddpath(paths,pythonver,false);
					result = true;
				}
			}
			if(mode.equals("pythonbio")){
				String pythonver = RegQuery.getCurrentPCFavorites("reg query \"HKLM\\SOFTWARE\\Python\\Pythoncore\\2.4\\InstallPath\" /v \"\"");
				// The package folder is appended directly to the install location, so that
				// location must already end with a separator.
				String pathchk = pythonver+"Lib\\site-packages\\Bio\\";
				
				if(new File(pathchk.trim()).exists()){				
					biopath = pathchk.trim();
					isbiopath = true;
					result = true;
				}
			}
			if(mode.equals("pythonxml")){
				String pythonver = RegQuery.getCurrentPCFavorites("reg query \"HKLM\\SOFTWARE\\Python\\Pythoncore\\2.4\\InstallPath\" /v \"\"");
				String pathchk = pythonver+"Lib\\site-packages\\_xmlplus\\";
				
				if(new File(pathchk.trim()).exists()){				
					xmlpath = pathchk.trim();
					isxmlpath = true;
					result = true;
				}
			}
			if(mode.equals("pythonmx")){
				String pythonver = RegQuery.getCurrentPCFavorites("reg query \"HKLM\\SOFTWARE\\Python\\Pythoncore\\2.4\\InstallPath\" /v \"\"");
				String pathchk = pythonver+"Lib\\site-packages\\mx\\";
				
				if(new File(pathchk.trim()).exists()){				
					mxpath = pathchk.trim();
					ismxpath = true;
					result = true;
				}				
			}
			if(mode.equals("unafold")){
				String unafoldver = RegQuery.getCurrentPCFavorites("reg query \"HKLM\\SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\UNAFOLD_is1\" /v InstallLocation");
				String pathchk = unafoldver+"bin"+System.getProperty( "file.separator" )+"UNAFold.pl";				
				
				if(new File(pathchk.trim()).exists()){				
					unafoldpath = unafoldver+"bin"+System.getProperty("file.separator");
					isunafoldpath = checkaddpath(paths,unafoldpath,false);
					String version = RegQuery.getCurrentPCFavorites("reg query \"HKLM\\SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\UNAFOLD_is1\" /v DisplayVersion");				
					// A DisplayVersion of 3.8 gives true and 3.2 gives false. A null or
					// non-numeric version makes parseFloat throw out of check. The path field and
					// flag are set before this test, even when the version is rejected.
					float vs = Float.parseFloat(version);
					// versions below 3.5 are not accepted
					if(vs <3.5){
						result = false;	
					}else{
						result = true;	
					}								
				}				
			}
			if(mode.equals("gs")){
				//HKEY_LOCAL_MACHINE\SOFTWARE\GPL Ghostscript\8.70
				//    GS_DLL    REG_SZ    C:\Program Files\gs\gs8.70\bin\gsdll32.dll
				String gsver = RegQuery.getCurrentPCFavorites("reg query \"HKLM\\SOFTWARE\\GPL Ghostscript\\8.70\" /v GS_DLL");
				// Unlike the other modes, a missing value ends the check at once.
				if(gsver==null) return false;
				// Turns the DLL location in bin into the matching lib directory, e.g.
				// ...\bin\gsdll32.dll becomes ...\lib\.
				gsver = gsver.replaceAll("bin", "lib").replaceAll("gsdll32.dll", "");
				
				String pathchk = gsver.trim()+"ps2pdf";
				if(new File(pathchk.trim()).exists()){					
					gspath = gsver.trim()+", "+gsver.replaceAll("lib", "bin");
					// The flag is set only when both the lib and the bin directory are among the
					// entries.
					if( checkaddpath(paths,gsver,false)&&  checkaddpath(paths,gsver.replaceAll("lib", "bin"),false))
						isgspath = true;
					result = true;
				}
				

			}
			
			if(mode.equals("clustalw")){
				String clustalwver = RegQuery.getCurrentPCFavorites("reg query \"HKLM\\SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\{BC5356E4-D71F-45C2-8A24-9A8814E4E4F1}\" /v InstallLocation");
				String pathchk = clustalwver+"clustalw2.exe";
				if(new File(pathchk.trim()).exists()){					
					clustalwpath = clustalwver;
					isclustalwpath = checkaddpath(paths,clustalwver,false);
					result = true;
				}				
			}
			if(mode.equals("blast")){
				// This mode needs no registry lookup: the tool is expected in blast\bin under the
				// working directory.
				String pathchk = System.getProperty("user.dir")+System.getProperty("file.separator")+"blast"+System.getProperty("file.separator")+"bin"+System.getProperty("file.separator")+"formatdb.exe";
				if(new File(pathchk.trim()).exists()){					
					blastpath = System.getProperty("user.dir")+System.getProperty("file.separator")+"blast"+System.getProperty("file.separator")+"bin"+System.getProperty("file.separator");
					isblastpath = checkaddpath(paths,blastpath,false);
					result = true;
				}				
			}

			return result;
		}
}
