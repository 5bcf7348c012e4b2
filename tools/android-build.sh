#!/usr/bin/env bash
# Android step of the Maven build (run by exec-maven-plugin in generate-sources; can also be run by hand).
#
#   tools/android-build.sh <basedir> <build dir> <main-aars.txt> <all-aars.txt>
#
# The two list files are written by maven-dependency-plugin:build-classpath (includeTypes=aar): ':'-separated
# paths of the .aar files in the local Maven repository, in pom order (dependents before their dependencies).
#
# It
#  1. unpacks every AAR into <build>/android/aars/<name>/ and extracts its classes.jar (+ libs/*.jar) into
#     <build>/classes (main AARs) or <build>/test-classes (test-only AARs): kotlinc, javac and Surefire
#     have those directories on their classpath already (kapt too, see <output> in pom.xml);
#  2. merges the library manifests into the app manifest (small merger: ${applicationId} is replaced,
#     same-named components are merged, tools:node="remove"/"replace" in the app manifest wins);
#  3. compiles all resources (app first, then the AARs) with Debian's aapt (v1) against framework-res.apk
#     (API 29) plus a tiny "framework extension" apk declaring the newer framework attributes AndroidX uses
#     (android:lStar, API 31) with their real ids, so aapt accepts them and the table is the API-35 one;
#  4. pins the app's ids with aapt <public> declarations generated from the hand-written R.java files under
#     src/main/java, checks afterwards that every such R constant equals the compiled table, then writes one
#     R class per library package (its own R.txt symbols, final ids) and compiles them into <build>/classes;
#  5. writes com/android/tools/test_config.properties (what Robolectric reads) into <build>/test-classes.
set -euo pipefail

BASE=$(cd "$1" && pwd); BUILD=$2; MAIN_LIST=$3; ALL_LIST=$4
mkdir -p "$BUILD"; BUILD=$(cd "$BUILD" && pwd)
A=$BUILD/android
GEN=$A/r-src
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
MANIFEST=$BASE/src/main/AndroidManifest.xml
RES=$BASE/src/main/res
ASSETS=$BASE/src/main/assets

command -v "$AAPT" >/dev/null && [ -f "$FRAMEWORK" ] || {
  echo "android-build: needs Debian's aapt and android-framework-res: apt-get install -y aapt android-framework-res" >&2; exit 1; }

mkdir -p "$A/aars" "$A/stamps" "$BUILD/classes" "$BUILD/test-classes"

# ---- 0. the source tree that is compiled: links to src/main/java and stubs/, less the listed files ------------
SRC=$BUILD/java-src
rm -rf "$SRC"; mkdir -p "$SRC"
cp -rs "$BASE/src/main/java/." "$SRC/"
[ ! -d "$BASE/stubs" ] || cp -rs "$BASE/stubs/." "$SRC/"
sed 's/#.*//; /^[[:space:]]*$/d' "$BASE/tools/out-of-build.txt" | while read -r f; do rm -f "$SRC/$f"; done
find "$SRC" -type f ! -name '*.java' ! -name '*.kt' -delete
read_list() { tr ':' '\n' < "$1" | sed '/^$/d'; }
mapfile -t ALL_AARS < <(read_list "$ALL_LIST")
declare -A IS_MAIN=()
while read -r f; do IS_MAIN[$f]=1; done < <(read_list "$MAIN_LIST")

