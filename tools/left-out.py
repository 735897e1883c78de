#!/usr/bin/env python3
"""Finds the first-commit files that don't compile yet and writes them to left-out.txt.

javac is run over src/main/java, stubs/java and the generated R again and again, each time less
the files that had errors, until what is left compiles. kotlinc (the build's version, run from
~/.m2) compiles the Kotlin files first, each round, with the Java files still in as sources. Lines of left-out.txt that
start with '#' are kept as they are (the reasons). Run from the checkout:
    mvn -B -q generate-sources && python3 tools/left-out.py
With BUILD_DIR set (the -Dbuild.dir of that mvn run), it reads that build; with LEFT_OUT set,
it writes that file instead of left-out.txt. Stand-ins in stubs/ with errors are left out too
and printed.
"""
import collections, os, re, subprocess, sys, tempfile

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(root)
build = os.environ.get('BUILD_DIR', 'target')
left_out = os.environ.get('LEFT_OUT', 'left-out.txt')
cp_file = tempfile.mktemp(suffix='-cp.txt')
subprocess.run(['mvn', '-B', '-q', 'dependency:build-classpath', '-Dmdep.outputFile=' + cp_file], check=True,
               stdout=subprocess.DEVNULL)
cp = open(cp_file).read().strip() + ':' + build + '/classes'
m2 = os.path.expanduser('~/.m2/repository/')
for artifact in ['org.jetbrains.kotlin:kotlin-reflect:2.2.21', 'org.jetbrains.kotlinx:kotlinx-coroutines-core-jvm:1.8.0']:
    subprocess.run(['mvn', '-B', '-q', 'dependency:get', '-Dartifact=' + artifact], check=True, stdout=subprocess.DEVNULL)
kc = ':'.join(m2 + p for p in [
    'org/jetbrains/kotlin/kotlin-compiler-embeddable/2.2.21/kotlin-compiler-embeddable-2.2.21.jar',
    'org/jetbrains/kotlin/kotlin-stdlib/2.2.21/kotlin-stdlib-2.2.21.jar',
    'org/jetbrains/kotlin/kotlin-reflect/2.2.21/kotlin-reflect-2.2.21.jar',
    'org/jetbrains/kotlin/kotlin-script-runtime/2.2.21/kotlin-script-runtime-2.2.21.jar',
    'org/jetbrains/kotlin/kotlin-daemon-embeddable/2.2.21/kotlin-daemon-embeddable-2.2.21.jar',
    'org/jetbrains/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar',
    'org/jetbrains/annotations/13.0/annotations-13.0.jar',
    'org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/kotlinx-coroutines-core-jvm-1.8.0.jar'])
sources = []
for base in ['src/main/java', 'stubs/java', build + '/generated-sources/r']:
    for d, _, files in os.walk(base):
        sources += [os.path.join(d, f) for f in files if f.endswith(('.java', '.kt'))]
# the build's classes dir holds the unpacked AAR classes and, after a build, the project's own:
# those go, so that a class compiled earlier can't stand in for one that no longer compiles
for s in sources:
    rel = re.sub(r'^(src/main/java|stubs/java|.*/generated-sources/r)/', '', os.path.splitext(s)[0])
    folder, name = os.path.split(os.path.join(build, 'classes', rel))
    if os.path.isdir(folder):
        for f in os.listdir(folder):
            if f == name + '.class' or f.startswith(name + '$'):
                os.remove(os.path.join(folder, f))
excluded = set()
while True:
    out = tempfile.mkdtemp()
    kotlin = [s for s in sources if s.endswith('.kt') and s not in excluded]
    if kotlin:
        k = subprocess.run(['java', '-cp', kc, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '-no-stdlib', '-nowarn',
                            '-jvm-target', '17', '-d', out, '-classpath', cp] + [s for s in sources if s not in excluded],
                           capture_output=True, text=True)
        bad_kt = set(re.findall(r'^(\S+\.kt):\d+:\d+: error:', k.stderr, re.M))
        if bad_kt:
            excluded |= bad_kt
            continue
        if k.returncode:
            sys.exit('kotlinc failed:\n' + k.stderr[:3000])
    args = os.path.join(out, 'args')
    open(args, 'w').write('\n'.join(s for s in sources if s not in excluded and s.endswith('.java')))
    r = subprocess.run(['javac', '-nowarn', '-Xmaxerrs', '100000', '-proc:none', '-encoding', 'UTF-8',
                        '-d', out, '-cp', cp + ':' + out, '@' + args], capture_output=True, text=True)
    bad = set(re.findall(r'^(\S+\.java):\d+: error:', r.stderr, re.M))
    for b in bad:
        if not b.startswith('src/main/java/'):
            print('error in', b, '\n  ' + '\n  '.join(re.findall('^' + re.escape(b) + r':(\d+: error: .*)$', r.stderr, re.M)[:5]))
    if not bad:
        break
    excluded |= bad
first = sorted(s[len('src/main/java/'):] for s in excluded if s.startswith('src/main/java/'))
header = [l.rstrip('\n') for l in open('left-out.txt') if l.startswith('#')]
with open(left_out, 'w') as f:
    f.write('\n'.join(header + first) + '\n')
total = sum(1 for s in sources if s.startswith('src/main/java/'))
print(f'{total - len(first)} of {total} files of src/main/java compile; {len(first)} left out')
