"""Cuts the precursor (pre-miRNA) out of the primary fold.

python python/main_02_sub_06_cut_pre_miRNA_auto.py <in dir>/ <out dir>/ <sq>_1.ct <miRNA start> <miRNA stop>

Reads <in dir>/<sq>_1.ct (the primary MFE structure) and writes to <out dir>:
  <sq>_1_tract.txt  "start#stop" of the precursor in the primary sequence (1-based, inclusive),
                    or a line without "#" when no stem-loop holds the miRNA;
  <sq>_1.txt        a short cut report.
The precursor is the miRNA, its paired arm (miRNA*) and the loop between them, plus FLANK bases on
each side."""
import os
import re
import sys

from precursor_ct import read_ct, duplex_pairs, write_atomic

FLANK = 5


def cut(ctpath, start, stop):
	header, bases, partners = read_ct(ctpath)
	length = len(bases)
	if not (1 <= start <= stop <= length):
		return None, 'miRNA position out of the sequence (1 - %d)' % length
	pairs = duplex_pairs(partners, start, stop)
	if len(pairs) * 2 < stop - start + 1:
		return None, 'miRNA is not paired in a stem-loop (%d of %d bases paired)' % (len(pairs), stop - start + 1)
	star = [j for i, j in pairs]
	starstart, starstop = min(star), max(star)
	first = max(1, min(start, starstart) - FLANK)
	last = min(length, max(stop, starstop) + FLANK)
	report = 'miRNA position: %d-%d\n' % (start, stop)
	report += 'miRNA* position: %d-%d\n' % (starstart, starstop)
	report += "miRNA arm: %s\n" % ("5'" if starstart > stop else "3'")
	report += 'precursor position: %d-%d\n' % (first, last)
	report += 'precursor length: %d\n' % (last - first + 1)
	return (first, last), report


def main():
	indir, outdir, ctfile = sys.argv[1], sys.argv[2], sys.argv[3]
	# the same names the Java builds with ctfile.replaceAll(".ct", ...)
	tract = os.path.join(outdir, re.sub('.ct', '_tract.txt', ctfile))
	reportfile = os.path.join(outdir, re.sub('.ct', '.txt', ctfile))
	try:
		pos, report = cut(os.path.join(indir, ctfile), int(sys.argv[4]), int(sys.argv[5]))
	except (IndexError, ValueError, OSError) as e:
		pos, report = None, 'can not read the primary structure or the miRNA position (%s)' % e
	if pos:
		write_atomic(reportfile, report)
		write_atomic(tract, '%d#%d\n' % pos)
	else:
		write_atomic(reportfile, 'no precursor found: %s\n' % report)
		write_atomic(tract, 'no precursor found: %s\n' % report)


if __name__ == '__main__':
	main()
