"""Find target sites of the queried miRNAs in the target sequences.

usage: python python/main_03_sub_02_blast_scan_target.py <target dir>/ <work dir>/ <target file>
           <query file> <binding score> <cpus> <BS|S>
Reads the targets from <target dir>/<target file>.seq and the miRNAs (">name#source"
then the sequence) from <work dir>/<query file>. A site is a stretch of a target strand
as long as the miRNA that pairs with it end to end without gaps; each mismatch scores 1
and each G:U pair 0.5, and sites scoring at most <binding score> are kept. S scans every
position of both strands; BS first finds the candidate stretches with BLAST (blastn, on
<cpus> threads) and scans only around them. Writes <work dir>/<query file>.target: a
header, then per site a line of 9 tab fields, the match line and the target site 3'-5'."""

import os
import subprocess
import sys

HEADER = ('miRNA\ttarget_name\tstrand\tbinding_site\tnumber_of_mismatch\tmismatch_position\t'
	'number_of_gu_pair\tscore\tsequence_alignment')
NO_HIT = 'There is no miRNA target found'
WATSON_CRICK = {('A', 'U'), ('U', 'A'), ('G', 'C'), ('C', 'G')}
GU = {('G', 'U'), ('U', 'G')}
COMPLEMENT = {'A': 'U', 'U': 'A', 'G': 'C', 'C': 'G'}


def read_pairs(path):
	"""(name, sequence) of a file of '>name' and sequence lines."""
	records = []
	with open(path, encoding='utf-8') as handle:
		for line in handle:
			line = line.strip()
			if line.startswith('>'):
				records.append([line[1:].strip(), ''])
			elif line and records:
				records[-1][1] += line.upper().replace('T', 'U')
	return records


def reverse_complement(seq):
	return ''.join(COMPLEMENT.get(base, 'N') for base in reversed(seq))


def score_site(mirna, site, limit):
	"""(mismatch positions, G:U count, score) of the site, or None past the limit.
	miRNA base i pairs with site base len-1-i."""
	mismatches = []
	gu = 0
	score = 0.0
	last = len(mirna) - 1
	for i, base in enumerate(mirna):
		pair = (base, site[last - i])
		if pair in WATSON_CRICK:
			continue
		if pair in GU:
			gu += 1
			score += 0.5
		else:
			mismatches.append(i + 1)
			score += 1
		if score > limit:
			return None
	return mismatches, gu, score


def site_record(mirna_name, mirna, target, strand, start, site, found):
	mismatches, gu, score = found
	match = ''.join('|' if (b, t) in WATSON_CRICK else ':' if (b, t) in GU else '.'
		for b, t in zip(mirna, reversed(site)))
	return ['\t'.join([mirna_name, target, strand, '%d_%d' % (start + 1, start + len(mirna)),
		str(len(mismatches)), ','.join(map(str, mismatches)) or '-', str(gu), '%g' % score, mirna]),
		match, site[::-1]]


def scan(mirna_name, mirna, targets, limit, regions=None):
	"""Record lines of every site; regions limits the scan to {(target, strand): starts}."""
	lines = []
	size = len(mirna)
	for target, plus in targets:
		for strand, seq in (('plus', plus), ('minus', reverse_complement(plus))):
			starts = range(len(seq) - size + 1)
			if regions is not None:
				starts = sorted(regions.get((target, strand), ()))
			for start in starts:
				site = seq[start:start + size]
				found = score_site(mirna, site, limit)
				if found:
					lines += site_record(mirna_name, mirna, target, strand, start, site, found)
	return lines


def blast_regions(workdir, query, targets, mirnas, cpus):
	"""{miRNA: {(target, strand): candidate starts}} from blastn hits of the miRNAs."""
	base = os.path.join(workdir, query + '.blast')
	with open(base + '.fa', 'w') as out:
		for name, seq in targets:
			out.write('>%s\n%s\n' % (name, seq.replace('U', 'T')))
	with open(base + '.q', 'w') as out:
		for number, (name, seq) in enumerate(mirnas):
			out.write('>q%d\n%s\n' % (number, seq.replace('U', 'T')))
	subprocess.call(['makeblastdb', '-in', base + '.fa', '-dbtype', 'nucl', '-out', base + '.fa'],
		stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)
	subprocess.call(['blastn', '-task', 'blastn-short', '-word_size', '4', '-evalue', '1000',
		'-ungapped', '-dust', 'no', '-max_target_seqs', '100000', '-num_threads', str(cpus),
		'-query', base + '.q', '-db', base + '.fa', '-out', base + '.out',
		'-outfmt', '6 qseqid sseqid sstart send'], stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)
	lengths = dict((name, len(seq)) for name, seq in targets)
	regions = {}
	if os.path.exists(base + '.out'):
		with open(base + '.out') as hits:
			for line in hits:
				qid, target, sstart, send = line.split()
				number = int(qid[1:])
				size = len(mirnas[number][1])
				low, high = sorted((int(sstart), int(send)))
				# a hit on the reverse of the target is a site on the plus strand
				strand = 'plus' if int(sstart) > int(send) else 'minus'
				if strand == 'minus':
					low, high = lengths[target] - high + 1, lengths[target] - low + 1
				starts = regions.setdefault(number, {}).setdefault((target, strand), set())
				starts.update(s for s in range(low - size, high)
					if 0 <= s <= lengths[target] - size)
	for name in os.listdir(workdir):
		if name.startswith(query + '.blast'):
			os.remove(os.path.join(workdir, name))
	return regions


if __name__ == '__main__':
	targetdir, workdir, targetfile, query, limit, cpus, mode = sys.argv[1:8]
	targets = read_pairs(os.path.join(targetdir, targetfile + '.seq'))
	mirnas = read_pairs(os.path.join(workdir, query))
	regions = {}
	if mode == 'BS':
		regions = blast_regions(workdir, query, targets, mirnas, cpus)
	lines = []
	for number, (name, seq) in enumerate(mirnas):
		lines += scan(name, seq, targets, float(limit),
			regions.get(number, {}) if mode == 'BS' else None)
	out = os.path.join(workdir, query + '.target')
	with open(out + '.tmp', 'w', encoding='utf-8', newline='\n') as handle:
		handle.write('\n'.join([HEADER] + (lines or [NO_HIT])) + '\n')
	os.replace(out + '.tmp', out)
