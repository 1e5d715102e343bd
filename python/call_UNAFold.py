"""Fold one sequence (primary and precursor folding).

usage: python python/call_UNAFold.py <dir>/ <name> <temperature> <max base-pair distance> <max loop>
Folds <dir>/<name> (the bare sequence, the miRNA in uppercase) with UNAFold's UNAFold.pl and
writes into <dir>: <name>.ct (header "N<TAB>dG = X<TAB><name>", one line per base in the case
of the input), <name>.ps and <name>.png (the drawing of the structure). A distance of 0 means
no limit. Nothing is written when the sequence cannot be folded."""

import glob
import os
import subprocess
import sys

from precursor_ct import ct_text, read_ct, write_atomic

if __name__ == '__main__':
	folder, name, temperature, maxbp, maxloop = sys.argv[1:6]
	path = os.path.join(folder, name)
	with open(path) as handle:
		sequence = ''.join(handle.read().split())
	# threads fold side by side in the same folder
	scratch = '%s.unafold%d' % (path, os.getpid())
	command = ['UNAFold.pl', '--NA=RNA', '--temperature=' + temperature, '--max=1',
		'--maxloop=' + maxloop, '--output=' + scratch]
	if int(maxbp) > 0:
		command.append('--maxbp=' + maxbp)
	subprocess.call(command + [path], stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)
	if os.path.exists(scratch + '.ct'):
		header, _, partners = read_ct(scratch + '.ct')
		for suffix in ('.ps', '.png'):
			if os.path.exists(scratch + '_1' + suffix):
				os.replace(scratch + '_1' + suffix, path + suffix)
		# the case marks the miRNA for the readers of the .ct
		write_atomic(path + '.ct', ct_text(header[1], name, sequence, partners))
	for left in glob.glob(scratch + '*'):
		os.remove(left)
