#!/usr/bin/env python3
"""Does for this Maven build what the Android Gradle plugin would do, in Maven's initialize phase.

1. AARs (copied by maven-dependency-plugin to target/aar-files): their classes.jar and libs/*.jar are
   unpacked into target/classes (kept: META-INF/*.kotlin_module; merged: META-INF/services), their res/
   into target/aar/<name>/res. Redone only when the set of AARs changes.
2. Sources: the files and folders named in build.list (and in --extra, for a trial build) are linked
   into target/listed-src, the one source root that kotlinc and javac compile.
3. Resources: target/AndroidManifest.xml (the manifest plus <uses-sdk>); framework resources newer than
   Debian's framework-res.apk (API 29) get their real API-35 ids from android-all in
   target/framework-extra.apk; aapt2 compiles and links the AARs' res and src/main/res into one table,
   target/resources.ap_, and writes the R classes: the app's, a copy for each other package the code
   imports R from, and one per AAR package with that AAR's symbols.
4. Robolectric's com/android/tools/test_config.properties, pointing at the manifest and the table (which holds the assets).
"""
import argparse
import glob
import hashlib
import io
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, "src", "main", "java")
RES = os.path.join(ROOT, "src", "main", "res")
MANIFEST = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
# the packages, besides the manifest's, whose R the code imports; all hold the one table's ids
R_PACKAGES = ["com.app.ridertrackinglibrary", "com.pelrolia.sdk", "com.solmeno"]


def run(cmd, **kw):
    r = subprocess.run(cmd, capture_output=True, text=True, **kw)
    if r.returncode:
        sys.stderr.write(r.stdout + r.stderr)
        raise SystemExit(f"failed: {' '.join(cmd[:3])} ...")
    return r.stdout


def stamp_ok(path, value):
    return os.path.exists(path) and open(path).read() == value


# ---------------------------------------------------------------- 1. AARs
def unpack_aars(t):
    aars = sorted(glob.glob(os.path.join(t, "aar-files", "*.aar")))
    stamp = "\n".join(f"{os.path.basename(a)} {os.path.getsize(a)}" for a in aars)
    stamp_file = os.path.join(t, "aar", ".stamp")
    classes = os.path.join(t, "classes")
    files_list = os.path.join(t, "aar", ".files")
    if stamp_ok(stamp_file, stamp) and os.path.exists(files_list):
        drop_stale_classes(classes, set(open(files_list).read().split("\n")))
        return aars
    shutil.rmtree(os.path.join(t, "aar"), ignore_errors=True)
    shutil.rmtree(classes, ignore_errors=True)
    os.makedirs(classes, exist_ok=True)
    services = {}
    for a in aars:
        name = os.path.basename(a)[:-4]
        out = os.path.join(t, "aar", name)
        os.makedirs(out)
        with zipfile.ZipFile(a) as z:
            for e in z.namelist():
                if e.startswith("res/") and not e.endswith("/"):
                    dst = os.path.join(out, e)
                    os.makedirs(os.path.dirname(dst), exist_ok=True)
                    open(dst, "wb").write(z.read(e))
                elif e in ("R.txt", "AndroidManifest.xml"):
                    open(os.path.join(out, e), "wb").write(z.read(e))
                elif e == "classes.jar" or (e.startswith("libs/") and e.endswith(".jar")):
                    unpack_jar(z.read(e), classes, services)
        inline_macros(os.path.join(out, "res"))
    for svc, lines in services.items():
        p = os.path.join(classes, "META-INF", "services", svc)
        os.makedirs(os.path.dirname(p), exist_ok=True)
        open(p, "w").write("\n".join(dict.fromkeys(lines)) + "\n")
    files = [os.path.relpath(os.path.join(d, f), classes) for d, _, fs in os.walk(classes) for f in fs]
    open(files_list, "w").write("\n".join(files))
    open(stamp_file, "w").write(stamp)
    return aars


