"""Measure a folded miRNA-target duplex.

usage: python <root>/python/main_03_sub_03_check_miRNA_target_pair.py <in dir>/ <out dir>/ <pair>.ct
Reads the duplex .ct of call_UNAFold_target.py (target bases lowercase, numbered from 1 on
the target; miRNA bases uppercase, 5'-3') and writes <out dir>/<pair>.ct.check: the MFE,
the miRNA bases left unpaired (mismatches) and their positions on the miRNA, the G:U pairs
and the range of target positions the miRNA pairs with."""

import os
import sys

from precursor_ct import read_ct, write_atomic

GU = {('G', 'U'), ('U', 'G')}

if __name__ == '__main__':
	indir, outdir, ctname = sys.argv[1:4]
	header, bases, partners = read_ct(os.path.join(indir, ctname))
	mismatches = []
	gu = 0
	paired = []
	mirna = [(base, partner) for base, partner in zip(bases, partners) if base.isupper()]
	for position, (base, partner) in enumerate(mirna, 1):
		if partner == 0:
			mismatches.append(position)
			continue
		paired.append(partner)
		if (base, bases[partner - 1].upper()) in GU:
			gu += 1
	text = ['MFE: %s' % header[1].replace('dG =', '').strip(),
		'Number of mismatch: %d' % len(mismatches),
		"Mismatch position (on mature miRNA strand 5' - 3' end): %s" % ('#'.join(map(str, mismatches)) or '-'),
		'Number of GU pair: %d' % gu,
		'Binding range: %s' % ('%d-%d' % (min(paired), max(paired)) if paired else '*')]
	write_atomic(os.path.join(outdir, ctname + '.check'), '\n'.join(text) + '\n')
