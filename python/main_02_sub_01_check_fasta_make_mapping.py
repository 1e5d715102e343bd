"""Check the FASTA file loaded for miRNA prediction and build its mapping.

usage: python python/main_02_sub_01_check_fasta_make_mapping.py <input dir>/ <output dir>/ <file name>
Writes <file name>.status/.seq/.map/.lost, sequence_table.status and
sequence_table_part_<k>.txt into the output folder."""

import sys

import fasta_input

if __name__ == '__main__':
	fasta_input.load_fasta(sys.argv[1], sys.argv[2], sys.argv[3])
