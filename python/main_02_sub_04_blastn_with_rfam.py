"""BLASTN filter of the folding steps: finds the sequences that hit Rfam (non-coding RNAs
other than miRNAs), which are then not folded.

usage: python python/main_02_sub_04_blastn_with_rfam.py <input dir>/ <output dir>/ <batch> Rfam.fasta <E-value> <threads>
Writes <output dir>/<name>.blastnout per record of the batch, as blast_filter.py says."""

import sys

import blast_filter

if __name__ == '__main__':
	blast_filter.run('blastn', sys.argv, '.blastnout')