def drop_stale_classes(classes, keep):
    """The app's classes are compiled anew each build: what an earlier build left must not satisfy a
    reference that the listed sources no longer hold."""
    for d, _, fs in os.walk(classes):
        for f in fs:
            p = os.path.join(d, f)
            if os.path.relpath(p, classes) not in keep:
                os.remove(p)


def unpack_jar(data, classes, services):
    with zipfile.ZipFile(io.BytesIO(data)) as j:
        for e in j.namelist():
            if e.endswith("/"):
                continue
            if e.startswith("META-INF/"):
                if e.startswith("META-INF/services/"):
                    services.setdefault(e[len("META-INF/services/"):], []).extend(
                        ln.strip() for ln in j.read(e).decode().splitlines()
                        if ln.strip() and not ln.startswith("#"))
                    continue
                if not e.endswith(".kotlin_module"):
                    continue
            dst = os.path.join(classes, e)
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            open(dst, "wb").write(j.read(e))


def inline_macros(res):
    """Android 10's aapt2 does not know <macro> (newer Material): put each macro's value in its place."""
    files = glob.glob(os.path.join(res, "**", "*.xml"), recursive=True)
    macros = {}
    for f in files:
        if "/values" in f:
            macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f).read()))
    if not macros:
        return
    for f in files:
        text = open(f).read()
        new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
        new = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), new)
        if new != text:
            open(f, "w").write(new)


# ---------------------------------------------------------------- 2. sources
def read_list(path):
    if not path or not os.path.exists(path):
        return []
    out = []
    for line in open(path):
        line = line.split("#", 1)[0].strip()
        if line:
            out.append(line)
    return out


def link_sources(t, listed, extra):
    dst_root = os.path.join(t, "listed-src")
    shutil.rmtree(dst_root, ignore_errors=True)
    os.makedirs(dst_root)
    n = 0
    for entry in read_list(listed) + read_list(extra):
        p = os.path.join(ROOT, entry)
        files = [p] if os.path.isfile(p) else [
            os.path.join(d, f) for d, _, fs in os.walk(p) for f in fs if f.endswith((".java", ".kt"))]
        if not os.path.exists(p):
            raise SystemExit(f"build.list: no such file or folder: {entry}")
        for f in files:
            rel = os.path.relpath(f, SRC)
            if rel.startswith(".."):
                raise SystemExit(f"build.list: {entry} is not under src/main/java")
            d = os.path.join(dst_root, rel)
            if not os.path.exists(d):
                os.makedirs(os.path.dirname(d), exist_ok=True)
                os.symlink(f, d)
                n += 1
    print(f"build-prep: {n} source files listed")


# ---------------------------------------------------------------- 3. resources
def write_manifest(t, min_sdk, target_sdk):
    text = open(MANIFEST).read()
    if "<uses-sdk" not in text:
        text = re.sub(r"(<manifest\b[^>]*>)", r'\1\n    <uses-sdk android:minSdkVersion="%s" '
                      r'android:targetSdkVersion="%s" />' % (min_sdk, target_sdk), text, count=1)
    out = os.path.join(t, "AndroidManifest.xml")
    open(out, "w").write(text)
    return out, re.search(r'package="([^"]+)"', text).group(1)


def framework_names():
    names = set()
    for line in run(["aapt2", "dump", "resources", FRAMEWORK]).splitlines():
        m = re.match(r"\s*resource 0x01\w+ (\w+)/(\S+)", line)
        if m:
            names.add((m.group(1), m.group(2)))
    return names


def used_framework_names(res_dirs):
    used = set()
    pat = re.compile(r'[@?]android:(?:(\w+)/)?([\w.]+)|\bandroid:([\w]+)=|name="android:(\w+)"')
    for d in res_dirs:
        for f in glob.glob(os.path.join(d, "**", "*.xml"), recursive=True):
            for m in pat.finditer(open(f, encoding="utf-8", errors="replace").read()):
                if m.group(2):
                    used.add((m.group(1) or "attr", m.group(2)))
                else:
                    used.add(("attr", m.group(3) or m.group(4)))
    return used


