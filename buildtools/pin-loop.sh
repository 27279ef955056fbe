#!/bin/bash
# Repeats: dependency:tree -Dverbose -> pin-highest.py -> add pins between PINS-BEGIN/END in pom.xml, until nothing is downgraded.
cd "$(dirname "$0")/.."
for i in 1 2 3 4 5 6; do
  mvn -B -q dependency:tree -Dverbose=true -DoutputFile=target/tree.txt >/dev/null 2>&1 || { echo "tree failed"; exit 1; }
  new=$(python3 buildtools/pin-highest.py < target/tree.txt)
  [ -z "$new" ] && { echo "stable after $i rounds"; exit 0; }
  echo "round $i:"; echo "$new"
  python3 - "$new" <<'PY'
import re, sys
new = sys.argv[1].splitlines()
s = open('pom.xml').read()
a = s.index('<!-- PINS-BEGIN -->') + len('<!-- PINS-BEGIN -->'); b = s.index('      <!-- PINS-END -->')
old = [l for l in s[a:b].splitlines() if l.strip()]
ga = lambda l: re.search(r'<groupId>(.*?)</groupId><artifactId>(.*?)</artifactId>', l).groups()
keep = [l for l in old if ga(l) not in {ga(n) for n in new}]
s = s[:a] + '\n' + '\n'.join(keep + [n.split('  <!--')[0] for n in new]) + '\n' + s[b:]
open('pom.xml', 'w').write(s)
PY
done
