/*
 * Shows the named frame through Projectdata.displayselectfrm on its own thread.
 */
package ralnofen;

import data.Projectdata;

public class ChgFrm extends Thread {
    String frmname = "";
    
    public ChgFrm(String frmname){
        this.frmname  = frmname;
    }
    
    public void run() {
        Projectdata.displayselectfrm(frmname);
    }
}
