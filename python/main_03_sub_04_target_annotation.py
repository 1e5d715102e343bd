"""Target annotation: BLASTX of the folded targets against a UniProt protein set, with the GO terms
of the proteins hit.

usage: python python/main_03_sub_04_target_annotation.py <input dir>/ <output dir>/ <chunk> <uniprot file> <E-value> <threads> <maximum hits>
Reads <input dir>/<chunk> (2-line records: >input_sequence_NNNNN-<strand>, the strand-oriented
target in RNA letters) and writes <output dir>/<chunk>.blastxout, possibly empty: per target, at
most <maximum hits> lines of 11 tab-separated fields
query, protein id, description, E value, bit score, GO ids (";"-separated, or "unknown"),
% identity, alignment length, query start, query end, query frame.
The GO ids of a protein come from database/uniprot_go.txt (accession<TAB>GO ids)."""

import os
import re
import subprocess
import sys

from blast_filter import DATABASE, read_batch
from precursor_ct import write_atomic


def read_go():
	"""UniProt accession -> its GO ids joined with ";"."""
	go = {}
	with open(os.path.join(DATABASE, 'uniprot_go.txt')) as handle:
		for line in handle:
			fields = line.rstrip('\n').split('\t')
			if len(fields) == 2:
				go[fields[0]] = fields[1]
	return go


def main(argv):
	indir, outdir, chunk, database, evalue, threads, maxhits = argv[1:8]
	records = read_batch(os.path.join(indir, chunk))
	scratch = os.path.join(outdir, '%s.annotation%d' % (chunk, os.getpid()))
	with open(scratch + '.fa', 'w') as out:
		for number, (name, sequence) in enumerate(records):
			out.write('>q%d\n%s\n' % (number, sequence))
	subprocess.call(['blastx', '-query', scratch + '.fa', '-db', os.path.join(DATABASE, database),
		'-evalue', evalue, '-num_threads', threads, '-max_target_seqs', maxhits, '-max_hsps', '1',
		'-outfmt', '6 qseqid stitle evalue bitscore pident length qstart qend qframe',
		'-out', scratch + '.tsv'], stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)
	go = read_go()
	rows = []
	hits = {}
	if os.path.exists(scratch + '.tsv'):
		with open(scratch + '.tsv') as handle:
			for line in handle:
				query, title, evalue, score, identity, length, start, stop, frame = line.rstrip('\n').split('\t')
				name = records[int(query[1:])][0]
				if hits.get(name, 0) >= int(maxhits):
					continue
				hits[name] = hits.get(name, 0) + 1
				subject, _, description = title.partition(' ')
				# "," and ";" separate the lists the Java builds from these fields
				description = re.sub(r'\s*[,;]\s*', ' ', description).strip() or subject
				accession = subject.split('|')[1] if subject.count('|') >= 2 else subject
				rows.append('\t'.join([name, subject, description, evalue, score,
					go.get(accession, 'unknown'), identity, length, start, stop, '%+d' % int(frame)]))
		os.remove(scratch + '.tsv')
	os.remove(scratch + '.fa')
	write_atomic(os.path.join(outdir, chunk + '.blastxout'), ''.join(row + '\n' for row in rows))


if __name__ == '__main__':
	main(sys.argv)