def framework_extra(t, res_dirs, android_all):
    missing = sorted(u for u in used_framework_names(res_dirs) - framework_names() if u[0] != "id")
    if not missing:
        return None
    key = hashlib.sha1(repr(missing).encode()).hexdigest()
    apk = os.path.join(t, "framework-extra.apk")
    if stamp_ok(apk + ".stamp", key):
        return apk
    types = sorted({ty for ty, _ in missing})
    out = run(["javap", "-constants", "-cp", android_all] + [f"android.R${ty}" for ty in types])
    ids, cur = {}, None
    for line in out.splitlines():
        m = re.match(r".*class android\.R\$(\w+)", line)
        if m:
            cur = m.group(1)
        m = re.match(r"\s*public static final int (\w+) = (-?\d+);", line)
        if m and cur:
            ids[(cur, m.group(1))] = int(m.group(2)) & 0xFFFFFFFF
    work = os.path.join(t, "framework-extra")
    shutil.rmtree(work, ignore_errors=True)
    os.makedirs(os.path.join(work, "res", "values"))
    defs, pubs = [], []
    for ty, name in missing:
        rid = ids.get((ty, name.replace(".", "_")))
        if rid is None:
            continue
        pubs.append(f'<public type="{ty}" name="{name}" id="0x{rid:08x}"/>')
        if ty == "attr":
            defs.append(f'<attr name="{name}" format="reference|string|integer|boolean|color|float|'
                        f'dimension|fraction"/>')
        elif ty == "color":
            defs.append(f'<color name="{name}">#ff000000</color>')
        elif ty == "style":
            defs.append(f'<style name="{name}"/>')
        elif ty in ("dimen",):
            defs.append(f'<dimen name="{name}">0dp</dimen>')
        elif ty in ("string",):
            defs.append(f'<string name="{name}"></string>')
        elif ty in ("integer",):
            defs.append(f'<integer name="{name}">0</integer>')
        elif ty in ("bool",):
            defs.append(f'<bool name="{name}">false</bool>')
        elif ty in ("drawable",):
            defs.append(f'<drawable name="{name}">#00000000</drawable>')
    open(os.path.join(work, "res", "values", "values.xml"), "w").write(
        "<resources>\n" + "\n".join(defs) + "\n</resources>\n")
    open(os.path.join(work, "res", "values", "public.xml"), "w").write(
        "<resources>\n" + "\n".join(pubs) + "\n</resources>\n")
    open(os.path.join(work, "AndroidManifest.xml"), "w").write(
        '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    run(["aapt", "package", "-x", "-f", "-M", os.path.join(work, "AndroidManifest.xml"),
         "-S", os.path.join(work, "res"), "-I", FRAMEWORK, "-F", apk])
    open(apk + ".stamp", "w").write(key)
    return apk


def compile_res(res_dir, out_zip, cached):
    if cached and os.path.exists(out_zip):
        return out_zip
    run(["aapt2", "compile", "--dir", res_dir, "-o", out_zip])
    return out_zip


