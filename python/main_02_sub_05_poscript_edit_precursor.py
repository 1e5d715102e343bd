"""Colour the miRNA in a precursor structure drawing and number its bases as in the primary sequence.

usage: python python/main_02_sub_05_poscript_edit_precursor.py <input dir>/ <output dir>/ <name>.ps <start>
Like main_02_sub_05_poscript_edit.py (whose colouring it uses), and also writes the position in
the primary sequence (<start> = that of the first precursor base) next to the first and last
bases and every tenth one. A drawing that has the numbers already is written unchanged."""

import math
import os
import re
import sys

from main_02_sub_05_poscript_edit import highlight
from precursor_ct import write_atomic

MARK = '% primary sequence positions (main_02_sub_05_poscript_edit_precursor.py)'


def numbers(text, start):
	"""The PostScript text with the positions drawn after the structure."""
	coor = re.search(r'/coor \[(.*?)\] def', text, re.S)
	drawing = re.search(r'^showpage$', text, re.M)
	if MARK in text or not coor or not drawing:
		return text
	points = [tuple(map(float, p)) for p in re.findall(r'\[\s*(\S+)\s+(\S+)\s*\]', coor.group(1))]
	partners = {}
	pairs = re.search(r'/pairs \[(.*?)\] def', text, re.S)
	for i, j in re.findall(r'\[\s*(\d+)\s+(\d+)\s*\]', pairs.group(1) if pairs else ''):
		partners[int(i)], partners[int(j)] = int(j), int(i)
	labels = []
	for n, (x, y) in enumerate(points, 1):
		if n not in (1, len(points)) and (start + n - 1) % 10:
			continue
		# away from the partner, or outwards from the neighbours on a loop
		if n in partners:
			ax, ay = points[partners[n] - 1]
		else:
			near = [points[m - 1] for m in (n - 1, n + 1) if 1 <= m <= len(points)]
			ax, ay = sum(p[0] for p in near) / len(near), sum(p[1] for p in near) / len(near)
		dx, dy = x - ax, y - ay
		size = math.hypot(dx, dy) or 1.0
		labels.append('[%.2f %.2f (%d)]' % (x + 22 * dx / size, y + 22 * dy / size, start + n - 1))
	code = ('%s\ngsave 0 0 0.7 setrgbcolor /Helvetica findfont fsize 0.7 mul scalefont setfont\n'
		'[%s] {aload pop 3 1 roll moveto cshow} forall\ngrestore\n' % (MARK, '\n'.join(labels)))
	text = text[:drawing.start()] + code + text[drawing.start():]
	# room for numbers beyond the outermost bases
	box = re.search(r'^%%BoundingBox: (-?\d+) (-?\d+) (-?\d+) (-?\d+)$', text, re.M)
	if box:
		x1, y1, x2, y2 = (int(v) for v in box.groups())
		text = text[:box.start()] + '%%%%BoundingBox: %d %d %d %d' % (x1 - 30, y1 - 30, x2 + 30, y2 + 30) + text[box.end():]
	return text


if __name__ == '__main__':
	source, target, name = sys.argv[1:4]
	start = int(sys.argv[4]) if len(sys.argv) > 4 and sys.argv[4].isdigit() else 1
	with open(os.path.join(source, name)) as handle:
		text = numbers(highlight(handle.read()), start)
	write_atomic(os.path.join(target, name), text)
