/*
 * Prepares backslash paths for command lines by quoting around spaces. premakecmdread quotes
 * everything up to the last segment containing a space via makecmdread, then appends the remaining
 * segments, each followed by the separator. Paths without spaces come back unchanged.
 */
package bean;

public class DosCmdEncode {

	public DosCmdEncode() {
		
		
	}

	public static void main(String[] args) {
		
		String message = "C:"+System.getProperty("file.separator")+"ProgramFile"+System.getProperty("file.separator")+"download"+System.getProperty("file.separator")+"xxx";
		System.out.println(premakecmdread(message));
		
		

	}
	public static String premakecmdread(String path){
		
		String output = "";
		
		// Example: for "C:\a b\x", pos becomes 2, and the prefix "C:\a b" becomes C:\a "b" wrapped
		// in outer quotes. The separator, "x" and a trailing separator follow.
		String[] outputs =  path.split("\\\\");
		
		int pos = 0;
		int count = 1;
		for(String token:outputs){
			
			if(token.split(" ").length>1){
				
				pos = count;
			}
			count++;
		}
		
		if(pos!=0){
			StringBuffer tmp = new StringBuffer();
			for(int i=0;i<pos;i++){
				
				if((i+1)!=pos){
					
					tmp.append(outputs[i]+System.getProperty("file.separator"));
				}else{
					
					tmp.append(outputs[i]);
				}
				
			}
			
			
			output = makecmdread(tmp.toString());
			
			output = output + System.getProperty("file.separator");
			for(int i=pos;i<outputs.length;i++){
				
				output = output+outputs[i]+System.getProperty("file.separator");
			}
			
			
		}else{
			
			output = path;
		}
		
		
		return output;
	}
	

	
	public static String makecmdread(String input){
	   String[] strs =input.split(" "); 
	   
	   boolean addq = false;
	   int count = 1;
	   StringBuffer sb = new StringBuffer();
	   
	   for(String token:strs){
		   
		   if(token.equals("")){
			   sb.append(" ");
		   }else{
			   
			   if(count==1){
				   sb.append(token);
			   }else{

				   sb.append(" \""+token+"\"");
				   addq = true;
			   }
		   }
		   count++;
		   
		   
	   }
	   String output = sb.toString();
	   if(addq){
		   output = "\""+output+"\"";
	   }
	   return output;
		
	}

}
