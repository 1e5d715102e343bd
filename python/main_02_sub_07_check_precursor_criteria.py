"""Measures the precursor structure.

python python/main_02_sub_07_check_precursor_criteria.py <in dir>/ <out dir>/ <sq>_1.ct

Reads <in dir>/<sq>_1.ct (the precursor MFE structure, miRNA bases in uppercase) and writes
<out dir>/<sq>_1.txt with the lines
  number of mismatch      miRNA bases facing an unpaired miRNA* base, and unpaired miRNA bases
                          before the first miRNA:miRNA* pair
  number of bulge         loops of the duplex with more unpaired bases on one side than the other
  maximum bulge size      the largest such difference
  number of 3' overhang   unpaired miRNA bases after the last miRNA:miRNA* pair
  MFEI                    MFE / length * 100 / GC%
The counts are "*" when the precursor holds no miRNA or the miRNA pairs with nothing."""
import os
import re
import sys

from precursor_ct import read_ct, duplex_pairs, write_atomic


def mfei(header, bases):
	mfe = float(header[1].replace('dG =', '').strip())
	gc = sum(1 for b in bases if b.upper() in 'GC')
	if gc == 0:
		return '0.00'
	value = '%.6f' % (mfe / gc)
	# two decimals cut off as the Java's own MFEI display does
	return value[:value.index('.') + 3]


def duplex_counts(bases, partners):
	upper = [i + 1 for i, b in enumerate(bases) if b.isupper()]
	if not upper:
		return None
	start, stop = upper[0], upper[-1]
	pairs = duplex_pairs(partners, start, stop)
	if not pairs:
		return None
	mismatch = pairs[0][0] - start
	bulge = 0
	bulgesize = 0
	for (i, j), (i2, j2) in zip(pairs, pairs[1:]):
		gapmirna = i2 - i - 1
		gapstar = abs(j - j2) - 1
		mismatch += min(gapmirna, gapstar)
		if gapmirna != gapstar:
			bulge += 1
			bulgesize = max(bulgesize, abs(gapmirna - gapstar))
	overhang = stop - pairs[-1][0]
	return mismatch, bulge, bulgesize, overhang


def main():
	indir, outdir, ctfile = sys.argv[1], sys.argv[2], sys.argv[3]
	header, bases, partners = read_ct(os.path.join(indir, ctfile))
	counts = duplex_counts(bases, partners) or ('*', '*', '*', '*')
	text = 'number of mismatch: %s\n' % counts[0]
	text += 'number of bulge: %s\n' % counts[1]
	text += 'maximum bulge size: %s\n' % counts[2]
	text += "number of 3' overhang: %s\n" % counts[3]
	text += 'MFEI: %s\n' % mfei(header, bases)
	write_atomic(os.path.join(outdir, re.sub(r'\.ct$', '.txt', ctfile)), text)


if __name__ == '__main__':
	main()
