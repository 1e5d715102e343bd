package testutil;

import java.io.File;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Random;

import ralnofen.TargetCopyFileProgressBar;

/**
 * For the target annotation test: targets that code for proteins of
 * database/uniprot_sprot_plants.fasta and hold miRNA sites, loaded into a new project of the
 * running program.
 */
public class H9Targets {

	static final String AMINO = "ACDEFGHIKLMNPQRSTVWY";
	static final String[] CODONS = { "GCT GCC GCA GCG", "TGT TGC", "GAT GAC", "GAA GAG", "TTT TTC",
			"GGT GGC GGA GGG", "CAT CAC", "ATT ATC ATA", "AAA AAG", "TTA TTG CTT CTC CTA CTG", "ATG",
			"AAT AAC", "CCT CCC CCA CCG", "CAA CAG", "CGT CGC CGA CGG AGA AGG", "TCT TCC TCA TCG AGT AGC",
			"ACT ACC ACA ACG", "GTT GTC GTA GTG", "TGG", "TAT TAC" };

	/** Residues from..to (1-based) of a protein of the shipped UniProt set, by its id. */
	public static String protein(String id, int from, int to) throws Exception {
		String fasta = new String(Files.readAllBytes(new File("database/uniprot_sprot_plants.fasta").toPath()));
		for (String record : fasta.split(">")) {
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
	 * t1: DUO1 residues 1-100 then a miR159a site (plus strand); t2: chalcone synthase 3 residues
	 * 1-100 then a miR156a site, written reverse-complemented (so both lie on the minus strand); t3:
	 * chalcone synthase 3 residues 101-200 then a miR166a site (plus); t4: a miR166a site in random
	 * sequence (no protein).
	 */
	public static String fasta() throws Exception {
		Random r = new Random(9);
		String duo1 = backTranslate(protein("sp|A0A178VEK7|DUO1_ARATH", 1, 100), r) + H8Targets.rc(H8Targets.M159A)
				+ H8Targets.random(r, 30);
		String chs3 = backTranslate(protein("sp|O23729|CHS3_BROFI", 1, 100), r) + H8Targets.rc(H8Targets.M156)
				+ H8Targets.random(r, 30);
		String chs3b = backTranslate(protein("sp|O23729|CHS3_BROFI", 101, 200), r) + H8Targets.rc(H8Targets.M166A)
				+ H8Targets.random(r, 30);
		return ">t1 DUO1 like\n" + duo1 + "\n>t2 CHS like\n" + H8Targets.rc(chs3) + "\n>t3 CHS like 2\n" + chs3b
				+ "\n>t4 no protein\n" + H8Targets.random(r, 60) + H8Targets.rc(H8Targets.M166A) + H8Targets.random(r, 60)
				+ "\n";
	}

	/** Starts the program, creates the project and loads the target file through the menu. */
	public static void project(Path tmp, String name) throws Exception {
		H5Gui.start();
		H5Gui.newProject(tmp.resolve("projects").toFile(), name);
		File in = tmp.resolve("in/targets.fa").toFile();
		in.getParentFile().mkdirs();
		try (PrintWriter pw = new PrintWriter(in)) {
			pw.print(fasta());
		}
		H5Gui.load("target", in, TargetCopyFileProgressBar.class);
	}
}
