package testutil;

import java.io.File;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * What the tests feed the program: files, sequences with known miRNA sites, hand-made project
 * folders with their .pjr, and runs of the pipeline scripts.
 */
public class TestInputs {

	// ---------------------------------------------------------------- files

	public static File write(File f, String text) throws Exception {
		f.getParentFile().mkdirs();
		try (PrintWriter pw = new PrintWriter(f)) {
			pw.print(text);
		}
		return f;
	}

	/** Writes the lines, each ended by the line separator. */
	public static File writeLines(File f, String... lines) throws Exception {
		f.getParentFile().mkdirs();
		try (PrintWriter pw = new PrintWriter(f)) {
			for (String line : lines) {
				pw.println(line);
			}
		}
		return f;
	}

	public static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()));
	}

	public static List<String> lines(File f) throws Exception {
		return Files.readAllLines(f.toPath());
	}

	// ---------------------------------------------------------------- sequences

	/** Mature miRNAs of database/ (as DNA). */
	public static final String M156 = "TGACAGAAGAGAGTGAGCAC";
	public static final String M159A = "TTTGGATTGAAGGGAGCTCTA";
	public static final String M166A = "TCGGACCAGGCTTCATTCCCC";
	public static final String M172A = "AGAATCTTGATGATGCTGCAT";
	public static final String M398A = "TGTGTTCTCAGGTCACCCCTT";

	/** The reverse complement. */
	public static String rc(String s) {
		StringBuilder sb = new StringBuilder();
		for (int i = s.length() - 1; i >= 0; i--) {
			sb.append("TGCA".charAt("ACGT".indexOf(s.charAt(i))));
		}
		return sb.toString();
	}

	/** The sequence with the bases at the given 0-based positions changed (never to a G:U partner). */
	public static String mutate(String s, int... positions) {
		char[] c = s.toCharArray();
		for (int p : positions) {
			c[p] = "CGTA".charAt("ACGT".indexOf(c[p]));
		}
		return new String(c);
	}

	public static String random(Random r, int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			sb.append("ACGT".charAt(r.nextInt(4)));
		}
		return sb.toString();
	}

	/**
	 * Targets with known sites. t1: the exact miR156 site (plus, 61-80); t2: a miR159a site with
	 * mismatches at miRNA positions 20 and 21 (plus, 81-101); t3: a miR166a site with a mismatch at
	 * 10 and a G:U pair at 3 (minus, 71-91); t4: no site.
	 */
	public static String targetsWithSites() {
		Random r = new Random(8);
		// on the minus strand the plus strand holds the miRNA itself; A there puts U under its G 3
		String m166 = mutate(M166A, 9).substring(0, 2) + "A" + mutate(M166A, 9).substring(3);
		return ">t1 SPL like\n" + random(r, 60) + rc(M156) + random(r, 70) + "\n"
				+ ">t2 MYB like\n" + random(r, 80) + rc(mutate(M159A, 19, 20)) + random(r, 50) + "\n"
				+ ">t3 HD-ZIP like\n" + random(r, 40) + m166 + random(r, 70) + "\n"
				+ ">t4 none\n" + random(r, 150) + "\n";
	}

	static final String AMINO = "ACDEFGHIKLMNPQRSTVWY";
	static final String[] CODONS = { "GCT GCC GCA GCG", "TGT TGC", "GAT GAC", "GAA GAG", "TTT TTC",
			"GGT GGC GGA GGG", "CAT CAC", "ATT ATC ATA", "AAA AAG", "TTA TTG CTT CTC CTA CTG", "ATG",
			"AAT AAC", "CCT CCC CCA CCG", "CAA CAG", "CGT CGC CGA CGG AGA AGG", "TCT TCC TCA TCG AGT AGC",
			"ACT ACC ACA ACG", "GTT GTC GTA GTG", "TGG", "TAT TAC" };

	/** Residues from..to (1-based) of a protein of the shipped UniProt set, by its id. */
	public static String protein(String id, int from, int to) throws Exception {
		for (String record : read(new File("database/uniprot_sprot_plants.fasta")).split(">")) {
			if (record.startsWith(id + " ")) {
				return record.substring(record.indexOf('\n') + 1).replace("\n", "").substring(from - 1, to);
			}
		}
		throw new AssertionError("no protein " + id);
	}

	/** A coding sequence of the protein, one of its codons picked at random per residue. */
	public static String backTranslate(String protein, Random r) {
		StringBuilder sb = new StringBuilder();
		for (char a : protein.toCharArray()) {
			String[] codons = CODONS[AMINO.indexOf(a)].split(" ");
			sb.append(codons[r.nextInt(codons.length)]);
		}
		return sb.toString();
	}

	/**
	 * Targets that code for proteins of database/uniprot_sprot_plants.fasta and hold miRNA sites.
	 * t1: DUO1 residues 1-100 then a miR159a site (plus strand); t2: chalcone synthase 3 residues
	 * 1-100 then a miR156a site, written reverse-complemented (so both lie on the minus strand); t3:
	 * chalcone synthase 3 residues 101-200 then a miR166a site (plus); t4: a miR166a site in random
	 * sequence (no protein).
	 */
	public static String targetsCodingProteins() throws Exception {
		Random r = new Random(9);
		String duo1 = backTranslate(protein("sp|A0A178VEK7|DUO1_ARATH", 1, 100), r) + rc(M159A) + random(r, 30);
		String chs3 = backTranslate(protein("sp|O23729|CHS3_BROFI", 1, 100), r) + rc(M156) + random(r, 30);
		String chs3b = backTranslate(protein("sp|O23729|CHS3_BROFI", 101, 200), r) + rc(M166A) + random(r, 30);
		return ">t1 DUO1 like\n" + duo1 + "\n>t2 CHS like\n" + rc(chs3) + "\n>t3 CHS like 2\n" + chs3b
				+ "\n>t4 no protein\n" + random(r, 60) + rc(M166A) + random(r, 60) + "\n";
	}

	// ---------------------------------------------------------------- hand-made projects

	/** The folders File > New project makes in a project folder. */
	public static final String[] PROJECT_FOLDERS = { "Input_sequence", "Input_targetsequence/user_miRNA",
			"miRNA_sequence/Homolog-search", "miRNA_sequence/Primary_folding/sequnece",
			"miRNA_sequence/Primary_folding/outputs", "miRNA_sequence/Primary_folding/preoutput",
			"miRNA_sequence/Primary_folding/criteria", "Target_sequence/Target_scan", "Target_sequence/Target_folding",
			"Target_sequence/Target_annotation", "tmp", "log" };

	static final String[] PJR_KEYS = { "projectname", "projectpath", "sequencename", "sequencepath", "isloadsequence",
			"targetsequencename", "isloadtargetsequence", "homologfile", "ishomolog", "homologname", "foldingfile",
			"isfolding", "prefoldingfile", "isprefolding", "scanfile", "isscanning", "targetfoldingfile",
			"istargetfolding", "anotationfile", "isanotation", "ispjrsve", "ispjrsvename" };

	/**
	 * Makes the folders of project name under parent and writes its <name>.pjr: the flags false,
	 * the names NA, the sequence path Input_sequence, changed by the key;value overrides. Returns
	 * the .pjr.
	 */
	public static File project(File parent, String name, String... keyvals) throws Exception {
		File p = new File(parent, name);
		for (String sub : PROJECT_FOLDERS) {
			new File(p, sub).mkdirs();
		}
		Map<String, String> v = new LinkedHashMap<String, String>();
		for (String k : PJR_KEYS) {
			v.put(k, k.startsWith("is") ? "false" : "NA");
		}
		v.put("projectname", name);
		v.put("projectpath", parent.getPath());
		v.put("sequencepath", new File(p, "Input_sequence").getPath());
		for (String kv : keyvals) {
			v.put(kv.split(";")[0], kv.split(";")[1]);
		}
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : v.entrySet()) {
			sb.append(e.getKey()).append(';').append(e.getValue()).append('\n');
		}
		return write(new File(p, name + ".pjr"), sb.toString());
	}

	/** A homolog search record: ath-miR156a matched with no mismatch at the position of sq. */
	public static String homolog156(String sq, String strand, String position) {
		String mirna = M156.replace('T', 'U');
		return "ath-miR156a\t" + sq + "\t" + strand + "\t" + position + "\t0\t" + mirna + "\n||||||||||||||||||||\n" + mirna;
	}

	/**
	 * A project as the loader and the homolog search leave it: seqs.fa with the sequences under
	 * the names, its .seq, .map, .status and table files, and homolog output1 with the records.
	 * Returns its .pjr.
	 */
	public static File homologProject(File parent, String name, String[] names, String[] seqs, String... homologs)
			throws Exception {
		File pjr = project(parent, name, "sequencename;seqs.fa", "isloadsequence;true", "homologfile;output1",
				"ishomolog;true", "homologname;output1");
		File p = pjr.getParentFile();
		File sq = new File(p, "Input_sequence");
		int n = seqs.length;
		String[] seq = new String[2 * n];
		String[] map = new String[n];
		String[] table = new String[n];
		String[] fasta = new String[2 * n];
		for (int i = 0; i < n; i++) {
			String shortname = "input_sequence_0000" + (i + 1);
			seq[2 * i] = ">" + shortname;
			seq[2 * i + 1] = seqs[i];
			fasta[2 * i] = ">" + names[i];
			fasta[2 * i + 1] = seqs[i];
			map[i] = ">" + shortname + "\t" + names[i];
			table[i] = shortname + "\t" + names[i];
		}
		writeLines(new File(sq, "seqs.fa"), fasta);
		writeLines(new File(sq, "seqs.fa.seq"), seq);
		writeLines(new File(sq, "seqs.fa.map"), map);
		writeLines(new File(sq, "seqs.fa.lost"));
		writeLines(new File(sq, "seqs.fa.status"), "Summary of input sequence", "number of input sequence: " + n,
				"number of excluded sequence: 0");
		writeLines(new File(sq, "sequence_table.status"), "1");
		writeLines(new File(sq, "sequence_table_part_1.txt"), table);
		File hm = new File(p, "miRNA_sequence/Homolog-search");
		String[] out = new String[homologs.length + 1];
		out[0] = "potential_miRNA\tinput_sequence_name\tstrand\thit_position\tnumber_of_mismatch\tsequence_alignment";
		System.arraycopy(homologs, 0, out, 1, homologs.length);
		writeLines(new File(hm, "output1"), out);
		writeLines(new File(hm, "output1.homologparamenter"), "evalue;10", "mismatch;0", "wordsize;4",
				"searchmethod;BLAST + SCAN", "noofthread;1", "mirnaselecte;ath#");
		return pjr;
	}

	// ---------------------------------------------------------------- scripts

	/** Runs python with the arguments in the working folder, on this PATH, and waits for it. */
	public static void python(String... args) throws Exception {
		python(new File("."), System.getenv("PATH"), args);
	}

	/** Runs python with the arguments in dir, on the given PATH, and waits for it. */
	public static void python(File dir, String path, String... args) throws Exception {
		List<String> cmd = new ArrayList<String>(Arrays.asList("python"));
		cmd.addAll(Arrays.asList(args));
		ProcessBuilder pb = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true);
		pb.environment().put("PATH", path);
		Process p = pb.start();
		p.getInputStream().readAllBytes();
		p.waitFor();
	}
}
