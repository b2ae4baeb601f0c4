// Build helper (run by exec-maven-plugin as
// `java tools/UnpackAars.java <aar dir> <classes dir> <framework-res.apk>` from the project folder):
// Maven puts no AAR on a class path, so this copies each AAR's classes.jar and libs/*.jar into the
// classes folder (merging META-INF/services). It then runs Debian's aapt over the app's resources and
// assets together with the libraries' res/ folders, so that the libraries find their own strings and
// values at run time (R for the app and each library in target/generated-sources/r, the table in
// target/resources.ap_). A library whose resources this aapt can't read (attributes newer than
// framework-res) gets an R written from its R.txt into target/generated-sources/aar-r instead, with
// unique ids in package 0x7e (the app keeps 0x7f): enough for the view-tag ids such libraries use.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class UnpackAars {
    static int nextId = 0x7e000001;

    public static void main(String[] args) throws Exception {
        Path aars = Paths.get(args[0]);
        Path out = Paths.get(args[1]);
        Path target = out.getParent();
        Path rOut = target.resolve("generated-sources/aar-r");
        Path resOut = target.resolve("aar-res");
        List<String> aapt = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-J", target.resolve("generated-sources/r").toString(), "-M", "src/main/AndroidManifest.xml",
                "-S", "src/main/res", "-A", "src/main/assets", "-I", args[2],
                "-F", target.resolve("resources.ap_").toString(),
                // aapt's default pattern less "<dir>_*", so that config folders such as _meta ship
                "--ignore-assets", "!.svn:!.git:!.ds_store:!*.scc:.*:!CVS:!thumbs.db:!picasa.ini:!*~"));
        List<String> extraPackages = new ArrayList<>();
        Files.createDirectories(out);
        Map<String, Set<String>> services = new TreeMap<>();
        Map<String, List<String>> rLines = new TreeMap<>();
        List<Path> files = new ArrayList<>();
        try (DirectoryStream<Path> s = Files.newDirectoryStream(aars, "*.aar")) { s.forEach(files::add); }
        Collections.sort(files);
        for (Path aar : files) {
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                String pkg = null;
                List<String> rTxt = new ArrayList<>();
                Map<String, byte[]> res = new TreeMap<>();
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        unpackJar(zip.getInputStream(e), out, services);
                    } else if (n.equals("AndroidManifest.xml")) {
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(zip.getInputStream(e).readAllBytes()));
                        if (m.find()) pkg = m.group(1);
                    } else if (n.startsWith("res/") && !e.isDirectory()) {
                        res.put(n, zip.getInputStream(e).readAllBytes());
                    } else if (n.equals("R.txt")) {
                        rTxt = Arrays.asList(new String(zip.getInputStream(e).readAllBytes()).split("\n"));
                    }
                }
                boolean readable = res.values().stream().noneMatch(b -> new String(b).contains("android:lStar"));
                if (pkg != null && !res.isEmpty() && readable) {
                    Path dir = resOut.resolve(aar.getFileName().toString());
                    for (Map.Entry<String, byte[]> r : res.entrySet()) {
                        Path p = dir.resolve(r.getKey());
                        Files.createDirectories(p.getParent());
                        byte[] data = r.getValue();
                        // this aapt knows <item type="id"> but not the <id> tag
                        if (r.getKey().startsWith("res/values")) data = new String(data)
                                .replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>").getBytes();
                        Files.write(p, data);
                    }
                    aapt.addAll(List.of("-S", dir.resolve("res").toString()));
                    extraPackages.add(pkg);
                } else if (pkg != null && !rTxt.isEmpty()) {
                    rLines.computeIfAbsent(pkg, k -> new ArrayList<>()).addAll(rTxt);
                }
            }
        }
        for (Map.Entry<String, Set<String>> s : services.entrySet()) {
            Path p = out.resolve("META-INF/services/" + s.getKey());
            Files.createDirectories(p.getParent());
            Files.write(p, s.getValue());
        }
        for (Map.Entry<String, List<String>> r : rLines.entrySet()) writeR(rOut, r.getKey(), r.getValue());
        Files.createDirectories(target.resolve("generated-sources/r"));
        aapt.addAll(List.of("--extra-packages", String.join(":", extraPackages)));
        Process p = new ProcessBuilder(aapt).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
    }

    static void unpackJar(InputStream in, Path out, Map<String, Set<String>> services) throws IOException {
        try (ZipInputStream z = new ZipInputStream(in)) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                String n = e.getName();
                if (e.isDirectory() || n.endsWith("module-info.class")) continue;
                byte[] data = z.readAllBytes();
                if (n.startsWith("META-INF/services/")) {
                    Set<String> lines = services.computeIfAbsent(n.substring(18), k -> new LinkedHashSet<>());
                    for (String l : new String(data).split("\n")) if (!l.isBlank()) lines.add(l.trim());
                    continue;
                }
                Path p = out.resolve(n);
                Files.createDirectories(p.getParent());
                Files.write(p, data);
            }
        }
    }

    // R.txt lines: "int type name 0x0" or "int[] styleable name { ... }"
    static void writeR(Path rOut, String pkg, List<String> lines) throws IOException {
        Map<String, Map<String, String>> types = new TreeMap<>();
        Map<String, Integer> ids = new HashMap<>();
        for (String line : lines) {
            String[] f = line.trim().split(" ", 4);
            if (f.length < 4) continue;
            String value;
            if (f[0].equals("int[]")) {
                int count = f[3].replaceAll("[{}\\s]", "").isEmpty() ? 0 : f[3].split(",").length;
                StringBuilder b = new StringBuilder("{");
                for (int i = 0; i < count; i++) b.append(i == 0 ? "" : ",").append("0x").append(Integer.toHexString(nextId++));
                value = b.append("}").toString();
                f[0] = "int[]";
            } else if (f[1].equals("styleable")) {
                value = f[3];
            } else {
                String key = f[1] + "/" + f[2];
                Integer id = ids.get(key);
                if (id == null) { id = nextId++; ids.put(key, id); }
                value = "0x" + Integer.toHexString(id);
            }
            types.computeIfAbsent(f[1], k -> new LinkedHashMap<>()).put(f[2], f[0] + " " + f[2] + " = " + value);
        }
        StringBuilder src = new StringBuilder("package " + pkg + ";\npublic final class R {\n");
        for (Map.Entry<String, Map<String, String>> t : types.entrySet()) {
            src.append("  public static final class ").append(t.getKey()).append(" {\n");
            for (String v : t.getValue().values()) src.append("    public static final ").append(v).append(";\n");
            src.append("  }\n");
        }
        Path p = rOut.resolve(pkg.replace('.', '/') + "/R.java");
        Files.createDirectories(p.getParent());
        Files.writeString(p, src.append("}\n").toString());
    }
}
