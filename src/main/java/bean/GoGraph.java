package bean;

import frame.Custom;

import java.util.ArrayList;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.swing.JFrame;

/*
 * This class prepares data for the GO C/P/F graph
 */

public class GoGraph {
	
	
	/**
	 * Largest node count seen in any one level. putNodeWidth only ever raises it, so reset it with
	 * setMaxwidth(0) before building another graph on the same instance.
	 */
	int maxwidth = 0;
	
	
	public int getMaxwidth() {
		return maxwidth;
	}

	public void setMaxwidth(int maxwidth) {
		this.maxwidth = maxwidth;
	}

	/*
	 * load C/P/F GO term and depend GO
	 */
	public ArrayList<String> loadGo(ArrayList<String> cpf){
		// Each entry is "child,parent". The three fixed rows hang the branches C, P and F under
		// the root "C/P/F".
		ArrayList<String> al = new ArrayList<String>();  // content CP/C/F
		//GOname,depend GO
		al.add("C,C/P/F");al.add("P,C/P/F"); al.add("F,C/P/F");
		
		for(String item:cpf){
			al.add(item);
		}
		
		return al;
	}
	
	/*
	 * create node from list of GO name (C/P/F)
	 */
	
	public TreeSet<String> makeNode(ArrayList<String> al){

		TreeSet<String> nodelist = new TreeSet<String>();
		for(String item:al){
			// Every entry must contain a comma, or node[1] throws. Both ends are trimmed and the
			// TreeSet drops duplicates.
			String node[]=item.split(",");
			nodelist.add(node[0].trim());
			nodelist.add(node[1].trim());
		}
		
		return nodelist;
	}
	
	/*
	 * assign GO to level
	 */
	
	public TreeMap<String, Integer> makeNodeLeve(ArrayList<String> cpf){
		TreeMap<String,Integer> nodelevel = new TreeMap<String, Integer>(); //key = GO/C/P/F  values = LEVEL
		
		// The root is level 1, the branches are level 2, and the terms from cpf are level 3. A
		// term listed twice is stored once.
		nodelevel.put("C/P/F", 1); nodelevel.put("C", 2); nodelevel.put("P", 2); nodelevel.put("F", 2);
		
		for(String item:cpf){
			nodelevel.put(item, 3); //put cpf to level 3
		}
		
		return nodelevel;
	}
	
	/*
	 * get GO in each level
	 */
	public ArrayList<String> getNodeInLevel(String level, TreeMap<String, Integer> nodelevel, Set<String> keys){
		ArrayList<String> nodeinlvl = new ArrayList<String>();
		
		for(String item:keys){
			Integer value = nodelevel.get(item);	
			// Levels are compared as text. Every key must exist in nodelevel, because a missing
			// key gives a null value and a NullPointerException here.
			if(value.toString().trim().equals(level.trim())){
				nodeinlvl.add(item);
			}
				
		}
		return nodeinlvl;
	}
	
	
	/*
	 * update maxwidth for graph 
	 */
	public TreeMap<String, Integer> putNodeWidth(TreeMap<String,Integer> nodelvlwidth, String level, ArrayList<String> nodeinlvl){
		
		/*
		 * update max_width
		 */
		if(maxwidth < nodeinlvl.size()){
			maxwidth = nodeinlvl.size();
		}
			
		
		
		
		
		// This stores the node's level, not its width. makeLvl later replaces it with the node's
		// position within its level.
		for(String item:nodeinlvl)
			nodelvlwidth.put(item.trim(), Integer.parseInt(level.trim())); //put node into TreeMap
		return nodelvlwidth;
	}
	
	
	/*
	 * create width for each GO
	 */
	public TreeMap<String,Integer> makeNodeWidth(TreeSet<String> nodelist, TreeMap<String, Integer> nodelevel){
		TreeMap<String,Integer> nodelvlwidth = new TreeMap<String,Integer>(); //key = GO name
		
		Set<String> keys = nodelevel.keySet();
		// The TreeSet yields each distinct level once, in ascending order.
		TreeSet<Integer> numoflvl = new TreeSet<Integer>();
		for(String item:keys){
			numoflvl.add(nodelevel.get(item));
		}
		
		
		for(Integer ln:numoflvl){

			ArrayList<String> nodeinlvl = getNodeInLevel(ln.toString(), nodelevel,keys);
			// After this loop the values are still levels, and maxwidth holds the size of the
			// widest level.
			nodelvlwidth = putNodeWidth(nodelvlwidth, ln.toString(), nodeinlvl);
			
		}
		
		/*
		 * do for each level again
		 */
		nodelvlwidth = makeLvl(numoflvl, nodelvlwidth);
		
		return nodelvlwidth;
	}
	
