#!/usr/bin/env python3
"""Android part of the Maven build (called by pom.xml at generate-sources).

- copies src/main/java, less the files in not-yet-built.txt, to target/src (the compiled tree);
- unzips the classes of each AAR that copy-dependencies put in target/aars into target/classes
  (androidx.test's, which only the tests need, into target/test-classes);
- rewrites a copy of each AAR's res for Debian's aapt (v1), merges the AARs' manifest components and meta-data,
  links app res + AAR res into target/resources.apk with one aapt call, writes the app R class and a
  library R class per AAR package with the app table's final ids into target/generated-sources/r.
"""
import os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

base = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else ".")
T = os.path.join(base, "target")
APP_R_PACKAGE = "com.mxdata.dubaimetro.Market"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
TEST_ONLY = ("androidx.test",)

def copy_sources():
    """src/main/java -> target/src and stubs -> target/stubs, less the files that not-yet-built.txt names."""
    skip = set()
    with open(os.path.join(base, "not-yet-built.txt")) as f:
        for line in f:
            line = line.split("#", 1)[0].strip()
            if line:
                skip.add(line)
    for src, dst, prefix in (("src/main/java", "src", ""), ("stubs", "stubs", "stubs/")):
        src, dst = os.path.join(base, src), os.path.join(T, dst)
        shutil.rmtree(dst, ignore_errors=True)
        for root, _, files in os.walk(src):
            for name in files:
                rel = os.path.relpath(os.path.join(root, name), src)
                if prefix + rel in skip:
                    continue
                os.makedirs(os.path.join(dst, os.path.dirname(rel)), exist_ok=True)
                shutil.copy2(os.path.join(src, rel), os.path.join(dst, rel))

