"""Shared by the BLAST filters of the folding steps (main_02_sub_03_blastx_with_uniprot.py and
main_02_sub_04_blastn_with_rfam.py).

usage: python python/<filter>.py <input dir>/ <output dir>/ <batch> <database file> <E-value> <threads>
BLASTs every record of the batch FASTA against database/<database file> and writes, per record,
<output dir>/<name>.<extension> (name = the header up to the first whitespace): one line
"no significant hit, keep folding", or one line per hit subject:
query<TAB>subject<TAB>frame<TAB>score<TAB>E value<TAB>identities."""

import os
import subprocess

from precursor_ct import write_atomic

DATABASE = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'database')
NO_HIT = 'no significant hit, keep folding'


def read_batch(path):
	"""(name, sequence) per record; blank lines skipped, the sequence uppercase DNA."""
	records = []
	with open(path) as handle:
		for line in handle:
			line = line.strip()
			if line.startswith('>'):
				records.append([line[1:].split()[0], ''])
			elif line and records:
				records[-1][1] += line.upper().replace('U', 'T')
	return records


def hit_line(name, fields):
	"""One output line from a tabular BLAST line: stitle qframe sframe bitscore evalue nident length pident."""
	title, qframe, sframe, score, evalue, nident, length, pident = fields
	frame = '%+d/%+d' % (int(qframe), int(sframe)) if int(sframe) else '%+d' % int(qframe)
	identities = '%s/%s (%d%%)' % (nident, length, round(float(pident)))
	return '\t'.join([name, title, frame, score, evalue, identities])


def run(program, argv, extension):
	indir, outdir, batch, database, evalue, threads = argv[1:7]
	records = read_batch(os.path.join(indir, batch))
	# the batch name is reused by successive batches and by the precursor step
	scratch = os.path.join(outdir, '%s.%s%d' % (batch, program, os.getpid()))
	with open(scratch + '.fa', 'w') as out:
		for number, (name, sequence) in enumerate(records):
			out.write('>q%d\n%s\n' % (number, sequence))
	subprocess.call([program, '-query', scratch + '.fa', '-db', os.path.join(DATABASE, database),
		'-evalue', evalue, '-num_threads', threads, '-max_target_seqs', '10', '-max_hsps', '1',
		'-outfmt', '6 qseqid stitle qframe sframe bitscore evalue nident length pident',
		'-out', scratch + '.tsv'], stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)
	hits = {}
	if os.path.exists(scratch + '.tsv'):
		with open(scratch + '.tsv') as handle:
			for line in handle:
				fields = line.rstrip('\n').split('\t')
				name = records[int(fields[0][1:])][0]
				hits.setdefault(name, []).append(hit_line(name, fields[1:]))
		os.remove(scratch + '.tsv')
	os.remove(scratch + '.fa')
	for name, _ in records:
		write_atomic(os.path.join(outdir, name + extension), '\n'.join(hits.get(name, [NO_HIT])) + '\n')
