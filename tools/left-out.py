#!/usr/bin/env python3
"""Finds the first-commit files that don't compile yet and writes them to left-out.txt.

javac is run over src/main/java, stubs/java and the generated R again and again, each time less
the files that had errors, until what is left compiles. The Kotlin files stay out while any
name they use is missing (kotlinc runs in the Maven build only). Lines of left-out.txt that
start with '#' are kept as they are (the reasons). Run from the checkout:
    mvn -B -q generate-sources && python3 tools/left-out.py
"""
import collections, os, re, subprocess, sys, tempfile

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(root)
cp_file = os.path.join(tempfile.gettempdir(), 'vpn-app-cp.txt')
subprocess.run(['mvn', '-B', '-q', 'dependency:build-classpath', '-Dmdep.outputFile=' + cp_file], check=True,
               stdout=subprocess.DEVNULL)
cp = open(cp_file).read().strip() + ':target/classes'
sources = []
for base in ['src/main/java', 'stubs/java', 'target/generated-sources/r']:
    for d, _, files in os.walk(base):
        sources += [os.path.join(d, f) for f in files if f.endswith('.java')]
out = tempfile.mkdtemp()
excluded = set()
while True:
    args = os.path.join(out, 'args')
    open(args, 'w').write('\n'.join(s for s in sources if s not in excluded))
    r = subprocess.run(['javac', '-nowarn', '-Xmaxerrs', '100000', '-proc:none', '-encoding', 'UTF-8',
                        '-d', out, '-cp', cp, '@' + args], capture_output=True, text=True)
    bad = set(re.findall(r'^(\S+\.java):\d+: error:', r.stderr, re.M))
    if any(not b.startswith('src/main/java/') for b in bad):
        sys.exit('errors outside src/main/java:\n' + r.stderr[:4000])
    if not bad:
        break
    excluded |= bad
first = sorted(s[len('src/main/java/'):] for s in excluded)
kotlin = sorted(os.path.relpath(os.path.join(d, f), 'src/main/java') for d, _, fs in os.walk('src/main/java')
                for f in fs if f.endswith('.kt'))
header = [l.rstrip('\n') for l in open('left-out.txt') if l.startswith('#')] if os.path.exists('left-out.txt') else []
with open('left-out.txt', 'w') as f:
    f.write('\n'.join(header + first + kotlin) + '\n')
total = sum(1 for s in sources if s.startswith('src/main/java/'))
print(f'{total - len(first)} of {total} Java files compile; {len(first)} left out, and {len(kotlin)} Kotlin files')
