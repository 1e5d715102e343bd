"""Helpers shared by the pipeline scripts: read a CT file, find the miRNA/miRNA* duplex in it,
write an output file whole."""
import os


def read_ct(path):
	"""Returns (header fields, bases, partners); partners[i] is the 1-based partner of base i+1, 0 if unpaired."""
	with open(path) as f:
		lines = [l.rstrip('\r\n') for l in f if l.strip()]
	header = lines[0].split('\t')
	bases = []
	partners = []
	for line in lines[1:]:
		cols = line.split()
		if len(cols) < 5:
			continue
		bases.append(cols[1])
		partners.append(int(cols[4]))
	return header, bases, partners


def duplex_pairs(partners, start, stop):
	"""Pairs (i, j) of miRNA base i (start..stop, 1-based) with a base j outside the miRNA,
	all on the side of the miRNA that holds most of them (the miRNA* arm), sorted by i."""
	down = []
	up = []
	for i in range(start, stop + 1):
		j = partners[i - 1]
		if j > stop:
			down.append((i, j))
		elif 0 < j < start:
			up.append((i, j))
	return down if len(down) >= len(up) else up


def ct_text(energy, name, sequence, partners):
	"""A CT file: header "N<TAB>dG = X<TAB>name", then one line per base, in the case given."""
	lines = ['%d\t%s\t%s' % (len(sequence), energy, name)]
	for n, base in enumerate(sequence, 1):
		lines.append('%d\t%s\t%d\t%d\t%d\t%d' % (n, base, n - 1, n + 1 if n < len(sequence) else 0,
			partners[n - 1], n))
	return '\n'.join(lines) + '\n'


def write_atomic(path, text):
	tmp = path + '.part%d' % os.getpid()
	with open(tmp, 'w') as f:
		f.write(text)
	os.replace(tmp, path)
