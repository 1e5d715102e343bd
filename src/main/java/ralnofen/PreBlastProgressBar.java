/*
 * Runs as a background thread that prepares pre-folding records and screens their sequences with
 * BLAST before folding starts. For each "Auto" record it first runs a Python cut script and reads
 * new start and stop values from its output. Records are then grouped into batches, and each batch
 * goes through three passes: decide which records to process, write their cut sequences into one
 * batch file, then run the blastn and/or blastx scripts and classify each record as HIT or NO HIT.
 * Results are cached in Projectdata.plprefoldingdes under a name-start-stop key, so a later run
 * with the same cut reuses earlier flags and copies earlier files. When every batch is done, the
 * shared result map is handed to each folding thread and those threads are started; setList and
 * setListt must be called before start().
 */
package ralnofen;

import bean.CheckModule;
import bean.CmdExec;
import bean.DosCmdEncode;
import bean.Helpclass;
import bean.ReadFile;

import data.Foldingdata;
import data.PreFoldAfterBlast;
import data.PreFolddata;
import data.Projectdata;
import data.Sequencedata;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.TreeMap;
import java.util.regex.Pattern;

public class PreBlastProgressBar extends Thread {

	/**
	 * Records to screen; run() reads this list, so it must be set before the thread starts.
	 */
	ArrayList<PreFolddata> list;
	Foldingdata foldparamenter;

	/**
	 * Folding threads that receive the result map and are started at the end of run().
	 */
	ArrayList<PreFoldingWithBlastProgressBar> listt;
	int selectsize;

	/**
	 * Passed to Projectdata.checkRecovery to decide whether a script's output can be reused.
	 */
	TreeMap<String, String> listmap;

	/**
	 * When false, checkRecovery's answer decides whether each script runs; when true, the scripts
	 * always run.
	 */
	boolean recovery;

	public void setListt(ArrayList<PreFoldingWithBlastProgressBar> listt) {
		this.listt = listt;

	}

	public void setList(ArrayList<PreFolddata> list) {
		this.list = list;
	}

	public PreBlastProgressBar(boolean recovery,
			TreeMap<String, String> listmap) {

		this.recovery = recovery;
		this.listmap = listmap;

	}

