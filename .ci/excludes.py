#!/usr/bin/env python3
"""Rewrites the <excludes>/<testExcludes> of pom.xml: every source that compiles goes in, the rest stays out.

Compiles the whole tree with javac (JDK 25), drops the files with errors and compiles again until nothing
fails (a file that needs an excluded one fails in the next round). The files that use Lombok are read as
delomboked copies: javac skips annotation processing while other files have some kinds of errors, which
would leave out every caller of a Lombok getter. Run from the project's root:
    python3 .ci/excludes.py
Needs `mvn dependency:build-classpath` to work (it writes target/classpath.txt).
"""
import glob, os, re, shutil, subprocess, sys, tempfile

JDK = os.environ.get("JAVA_HOME") or sorted(glob.glob("/usr/lib/jvm/temurin-25-jdk-*"))[0]
ROOTS = ["001_br/src/main/java", "002_services/src/main/java", "stubs/src/main/java"]
TESTS = "001_br/src/test/java"
LOMBOK = os.path.expanduser("~/.m2/repository/org/projectlombok/lombok/1.18.42/lombok-1.18.42.jar")


def sources(roots):
    out = []
    for r in roots:
        for d, _, fs in os.walk(r):
            out += [os.path.join(d, f) for f in fs if f.endswith(".java") and f.count(".") == 1]
    return sorted(out)


def delombok(files, classpath, work):
    """A copy of the tree in work/ where each Lombok file is replaced by its delomboked form."""
    for r in ROOTS + [TESTS]:
        if os.path.isdir(r):
            shutil.copytree(r, os.path.join(work, r))
    users = [f for f in files if "import lombok" in open(f, encoding="utf-8").read()]
    out = os.path.join(work, "delombok")
    subprocess.run([JDK + "/bin/java", "-jar", LOMBOK, "delombok", "-e", "UTF-8", "-c", classpath, "-d", out] + users,
                   capture_output=True)
    for f in users:
        done = os.path.join(out, os.path.basename(f))
        if os.path.exists(done):
            shutil.copy(done, os.path.join(work, f))


def compile_errors(files, classpath):
    with tempfile.TemporaryDirectory() as out, tempfile.NamedTemporaryFile("w", suffix=".txt") as args:
        args.write("\n".join(files) + "\n")
        args.flush()
        run = subprocess.run([JDK + "/bin/javac", "-J-Xmx12g", "-J-Xss8m", "-d", out, "-proc:full",
                              "-processorpath", LOMBOK, "-cp", classpath, "-sourcepath", "/nonexistent",
                              "-implicit:none", "-encoding", "UTF-8", "-nowarn", "-Xmaxerrs", "1000000",
                              "-XDsuppressNotes", "@" + args.name], capture_output=True, text=True)
    bad = set(re.findall(r"^(\S+?\.java):\d+: error:", run.stdout + run.stderr, re.M))
    if run.returncode != 0 and not bad:
        sys.exit("javac failed without naming a file (out of memory?): " + (run.stdout + run.stderr)[-2000:])
    return bad


def excludes(good):
    """Exclude patterns relative to the source roots: a folder whose files all fail, else single files."""
    lines = []

    def walk(root, rel):
        d = os.path.join(root, rel)
        names = sorted(os.listdir(d))
        files = [f for f in names if f.endswith(".java") and f.count(".") == 1]
        bad = [f for f in files if os.path.join(root, rel, f) not in good]
        subs = [walk(root, os.path.join(rel, s)) for s in names if os.path.isdir(os.path.join(d, s))]
        shared = rel == "" or any(os.path.isdir(os.path.join(o, rel)) for o in ROOTS if o != root)
        if len(bad) == len(files) and all(s[0] for s in subs) and not shared:
            return True, [rel + "/**"]
        own = [os.path.join(rel, "*.java")] if bad and len(bad) == len(files) else [os.path.join(rel, f) for f in bad]
        return False, own + [l for s in subs for l in s[1]]

    for r in ROOTS:
        if os.path.isdir(r):
            lines += walk(r, "")[1]
    return list(dict.fromkeys(lines))


def main():
    subprocess.run(["mvn", "-B", "-q", "dependency:build-classpath", "-Dmdep.outputFile=target/classpath.txt"],
                   check=True)
    classpath = open("target/classpath.txt").read().strip()
    current = set(sources(ROOTS + [TESTS]))
    root = os.getcwd()
    with tempfile.TemporaryDirectory() as work:
        delombok(sorted(current), classpath, work)
        os.chdir(work)
        while True:
            bad = compile_errors(sorted(current), classpath)
            print(len(current), "files,", len(bad), "with errors", file=sys.stderr)
            if not bad:
                break
            current -= bad
        os.chdir(root)
    pom = open("pom.xml").read()
    main_lines = "".join("            <exclude>%s</exclude>\n" % l for l in ["**/*.*.java"] + excludes(current))
    test_lines = "".join("            <testExclude>%s</testExclude>\n" % f[len(TESTS) + 1:]
                         for f in sources([TESTS]) if f not in current)
    for tag, body in (("EXCLUDES", main_lines), ("TESTEXCLUDES", test_lines)):
        a = pom.index("<!-- %s-BEGIN -->" % tag) + len("<!-- %s-BEGIN -->" % tag)
        b = pom.index("            <!-- %s-END -->" % tag)
        pom = pom[:a] + "\n" + body + pom[b:]
    open("pom.xml", "w").write(pom)


if __name__ == "__main__":
    main()
