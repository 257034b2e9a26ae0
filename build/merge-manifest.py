#!/usr/bin/env python3
"""The manifest merger's part that the app needs: the app's manifest plus, from each library (AAR)
manifest, its permissions and the components of its <application> (providers, services, receivers,
activities, meta-data), with ${applicationId} set. Services declared by several libraries under one
name (Firebase's ComponentDiscoveryService) get all their meta-data.
usage: merge-manifest.py APP_MANIFEST AAR_DIR OUT_MANIFEST"""
import os, sys, xml.etree.ElementTree as ET

A = '{http://schemas.android.com/apk/res/android}'
TOOLS = '{http://schemas.android.com/tools}'
ET.register_namespace('android', A[1:-1])
ET.register_namespace('tools', TOOLS[1:-1])

app_path, aar_dir, out = sys.argv[1:4]
app = ET.parse(app_path)
root = app.getroot()
package = root.get('package')
application = root.find('application')


def clean(el):
    for key in [k for k in el.attrib if k.startswith(TOOLS)]:
        del el.attrib[key]
    for key, value in el.attrib.items():
        el.set(key, value.replace('${applicationId}', package))
    for child in el:
        clean(child)


def key(el):
    return el.tag, el.get(A + 'name')


clean(root)
permissions = {p.get(A + 'name') for p in root.findall('uses-permission')}
components = {key(c): c for c in application}
for name in sorted(os.listdir(aar_dir)):
    path = os.path.join(aar_dir, name, 'AndroidManifest.xml')
    if not os.path.isfile(path):
        continue
    lib = ET.parse(path).getroot()
    for perm in lib.findall('uses-permission'):
        if perm.get(A + 'name') not in permissions:
            clean(perm)
            permissions.add(perm.get(A + 'name'))
            root.insert(list(root).index(application), perm)
    lib_app = lib.find('application')
    if lib_app is None:
        continue
    for comp in lib_app:
        if not isinstance(comp.tag, str):
            continue
        clean(comp)
        existing = components.get(key(comp))
        if existing is None:
            application.append(comp)
            components[key(comp)] = comp
        else:
            names = {m.get(A + 'name') for m in existing.findall('meta-data')}
            for meta in comp.findall('meta-data'):
                if meta.get(A + 'name') not in names:
                    existing.append(meta)

os.makedirs(os.path.dirname(out), exist_ok=True)
app.write(out, encoding='utf-8', xml_declaration=True)