	@Override
	public void run() {

		// BLAST flags, database names, e-values and thread count are all read from this shared
		// parameter object when the thread starts.
		foldparamenter = Projectdata.prefd;

		// Final results keyed by sequence name only; a later record with the same name replaces an
		// earlier one.
		TreeMap<String, PreFoldAfterBlast> pfablist = new TreeMap<>();

		int size = list.size();
		Projectdata.plprefoldingdes.setLogtxt("BLAST " + size
				+ " distinct sequences from " + size + " records");

		// Batch size is ceil(size / 100) with a minimum of 10. For example, 250 records give
		// ceil(2.5) = 3, raised to 10, while 5000 records give batches of 50.
		int loop = (int) Math.ceil((list.size() / 100.0));
		if (loop < 10) {
			loop = 10;
		}

		int allblastsize = list.size();

		// countloop counts records in the current batch, tmpcount1 counts all records seen so far,
		// and tmpcounsq holds tmpcount1 at the end of the previous batch for the log range.
		int countloop = 0;
		ArrayList<PreFolddata> tmplist = new ArrayList<>();
		int tmpcount = 0;
		int tmpcount1 = 0;
		int tmpcounsq = 0;

		String msg = "";
		int countsq = 1;
		
		// Results for records processed in this run, keyed by name-start-stop; the second and
		// third passes look records up here.
		TreeMap<String,PreFoldAfterBlast> cutpassdic=new TreeMap<>();

		for (PreFolddata dataall : list) {

			if (dataall.getMode().equals("Auto")) {

				// The cut script writes <ct base>_tract.txt into the tmp folder; that file is both
				// the recovery check target and the source of the new coordinates.
				boolean runcmd = true;
				String output = Projectdata.getPathSep("tmp")
						+ dataall.getCtfile().replaceAll(".ct", "_tract.txt");

				String chkfile = dataall.getCtfile().replaceAll(".ct",
						"_tract.txt");
				if (!recovery) {
					runcmd = Projectdata.checkRecovery(output,
							chkfile, listmap);
				}

				String pathexc = CheckModule.getPathReg("python");
				// Arguments are the folding-sequence folder, the tmp folder, the ct file name and
				// the record's homostart and homostop values.
				String cmd = pathexc + "python python"
						+ System.getProperty("file.separator")
						+ "main_02_sub_06_cut_pre_miRNA_auto.py ";
				cmd += DosCmdEncode.premakecmdread(Projectdata
						.outfileSep("foldingsequen"))
						+ "   "
						+ DosCmdEncode.premakecmdread(Projectdata
								.getPathSep("tmp")) + "   ";
				cmd += dataall.getCtfile() + "  " + dataall.getHomostart()
						+ "  " + dataall.getHomostop();
				if (runcmd) {
					CmdExec.runExec(cmd);
					Projectdata.saveRecoveryandcheck(output,
							chkfile);
				}
				File f = new File(output);
				if (f.exists()) {
					// Start and stop are set to "*" first, so they stay "*" if no line holds '#'
					// or if reading fails.
					dataall.setStart("*");
					dataall.setStop("*");
					try (FileReader fr = new FileReader(f);
						BufferedReader bfr = new BufferedReader(fr)) {

						while ((output = bfr.readLine()) != null) {
							if (Pattern.matches(".*#.*", output)) {
								// The first line containing '#' is split into start and stop; for
								// example "12 # 85" gives start "12" and stop "85".
								dataall.setStart(output.split("#")[0].trim());
								dataall.setStop(output.split("#")[1].trim());
								break;
							}
						}
						bfr.close();
						fr.close();
					} catch (Exception e) {

					}
				}
			}

			tmpcount1++;
			countloop++;
			// records are collected and blasted in batches of "loop" entries
			if (countloop == loop || tmpcount1 == allblastsize) {

				// The record that fills the batch is added here, and any other record is added in
				// the else branch. For example, 25 records with a batch size of 10 flush after
				// records 10, 20 and 25.
				tmplist.add(dataall);
				countloop = 0;

				// First pass: decide for each record whether it is cut and blasted, or rebuilt
				// from a cached result.
				for (PreFolddata data1 : tmplist) {
					tmpcount++;
					boolean docommand = true;
					
					String key=data1.getSqname()+"-"+data1.getStart()+"-"+data1.getStop();
					
					// A cached result for the same name and coordinates is reused. Its flags are
					// copied and its saved files are copied into the prefolding folder, so nothing
					// is re-cut.
					if(Projectdata.plprefoldingdes.checkSamecutsq2blast(key)){
						
						PreFoldAfterBlast existpfab=Projectdata.plprefoldingdes.getSamecutsq2blast(key);
						
						docommand=existpfab.isDocommand();
						
							// A new result object carries the cached status but this record's own
							// name, so pfablist stays keyed by the current name.
							PreFoldAfterBlast pfab = new PreFoldAfterBlast();
							pfab.setName(data1.getSqname());
							pfab.setCheckblast(existpfab.isCheckblast());
							pfab.setDocommand(existpfab.isDocommand());
							pfab.setBlastnsta(existpfab.getBlastnsta());
							pfab.setBlastxsta(existpfab.getBlastxsta());
							pfab.setStart(existpfab.getStart());
							pfab.setStop(existpfab.getStop());
							
							
							pfablist.put(data1.getSqname(), pfab);
							
							String fcopy1=existpfab.getOutputcheckcut();
							String fcopy1out = Projectdata.outfileSep("prefolding")
									+ data1.getCtfile().replaceAll(".ct", ".txt");
							
							File fexist=new File(fcopy1);
							if(fexist.exists()){
								Helpclass.copyfile(fcopy1, fcopy1out);
							}
							
							String f1 = Projectdata.outfileSep("foldingsequen")
									+ data1.getSqname();
							String f1out = Projectdata.outfileSep("prefolding")
									+ data1.getSqname();
							String f1chg = existpfab.getOutputsqaftercut();
							String f1run = Projectdata.getPathSep("tmp")
									+ data1.getSqname();
							// The cached cut sequence is copied only if this record's original
							// sequence file exists.
							File testexist = new File(f1);
							if (testexist.exists()) {
								Helpclass.copyfile(f1chg, f1out);
								Helpclass.copyfile(f1chg, f1run);
							}
							
							String f1blastn=existpfab.getOutputblastn();
							String f1outblastn=Projectdata.outfileSep("prefolding")+data1.getSqname()+".blastnout";
							File testexistblastn=new File(f1blastn);
							if(testexistblastn.exists()){
								Helpclass.copyfile(f1blastn, f1outblastn);
							}
							
							String f1blastx=existpfab.getOutputblastx();
							String f1outblastx=Projectdata.outfileSep("prefolding")+data1.getSqname()+".blastxout";
							File testexistblastx=new File(f1blastx);
							if(testexistblastx.exists()){
								Helpclass.copyfile(f1blastx, f1outblastx);
							}
							
					}else{
						
					PreFoldAfterBlast pfab = new PreFoldAfterBlast();

					// An "Auto" record is processed only if its tract file exists and holds a '#'
					// line; a missing file or a read error sets docommand to false. Other modes
					// keep docommand true.
					if (data1.getMode().equals("Auto")) {
						String output = Projectdata.getPathSep("tmp")
								+ data1.getCtfile().replaceAll(".ct",
										"_tract.txt");
						File f = new File(output);
						if (f.exists()) {
							docommand = false;
							try {
								FileReader fr = new FileReader(f);
								BufferedReader bfr = new BufferedReader(fr);

								while ((output = bfr.readLine()) != null) {
									if (Pattern.matches(".*#.*", output)) {
										docommand = true;

										break;
									}
								}
								bfr.close();
								fr.close();

								String fcopy1 = Projectdata.getPathSep("tmp")
										+ data1.getCtfile().replaceAll(".ct",
												".txt");

								// This path is stored so that a later cached run can copy the
								// check-cut file again.
								pfab.setOutputcheckcut(fcopy1);

								String fcopy1out = Projectdata
										.outfileSep("prefolding")
										+ data1.getCtfile().replaceAll(".ct",
												".txt");
								File fexist = new File(fcopy1);
								if (fexist.exists()) {
									Helpclass.copyfile(fcopy1, fcopy1out);
								} 

							} catch (Exception e) {
								docommand = false;
							}
						} else {
							docommand = false;
						}

					}
					
					pfab.setDocommand(docommand);

					cutpassdic.put(key, pfab);
					}
				}

				// Second pass: cut each processed record's sequence and collect it for the batch
				// file.
				ArrayList<Sequencedata> sqset = new ArrayList<Sequencedata>();
				for (PreFolddata data1 : tmplist) {
					
					String key=data1.getSqname()+"-"+data1.getStart()+"-"+data1.getStop();
					PreFoldAfterBlast pfab=cutpassdic.get(key);
					
					boolean docommand=pfab.isDocommand();

					if (docommand) {
						String f1 = Projectdata.outfileSep("foldingsequen")
								+ data1.getSqname();
						String f1out = Projectdata.outfileSep("prefolding")
								+ data1.getSqname();
						// makePrefile cuts the sequence to start..stop, and parseInt needs numeric
						// values. For "Auto" records these come from the '#' line, which is also
						// what set docommand to true.
						String f1chg = PreFolddata.makePrefile(f1,
								Integer.parseInt(data1.getStart()),
								Integer.parseInt(data1.getStop()));
						String oldfile=f1chg;
						
						// Stored so that a later cached run can copy this cut sequence without
						// cutting again.
						pfab.setOutputsqaftercut(oldfile);
						
						String f1run = Projectdata.getPathSep("tmp")
								+ data1.getSqname();
						File testexist = new File(f1);
						if (testexist.exists()) {
							Helpclass.copyfile(f1chg, f1out);
							Helpclass.copyfile(f1chg, f1run);
						}

						String sqtxt = ReadFile.readfile(f1chg,
								"read sequence file after cut", "PreBlastProgressBar.java");
						Sequencedata sd = new Sequencedata();
						sd.setName(data1.getSqname());
						sd.setSqtxt(sqtxt);
						sqset.add(sd);

					}
		
				}

				if (sqset.size() > 0) {
					// The name holds the running record count, so each batch gets its own file:
					// with batches of 10, the second batch writes "allsq20".
					String filenamewrite = "allsq" + tmpcount1;
					Sequencedata.writeallsqfile(Projectdata.getPathSep("tmp"),
							filenamewrite, sqset, ">");
					

					if (foldparamenter.isIsblastn()
							|| foldparamenter.isIsblastx()) {
						if (foldparamenter.isIsblastn()) {

							boolean runcmd = true;
							// Without recovery, blastn runs only if checkRecovery returns false
							// for at least one processed record's .blastnout file.
							if (!recovery) {
								runcmd = false;
								for (PreFolddata data1 : tmplist) {
									
									String chkresult = Projectdata
											.getPathSep("tmp")
											+ data1.getSqname()
											+ ".blastnout";
									
									String key=data1.getSqname()+"-"+data1.getStart()+"-"+data1.getStop();
									PreFoldAfterBlast pfab = cutpassdic.get(key);
									boolean docommand = pfab
											.isDocommand();

									if (docommand) {
										boolean chk = Projectdata
												.checkRecovery(chkresult,
														chkresult, listmap);
										if (!chk) {
											runcmd = true;
										}
									}
								}

							}

							String pathexc = CheckModule
									.getPathReg("python");
							String cmd = pathexc
									+ "python python"
									+ System.getProperty("file.separator")
									+ "main_02_sub_04_blastn_with_rfam.py  ";

							cmd += DosCmdEncode.premakecmdread(Projectdata
									.getPathSep("tmp"))
									+ " "
									+ DosCmdEncode.premakecmdread(Projectdata
											.getPathSep("tmp")) + "  ";
							// The script receives the batch file name, the blastn database plus
							// ".fasta", the second e-value and the thread count.
							cmd += filenamewrite + " "
									+ foldparamenter.getBlasndb() + ".fasta "
									+ foldparamenter.getEvalue2() + "   "
									+ foldparamenter.getThread();

							if (runcmd) {
								CmdExec.runExec(cmd, true);
								// After a run, a recovery entry is saved for each processed
								// record's blastn output.
								for (PreFolddata data1 : tmplist) {
									
									String chkresult = Projectdata
											.getPathSep("tmp")
											+ data1.getSqname()
											+ ".blastnout";
									
									String key=data1.getSqname()+"-"+data1.getStart()+"-"+data1.getStop();
									PreFoldAfterBlast pfab = cutpassdic.get(key);
									boolean docommand = pfab
											.isDocommand();

									if (docommand) {
										Projectdata.saveRecoveryandcheck(
												chkresult, chkresult);
									}
								}
							}
						}

						if (foldparamenter.isIsblastx()) {
							boolean runcmd = true;
							
							// The blastx branch uses the same recovery rule as blastn, with
							// .blastxout files, the blastx database and the first e-value.
							if (!recovery) {
								runcmd = false;
								for (PreFolddata data1 : tmplist) {
									String chkresult = Projectdata
											.getPathSep("tmp")
											+ data1.getSqname()
											+ ".blastxout";
									String key=data1.getSqname()+"-"+data1.getStart()+"-"+data1.getStop();
									PreFoldAfterBlast pfab = cutpassdic.get(key);
									boolean docommand = pfab
											.isDocommand();

									if (docommand) {
										boolean chk = Projectdata
												.checkRecovery(chkresult,
														chkresult, listmap);
										if (!chk) {
											runcmd = true;
										}
									}
								}
							}

							String pathexc = CheckModule
									.getPathReg("python");
							String cmd = pathexc
									+ "python python"
									+ System.getProperty("file.separator")
									+ "main_02_sub_03_blastx_with_uniprot.py  ";

							cmd += DosCmdEncode.premakecmdread(Projectdata
									.getPathSep("tmp"))
									+ " "
									+ DosCmdEncode.premakecmdread(Projectdata
											.getPathSep("tmp")) + "  ";
							cmd += filenamewrite + " "
									+ foldparamenter.getBlasxdb() + ".fasta "
									+ foldparamenter.getEvalue1() + "   "
									+ foldparamenter.getThread();

							if (runcmd) {
								CmdExec.runExec(cmd, true);
								for (PreFolddata data1 : tmplist) {
									
									String chkresult = Projectdata
											.getPathSep("tmp")
											+ data1.getSqname()
											+ ".blastxout";
									
									String key=data1.getSqname()+"-"+data1.getStart()+"-"+data1.getStop();
									PreFoldAfterBlast pfab = cutpassdic.get(key);
									boolean docommand = pfab
											.isDocommand();

									if (docommand) {
										Projectdata.saveRecoveryandcheck(
												chkresult, chkresult);
									}
								}
							}
						}

					}

				}

				// Third pass: classify each record, store its result and update progress.
				for (PreFolddata data1 : tmplist) {
					
					String key=data1.getSqname()+"-"+data1.getStart()+"-"+data1.getStop();
					PreFoldAfterBlast pfab = cutpassdic.get(
							key);
					boolean docommand = pfab.isDocommand();

					// Records that are not processed keep NO HIT for both searches and a
					// checkblast value of true.
					String blastnsta = "NO HIT";
					String blastxsta = "NO HIT";
					boolean chkblast = true;

					if (docommand) {
						String sqname = data1.getSqname();

						if (foldparamenter.isIsblastn()
								|| foldparamenter.isIsblastx()) {
							if (foldparamenter.isIsblastn()) {

								String filename = Projectdata
										.getPathSep("tmp")
										+ data1.getSqname() + ".blastnout";

								String output = ReadFile.readfile(filename,
										"Load blastn result",
										"PreFoldingProgessBar.java");

								// Output matching "keep folding" means no hit. Any other content
								// counts as a hit, and that result file is recorded and copied to
								// the prefolding folder.
								if (Pattern.matches(".*keep folding.*",
										output.trim())) {
									blastnsta = "NO HIT";

								} else {
									blastnsta = "HIT";
									
									String f1blastn = Projectdata.getPathSep("tmp")
											+ data1.getSqname()+ ".blastnout";
									pfab.setOutputblastn(f1blastn);
									
									String f1outblastn = Projectdata.outfileSep("prefolding")
											+ data1.getSqname()+ ".blastnout";
									File testexistblastn = new File(f1blastn);

									if (testexistblastn.exists()) {
										Helpclass.copyfile(f1blastn, f1outblastn);
									}
									
								}

							} 

							if (foldparamenter.isIsblastx()) {

								String filename = Projectdata
										.getPathSep("tmp")
										+ data1.getSqname() + ".blastxout";

								String output = ReadFile.readfile(filename,
										"Load blastx result",
										"PreFoldingProgessBar.java");

								if (Pattern.matches(".*keep folding.*",
										output.trim())) {
									blastxsta = "NO HIT";

								} else {
									blastxsta = "HIT";
									
									String f1blastx = Projectdata.getPathSep("tmp")
											+ data1.getSqname()+ ".blastxout";
									pfab.setOutputblastx(f1blastx);
									
									String f1outblastx = Projectdata.outfileSep("prefolding")
											+ data1.getSqname()+ ".blastxout";
									File testexistblastx = new File(f1blastx);

									if (testexistblastx.exists()) {
										Helpclass.copyfile(f1blastx, f1outblastx);
									}
									
								}
							}

							// A hit in either search sets checkblast to false.
							if (blastnsta.equals("HIT")
									|| blastxsta.equals("HIT")) {
								chkblast = false;
							}
						}
						
					}

					pfab.setName(data1.getSqname());
					pfab.setCheckblast(chkblast);
					pfab.setDocommand(docommand);
					pfab.setBlastnsta(blastnsta);
					pfab.setBlastxsta(blastxsta);
					pfab.setStart(data1.getStart());
					pfab.setStop(data1.getStop());
					pfablist.put(data1.getSqname(), pfab);
					
					
					// Cached under the name-start-stop key so a later run with the same cut takes
					// the branch at the first pass.
					Projectdata.plprefoldingdes.setSamecutsq2blast(key, pfab);
					
					
					Projectdata.plprefoldingdes.incStatusBlast();

					countsq++;

				}

				// The padding is the digit count of the total minus the digit count of the range
				// start. For 250 records, a range starting at 1 gets two zeros, giving "001".
				int addzero = (new Integer(allblastsize)).toString()
						.length()
						- (new Integer(tmpcounsq + 1)).toString().length();
				String tmpaddzero = "";
				for (int i = 0; i < addzero; i++) {
					tmpaddzero += "0";
				}

				// The end padding is computed from tmpcount1 + 1 but the printed value is
				// tmpcount1. For 250 records, 11 gives one zero, so 10 prints as "010".
				int addzero1 = (new Integer(allblastsize)).toString()
						.length()
						- (new Integer(tmpcount1 + 1)).toString().length();
				String tmpaddzero1 = "";
				for (int i = 0; i < addzero1; i++) {
					tmpaddzero1 += "0";
				}

				msg = ("Blast sequences \t" + tmpaddzero + (tmpcounsq + 1)
						+ "     to     " + tmpaddzero1 + tmpcount1
						+ "\t ... done");
				Projectdata.plprefoldingdes.setLogtxt(msg);

				// The next batch's range starts just after this one, and tmplist is emptied to
				// collect it.
				tmpcounsq = tmpcount1;
				tmplist.clear();
			} else {
				tmplist.add(dataall);
			}

		}

		Projectdata.plprefoldingdes.blastFin();

		Projectdata.plprefoldingdes.setLogtxt("Fold sequences from "
				+ pfablist.size() + " records");

		// All folding threads share the same result map and start only after every batch has
		// finished.
		for (PreFoldingWithBlastProgressBar thread : listt) {
			thread.setPfab(pfablist);
			thread.start();
		}

	}

}
