#!/usr/bin/env python3
"""The data-binding mapper for the layouts present. unnamed/LayoutBinderMapper.java (what the data-binding build
step generated for the finished app) names 185 layouts and their binding classes. Until every one of them is in the
build, this writes the mapper as that step would for the layouts present: a layout's layoutIds entry and its case
stay when its res/layout*/<name>.xml exists and every binding class its case creates is a source in the build.
Usage: layout-mapper.py <res dir> <build source dir> < LayoutBinderMapper.java > filtered copy"""
import os, re, sys

res, src = sys.argv[1], sys.argv[2]
text = sys.stdin.read()
layouts = {os.path.splitext(f)[0] for d in os.listdir(res) if d.startswith('layout')
           for f in os.listdir(os.path.join(res, d))}
classes = {os.path.splitext(f)[0] for _, _, fs in os.walk(src) for f in fs}

ids = {m.group(2): m.group(1) for m in re.finditer(r'layoutIds\.put\(R\.layout\.(\w+), (\d+)\);', text)}
keep = set()
cases = []  # (start, end, id)
for m in re.finditer(r'^[ \t]*case +(\d+):\{', text, re.M):
    depth, i = 0, text.index('{', m.start())
    while True:
        c = text[i]
        depth += (c == '{') - (c == '}')
        i += 1
        if depth == 0:
            break
    body = text[m.start():i]
    n = m.group(1)
    if ids.get(n) in layouts and all(c in classes for c in re.findall(r'new (\w+)\(component, view\)', body)):
        keep.add(n)
    cases.append((m.start(), i + (text[i] == '\n'), n))

out, pos = [], 0
for start, end, n in cases:
    if n not in keep:
        out.append(text[pos:start]); pos = end
out.append(text[pos:])
text = ''.join(out)
text = re.sub(r'^[ \t]*layoutIds\.put\(R\.layout\.\w+, (\d+)\);\n',
              lambda m: m.group(0) if m.group(1) in keep else '', text, flags=re.M)
sys.stdout.write(text)
