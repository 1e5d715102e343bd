#!/usr/bin/env python3
"""Stand-in for UNAFold.pl (UNAFold's single-strand folding), which cannot be had here. It
hands on to ViennaRNA: RNAfold for the minimum-energy structure, RNAplot for the drawing,
and Ghostscript for the raster of the drawing.

usage: UNAFold.pl [--NA=RNA] [--temperature=T] [--max=1] [--maxbp=N] [--maxloop=N]
                  [--output=PREFIX] FILE
FILE holds one sequence (FASTA or bare). Writes PREFIX.ct (PREFIX defaults to FILE) with the
header "N<TAB>dG = X<TAB>name" (name = the FASTA header, else FILE), the bases in their input
case, and the drawing of that structure as PREFIX_1.ps and PREFIX_1.png. Only the best
structure is folded (--max is ignored); --maxbp becomes RNAfold's --maxBPspan; RNAfold has no
loop-size option (its limit is 30), so --maxloop is ignored, as are other options."""

import os
import re
import shutil
import subprocess
import sys
import tempfile

options = {'--temperature': '37', '--maxbp': None, '--output': None}
files = []
for arg in sys.argv[1:]:
	if arg.startswith('-'):
		key, _, value = arg.partition('=')
		options[key] = value
	else:
		files.append(arg)
prefix = options['--output'] or files[0]
name = os.path.basename(files[0])
sequence = ''
with open(files[0]) as handle:
	for line in handle:
		if line.startswith('>'):
			name = line[1:].split()[0]
		else:
			sequence += ''.join(line.split())

command = ['RNAfold', '--noPS', '-T', options['--temperature']]
if options['--maxbp'] and int(options['--maxbp']) > 0:
	command.append('--maxBPspan=' + options['--maxbp'])
folded = subprocess.run(command, input=sequence + '\n', capture_output=True, text=True).stdout
found = re.search(r'^([().]+)\s+\(\s*(\S+)\)', folded, re.M)
if not found:
	sys.exit(1)
structure, energy = found.group(1), float(found.group(2))

partners = [0] * len(sequence)
opened = []
for n, c in enumerate(structure, 1):
	if c == '(':
		opened.append(n)
	elif c == ')':
		m = opened.pop()
		partners[m - 1], partners[n - 1] = n, m
lines = ['%d\tdG = %.1f\t%s' % (len(sequence), energy, name)]
for n, base in enumerate(sequence, 1):
	lines.append('%d\t%s\t%d\t%d\t%d\t%d' % (n, base, n - 1, n + 1 if n < len(sequence) else 0,
		partners[n - 1], n))
with open(prefix + '.ct.part', 'w') as out:
	out.write('\n'.join(lines) + '\n')
os.replace(prefix + '.ct.part', prefix + '.ct')

# RNAplot names its drawing after the FASTA header, in its working folder
with tempfile.TemporaryDirectory() as scratch:
	subprocess.run(['RNAplot', '-o', 'ps'], input='>plot\n%s\n%s\n' % (sequence, structure), cwd=scratch,
		text=True, stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)
	if os.path.exists(os.path.join(scratch, 'plot_ss.ps')):
		shutil.move(os.path.join(scratch, 'plot_ss.ps'), prefix + '_1.ps')
		subprocess.run(['gs', '-q', '-dSAFER', '-dBATCH', '-dNOPAUSE', '-sDEVICE=png16m', '-dEPSCrop', '-r72',
			'-sOutputFile=' + prefix + '_1.png', prefix + '_1.ps'],
			stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)
