#!/usr/bin/env python3
"""Fixed point: add to not-built.txt every source the compilers reject, until `mvn -o compile` passes.
Only first-commit sources (and, with --all, any source) are added. Run from the repo root."""
import re, subprocess, sys, os
root=os.getcwd()
allow_new = '--all' in sys.argv
first=set(subprocess.run(['git','ls-tree','-r','--name-only','0336053','src/main/java'],capture_output=True,text=True).stdout.split())
def load():
    return [l.strip() for l in open('not-built.txt') if l.strip()] if os.path.exists('not-built.txt') else []
it=0
while True:
    it+=1
    r=subprocess.run(['mvn','-o','-q','compile'],capture_output=True,text=True)
    out=r.stdout+r.stderr
    open('/tmp/stage-last.log','w').write(out)
    if r.returncode==0:
        print('compiles after',it,'rounds'); break
    bad=set()
    for m in re.finditer(r'(?:file://)?'+re.escape(root)+r'/target/src/([^:\s]+\.(?:kt|java))',out):
        bad.add(m.group(1))
    if not bad:
        print('failure with no file named; see /tmp/stage-last.log'); sys.exit(1)
    cur=set(load())
    add=[b for b in bad if (b in first or allow_new) and b not in cur]
    blocked=[b for b in bad if not (b in first or allow_new)]
    if blocked:
        print('new files fail to compile:', *sorted(blocked), sep='\n  ')
        sys.exit(1)
    if not add:
        print('no progress; see /tmp/stage-last.log'); sys.exit(1)
    cur|=set(add)
    open('not-built.txt','w').write(''.join(x+'\n' for x in sorted(cur)))
    print('round',it,'added',len(add),'now',len(cur))
