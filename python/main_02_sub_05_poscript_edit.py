"""Colour the miRNA in a structure drawing.

usage: python python/main_02_sub_05_poscript_edit.py <input dir>/ <output dir>/ <name>.ps
Reads the drawing <input dir>/<name>.ps (RNAplot PostScript, its sequence with the miRNA in
uppercase) and writes it to <output dir>/<name>.ps with a red disc under each miRNA base, in
place when the two folders are the same. A drawing that has the discs already, or holds no
structure to mark, is written unchanged."""

import os
import re
import sys

from precursor_ct import write_atomic

MARK = '% miRNA bases (main_02_sub_05_poscript_edit.py)'


def highlight(text):
	"""The PostScript text with the discs drawn before the structure."""
	sequence = re.search(r'/sequence \{ \((.*?)\) \} def', text, re.S)
	drawing = re.search(r'^drawoutline$', text, re.M)
	if MARK in text or not sequence or not drawing:
		return text
	bases = sequence.group(1).replace('\\\n', '')
	positions = ' '.join(str(n) for n, base in enumerate(bases, 1) if base.isupper())
	discs = ('%s\ngsave 1 0.55 0.55 setrgbcolor\n[%s] {newpath 1 sub coor exch get aload pop '
		'fsize 2 div 0 360 arc fill} forall\ngrestore\n' % (MARK, positions))
	return text[:drawing.start()] + discs + text[drawing.start():]


if __name__ == '__main__':
	source, target, name = sys.argv[1:4]
	with open(os.path.join(source, name)) as handle:
		text = highlight(handle.read())
	write_atomic(os.path.join(target, name), text)
