"""Homolog search: find the known mature miRNAs of the chosen organisms in the input sequences.

usage: python python/main_02_sub_02_blast_scan.py <input dir>/ <output dir>/ <base> <evalue>
           <word size> <mismatches> <cpus> <BS|S> <org>#<org>#...
Reads the input sequences (">short name" then the sequence) from <input dir>/<base>.seq and
the mature miRNAs from database/mature_miRBase.txt, keeping those whose name starts with one
of the organism codes. A hit is a stretch of an input strand as long as the miRNA that differs
from it in at most <mismatches> positions (no gaps). S scans both strands of every sequence;
BS first searches the sequences against the BLAST index of mature_miRBase.txt (blastn, word
size and E-value as given, match/mismatch scores 1/-1 so that a miRNA with 4 mismatches still
scores well, on <cpus> threads) and scans only the sequence, miRNA and strand
combinations BLAST hits. Writes <output dir>/<base>.scan: a header, then per hit a line of 6
tab fields (miRNA, sequence, strand, start_stop on that strand, mismatches, miRNA sequence),
the match line and the predicted miRNA, all 5'-3'."""

import os
import subprocess
import sys

HEADER = ('potential_miRNA\tinput_sequence_name\tstrand\thit_position\t'
	'number_of_mismatch\tsequence_alignment')
NO_HIT = 'There is no miRNA found'
COMPLEMENT = {'A': 'U', 'U': 'A', 'G': 'C', 'C': 'G'}
DATABASE = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'database')
MATURE = os.path.join(DATABASE, 'mature_miRBase.txt')


def read_pairs(path):
	"""(name, RNA sequence) of a file of '>name' and sequence lines."""
	records = []
	if not os.path.exists(path):
		return records
	with open(path, encoding='utf-8') as handle:
		for line in handle:
			line = line.strip()
			if line.startswith('>'):
				records.append([line[1:].split()[0] if line[1:].strip() else '', ''])
			elif line and records:
				records[-1][1] += line.upper().replace('T', 'U')
	return records


def reverse_complement(seq):
	return ''.join(COMPLEMENT.get(base, 'N') for base in reversed(seq))


def hits(mirna, seq, limit):
	"""(start, mismatches) of every stretch of seq within limit mismatches of mirna.
	Of limit + 1 pieces of the miRNA one at least matches exactly, so only the places
	where a piece is found are compared."""
	size = len(mirna)
	pieces = min(limit + 1, size)
	starts = set()
	for k in range(pieces):
		low, high = k * size // pieces, (k + 1) * size // pieces
		piece = mirna[low:high]
		at = seq.find(piece)
		while at >= 0:
			if 0 <= at - low <= len(seq) - size:
				starts.add(at - low)
			at = seq.find(piece, at + 1)
	found = []
	for start in sorted(starts):
		site = seq[start:start + size]
		mismatches = sum(1 for a, b in zip(mirna, site) if a != b or b == 'N')
		if mismatches <= limit:
			found.append((start, mismatches))
	return found


def blast_pairs(indir, outdir, base, evalue, wordsize, cpus, names):
	"""{(sequence, miRNA, strand)} hit by blastn of the input against the mature miRNAs."""
	out = os.path.join(outdir, base + '.blastn.tmp')
	subprocess.call(['blastn', '-task', 'blastn-short', '-query', os.path.join(indir, base + '.seq'),
		'-db', MATURE, '-word_size', wordsize, '-evalue', evalue, '-ungapped', '-dust', 'no',
		'-reward', '1', '-penalty', '-1', '-strand', 'both', '-max_target_seqs', '100000', '-num_threads', cpus, '-out', out,
		'-outfmt', '6 qseqid stitle sstrand'], stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)
	pairs = set()
	if os.path.exists(out):
		with open(out, encoding='utf-8') as handle:
			for line in handle:
				fields = line.rstrip('\n').split('\t')
				if len(fields) == 3 and fields[1].split()[0] in names:
					# the miRNA on the minus strand of the subject lies on the minus strand of the input
					strand = 'plus' if fields[2] == 'plus' else 'minus'
					pairs.add((fields[0], fields[1].split()[0], strand))
		os.remove(out)
	return pairs


def main(argv):
	indir, outdir, base, evalue, wordsize, limit, cpus, mode = argv[1:9]
	orgs = [code for code in (argv[9] if len(argv) > 9 else '').split('#') if code]
	limit = int(limit)
	mirnas = [(name, seq) for name, seq in read_pairs(MATURE) if name.split('-')[0] in orgs]
	sequences = read_pairs(os.path.join(indir, base + '.seq'))
	pairs = None
	if mode == 'BS':
		pairs = blast_pairs(indir, outdir, base, evalue, wordsize, cpus, set(n for n, s in mirnas))
	rows = []
	for number, (short, plus) in enumerate(sequences):
		for strand, seq in (('plus', plus), ('minus', reverse_complement(plus))):
			for name, mirna in mirnas:
				if pairs is not None and (short, name, strand) not in pairs:
					continue
				for start, mismatches in hits(mirna, seq, limit):
					site = seq[start:start + len(mirna)]
					match = ''.join('|' if a == b and b != 'N' else ' ' for a, b in zip(mirna, site))
					rows.append(((number, strand, start, name), ['\t'.join([name, short, strand,
						'%d_%d' % (start + 1, start + len(mirna)), str(mismatches), mirna]), match, site]))
	lines = [HEADER]
	for key, record in sorted(rows):
		lines += record
	if not rows:
		lines.append(NO_HIT)
	path = os.path.join(outdir, base + '.scan')
	with open(path + '.tmp', 'w', encoding='utf-8', newline='\n') as handle:
		handle.write('\n'.join(lines) + '\n')
	os.replace(path + '.tmp', path)


if __name__ == '__main__':
	main(sys.argv)