def resources(t, aars, min_sdk, target_sdk, android_all):
    manifest, package = write_manifest(t, min_sdk, target_sdk)
    aar_dirs = [os.path.join(t, "aar", os.path.basename(a)[:-4]) for a in aars]
    aar_res = [d for d in aar_dirs if os.path.isdir(os.path.join(d, "res"))]
    res_dirs = [os.path.join(d, "res") for d in aar_res] + ([RES] if os.path.isdir(RES) else [])
    extra = framework_extra(t, res_dirs, android_all)
    zips = os.path.join(t, "aapt")
    os.makedirs(zips, exist_ok=True)
    overlays = [compile_res(os.path.join(d, "res"), os.path.join(zips, os.path.basename(d) + ".zip"), True)
                for d in aar_res]
    if os.path.isdir(RES):
        overlays.append(compile_res(RES, os.path.join(zips, "app.zip"), False))
    gen = os.path.join(t, "aapt-java")
    shutil.rmtree(gen, ignore_errors=True)
    symbols = os.path.join(t, "R.txt")
    cmd = ["aapt2", "link", "-I", FRAMEWORK] + (["-I", extra] if extra else []) + [
        "--manifest", manifest, "--auto-add-overlay", "--no-version-vectors",
        "--min-sdk-version", str(min_sdk), "--target-sdk-version", str(target_sdk),
        "--java", gen, "--output-text-symbols", symbols, "-o", os.path.join(t, "resources.ap_")]
    for o in overlays:
        cmd += ["-R", o]
    assets = os.path.join(ROOT, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    run(cmd)
    out = os.path.join(t, "generated-sources", "aapt")
    shutil.rmtree(out, ignore_errors=True)
    app_r = open(os.path.join(gen, *package.split("."), "R.java")).read()
    app_r = re.sub(r"\s*/\*\*.*?\*/", "", app_r, flags=re.S)  # aapt's javadoc
    for pkg in [package] + R_PACKAGES:
        write(os.path.join(out, *pkg.split("."), "R.java"),
              re.sub(r"^package [\w.]+;", f"package {pkg};", app_r, count=1, flags=re.M))
    library_r(out, aar_dirs, symbols, {package, *R_PACKAGES})
    return package


def library_r(out, aar_dirs, symbols, done):
    """One R per AAR package with only that AAR's symbols (R.txt), valued from the linked table."""
    table = {}
    for line in open(symbols):
        parts = line.rstrip("\n").split(" ", 3)
        if len(parts) == 4:
            table[(parts[1], parts[2])] = (parts[0], parts[3])
    for d in aar_dirs:
        rtxt, man = os.path.join(d, "R.txt"), os.path.join(d, "AndroidManifest.xml")
        if not (os.path.exists(rtxt) and os.path.exists(man)) or os.path.getsize(rtxt) == 0:
            continue
        pkg = re.search(r'package="([^"]+)"', open(man, encoding="utf-8").read()).group(1)
        if pkg in done:
            continue
        done.add(pkg)
        by_type = {}
        for line in open(rtxt):
            parts = line.rstrip("\n").split(" ", 3)
            if len(parts) == 4 and (parts[1], parts[2]) in table:
                jt, val = table[(parts[1], parts[2])]
                by_type.setdefault(parts[1], []).append(f"    public static {jt} {parts[2]} = {val};")
        body = "".join(f"  public static final class {ty} {{\n" + "\n".join(fields) + "\n  }\n"
                       for ty, fields in sorted(by_type.items()))
        write(os.path.join(out, *pkg.split("."), "R.java"),
              f"package {pkg};\n\npublic final class R {{\n{body}}}\n")


def write(path, text):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, "w").write(text)


# ---------------------------------------------------------------- 4. Robolectric's test config
def test_config(t, package):
    write(os.path.join(t, "test-classes", "com", "android", "tools", "test_config.properties"),
          f"android_merged_manifest={t}/AndroidManifest.xml\n"
          f"android_resource_apk={t}/resources.ap_\n"
          f"android_custom_package={package}\n")


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument("--target", required=True)
    ap.add_argument("--list", default=os.path.join(ROOT, "build.list"))
    ap.add_argument("--extra", default="")
    ap.add_argument("--min-sdk", default="24")
    ap.add_argument("--target-sdk", default="34")
    ap.add_argument("--android-all", required=True)
    a = ap.parse_args()
    t = os.path.abspath(a.target)
    aars = unpack_aars(t)
    link_sources(t, a.list, a.extra)
    package = resources(t, aars, a.min_sdk, a.target_sdk, a.android_all)
    test_config(t, package)


if __name__ == "__main__":
    main()
