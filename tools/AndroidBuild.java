/*
 * Runs as a standalone program in a fixed order, and only the static base and target paths are
 * shared between its steps. main first unpacks every AAR through unpack, which skips work already
 * marked by a stamp file and rewrites resources only on a fresh unpack. The ids read from R.java
 * go out through writePublic as public.xml before aapt runs, and come back to checkIds against the
 * R.txt that aapt writes. extrasApk must run before the main aapt call, which links against its
 * apk. writeLibraryR runs last because it needs that merged R.txt.
 */
import java.io.*;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.tools.*;

/**
 * The Android steps of the Maven build, run by exec-maven-plugin in generate-sources:
 * unpacks the AARs (classes into target/classes, test-only ones into target/test-classes),
 * rewrites their resources for Debian's aapt (v1), compiles every resource with the ids of the
 * hand-written R.java (the build fails when one differs), writes one R class per library and the
 * Robolectric test configuration.
 *
 * Args: basedir, main AAR class path file, test class path file, android-all jar.
 */
public class AndroidBuild {
    /**
     * Set at the very start of main; unpack reads target, so these must be assigned before any AAR
     * is unpacked.
     */
    static Path base, target;
    /**
     * Framework resources that every aapt call links against; extrasApk also lists its names to
     * learn which android: names already exist.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        List<Path> mainAars = aars(args[1]), testAars = aars(args[2]);
        // A library on both class paths is unpacked only into target/classes, since the main ones
        // are dropped from the test list here.
        testAars.removeAll(mainAars);
        Path androidAll = Paths.get(args[3]);
        Path classes = Files.createDirectories(target.resolve("classes"));
        Path testClasses = Files.createDirectories(target.resolve("test-classes"));
        List<Lib> libs = new ArrayList<>();
        for (Path aar : mainAars) libs.add(unpack(aar, classes));
        for (Path aar : testAars) unpack(aar, testClasses);
        // false sorts before true, so material- libraries come first, then all by name. This order
        // sets the -S order for aapt and decides which library keeps a shared package in
        // writeLibraryR.
        libs.sort(Comparator.comparing((Lib l) -> !l.name.startsWith("material-")).thenComparing(l -> l.name));

        Path rJava = base.resolve("src/main/java/com/calririx/svr/R.java");
        // Keys are "type/name", for example "string/app_name".
        Map<String, Integer> appIds = readRJava(rJava);
        Path gen = target.resolve("android");
        Path publicRes = Files.createDirectories(gen.resolve("public-res/values"));
        // Must come before the aapt call: public.xml pins each R.java name to its id, so aapt
        // cannot hand out different ones.
        writePublic(appIds, publicRes);
        Path extras = extrasApk(libs, androidAll, gen);

        // framework-res (API 29) lacks the API 30 foreground service types (camera, microphone):
        // aapt gets the manifest without them; Robolectric reads the manifest itself.
        Path manifest = gen.resolve("AndroidManifest.xml");
        // Only the copy given to aapt loses the attribute; the test config below still points at
        // the unmodified manifest.
        Files.writeString(manifest, Files.readString(base.resolve("src/main/AndroidManifest.xml"))
                .replaceAll("\\s+android:foregroundServiceType=\"[^\"]*\"", ""));
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-M",
                manifest.toString(), "--custom-package", "com.calririx.svr",
                "-S", base.resolve("src/main/res").toString(), "-S", publicRes.getParent().toString()));
        // Libraries with no res/ folder are left out. aapt gives priority to the first -S folder
        // that matches, so the app's own res wins over the libraries, and material ones win over
        // the rest.
        for (Lib l : libs) if (Files.isDirectory(l.res)) { cmd.add("-S"); cmd.add(l.res.toString()); }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        Path symbols = Files.createDirectories(gen.resolve("symbols"));
        // The R.txt written by --output-text-symbols is what the later steps read. The packaged
        // resources land in resources.ap_, which the test config names.
        cmd.addAll(List.of("-I", FRAMEWORK, "-I", extras.toString(), "--auto-add-overlay", "--no-version-vectors",
                "-m", "-J", Files.createDirectories(gen.resolve("r-unused")).toString(), "--output-text-symbols", symbols.toString(), "-F", target.resolve("resources.ap_").toString()));
        run(cmd);

        Map<String, String> merged = new LinkedHashMap<>();
        for (String line : Files.readAllLines(symbols.resolve("R.txt"))) {
            // The limit of 4 keeps an array value whole. For example, "int[] styleable Foo { 0x1,
            // 0x2 }" gives the key "int[] styleable Foo" and keeps the full line.
            String[] p = line.split(" ", 4);
            merged.put(p[0] + " " + p[1] + " " + p[2], line);
        }
        // Throws and stops the build before any library R class is written.
        checkIds(appIds, merged);
        writeLibraryR(libs, merged, gen.resolve("r-src"), classes);

        Properties config = new Properties();
        config.setProperty("android_resource_apk", target.resolve("resources.ap_").toString());
        config.setProperty("android_merged_manifest", base.resolve("src/main/AndroidManifest.xml").toString());
        config.setProperty("android_custom_package", "com.calririx.svr");
        // Robolectric looks for com/android/tools/test_config.properties on the test class path,
        // so the file goes under test-classes.
        Path cfg = Files.createDirectories(testClasses.resolve("com/android/tools")).resolve("test_config.properties");
        try (Writer w = Files.newBufferedWriter(cfg)) { config.store(w, "written by tools/AndroidBuild.java"); }
    }

    static List<Path> aars(String file) throws IOException {
        String cp = Files.readString(Paths.get(file)).trim();
        // Gives a mutable list, because main calls removeAll on the test list. An empty class path
        // file gives an empty list, and entries that are not .aar files are dropped.
        return cp.isEmpty() ? new ArrayList<>() : Arrays.stream(cp.split(File.pathSeparator))
                .filter(s -> s.endsWith(".aar")).map(Paths::get).collect(Collectors.toCollection(ArrayList::new));
    }

    /**
     * pkg stays null when the manifest is missing or has no package attribute; writeLibraryR skips
     * such libraries.
     */
    static class Lib {
        String name, pkg;
        Path dir, res, rTxt;
    }

