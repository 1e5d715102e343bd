/*
 * Fetches the update list off the UI thread, then has the Update frame load and show it, or show a
 * status on failure.
 */
package update;

import frame.Update;

public class RetriveUpdatelistThread extends Thread {

	 Update update_2;
	  public RetriveUpdatelistThread(Update update) {
	    update_2 = update;
	    
	  }
	  public void run()
	  {
		  Boolean sta=FtpClass.getUpdatelist();
		  if(sta)
		  {
		  update_2.loaddata(false, "keyword");
		  update_2.viewupdatelist();
		  }
		  else
		  {
			update_2.setjpstatus();  
		  }
	  }
}
