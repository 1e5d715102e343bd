package update;

import java.io.File;

import javax.swing.JLabel;
import javax.swing.JProgressBar;

public class ThreadSta extends Thread {
	 String filename;
	 int size;
	 JLabel sum;
	 JProgressBar pb;
	public ThreadSta(String filename,int size,JLabel sum,JProgressBar pb) {
		this.filename=filename;
		this.size=size;
		this.sum=sum;
		this.pb=pb;
	}
	public void run()
	{
		// Poll the file until it reaches the expected size, or until the starter interrupts this
		// thread because the download ended otherwise
		while(!isInterrupted())
		{
			File f=new File(filename);
			if(f.exists())
			{
				 try
				 {
					int maximum=pb.getMaximum();
					int status=(int) ((f.length()*maximum)/size);
					pb.setValue(status);
				 }catch(Exception e)
				 {
					 
				 }
					float percent=((float)f.length()/(float)size)*100;
					sum.setText((int)percent+" %");
					if(f.length() >= size)
					{
						sum.setText("100 %");
						pb.setValue(100);
						break;
					}
			}
		}
	}
}
