#!/usr/bin/env python3
"""Keeps app/excluded-sources.txt, the build's exclusion list, true: compiles the app and adds each
file that fails, with its first error, until the build compiles. With --reset it starts from an empty
list, so files that compile now leave it. Run by hand from the project root, not by the build.
usage: tools/exclusions.py [--reset]"""
import os, re, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
LIST = os.path.join(ROOT, 'app', 'excluded-sources.txt')
PRE = os.path.join(ROOT, 'app', 'target', 'generated-sources', 'main') + '/'

def failures(out):
    lines, bad = out.splitlines(), {}
    for i, l in enumerate(lines):
        m = re.match(r'\[ERROR\] ' + re.escape(PRE) + r'(\S+?\.kt): \(\d+, \d+\) (.*)', l) \
            or re.match(r'\[ERROR\] ' + re.escape(PRE) + r'(\S+?\.java):\[\d+,\d+\] (.*)', l)
        if not m:
            continue
        msg = m.group(2)
        if 'cannot find symbol' in msg and i + 1 < len(lines):
            s = re.search(r'symbol:\s+(.*)', lines[i + 1])
            msg = 'cannot find symbol: ' + s.group(1).strip() if s else msg
        bad.setdefault('src/main/java/' + m.group(1), msg)
    return bad

def main():
    if '--reset' in sys.argv:
        keep = [l for l in open(LIST) if l.startswith('#')]
        open(LIST, 'w').writelines(keep)
    for rnd in range(60):
        r = subprocess.run(['mvn', '-B', '-o', 'compile', '-pl', 'app', '-am'], cwd=ROOT, capture_output=True, text=True)
        if 'BUILD SUCCESS' in r.stdout:
            break
        bad = failures(r.stdout)
        if not bad:
            sys.stdout.write(r.stdout[-4000:])
            sys.exit('the build fails with no file to exclude')
        with open(LIST, 'a') as f:
            f.writelines(f'{p}  {m}\n' for p, m in sorted(bad.items()))
        print(f'round {rnd}: {len(bad)} more excluded', flush=True)
    lines = open(LIST).readlines()
    head = [l for l in lines if l.startswith('#')]
    body = sorted(set(l for l in lines if not l.startswith('#')))
    open(LIST, 'w').writelines(head + body)
    print(f'{len(body)} files excluded')

if __name__ == '__main__':
    main()
