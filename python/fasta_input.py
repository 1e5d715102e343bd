"""Shared by the two sequence loaders (main_02_sub_01_check_fasta_make_mapping.py
and main_03_sub_01_load_sequence.py): check an uploaded FASTA file and write
<name>.status, <name>.seq, <name>.map, <name>.lost, sequence_table.status and
sequence_table_part_<k>.txt into the output folder."""

import glob
import os

PAGE_SIZE = 1000
NUCLEOTIDES = set('ACGTN')
# IUPAC ambiguity codes become N; U becomes T
AMBIGUOUS = set('RYKMSWBDHV')
NOT_FASTA = 'Please check format of the input file (FASTA format is required)'
NO_VALID = 'Please check format of the input file (no valid nucleotide sequence found)'


def write_file(path, lines):
	"""Write the lines under a scratch name, then put the file in place."""
	tmp = '%s.tmp%d' % (path, os.getpid())
	with open(tmp, 'w', encoding='utf-8', newline='\n') as out:
		for line in lines:
			out.write(line + '\n')
	os.replace(tmp, path)


def read_records(path):
	"""Yield (header, sequence lines) per FASTA record; None first if the file is not FASTA."""
	header = None
	seq = []
	with open(path, 'rb') as handle:
		for raw in handle:
			line = raw.decode('utf-8', 'replace').lstrip('\ufeff').strip()
			if header is None:
				if not line:
					continue
				if not line.startswith('>'):
					yield None
					return
			elif not line.startswith('>'):
				seq.append(line)
				continue
			if header is not None:
				yield header, seq
			header = line[1:].strip().replace('\t', ' ')
			seq = []
	if header is None:
		yield None
	else:
		yield header, seq


def check_sequence(lines):
	"""Return (sequence, None) or (None, reason)."""
	seq = ''.join(''.join(lines).split()).upper().replace('U', 'T')
	if not seq:
		return None, 'empty sequence'
	bad = sorted(set(seq) - NUCLEOTIDES - AMBIGUOUS)
	if bad:
		return None, 'not nucleotide letters: ' + ''.join(bad)
	for code in AMBIGUOUS & set(seq):
		seq = seq.replace(code, 'N')
	return seq, None


def load_fasta(indir, outdir, name):
	"""Check indir/name and write the sequence files; return the number of valid sequences."""
	kept = []
	lost = []
	excluded = 0
	seen = set()
	fasta = True
	for record in read_records(os.path.join(indir, name)):
		if record is None:
			fasta = False
			break
		header, lines = record
		seq, reason = check_sequence(lines)
		if reason is None and header and header in seen:
			reason = 'duplicate header'
		if reason is None:
			seen.add(header)
			kept.append((header, seq))
		else:
			excluded += 1
			lost.append('# ' + reason)
			lost.append('>' + header)
			lost.extend(line for line in lines if line)

	base = os.path.join(outdir, name)
	if not fasta:
		write_file(base + '.lost', [])
		write_file(base + '.status', [NOT_FASTA, 'number of input sequence: 0',
			'number of excluded sequence: 0'])
		return 0

	width = max(5, len(str(len(kept))))
	seq_lines = []
	map_lines = []
	table = []
	for number, (header, seq) in enumerate(kept, 1):
		short = 'input_sequence_%0*d' % (width, number)
		full = header or short
		seq_lines += ['>' + short, seq]
		map_lines.append('>%s\t%s' % (short, full))
		table.append('%s\t%s' % (short, full))
	write_file(base + '.seq', seq_lines)
	write_file(base + '.map', map_lines)
	write_file(base + '.lost', lost)

	for old in glob.glob(os.path.join(outdir, 'sequence_table_part_*.txt')):
		os.remove(old)
	pages = max(1, (len(table) + PAGE_SIZE - 1) // PAGE_SIZE)
	for page in range(pages):
		write_file(os.path.join(outdir, 'sequence_table_part_%d.txt' % (page + 1)),
			table[page * PAGE_SIZE:(page + 1) * PAGE_SIZE])
	write_file(os.path.join(outdir, 'sequence_table.status'), [str(pages)])

	first = 'Summary of input sequence' if kept else NO_VALID
	write_file(base + '.status', [first, 'number of input sequence: %d' % len(kept),
		'number of excluded sequence: %d' % excluded])
	return len(kept)