    /** Unzips an AAR once; its classes.jar and libs/*.jar go into the class folder. */
    static Lib unpack(Path aar, Path classesDir) throws IOException {
        Lib lib = new Lib();
        lib.name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        lib.dir = target.resolve("aar").resolve(lib.name);
        lib.res = lib.dir.resolve("res");
        lib.rTxt = lib.dir.resolve("R.txt");
        // The stamp is named after the target class folder, for example ".unpacked-classes".
        // Unpacking for one folder therefore does not count as done for the other, and deleting
        // target forces a fresh unpack.
        Path stamp = lib.dir.resolve(".unpacked-" + classesDir.getFileName());
        if (!Files.exists(stamp)) {
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    if (e.isDirectory()) continue;
                    String n = e.getName();
                    // All jars go straight into the shared class folder. A class with the same
                    // path in a later jar overwrites the earlier one.
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        try (InputStream in = zip.getInputStream(e)) { unjar(in, classesDir); }
                    } else if (n.startsWith("res/") || n.equals("R.txt") || n.equals("AndroidManifest.xml")) {
                        Path out = lib.dir.resolve(n);
                        Files.createDirectories(out.getParent());
                        try (InputStream in = zip.getInputStream(e)) { Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING); }
                    }
                }
            }
            // Runs only on a fresh unpack, because rewriteRes edits the files in place.
            if (Files.isDirectory(lib.res)) rewriteRes(lib.res);
            // Makes sure the folder exists even when the AAR held no res/, R.txt or manifest, so
            // writing the stamp cannot fail.
            Files.createDirectories(lib.dir);
            Files.writeString(stamp, "");
        }
        Path manifest = lib.dir.resolve("AndroidManifest.xml");
        if (Files.exists(manifest)) {
            // Read on every run, cached or not, because pkg is not stored in the stamp.
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
            if (m.find()) lib.pkg = m.group(1);
        }
        return lib;
    }

    static void unjar(InputStream in, Path dir) throws IOException {
        ZipInputStream zin = new ZipInputStream(in);
        // Files.copy reads the ZipInputStream only to the end of the current entry, so each entry
        // becomes its own file. Entries under META-INF/ and module-info.class are kept out of the
        // class folder.
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String n = e.getName();
            if (e.isDirectory() || n.startsWith("META-INF/") || n.equals("module-info.class")) continue;
            Path out = dir.resolve(n);
            Files.createDirectories(out.getParent());
            Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** Rewrites aapt2-only syntax of a library's res/ into what aapt v1 reads. */
    static void rewriteRes(Path res) throws IOException {
        List<Path> dirs;
        try (Stream<Path> s = Files.list(res)) { dirs = s.collect(Collectors.toList()); }
        Map<String, String> macros = new HashMap<>();
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
        for (Path d : dirs) {
            Matcher v = Pattern.compile("-v(\\d+)").matcher(d.getFileName().toString());
            // Takes the first -v qualifier in the folder name. For example, values-v31 is deleted
            // and drawable-v21 is kept, so aapt never sees folders above API 29.
            if (v.find() && Integer.parseInt(v.group(1)) > 29) { deleteTree(d); continue; }
            for (Path f : xmlFiles(d)) {
                // All macros are collected from every kept folder first, so a file can use a macro
                // defined in another file.
                Matcher m = macro.matcher(Files.readString(f));
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
        }
        for (Path d : dirs) {
            // Skips the folders deleted in the first pass.
            if (!Files.isDirectory(d)) continue;
            boolean values = d.getFileName().toString().startsWith("values");
            for (Path f : xmlFiles(d)) {
                String s = Files.readString(f), t = s;
                // Runs up to five passes, so a macro whose value names another macro also
                // resolves. For example, @macro/a becomes @macro/b in the first pass and its value
                // in the second. An unknown name is left as it stands, and the cap stops the loop
                // from repeating forever on it.
                for (int i = 0; i < 5 && t.contains("@macro/"); i++) {
                    Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(t);
                    t = m.replaceAll(r -> Matcher.quoteReplacement(macros.getOrDefault(r.group(1), r.group())));
                }
                if (values) {
                    // The macro definitions themselves are removed once their uses have been
                    // substituted.
                    t = macro.matcher(t).replaceAll("");
                    // Both <id name="x"/> and <id name="x"></id> become <item type="id"
                    // name="x"/>.
                    t = t.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                    t = t.replaceAll("<id name=\"([^\"]+)\">\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                    // Drops format from attributes named android:..., whichever of the two
                    // attributes comes first.
                    t = t.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                            .replaceAll("<attr format=\"[^\"]*\"\\s+(name=\"android:)", "<attr $1");
                    // For example, <dimen name="w">50%</dimen> becomes an item of type dimen with
                    // format fraction holding "50%".
                    t = t.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>",
                            "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
                    t = dedupeStyleables(t);
                } else {
                    // Outside values folders, @id/ references become @+id/, which declares the id
                    // if no file defines it.
                    t = t.replace("\"@id/", "\"@+id/");
                }
                // Writes a file only when its text has changed.
                if (!t.equals(s)) Files.writeString(f, t);
            }
        }
    }

    static String dedupeStyleables(String s) {
        // (?s) lets a block span several lines. Each declare-styleable block gets its own seen
        // set, so an attr repeated in a different block is kept.
        Matcher m = Pattern.compile("(?s)<declare-styleable[^>]*>.*?</declare-styleable>").matcher(s);
        return m.replaceAll(r -> {
            Set<String> seen = new HashSet<>();
            Matcher a = Pattern.compile("(?s)\\s*<attr name=\"([^\"]+)\"(?:[^>]*/>|[^>]*>.*?</attr>)").matcher(r.group());
            // Keeps the first attr of each name in a block and drops later ones together with
            // their leading whitespace. quoteReplacement stops a $ or \ in the kept text from
            // being read as a group reference.
            return Matcher.quoteReplacement(a.replaceAll(x -> seen.add(x.group(1)) ? Matcher.quoteReplacement(x.group()) : ""));
        });
    }

    static List<Path> xmlFiles(Path dir) throws IOException {
        // Gives an empty list for a folder that does not exist, such as one deleted in rewriteRes.
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) { return s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList()); }
    }

    static void deleteTree(Path p) throws IOException {
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts children before their parents, so every folder is empty when it
            // is deleted.
            for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
        }
    }

    /** type/name to id of the hand-written R.java. */
    static Map<String, Integer> readRJava(Path rJava) throws IOException {
        Map<String, Integer> ids = new LinkedHashMap<>();
        String type = null;
        for (String line : Files.readAllLines(rJava)) {
            // Each int field is filed under the most recent "static final class" line. int[]
            // fields do not match, because the pattern needs a space right after int.
            Matcher c = Pattern.compile("static final class (\\w+)").matcher(line);
            if (c.find()) type = c.group(1);
            Matcher f = Pattern.compile("int (\\w+) = 0x([0-9a-fA-F]+);").matcher(line);
            // Parsed as a long and then cast, so a hex value above the int range keeps its bit
            // pattern instead of throwing.
            if (f.find()) ids.put(type + "/" + f.group(1), (int) Long.parseLong(f.group(2), 16));
        }
        return ids;
    }

    static void writePublic(Map<String, Integer> ids, Path values) throws IOException {
        StringBuilder pub = new StringBuilder("<resources>\n"), idRes = new StringBuilder("<resources>\n");
        ids.forEach((k, v) -> {
            String[] p = k.split("/");
            // For styles, an underscore followed by a capital letter becomes a dot. For example,
            // Theme_App_Dark becomes Theme.App.Dark, while Widget_my stays unchanged.
            String name = p[0].equals("style") ? p[1].replaceAll("_(?=[A-Z])", ".") : p[1];
            pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", p[0], name, v));
            // Ids also get an entry in ids.xml, so that each public id entry names a defined
            // resource.
            if (p[0].equals("id")) idRes.append("  <item type=\"id\" name=\"").append(name).append("\"/>\n");
        });
        Files.writeString(values.resolve("public.xml"), pub + "</resources>\n");
        Files.writeString(values.resolve("ids.xml"), idRes + "</resources>\n");
    }

    /** An "android" package holding the framework names newer than framework-res (API 29), ids from android-all. */
    static Path extrasApk(List<Lib> libs, Path androidAll, Path gen) throws Exception {
        Set<String> known = new HashSet<>();
        Process p = new ProcessBuilder("aapt", "dump", "resources", FRAMEWORK).redirectErrorStream(true).start();
        Matcher spec = Pattern.compile("spec resource 0x[0-9a-f]+ android:(\\w+)/(\\w+)").matcher("");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            // A line such as "spec resource 0x01010000 android:attr/theme" adds "attr/theme".
            for (String line; (line = r.readLine()) != null; ) if (spec.reset(line).find()) known.add(spec.group(1) + "/" + spec.group(2));
        }
        p.waitFor();
        Set<String> wanted = new TreeSet<>();
        // name="android:foo" counts as attr/foo. @android:color/white gives color/white, and a
        // reference with no type, such as ?android:textColor, counts as an attr.
        Pattern ref = Pattern.compile("(?:name=\"android:(\\w+)\")|(?:[@?]android:(?:(\\w+)/)?(\\w+))");
        for (Lib l : libs) {
            if (!Files.isDirectory(l.res)) continue;
            try (Stream<Path> s = Files.walk(l.res)) {
                for (Path f : s.filter(x -> x.toString().endsWith(".xml")).collect(Collectors.toList())) {
                    Matcher m = ref.matcher(Files.readString(f));
                    while (m.find()) {
                        if (m.group(1) != null) wanted.add("attr/" + m.group(1));
                        else wanted.add((m.group(2) == null ? "attr" : m.group(2)) + "/" + m.group(3));
                    }
                }
            }
        }
        // Only the names that the framework apk lacks remain.
        wanted.removeAll(known);
        StringBuilder values = new StringBuilder("<resources>\n"), pub = new StringBuilder("<resources>\n");
        // The null parent means only classes from android-all are visible, not this build's own
        // class path.
        try (URLClassLoader cl = new URLClassLoader(new URL[]{androidAll.toUri().toURL()}, null)) {
            for (String w : wanted) {
                String[] t = w.split("/");
                int id;
                // Names that android-all's android.R classes lack are skipped silently.
                try { id = cl.loadClass("android.R$" + t[0]).getField(t[1]).getInt(null); } catch (ReflectiveOperationException e) { continue; }
                // An attr gets a format broad enough for any use. Other types get a placeholder
                // value: black for colors, @null for the rest. Only the names and ids matter when
                // linking.
                values.append(t[0].equals("attr") ? "  <attr name=\"" + t[1] + "\" format=\"reference|color|float|dimension|integer|string|boolean|enum|flags\"/>\n"
                        : "  <item type=\"" + t[0] + "\" name=\"" + t[1] + "\">" + (t[0].equals("color") ? "#ff000000" : "@null") + "</item>\n");
                pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", t[0], t[1], id));
            }
        }
        Path res = Files.createDirectories(gen.resolve("extras/res/values"));
        Files.writeString(res.resolve("values.xml"), values + "</resources>\n");
        Files.writeString(res.resolve("public.xml"), pub + "</resources>\n");
        Path manifest = gen.resolve("extras/AndroidManifest.xml");
        // package="android" makes @android: references resolve against this apk too. -x asks aapt
        // for non-application ids, so the android-all ids in public.xml fit.
        Files.writeString(manifest, "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        Path apk = gen.resolve("extras/extras.apk");
        run(List.of("aapt", "package", "-f", "-x", "-M", manifest.toString(), "-S", res.getParent().toString(),
                "-I", FRAMEWORK, "-F", apk.toString()));
        return apk;
    }

    static void checkIds(Map<String, Integer> appIds, Map<String, String> merged) {
        List<String> wrong = new ArrayList<>();
        appIds.forEach((k, v) -> {
            String[] p = k.split("/");
            // Looks up the R.txt key "int type name". A missing entry is reported as "type/name
            // null".
            String line = merged.get("int " + p[0] + " " + p[1]);
            // Long.decode reads the last field of the line, for example 0x7f0b0001.
            if (line == null || Long.decode(line.substring(line.lastIndexOf(' ') + 1)).intValue() != v) wrong.add(k + " " + line);
        });
        if (!wrong.isEmpty()) throw new IllegalStateException("resource ids differ from R.java: " + wrong);
    }

    /** One R class per library package: its R.txt names, the merged table's values. */
    static void writeLibraryR(List<Lib> libs, Map<String, String> merged, Path src, Path classes) throws IOException {
        List<Path> files = new ArrayList<>();
        Set<String> done = new HashSet<>();
        for (Lib l : libs) {
            // Skips a library with no package or no R.txt. Because of the sort in main, the first
            // library with a given package writes its R class and later ones with that package are
            // skipped.
            if (l.pkg == null || !Files.exists(l.rTxt) || !done.add(l.pkg)) continue;
            Map<String, StringBuilder> types = new TreeMap<>();
            for (String line : Files.readAllLines(l.rTxt)) {
                String[] p = line.split(" ", 4);
                if (p.length < 4) continue;
                String m = merged.get(p[0] + " " + p[1] + " " + p[2]);
                // Names in a library's R.txt that the merged table lacks are left out of its R
                // class.
                if (m == null) continue;
                String value = m.split(" ", 4)[3];
                StringBuilder b = types.computeIfAbsent(p[1], k -> new StringBuilder());
                // An array value such as "{ 0x1, 0x2 }" becomes the string "0x1,0x2", which is
                // decoded into an int[] when the class loads.
                if (p[0].equals("int[]")) b.append("    public static final int[] ").append(p[2]).append(" = a(\"")
                        .append(value.replaceAll("[{}\\s]", "")).append("\");\n");
                else b.append("    public static final int ").append(p[2]).append(" = ").append(value).append(";\n");
            }
            StringBuilder java = new StringBuilder("package " + l.pkg + ";\n\npublic final class R {\n");
            types.forEach((t, b) -> java.append("  public static final class ").append(t).append(" {\n").append(b)
                    .append(t.equals("styleable") ? STYLEABLE_HELPER : "").append("  }\n"));
            Path f = src.resolve(l.pkg.replace('.', '/')).resolve("R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, java + "}\n");
            files.add(f);
        }
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        // Compiled classes go into target/classes next to the unpacked library classes.
        List<String> args = new ArrayList<>(List.of("-nowarn", "-d", classes.toString()));
        files.forEach(f -> args.add(f.toString()));
        if (javac.run(null, null, null, args.toArray(new String[0])) != 0) throw new IllegalStateException("library R classes did not compile");
    }

    /**
     * An empty string gives an empty array. Long.decode reads the 0x form, and intValue keeps the
     * bit pattern of values above the int range.
     */
    static final String STYLEABLE_HELPER = "    private static int[] a(String s) {\n"
            + "      if (s.isEmpty()) return new int[0];\n      String[] p = s.split(\",\");\n      int[] r = new int[p.length];\n"
            + "      for (int i = 0; i < p.length; i++) r[i] = Long.decode(p[i]).intValue();\n      return r;\n    }\n";

    static void run(List<String> cmd) throws IOException, InterruptedException {
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // The tool's own output goes straight to the build log through inheritIO. The message
        // names only the first two words, for example "failed: aapt package".
        if (p.waitFor() != 0) throw new IllegalStateException("failed: " + String.join(" ", cmd.subList(0, 2)));
    }
}
