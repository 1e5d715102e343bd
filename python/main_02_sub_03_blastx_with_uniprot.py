"""BLASTX filter of the folding steps: finds the sequences that hit a UniProt protein set
(protein-coding candidates), which are then not folded.

usage: python python/main_02_sub_03_blastx_with_uniprot.py <input dir>/ <output dir>/ <batch> <uniprot file> <E-value> <threads>
Writes <output dir>/<name>.blastxout per record of the batch, as blast_filter.py says."""

import sys

import blast_filter

if __name__ == '__main__':
	blast_filter.run('blastx', sys.argv, '.blastxout')