def unpack_aars():
    aars_dir, work = os.path.join(T, "aars"), os.path.join(T, "aar-res")
    shutil.rmtree(work, ignore_errors=True)
    shutil.rmtree(os.path.join(T, "classes"), ignore_errors=True)  # no class of an earlier build may stand in for a source
    libs = []
    for name in sorted(os.listdir(aars_dir)) if os.path.isdir(aars_dir) else []:
        if not name.endswith(".aar"):
            continue
        out = os.path.join(T, "test-classes" if name.startswith(TEST_ONLY) else "classes")
        with zipfile.ZipFile(os.path.join(aars_dir, name)) as z:
            jars = [n for n in z.namelist() if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar"))]
            for j in jars:
                tmp = os.path.join(work, name + ".jar")
                os.makedirs(work, exist_ok=True)
                with open(tmp, "wb") as f:
                    f.write(z.read(j))
                with zipfile.ZipFile(tmp) as cz:
                    for member in cz.namelist():
                        if member.endswith(".class") and not member.startswith("META-INF/") or member.endswith(".kotlin_module"):
                            cz.extract(member, out)
                os.remove(tmp)
            manifest = z.read("AndroidManifest.xml").decode("utf-8") if "AndroidManifest.xml" in z.namelist() else ""
            pkg = re.search(r'package="([^"]+)"', manifest)
            has_res = any(n.startswith("res/") and not n.endswith("/") for n in z.namelist())
            rtxt = z.read("R.txt").decode("utf-8") if "R.txt" in z.namelist() else ""
            if has_res:
                d = os.path.join(work, name[:-4])
                for member in z.namelist():
                    if member.startswith("res/") and not member.endswith("/"):
                        z.extract(member, d)
                rewrite_res(os.path.join(d, "res"))
            libs.append((name, pkg.group(1) if pkg else None, manifest, rtxt,
                         os.path.join(work, name[:-4], "res") if has_res else None))
    return libs

def rewrite_res(res):
    for root, _, files in os.walk(res):
        values = os.path.basename(root).startswith("values")
        for name in files:
            if not name.endswith(".xml"):
                continue
            p = os.path.join(root, name)
            with open(p, encoding="utf-8") as f:
                s = f.read()
            if values:
                s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
                s = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', s)
                s = re.sub(r'<attr\b[^>]*?\bname="android:[^"]+"[^>]*?>',
                           lambda m: re.sub(r'\s+format="[^"]*"', "", m.group(0)), s)
            else:
                s = s.replace('"@id/', '"@+id/')
            with open(p, "w", encoding="utf-8") as f:
                f.write(s)

ANDROID = "{http://schemas.android.com/apk/res/android}"
TOOLS = "{http://schemas.android.com/tools}"

def merge_manifest(libs):
    """The app manifest with each AAR's components and application meta-data added once (meta-data of a component merged)."""
    ET.register_namespace("android", ANDROID[1:-1])
    tree = ET.parse(os.path.join(base, "src/main/AndroidManifest.xml"))
    app = tree.getroot().find("application")
    have = {(c.tag, c.get(ANDROID + "name")): c for c in app}
    for name, _, manifest, _, _ in libs:
        lib_app = ET.fromstring(manifest).find("application") if manifest and not name.startswith(TEST_ONLY) else None
        for comp in lib_app if lib_app is not None else []:
            if comp.tag not in ("provider", "service", "receiver", "activity", "meta-data"):
                continue
            for el in comp.iter():
                for k in [k for k in el.attrib if k.startswith(TOOLS)]:
                    del el.attrib[k]
                for k, v in el.attrib.items():
                    el.set(k, v.replace("${applicationId}", APP_R_PACKAGE))
            key = (comp.tag, comp.get(ANDROID + "name"))
            if key in have:
                names = {m.get(ANDROID + "name") for m in have[key]}
                have[key].extend(m for m in comp if m.get(ANDROID + "name") not in names)
            else:
                have[key] = comp
                app.append(comp)
    out = os.path.join(T, "AndroidManifest.xml")
    tree.write(out, encoding="utf-8", xml_declaration=True)
    return out

def aapt(manifest, libs):
    gen = os.path.join(T, "generated-sources/r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-M", manifest, "-I", FRAMEWORK, "--auto-add-overlay",
           "--max-res-version", "29", "--custom-package", APP_R_PACKAGE, "-m", "-J", gen,
           "--output-text-symbols", T, "-F", os.path.join(T, "resources.apk"),
           "-S", os.path.join(base, "src/main/res")]
    for _, _, _, _, res in libs:
        if res:
            cmd += ["-S", res]
    assets = os.path.join(base, "src/main/assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    subprocess.run(cmd, check=True)
    return gen

def library_r(gen, libs):
    table = {}
    with open(os.path.join(T, "R.txt"), encoding="utf-8") as f:
        for line in f:
            kind, typ, name, value = line.rstrip("\n").split(" ", 3)
            table[(typ, name)] = (kind, value)
    done = {APP_R_PACKAGE}
    for _, pkg, _, rtxt, _ in libs:
        if not pkg or pkg in done or not rtxt:
            continue
        done.add(pkg)
        types = {}
        for line in rtxt.splitlines():
            kind, typ, name, _ = line.split(" ", 3)
            if (typ, name) in table:
                types.setdefault(typ, []).append((kind, name, table[(typ, name)][1]))
        out = ["package %s;" % pkg, "", "public final class R {"]
        for typ in sorted(types):
            out.append("  public static final class %s {" % typ)
            for kind, name, value in types[typ]:
                if kind == "int[]":
                    out.append("    public static final int[] %s = %s;" % (name, value))
                else:
                    out.append("    public static final int %s = %s;" % (name, value))
            out.append("  }")
        out.append("}")
        d = os.path.join(gen, *pkg.split("."))
        os.makedirs(d, exist_ok=True)
        with open(os.path.join(d, "R.java"), "w", encoding="utf-8") as f:
            f.write("\n".join(out) + "\n")

if __name__ == "__main__":
    copy_sources()
    libs = unpack_aars()
    library_r(aapt(merge_manifest(libs), libs), libs)
