"""Fold the miRNA-target duplex.

usage (in the project's tmp/): python <root>/python/call_UNAFold_target.py <miRNA file> <target file> <T>
Runs UNAFold's two-strand command hybrid-min at <T> degrees on the target file and the miRNA
file and writes <miRNA file>-<target file>.ct (the target's bases lowercase, then the
miRNA's uppercase), .ps and .png. The .ct is always written, without pairs if the folding
fails, because the caller repeats this command until it appears; the .ps and .png only
when the strands pair."""

import os
import subprocess
import sys

from precursor_ct import ct_text, read_ct, write_atomic


def read_sequence(path):
	with open(path) as handle:
		return ''.join(line.strip() for line in handle if not line.startswith('>'))


if __name__ == '__main__':
	mirfile, targetfile, temperature = sys.argv[1:4]
	pair = '%s-%s' % (mirfile, targetfile)
	target = read_sequence(targetfile).lower()
	mirna = read_sequence(mirfile).upper()
	try:
		subprocess.call(['hybrid-min', '--NA=RNA', '--tmin=' + temperature, '--tmax=' + temperature,
			'--output=' + pair, targetfile, mirfile], stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)
		header, bases, partners = read_ct(pair + '.ct')
		energy = header[1]
	except (OSError, IndexError, ValueError):
		energy, partners = 'dG = 0.0', [0] * (len(target) + len(mirna))
	# the case marks target and miRNA for the readers of the .ct
	write_atomic(pair + '.ct', ct_text(energy, pair, target + mirna, partners))
	if os.path.exists(pair + '.ps'):
		subprocess.call(['gs', '-q', '-dSAFER', '-dBATCH', '-dNOPAUSE', '-sDEVICE=png16m', '-dEPSCrop',
			'-r72', '-sOutputFile=' + pair + '.png', pair + '.ps'],
			stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)
