"""Check the target FASTA file and build the miRNA query set for target scanning.

usage: python python/main_03_sub_01_load_sequence.py <input dir>/ <output dir>/ <file name>
           <family#family...|null> <user family#...|null>
Writes the sequence files of fasta_input for the target file, plus
miRNA_query.show (name, source, sequence) and miRNA_query.mapping
(name_source, sequence, name#source) for the known miRNAs of the given families
(database/miRNA_family_sequence.dict) and the user's predicted miRNAs of the
given user families (<input dir>/user_miRNA/user_miRNA.dict)."""

import os
import sys

import fasta_input

DATABASE = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'database')


def read_dict(path, families):
	"""Rows (name, sequence) of a family<TAB>name<TAB>sequence file whose family is listed."""
	rows = []
	if not os.path.exists(path):
		return rows
	with open(path, encoding='utf-8') as handle:
		for line in handle:
			fields = line.rstrip('\r\n').split('\t')
			if len(fields) >= 3 and fields[0] in families:
				rows.append((fields[1], fields[2].strip().upper().replace('T', 'U')))
	return rows


def family_list(arg):
	return set() if arg == 'null' else set(arg.split('#'))


if __name__ == '__main__':
	indir, outdir, name = sys.argv[1:4]
	fasta_input.load_fasta(indir, outdir, name)

	queries = [(n, 'miRBase', s) for n, s in read_dict(
		os.path.join(DATABASE, 'miRNA_family_sequence.dict'), family_list(sys.argv[4]))]
	queries += [(n, 'Predicted', s) for n, s in read_dict(
		os.path.join(indir, 'user_miRNA', 'user_miRNA.dict'), family_list(sys.argv[5]))]
	seen = set()
	show = []
	mapping = []
	for mirna, source, seq in queries:
		if (mirna, source) not in seen:
			seen.add((mirna, source))
			show.append('%s\t%s\t%s' % (mirna, source, seq))
			mapping.append('%s_%s\t%s\t%s#%s' % (mirna, source, seq, mirna, source))
	fasta_input.write_file(os.path.join(outdir, 'miRNA_query.show'), show)
	fasta_input.write_file(os.path.join(outdir, 'miRNA_query.mapping'), mapping)