# Copy a res dir into the form aapt1 understands:
#  * aapt1 predates the "navigation" resource type: navigation*/X.xml moves to xml*/X.xml and
#    <item type="navigation" name="X">@xml/X</item> is declared, so R.navigation.X still exists
#    (pinnable by public.xml) and resolves to the graph (NavInflater -> Resources.getXml follows the reference);
#  * aapt1 has no <id name="X"/> shorthand in values: it becomes <item type="id" name="X"/>.
prepare_res() {
  local src=$1 dst=$2 nd q f n
  rm -rf "$dst"; mkdir -p "$dst"; cp -r "$src/." "$dst/"
  for f in $(grep -l '<id ' "$dst"/values*/*.xml 2>/dev/null || true); do
    sed -i -E 's#<id ([^>]*[^/])/?>(</id>)?#<item type="id" \1/>#g; s#<id ([^>]*)/>#<item type="id" \1/>#g' "$f"
  done
  for nd in "$dst"/navigation*; do
    [ -d "$nd" ] || continue
    q=${nd##*/navigation}                                  # config qualifier, e.g. "" or "-v21"
    mkdir -p "$dst/xml$q" "$dst/values$q"
    { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
      for f in "$nd"/*.xml; do
        n=$(basename "$f" .xml)
        [ -e "$dst/xml$q/$n.xml" ] && { echo "android-build: res/xml$q/$n.xml clashes with res/navigation$q/$n.xml" >&2; exit 1; }
        mv "$f" "$dst/xml$q/$n.xml"
        echo "    <item type=\"navigation\" name=\"$n\">@xml/$n</item>"
      done
      echo '</resources>'; } > "$dst/values$q/aapt1-navigation.xml"
    rm -rf "$nd"
  done
}

# Pin the app's resource ids: res/values/aapt1-public.xml is generated (in the res copy) from the hand-written
# R classes, so R.java stays the only place the numbers live; a checked-in res/values/public.xml works too
# (aapt accepts identical duplicates). With aapt1:
#  * ids created by "@+id/x" in XML files are not yet defined when <public> is applied, so every pinned id
#    is also declared as <item type="id" name="x"/>;
#  * type 0x01 must be "attr" (ResourceTable.cpp: LOG_ALWAYS_FATAL_IF(ti == 0 && attr != t, "First type is
#    not attr!")), so e.g. R.anim.x = 0x7f01XXXX cannot be a real anim entry. That id is given to an alias in
#    the attr type, <item type="attr" name="x">@anim/x</item>; Resources.getAnimation/getXml/getValue
#    follow the reference to the real anim (which gets a free type id), so the R.anim.x value keeps working.
#    Only getResourceTypeName(0x7f01XXXX) answers "attr" instead of "anim";
#  * hand-written R.attr values must therefore be 0x7f01XXXX; R.styleable is not pinned (it is not a resource).
pin_app_ids() {
  python3 - "$1" "${HAND_R_FILES[@]}" <<'PY'
import glob, os, re, sys
res, hand_files = sys.argv[1], sys.argv[2:]
dotted = {}   # Theme_DrWebsterGame -> Theme.DrWebsterGame (R field names replace '.' by '_')
for f in glob.glob(os.path.join(res, 'values*', '*.xml')):
    for n in re.findall(r'name="([^"]+)"', open(f, encoding='utf-8').read()):
        if '.' in n: dotted[n.replace('.', '_')] = n
defined = set()   # (type, name) of every resource that res/ defines; only those are pinned
for f in glob.glob(os.path.join(res, '*', '*')):
    d = os.path.basename(os.path.dirname(f)).split('-')[0]
    text = open(f, encoding='utf-8', errors='replace').read() if f.endswith('.xml') else ''
    defined |= {('id', n) for n in re.findall(r'@\+id/(\w+)', text)}
    if d != 'values':
        defined.add((d, os.path.basename(f).split('.')[0]))
        continue
    for tag, attrs in re.findall(r'<([\w-]+)((?:\s+[\w:]+="[^"]*")+)\s*/?>', text):
        kv = dict(re.findall(r'([\w:]+)="([^"]*)"', attrs))
        if 'name' not in kv or tag in ('public', 'declare-styleable', 'enum', 'flag'): continue
        t = kv.get('type', tag) if tag == 'item' else {'string-array': 'array', 'integer-array': 'array'}.get(tag, tag)
        defined.add((t, kv['name'].replace('.', '_')))
pins, errors = {}, []
for f in hand_files:
    cls = None
    for line in open(f, encoding='utf-8'):
        m = re.search(r'\bclass\s+(\w+)', line)
        if m: cls = m.group(1)
        for field, val in re.findall(r'\bint\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', line):
            if cls == 'styleable' or (cls != 'id' and (cls, field) not in defined): continue
            v = int(val, 0); key = (cls, dotted.get(field, field))
            if pins.get(key, v) != v:
                errors.append(f'R.{cls}.{field}: {v:#x} in {f} but {pins[key]:#x} elsewhere')
            pins[key] = v
            if (v >> 24) != 0x7f:
                errors.append(f'R.{cls}.{field} = {v:#x} in {f}: not an app (0x7f) id')
            elif cls == 'attr' and (v >> 16) & 0xff != 1:
                errors.append(f'R.{cls}.{field} = {v:#x} in {f}: aapt1 always gives attr the type id 0x01')
if errors:
    sys.exit('android-build: cannot pin the hand-written ids:\n  ' + '\n  '.join(errors))
out = ['<?xml version="1.0" encoding="utf-8"?>', '<!-- generated by tools/android-build.sh from the hand-written R classes -->', '<resources>']
for (t, n), v in sorted(pins.items(), key=lambda kv: kv[1]):
    if t == 'id':
        out.append(f'    <item type="id" name="{n}"/>')
    if t != 'attr' and (v >> 16) & 0xff == 1:
        out.append(f'    <item type="attr" name="{n}">@{t}/{n}</item>')
        t = 'attr'
    out.append(f'    <public type="{t}" name="{n}" id="{v:#010x}"/>')
out.append('</resources>')
open(os.path.join(res, 'values', 'aapt1-public.xml'), 'w').write('\n'.join(out) + '\n')
print(f'android-build: pinned {len(pins)} resource ids from {len(hand_files)} hand-written R classes')
PY
  # a checked-in public.xml may say type="anim" for 0x7f01XXXX: the alias above takes that id
  [ ! -f "$1/values/public.xml" ] || sed -i 's#<public type="[a-z]*" \(name="[^"]*" id="0x7f01\)#<public type="attr" \1#' "$1/values/public.xml"
}

# ---- 1. unpack AARs, copy their classes --------------------------------------------------------------
RES_DIRS=(); LIB_MANIFESTS=(); LIBS_WITH_R=(); ASSET_DIRS=()
for aar in "${ALL_AARS[@]}"; do
  ver_dir=$(dirname "$aar"); art_dir=$(dirname "$ver_dir"); grp_last=$(basename "$(dirname "$art_dir")")
  name="${grp_last}_$(basename "$aar" .aar)"          # e.g. core_core-1.13.1, test_core-1.7.0
  d=$A/aars/$name
  if [ ! -f "$d/.unpacked" ] || [ "$aar" -nt "$d/.unpacked" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"; touch "$d/.unpacked"
  fi
  if [ -n "${IS_MAIN[$aar]:-}" ]; then out=$BUILD/classes; else out=$BUILD/test-classes; fi
  stamp=$A/stamps/$(basename "$out")-$name
  if [ ! -f "$stamp" ] || [ ! -d "$out/META-INF" ]; then
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$out"
    done
    rm -f "$out/module-info.class"
    touch "$stamp"
  fi
  if [ -d "$d/res" ]; then
    [ -d "$d/res-aapt1" ] && [ "$d/res-aapt1" -nt "$d/.unpacked" ] || prepare_res "$d/res" "$d/res-aapt1"
    RES_DIRS+=("$d/res-aapt1")
  fi
  [ -d "$d/assets" ] && ASSET_DIRS+=("$d/assets")
  LIB_MANIFESTS+=("$d/AndroidManifest.xml")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # a library needs an R class if it has any resource symbols
  if [ -n "$pkg" ] && [ -s "$d/R.txt" ]; then LIBS_WITH_R+=("$pkg=$d/R.txt"); fi
done

APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)

# hand-written R classes of the app (any R.java under src/main/java): checked against the table, never generated
mapfile -t HAND_R_FILES < <(find "$SRC" -name R.java 2>/dev/null | sort)

# ---- 2. merged manifest -------------------------------------------------------------------------------
python3 - "$MANIFEST" "$A/AndroidManifest.xml" "$APP_PKG" "${LIB_MANIFESTS[@]}" <<'PY'
import sys, copy, xml.etree.ElementTree as ET
A = '{http://schemas.android.com/apk/res/android}'
T = '{http://schemas.android.com/tools}'
ET.register_namespace('android', A[1:-1]); ET.register_namespace('tools', T[1:-1])
app_file, out, pkg, libs = sys.argv[1], sys.argv[2], sys.argv[3], sys.argv[4:]
app = ET.parse(app_file).getroot()
application = app.find('application')
def key(e): return (e.tag, e.get(A + 'name'))
def merge_children(dst, src):
    for c in src:
        if c.tag in ('uses-sdk',): continue
        if c.get(T + 'node') == 'remove': continue
        same = [x for x in dst if key(x) == key(c)] if c.get(A + 'name') else []
        if same:
            if same[0].get(T + 'node') in ('remove', 'replace'): continue
            merge_children(same[0], c)
            for k, v in c.attrib.items():
                same[0].attrib.setdefault(k, v)
        elif c.tag == 'application':
            if application is not None: merge_children(application, c)
        else:
            dst.append(copy.deepcopy(c))
for f in libs:
    src = open(f, encoding='utf-8').read().replace('${applicationId}', pkg)
    merge_children(app, ET.fromstring(src))
ET.ElementTree(app).write(out, encoding='utf-8', xml_declaration=True)
PY

# ---- 3. framework extension: framework attrs newer than API 29 that libraries use, with their real ids ------
# aapt -x builds a package with id 0x01 named "android"; passed as a second -I, aapt resolves android:lStar
# to 0x01010647 (android.R.attr.lStar in android-all 35) and the styleables come out as with compileSdk 35.
# If aapt ever says "No resource found that matches the given name: attr 'android:X'", add X here
# (its id: javap -constants -cp android-all-*.jar 'android.R$attr' | grep ' X ').
FW=$A/framework-ext
mkdir -p "$FW/res/values"
cat > "$FW/AndroidManifest.xml" <<'EOF'
<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android" />
EOF
cat > "$FW/res/values/attrs.xml" <<'EOF'
<resources>
    <attr name="lStar" format="float" />
    <public type="attr" name="lStar" id="0x01010647" />
</resources>
EOF
"$AAPT" package -f -x -M "$FW/AndroidManifest.xml" -S "$FW/res" -F "$A/framework-ext.apk"

# ---- 4. compile resources ---------------------------------------------------------------------------------
rm -rf "$A/assets"; mkdir -p "$A/assets"
[ -d "$ASSETS" ] && cp -r "$ASSETS/." "$A/assets/"
for d in "${ASSET_DIRS[@]}"; do cp -rn "$d/." "$A/assets/"; done
prepare_res "$RES" "$A/res-app"
pin_app_ids "$A/res-app"
S_ARGS=(-S "$A/res-app"); for d in "${RES_DIRS[@]}"; do S_ARGS+=(-S "$d"); done
rm -rf "$A/r-aapt" "$A/resources.ap_"; mkdir -p "$A/r-aapt"
# (the grep drops aapt's harmless "entry index(1607) is beyond type entryCount" lines about the extension attrs)
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$A/AndroidManifest.xml" "${S_ARGS[@]}" -A "$A/assets" \
  -I "$FRAMEWORK" -I "$A/framework-ext.apk" \
  -J "$A/r-aapt" --output-text-symbols "$A" \
  -F "$A/resources.ap_" 2>&1 | { grep -v 'is beyond type entryCount\|entry count inconsistent' || true; }
[ -s "$A/resources.ap_" ] || { echo "android-build: aapt failed" >&2; exit 1; }

# ---- 5. R classes: check the hand-written ones, generate + compile the libraries' ones -----------------------
# A library's R holds the symbols listed in its own R.txt (like AGP's non-namespaced R), with the final ids
# from the merged table (aapt's R.txt). They are compiled straight into build/classes.
rm -rf "$GEN"; mkdir -p "$GEN"
python3 - "$A/R.txt" "$GEN" "$APP_PKG" "${LIBS_WITH_R[@]}" -- "${HAND_R_FILES[@]}" <<'PY'
import os, re, sys
args = sys.argv[1:]; sep = args.index('--')
rtxt, gen, app_pkg, libs, hand_files = args[0], args[1], args[2], args[3:sep], args[sep + 1:]
table = {}      # (type, name) -> (javatype, value text)
for line in open(rtxt):
    m = re.match(r'(int(?:\[\])?) (\w+) (\w+) (.*)$', line.strip())
    if m: table[(m.group(2), m.group(3))] = (m.group(1), m.group(4))
# 1) hand-written R classes must carry exactly the compiled ids
errors = []
for f in hand_files:
    cls, n = None, 0
    for line in open(f, encoding='utf-8'):
        m = re.search(r'\bclass\s+(\w+)', line)
        if m: cls = m.group(1)
        for name, val in re.findall(r'\bint\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', line):
            v = int(val, 0); n += 1
            key = (cls, name)
            if cls != 'attr' and (v >> 16) & 0xff == 1:
                key = ('attr', name)         # the alias made by pin_app_ids
            got = table.get(key)
            if got is None:
                continue                     # res/ does not define it: not pinned, not checked
            if int(got[1], 0) != v:
                errors.append(f'  {f}: R.{cls}.{name} = {v:#x} ({v}) but aapt assigned {got[1]} (a checked-in public.xml disagrees?)')
    print(f'android-build: checked {n} ids of {os.path.relpath(f)} against the resource table')
if errors:
    sys.exit('android-build: hand-written R does not match the compiled resources:\n' + '\n'.join(errors))
# 2) one R per library package (two AARs with one package share it)
pkgs = {}
for item in libs:
    pkg, lib_rtxt = item.split('=', 1)
    by_type = pkgs.setdefault(pkg, {})
    for line in open(lib_rtxt):
        m = re.match(r'int(?:\[\])? (\w+) (\w+) ', line)
        if m and (m.group(1), m.group(2)) in table:
            by_type.setdefault(m.group(1), set()).add(m.group(2))
for pkg, by_type in pkgs.items():
    out = [f'package {pkg};', '', '@SuppressWarnings("all")', 'public final class R {', '    private R() {}']
    for t in sorted(by_type):
        out.append(f'    public static final class {t} {{')
        for name in sorted(by_type[t]):
            jt, val = table[(t, name)]
            if jt == 'int[]':
                val = '{ ' + val.strip('{} ') + ' }'
            out.append(f'        public static final {jt} {name} = {val};')
        out.append('    }')
    out.append('}')
    d = os.path.join(gen, *pkg.split('.')); os.makedirs(d, exist_ok=True)
    open(os.path.join(d, 'R.java'), 'w').write('\n'.join(out) + '\n')
PY
find "$GEN" -name R.java > "$A/r-sources.txt"
[ ! -s "$A/r-sources.txt" ] || javac -nowarn -encoding UTF-8 --release "${JAVA_RELEASE:-17}" -d "$BUILD/classes" @"$A/r-sources.txt"

# ---- 6. Robolectric build-system API config -------------------------------------------------------------------
# RobolectricTestRunner loads /com/android/tools/test_config.properties; DefaultManifestFactory (4.18.1) reads
# these three keys (binary resources: the manifest file, the aapt-built resource apk, the R package).
mkdir -p "$BUILD/test-classes/com/android/tools"
cat > "$BUILD/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$A/AndroidManifest.xml
android_resource_apk=$A/resources.ap_
android_custom_package=$APP_PKG
EOF
echo "android-build: ${#ALL_AARS[@]} AARs, $(wc -l < "$A/r-sources.txt") library R classes, resources -> $A/resources.ap_"
