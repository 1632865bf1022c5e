#!/usr/bin/env python3
"""Android build step for the Maven build: unpack the AARs, link resources with Debian's aapt.

Usage: android_res.py <project dir> <target dir>

1. Unzips each AAR's classes.jar (and libs/*.jar) into target/classes (test AARs: target/test-classes).
2. Copies each AAR's res/ and makes it readable for aapt v1 (see prepare()).
3. Runs aapt over src/main/res plus the libraries' res, writes R.java for the app and for every
   library package into the staged sources, and the resource package Robolectric loads.
4. Writes com/android/tools/test_config.properties, which points Robolectric at it.
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK_RES = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.lorrarex.alarm"
LSTAR = "0x01010647"


def unpack_classes(aar, dest):
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                with z.open(name) as src, zipfile.ZipFile(src) as jar:
                    for entry in jar.namelist():
                        # Kotlin finds top-level functions (androidx.core.net.toUri, ...) through the module files.
                        if (entry.endswith(".class") and not entry.startswith("META-INF/versions")) or entry.endswith(".kotlin_module"):
                            jar.extract(entry, dest)


def prepare(res):
    """aapt v1 cannot read today's AAR resources as they come; rewrite them in its dialect."""
    for folder in os.listdir(res):
        m = re.search(r"-v(\d+)(-|$)", folder)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(os.path.join(res, folder))
    macros = {}
    for path in glob.glob(os.path.join(res, "values*", "*.xml")):
        for name, value in re.findall(r'<macro name="([^"]+)">(.*?)</macro>', open(path, encoding="utf-8").read()):
            macros[name] = value
    for path in glob.glob(os.path.join(res, "*", "*.xml")):
        text = open(path, encoding="utf-8").read()
        new = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
        if os.path.basename(os.path.dirname(path)).startswith("values"):
            new = re.sub(r'\s*<macro name="[^"]+">.*?</macro>', "", new)
            new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
            new = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', new)
            new = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" name="\1">\2</item>', new)
            new = re.sub(r"<declare-styleable\b.*?</declare-styleable>", fix_styleable, new, flags=re.S)
        elif os.path.basename(os.path.dirname(path)).startswith("layout"):
            new = new.replace('"@id/', '"@+id/')
        if new != text:
            open(path, "w", encoding="utf-8").write(new)


def fix_styleable(match):
    seen = set()

    def attr(m):
        name = m.group(1)
        if not name.startswith("android:"):
            return m.group(0)
        if name in seen or name == "android:lStar":
            return ""
        seen.add(name)
        return '<attr name="%s"/>' % name

    return re.sub(r'<attr\b[^>]*?name="([^"]+)"[^>]*?/>', attr, match.group(0))


def add_lstar(r_java):
    """Put android:lStar (API 31, dropped for aapt) back into ColorStateListItem, as core expects."""
    text = open(r_java, encoding="utf-8").read()
    m = re.search(r"public static final int\[\] ColorStateListItem = \{([^}]*)\};", text)
    if not m or LSTAR in m.group(1):
        return
    ids = [x.strip() for x in m.group(1).split(",") if x.strip()]
    ids.append(LSTAR)
    ids.sort(key=lambda x: int(x, 16))
    pos = ids.index(LSTAR)
    text = text[:m.start(1)] + "\n            " + ", ".join(ids) + "\n        " + text[m.end(1):]

    def shift(mm):
        value = int(mm.group(2))
        return "%s%d;" % (mm.group(1), value + 1 if value >= pos else value)

    text = re.sub(r"(public static final int ColorStateListItem_\w+\s*=\s*)(\d+);", shift, text)
    text = text.replace(
        "public static final int[] ColorStateListItem =",
        "public static final int ColorStateListItem_android_lStar=%d;\n        public static final int[] ColorStateListItem =" % pos,
        1)
    open(r_java, "w", encoding="utf-8").write(text)


def main(project, target):
    aars = os.path.join(target, "aars")
    classes = os.path.join(target, "classes")
    stamp = os.path.join(target, "aars.unpacked")
    all_aars = sorted(glob.glob(os.path.join(aars, "*", "*.aar")))
    if not os.path.exists(stamp) or any(os.path.getmtime(a) > os.path.getmtime(stamp) for a in all_aars):
        for aar in all_aars:
            kind = os.path.basename(os.path.dirname(aar))
            unpack_classes(aar, classes if kind == "main" else os.path.join(target, "test-classes"))
        open(stamp, "w").close()

    libres = os.path.join(target, "aar-res")
    shutil.rmtree(libres, ignore_errors=True)
    res_dirs, packages = [], []
    for aar in sorted(glob.glob(os.path.join(aars, "main", "*.aar"))):
        with zipfile.ZipFile(aar) as z:
            manifest = z.read("AndroidManifest.xml").decode("utf-8")
            package = re.search(r'package="([^"]+)"', manifest).group(1)
            names = [n for n in z.namelist() if n.startswith("res/") and not n.endswith("/")]
            if not names:
                continue
            out = os.path.join(libres, os.path.basename(aar)[:-4])
            for n in names:
                z.extract(n, out)
        prepare(os.path.join(out, "res"))
        res_dirs.append(os.path.join(out, "res"))
        packages.append(package)

    gen = os.path.join(target, "r-gen")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(target, "resources.ap_")
    manifest = os.path.join(project, "src", "main", "AndroidManifest.xml")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "--extra-packages", ":".join(sorted(set(packages))),
           "-M", manifest, "-I", FRAMEWORK_RES, "-J", gen, "-F", apk,
           "-S", os.path.join(project, "src", "main", "res")]
    for d in res_dirs:
        cmd += ["-S", d]
    subprocess.run(cmd, check=True)

    staged = os.path.join(target, "staged-src")
    for r_java in glob.glob(os.path.join(gen, "**", "R.java"), recursive=True):
        add_lstar(r_java)
        dest = os.path.join(staged, os.path.relpath(r_java, gen))
        os.makedirs(os.path.dirname(dest), exist_ok=True)
        shutil.copy(r_java, dest)

    config = os.path.join(classes, "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n"
                % (apk, manifest, APP_PACKAGE))


if __name__ == "__main__":
    main(sys.argv[1], sys.argv[2])