	/*
	 * update each level to be 1,2,3,...
	 */
	
	public TreeMap<String,Integer> makeLvl(TreeSet<Integer> numoflvl, TreeMap<String,Integer> nodelvlwidth){
		TreeMap<String,Integer> newnodelvlwidth = new TreeMap<String,Integer>();
		
		Set<String> keys = nodelvlwidth.keySet();
		
		// Each level is numbered separately from 1. For example, level 2 holds C, F and P, so they
		// become C=1, F=2 and P=3 in TreeMap key order.
		for(Integer value:numoflvl){
			/*
			 * ok, lets step in each level and update the number
			 */
			
			counttmp(value, nodelvlwidth, keys, newnodelvlwidth);
			
		}
			
		
		
		
		return newnodelvlwidth;
	}
	
	/**
	 * output restarts at 1 on every call, so positions are per level and follow the alphabetical
	 * order of keys.
	 */
	public void counttmp(int lvl,TreeMap<String,Integer> nodelvlwidth, Set<String> keys,
	TreeMap<String,Integer> newnodelvlwidth){
		int output =1; //output to width
		for(String item:keys){
			int value = nodelvlwidth.get(item);
			if(lvl == value){
				newnodelvlwidth.put(item,output); //put value into each element in level(lvl)
				output = output+1;//add +1
			}
			
		}
		
	}
	
	
	/*
	 * prepare data for C/P/F
	 */
	public ArrayList<String> preCPF(String cGo, String pGo, String fGo){
		
		/*
		 * seperate each go
		 */
		
		String[] cGos = cGo.split(";");
		
		String[] pGos = pGo.split(";");
		
		String[] fGos = fGo.split(";");
		
		/*
		 * combine + style
		 */
		
		ArrayList<String> cpf = new ArrayList<String>();
		// Each id gets its branch letter, so "GO:0016021" becomes "CGO:0016021". An empty input
		// string still splits into one empty element and yields a bare "C".
		for(String item:cGos){
			cpf.add("C"+item);
		}
		
		for(String item:pGos){
			cpf.add("P"+item);
		}
		
		for(String item:fGos){
			cpf.add("F"+item);
		}
		
		
		
		return cpf;
	}
	
	public ArrayList<String> preCPFDePen(String cGo, String pGo, String fGo){
		
		/*
		 * seperate each go
		 */
		
		String[] cGos = cGo.split(";");
		
		String[] pGos = pGo.split(";");
		
		String[] fGos = fGo.split(";");
		
		/*
		 * combine + style
		 */
		
		ArrayList<String> cpf = new ArrayList<String>();
		// This builds the same ids as preCPF, but in loadGo's "child,parent" form, for example
		// "CGO:0016021,C".
		for(String item:cGos){
			cpf.add("C"+item+",C");
		}
		
		for(String item:pGos){
			cpf.add("P"+item+","+"P");
		}
		
		for(String item:fGos){
			cpf.add("F"+item+","+"F");
		}
		
		
		
		return cpf;
	}
	
	
	//for testing
	
	public static void main(String[] args){
		
		GoGraph gg = new GoGraph();
		

		String cGo = "GO:0016021;GO:0005886;GO:0005524";
		String pGo = "GO:0005515;GO:0004674";
		String fGo = "GO:0004714;GO:0006468";
		
		ArrayList<String> cpf = gg.preCPF(cGo, pGo, fGo);
		
		
		ArrayList<String> cpfdepen = gg.preCPFDePen(cGo, pGo, fGo);
		// Reset before makeNodeWidth, which only raises maxwidth.
		gg.setMaxwidth(0);
		ArrayList<String> al = gg.loadGo(cpfdepen);
		
		TreeSet<String> nodelist = gg.makeNode(al);
		
		TreeMap<String, Integer> nodelevel = gg.makeNodeLeve(cpf);
		
		// This must run before getMaxwidth is read for Custom.
		TreeMap<String, Integer> nodelvlwidth = gg.makeNodeWidth(nodelist, nodelevel);
		
		
		Set<String> keys = nodelvlwidth.keySet();
		
		for(String m: keys){
		}
		
		
		
		
		
		 //Sample Custom objects
		
		Custom applet = new Custom(al, nodelist, nodelevel, nodelvlwidth,gg.getMaxwidth());
		applet.init();

		
		
		JFrame frame1 = new JFrame();
		frame1.add(applet);
		frame1.setTitle("Go graph");
		frame1.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame1.setSize(800, 600);
		frame1.setVisible(true);
		
	}
}
