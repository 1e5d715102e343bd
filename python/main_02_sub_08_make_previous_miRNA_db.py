"""Turns the saved predicted miRNAs into a user miRNA set for target scanning.

python python/main_02_sub_08_make_previous_miRNA_db.py <in dir>/ <out dir>/ user_miRNA.txt

<in dir>/user_miRNA.txt holds 2-line records ">known miRNA#full input name[-strand]" + the
predicted miRNA sequence. Writes to <out dir>:
  user_miRNA.dict           family<TAB>name<TAB>sequence, one line per predicted miRNA, read by
                            main_03_sub_01_load_sequence.py;
  miRNA_family_user.status  the families, one per line.
The name is <known miRNA>_<short input name>_<strand> (the short name is looked up in the
project's Input_sequence/*.map), the family is that of the known miRNA (ath-miR156a: miR156)."""
import glob
import os
import re
import sys

from precursor_ct import write_atomic


def family(mirna):
	"""The family of a miRNA name as the program's Projectdata.chgmirnafamily gives it."""
	member = mirna.split('-')[1] if '-' in mirna else mirna
	member = member.split('.')[0].split('-')[0].replace('miR', '').strip()
	cut = next((i for i, c in enumerate(member) if not c.isdigit()), 0)
	return 'miR' + (member[:cut] if cut else member)


def short_names(indir):
	"""Full input name (without '>') -> short name, from <project>/Input_sequence/*.map."""
	names = {}
	for mapfile in glob.glob(os.path.join(indir, '..', '..', 'Input_sequence', '*.map')):
		with open(mapfile, encoding='utf-8', errors='replace') as f:
			for line in f:
				fields = line.rstrip('\r\n').split('\t')
				if len(fields) >= 2:
					names.setdefault(fields[1].replace('>', ''), fields[0].replace('>', ''))
	return names


def clean(text, keep=''):
	return re.sub(r'[^A-Za-z0-9_.%s]+' % keep, '_', text).strip('_')


def main():
	indir, outdir, infile = sys.argv[1], sys.argv[2], sys.argv[3]
	with open(os.path.join(indir, infile), encoding='utf-8', errors='replace') as f:
		lines = [l.rstrip('\r\n') for l in f if l.strip()]
	names = short_names(indir)
	rows = []
	for header, seq in zip(lines[0::2], lines[1::2]):
		mirna, _, rest = header.lstrip('>').partition('#')
		fullname, strand = rest, ''
		if rest.rsplit('-', 1)[-1] in ('plus', 'minus'):
			fullname, strand = rest.rsplit('-', 1)
		short = names.get(fullname) or clean(fullname.split(' ')[0]) or 'input'
		name = '_'.join(x for x in (clean(mirna, '-'), short, strand) if x)
		seq = re.sub('[^ACGUN]', '', seq.upper().replace('T', 'U'))
		if seq:
			rows.append((family(mirna), name, seq))
	dict_text = ''.join('%s\t%s\t%s\n' % row for row in rows)
	families = sorted(set(row[0] for row in rows))
	write_atomic(os.path.join(outdir, 'user_miRNA.dict'), dict_text)
	write_atomic(os.path.join(outdir, 'miRNA_family_user.status'), ''.join(x + '\n' for x in families))


if __name__ == '__main__':
	main()
