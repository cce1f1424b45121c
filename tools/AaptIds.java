/*
 * Pins aapt 1 resource ids to the values in hand-kept R.java files, then reverses a type-id swap
 * in the built apk. The public step scans resource folders into the shared defined map, reads and
 * cross-checks the R files, and writes public, id and placeholder value files whose ids pass
 * through a type-byte permutation. The remap step rebuilds the apk through a temp file, rewriting
 * ids in resources.arsc and binary XML entries, and rewrites 0x7f literals in generated Java
 * sources. It then compares aapt's R for the app package with the hand-kept fields. Both steps
 * build the same permutation from the attr type byte of the same R files.
 */
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Makes aapt 1 give resources the ids of hand-kept R.java files. Plain JDK 17, run as a source file.
 *
 * <pre>
 * java AaptIds.java public OUT_RES_DIR RES_DIRS R_FILES
 *     writes OUT_RES_DIR/values/public.xml, ids.xml, placeholders.xml: every int in R_FILES (but styleable)
 *     gets its id; a name that no RES_DIRS folder defines gets a @null placeholder (ids: a plain id)
 * java AaptIds.java remap APK R_SRC_DIR R_FILES
 *     after aapt: moves the type ids back in APK (resources.arsc, binary XML) and in the R.java files
 *     under R_SRC_DIR, then checks every hand-kept id against aapt's R for the app package
 *     (the package of the first R file) wherever aapt has that name
 * </pre>
 * RES_DIRS and R_FILES are ':' separated path lists.
 *
 * <p>Why "remap": aapt 1 aborts with "First type is not attr!" unless the attr type has type id 0x01,
 * while an aapt 2 build (where the hand-kept ids come from) may put attr elsewhere (0x7f04....).
 * So public.xml asks aapt for attr at 0x01 and for the type that R.java has at 0x01 at attr's place;
 * the remap step swaps those two type ids in every id in the apk and in the generated R classes.
 * A swap keeps every ordering the runtime relies on (attributes and style keys sorted by id).
 */
public class AaptIds {
    /**
     * Folder types whose resources are whole files, named by the file name before its first dot.
     */
    static final Set<String> FILE_TYPES = Set.of("anim", "animator", "color", "drawable", "font",
            "interpolator", "layout", "menu", "mipmap", "navigation", "raw", "transition", "xml");
    /**
     * Maps a values-file tag to its resource type, so string-array and integer-array names both
     * land in the array type.
     */
    static final Map<String, String> VALUE_TAGS = Map.ofEntries(
            Map.entry("string", "string"), Map.entry("color", "color"), Map.entry("dimen", "dimen"),
            Map.entry("integer", "integer"), Map.entry("bool", "bool"), Map.entry("fraction", "fraction"),
            Map.entry("drawable", "drawable"), Map.entry("style", "style"), Map.entry("attr", "attr"),
            Map.entry("plurals", "plurals"), Map.entry("array", "array"),
            Map.entry("string-array", "array"), Map.entry("integer-array", "array"));
    /**
     * Captures the name after @+id/, dots included; define later turns the dots into underscores.
     */
    static final Pattern PLUS_ID = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)");
    static final Pattern PACKAGE = Pattern.compile("^\\s*package\\s+([\\w.]+)\\s*;", Pattern.MULTILINE);
    /**
     * Matches nested class declarations; readOneR uses the class name as the current resource
     * type.
     */
    static final Pattern CLASS = Pattern.compile("\\bstatic\\s+(?:final\\s+)?class\\s+(\\w+)");
    /**
     * Captures a scalar int field and its hex or signed decimal value; int[] fields do not match
     * because int must be followed by whitespace and a name.
     */
    static final Pattern FIELD = Pattern.compile(
            "\\bint\\s+(\\w+)\\s*=\\s*(0[xX][0-9a-fA-F]+|-?\\d+)\\s*;");

    public static void main(String[] args) throws Exception {
        // Both modes take exactly four arguments; anything else prints the usage and exits with
        // status 2.
        if (args.length == 4 && args[0].equals("public")) {
            writePublic(Path.of(args[1]), args[2], args[3]);
        } else if (args.length == 4 && args[0].equals("remap")) {
            remap(Path.of(args[1]), Path.of(args[2]), args[3]);
        } else {
            System.err.println("usage: java AaptIds.java public OUT_RES_DIR RES_DIRS R_FILES\n"
                    + "       java AaptIds.java remap APK R_SRC_DIR R_FILES");
            System.exit(2);
        }
    }

    // ---------------------------------------------------------------- hand-kept R.java files

    /** type -> field -> id, merged over all R files; exits on a conflict. */
    static Map<String, Map<String, Integer>> readR(String rFiles) throws IOException {
        Map<String, Map<String, Integer>> ids = new TreeMap<>();
        Map<Integer, String> byId = new TreeMap<>();
        boolean bad = false;
        for (String rFile : rFiles.split(File.pathSeparator)) {
            if (rFile.isEmpty()) continue;
            for (var t : readOneR(Path.of(rFile)).entrySet()) {
                for (var e : t.getValue().entrySet()) {
                    int id = e.getValue();
                    // putIfAbsent keeps the first R file's value, so a later file with another id
                    // for the same type and name is reported instead of overwriting it.
                    Integer old = ids.computeIfAbsent(t.getKey(), k -> new TreeMap<>()).putIfAbsent(e.getKey(), id);
                    if (old != null && old != id) {
                        System.err.printf("ERROR %s/%s is 0x%08x in one R and 0x%08x in %s%n",
                                t.getKey(), e.getKey(), old, id, rFile);
                        bad = true;
                    }
                    // The reverse map catches one id given to two names, such as 0x7f0a0001 as
                    // both id/a and string/b.
                    String key = t.getKey() + "/" + e.getKey();
                    String prev = byId.putIfAbsent(id, key);
                    if (prev != null && !prev.equals(key)) {
                        System.err.printf("ERROR 0x%08x is both %s and %s%n", id, prev, key);
                        bad = true;
                    }
                }
            }
        }
        // Every id must be in package 0x7f, and all ids of one type must share one type byte
        // (0x7f040012 has type byte 0x04), since public.xml and the swap work per type byte.
        Map<String, Integer> typeByte = new TreeMap<>();
        for (var t : ids.entrySet()) {
            for (var e : t.getValue().entrySet()) {
                int tb = (e.getValue() >>> 16) & 0xff;
                Integer old = typeByte.putIfAbsent(t.getKey(), tb);
                if ((e.getValue() >>> 24) != 0x7f || (old != null && old != tb)) {
                    System.err.printf("ERROR %s/%s 0x%08x: not 0x7f or type byte differs%n",
                            t.getKey(), e.getKey(), e.getValue());
                    bad = true;
                }
            }
        }
        // Errors are printed before exiting, so one run reports every conflict.
        if (bad) System.exit(1);
        return ids;
    }

    /**
     * The latest static class other than R sets the type, and each matching int field after it
     * goes into that type; fields in styleable, or before any class, are skipped.
     */
    static Map<String, Map<String, Integer>> readOneR(Path rFile) throws IOException {
        Map<String, Map<String, Integer>> ids = new TreeMap<>();
        String type = null;
        for (String line : Files.readAllLines(rFile, StandardCharsets.UTF_8)) {
            Matcher c = CLASS.matcher(line);
            if (c.find() && !c.group(1).equals("R")) type = c.group(1);
            Matcher f = FIELD.matcher(line);
            if (type == null || type.equals("styleable") || !f.find()) continue;
            String v = f.group(2);
            // Hex is parsed unsigned so 0x7f... values fit in an int; decimal literals go through
            // parseInt, with a minus sign allowed.
            int id = v.startsWith("0x") || v.startsWith("0X")
                    ? Integer.parseUnsignedInt(v.substring(2), 16) : Integer.parseInt(v);
            ids.computeIfAbsent(type, k -> new TreeMap<>()).put(f.group(1), id);
        }
        return ids;
    }

    /** The type-id swap: {1 <-> type byte of attr in R.java}, or none. */
    static int[] swapOf(Map<String, Map<String, Integer>> ids) {
        int[] perm = new int[256];
        for (int i = 0; i < 256; i++) perm[i] = i;
        Map<String, Integer> attrs = ids.get("attr");
        if (attrs != null && !attrs.isEmpty()) {
            // readR has checked that all attr ids share one type byte, so the first one stands for
            // all. With attr at 0x04, perm[1]=4 and perm[4]=1 while every other entry maps to
            // itself; if attr is already at 0x01, both writes leave perm unchanged.
            int a = (attrs.values().iterator().next() >>> 16) & 0xff;
            perm[1] = a;
            perm[a] = 1;
        }
        return perm;
    }

    static int mapId(int id, int[] perm) {
        // Only package 0x7f ids change; the type byte goes through perm while the package and
        // entry bits stay. With perm[4]=1, 0x7f040012 becomes 0x7f010012 and 0x7f010003 becomes
        // 0x7f040003.
        if ((id >>> 24) != 0x7f) return id;
        return (id & 0xff00ffff) | (perm[(id >>> 16) & 0xff] << 16);
    }

    // ---------------------------------------------------------------- public.xml

    /** type -> (R field name -> resource name) */
    static final Map<String, Map<String, String>> defined = new TreeMap<>();

    static void writePublic(Path outRes, String resDirs, String rFiles) throws Exception {
        // scanRes must fill defined before the loop below, which looks names up in it.
        for (String dir : resDirs.split(File.pathSeparator)) {
            if (!dir.isEmpty() && Files.isDirectory(Path.of(dir))) scanRes(Path.of(dir));
        }
        Map<String, Map<String, Integer>> ids = readR(rFiles);
        int[] perm = swapOf(ids);
        StringBuilder pub = new StringBuilder();
        StringBuilder idx = new StringBuilder();
        StringBuilder holders = new StringBuilder();
        int pinned = 0;
        List<String> missing = new ArrayList<>();
        for (var t : ids.entrySet()) {
            for (var e : t.getValue().entrySet()) {
                // Finds the resource name behind an R field, because R fields use underscores
                // where resource names may use dots.
                String resName = defined.getOrDefault(t.getKey(), Map.of()).get(e.getKey());
                if (t.getKey().equals("id")) {
                    // ids made by @+id/ in layouts exist too late for public.xml: declare them all as values
                    // (also those no layout has: harmless, and it keeps the id from going to another one)
                    if (resName == null) missing.add("id/" + e.getKey());
                    // Without a scanned resource, the field name itself is declared, so every id
                    // field gets an item in ids.xml.
                    resName = resName != null ? resName : e.getKey();
                    idx.append(String.format("    <item type=\"id\" name=\"%s\" />%n", resName));
                } else if (resName == null) {
                    // no resource of that name (yet): a @null placeholder holds the id, so that no library
                    // resource is given an id that the hand-kept R uses for something else
                    missing.add(t.getKey() + "/" + e.getKey());
                    resName = e.getKey();
                    holders.append(String.format("    <item type=\"%s\" name=\"%s\">@null</item>%n",
                            t.getKey(), resName));
                }
                // Each field gets one public line, and its id is written after the swap. Attr
                // entries therefore ask for 0x01, and the type R has at 0x01 asks for attr's old
                // byte.
                pub.append(String.format("    <public type=\"%s\" name=\"%s\" id=\"0x%08x\" />%n",
                        t.getKey(), resName, mapId(e.getValue(), perm)));
                pinned++;
            }
        }
        String head = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<!-- generated by tools/AaptIds.java from the hand-kept R.java"
                + (perm[1] != 1 ? String.format("; type ids 0x%02x and 0x01 swapped for aapt 1", perm[1]) : "")
                + " -->\n<resources>\n";
        Path values = outRes.resolve("values");
        Files.createDirectories(values);
        // All three files share one header and are rewritten from scratch on each run.
        Files.writeString(values.resolve("public.xml"), head + pub + "</resources>\n");
        Files.writeString(values.resolve("ids.xml"), head + idx + "</resources>\n");
        Files.writeString(values.resolve("placeholders.xml"), head + holders + "</resources>\n");
        // The message lists at most ten of the missing names.
        System.out.printf("AaptIds: %d ids pinned in %s; %d R fields have no resource, held by placeholders%s%n",
                pinned, values,
                missing.size(), missing.isEmpty() ? "" : " (first: " + missing.subList(0, Math.min(10, missing.size())) + ")");
    }

    static void define(String type, String name) {
        // Builds the R field name from the resource name, so Theme.App-Dark gives Theme_App_Dark.
        // putIfAbsent keeps the first name seen for a field, so the sorted scan order decides
        // between names that collide.
        String field = name.replace('.', '_').replace('-', '_').replace(':', '_');
        defined.computeIfAbsent(type, k -> new TreeMap<>()).putIfAbsent(field, name);
    }

    static void scanRes(Path res) throws Exception {
        try (Stream<Path> dirs = Files.list(res)) {
            for (Path dir : (Iterable<Path>) dirs.filter(Files::isDirectory).sorted()::iterator) {
                // The type is the folder name before its first '-', so drawable-hdpi and
                // values-v21 give drawable and values.
                String type = dir.getFileName().toString().split("-")[0];
                try (Stream<Path> files = Files.list(dir)) {
                    for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile).sorted()::iterator) {
                        String fn = f.getFileName().toString();
                        if (fn.startsWith(".")) continue;
                        if (type.equals("values")) {
                            if (fn.endsWith(".xml")) scanValues(f);
                        } else if (FILE_TYPES.contains(type)) {
                            // A file resource is named up to its first dot: icon.9.png gives icon.
                            define(type, fn.contains(".") ? fn.substring(0, fn.indexOf('.')) : fn);
                        }
                        // Every XML file, values files included, is also searched for @+id/
                        // declarations.
                        if (fn.endsWith(".xml")) {
                            Matcher m = PLUS_ID.matcher(Files.readString(f, StandardCharsets.UTF_8));
                            while (m.find()) define("id", m.group(1));
                        }
                    }
                }
            }
        }
    }

    static void scanValues(Path f) throws Exception {
        var dbf = DocumentBuilderFactory.newInstance();
        Element root = dbf.newDocumentBuilder().parse(f.toFile()).getDocumentElement();
        // Only direct children of the root are read; the attrs inside a declare-styleable are the
        // sole nested elements visited.
        for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element)) continue;
            Element e = (Element) n;
            String tag = e.getTagName();
            String name = e.getAttribute("name");
            if (tag.equals("declare-styleable")) {
                for (Node a = e.getFirstChild(); a != null; a = a.getNextSibling()) {
                    if (a instanceof Element && ((Element) a).getTagName().equals("attr")) {
                        String an = ((Element) a).getAttribute("name");
                        // Attrs with the android: prefix are not app resources and are skipped.
                        if (!an.startsWith("android:")) define("attr", an);
                    }
                }
            } else if (tag.equals("item") && !e.getAttribute("type").isEmpty()) {
                // An item with a type attribute defines a resource of that type, whatever its tag.
                define(e.getAttribute("type"), name);
            } else if (VALUE_TAGS.containsKey(tag) && !name.isEmpty() && !name.startsWith("android:")) {
                define(VALUE_TAGS.get(tag), name);
            }
        }
    }

    // ---------------------------------------------------------------- remap after aapt

    static void remap(Path apk, Path rSrcDir, String rFiles) throws Exception {
        // Rebuilds the permutation used by the public step from the same R files. An identity
        // permutation skips the rewrite, but the check below still runs.
        int[] perm = swapOf(readR(rFiles));
        if (perm[1] != 1) {
            // The new apk is written beside the old one and moved over it only after every entry
            // has been written.
            Path tmp = apk.resolveSibling(apk.getFileName() + ".tmp");
            int xmls = 0;
            try (ZipFile in = new ZipFile(apk.toFile());
                 ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(tmp))) {
                for (Enumeration<? extends ZipEntry> en = in.entries(); en.hasMoreElements(); ) {
                    ZipEntry ze = en.nextElement();
                    byte[] data;
                    try (InputStream is = in.getInputStream(ze)) {
                        data = is.readAllBytes();
                    }
                    // The ByteBuffer wraps data, so the remap writes patch the bytes that are
                    // written out below.
                    ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                    if (ze.getName().equals("resources.arsc")) {
                        remapTable(b, perm);
                    } else if (ze.getName().endsWith(".xml") && data.length >= 8 && b.getShort(0) == 0x0003) {
                        remapXml(b, perm);
                        xmls++;
                    }
                    ZipEntry oe = new ZipEntry(ze.getName());
                    // ZipOutputStream needs size and CRC before a STORED entry; entries with other
                    // methods fall back to the stream's default deflate.
                    if (ze.getMethod() == ZipEntry.STORED) {
                        CRC32 crc = new CRC32();
                        crc.update(data);
                        oe.setMethod(ZipEntry.STORED);
                        oe.setSize(data.length);
                        oe.setCompressedSize(data.length);
                        oe.setCrc(crc.getValue());
                    }
                    out.putNextEntry(oe);
                    out.write(data);
                    out.closeEntry();
                }
            }
            Files.move(tmp, apk, StandardCopyOption.REPLACE_EXISTING);
            int n = 0;
            try (Stream<Path> files = Files.walk(rSrcDir)) {
                // Every .java file under R_SRC_DIR is rewritten, not only the files named R.java.
                for (Path f : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".java"))::iterator) {
                    Files.writeString(f, remapJava(Files.readString(f), perm));
                    n++;
                }
            }
            System.out.printf("AaptIds: type ids 0x01 <-> 0x%02x swapped in %s (arsc + %d xml) and %d R.java files%n",
                    perm[1], apk.getFileName(), xmls, n);
        }
        // check: aapt's R for the app package (the first R file's) has every hand-kept id it names
        int checked = 0;
        boolean bad = false;
        String[] files = rFiles.split(File.pathSeparator);
        // The app package comes from the first path in R_FILES; without a package line, the path
        // ends in '-' and fails the exists check.
        Matcher pm = PACKAGE.matcher(Files.readString(Path.of(files[0])));
        // Package com.example.app gives com/example/app/R.java under R_SRC_DIR.
        Path generated = rSrcDir.resolve(pm.find() ? pm.group(1).replace('.', '/') : "-").resolve("R.java");
        if (!Files.exists(generated)) {
            System.err.println("ERROR no aapt R for the app package at " + generated);
            System.exit(1);
        }
        // aapt's R has already been swapped back above, so an equal value means the pinning and
        // the swap both held for that name.
        Map<String, Map<String, Integer>> aapt = readOneR(generated);
        for (String rFile : files) {
            if (rFile.isEmpty()) continue;
            for (var t : readOneR(Path.of(rFile)).entrySet()) {
                for (var e : t.getValue().entrySet()) {
                    Integer got = aapt.getOrDefault(t.getKey(), Map.of()).get(e.getKey());
                    // Names that aapt did not generate for the app package are not checked.
                    if (got == null) continue;
                    checked++;
                    if (got.intValue() != e.getValue()) {
                        System.err.printf("ERROR %s: %s/%s is 0x%08x in R.java but aapt gave 0x%08x%n",
                                rFile, t.getKey(), e.getKey(), e.getValue(), got);
                        bad = true;
                    }
                }
            }
        }
        System.out.printf("AaptIds: %d hand-kept ids checked against aapt's R%n", checked);
        if (bad) System.exit(1);
    }

    static String remapJava(String src, int[] perm) {
        // Matches 0x7f literals with exactly six more hex digits. The type byte goes through perm
        // and is written in lowercase, while the other digits keep their case, so with perm[4]=1
        // 0x7f04001A becomes 0x7f01001A.
        Matcher m = Pattern.compile("\\b0x7f([0-9a-fA-F]{2})([0-9a-fA-F]{4})\\b").matcher(src);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            int t = Integer.parseInt(m.group(1), 16);
            m.appendReplacement(sb, String.format("0x7f%02x%s", perm[t], m.group(2)));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    static void remapValue(ByteBuffer b, int valuePos, int[] perm) {
        // A value is read as a 2-byte size, a reserved byte, the data type at +3 and 4 data bytes
        // at +4. Only the four reference and attribute types carry an id to map.
        int dataType = b.get(valuePos + 3) & 0xff;
        // TYPE_REFERENCE, TYPE_ATTRIBUTE, TYPE_DYNAMIC_REFERENCE, TYPE_DYNAMIC_ATTRIBUTE
        if (dataType == 0x01 || dataType == 0x02 || dataType == 0x07 || dataType == 0x08) {
            b.putInt(valuePos + 4, mapId(b.getInt(valuePos + 4), perm));
        }
    }

    static void remapTable(ByteBuffer b, int[] perm) {
        // The table header size locates the first chunk, and each chunk's size at +4 leads to the
        // next, up to the total size at offset 4.
        int tableHeader = b.getShort(2) & 0xffff;
        int end = b.getInt(4);
        for (int pos = tableHeader; pos < end; pos += b.getInt(pos + 4)) {
            // Only package chunks (0x0200) are remapped; other top-level chunks are passed over.
            if (b.getShort(pos) == 0x0200) remapPackage(b, pos, perm);
        }
    }

    static void remapPackage(ByteBuffer b, int pkg, int[] perm) {
        int headerSize = b.getShort(pkg + 2) & 0xffff;
        int end = pkg + b.getInt(pkg + 4);
        // The offset of the type string pool sits after the 8-byte chunk header, the 4-byte
        // package id and the 256-byte name field.
        int typeStrings = pkg + b.getInt(pkg + 8 + 4 + 256);
        // type names are looked up by (type id - 1) in the type string pool: permute its offsets
        int count = b.getInt(typeStrings + 8);
        int flags = b.getInt(typeStrings + 16);
        // Bit 0 marks the pool as sorted, an order the permutation no longer keeps.
        b.putInt(typeStrings + 16, flags & ~1); // no longer sorted
        int offsets = typeStrings + (b.getShort(typeStrings + 2) & 0xffff);
        int[] old = new int[count];
        for (int i = 0; i < count; i++) old[i] = b.getInt(offsets + 4 * i);
        for (int i = 0; i < count; i++) {
            // String i names type id i+1, so it moves to index perm[i+1]-1. With attr at 0x04, the
            // name at index 3 goes to 0 and the one at 0 goes to 3, while the others stay.
            int to = perm[i + 1] - 1;
            // A swapped-in type id beyond the pool would have no type name, so the run stops with
            // an exception.
            if (to >= count) throw new IllegalStateException("type id 0x" + Integer.toHexString(perm[i + 1])
                    + " past the " + count + " types aapt made; pin a resource of a higher type");
            b.putInt(offsets + 4 * to, old[i]);
        }
        // Walks the chunks after the package header; the string pools among them match neither
        // type and are skipped.
        for (int pos = pkg + headerSize; pos < end; pos += b.getInt(pos + 4)) {
            int type = b.getShort(pos) & 0xffff;
            if (type == 0x0202) { // RES_TABLE_TYPE_SPEC_TYPE
                // In both spec and type chunks, the type id is the byte at +8.
                b.put(pos + 8, (byte) perm[b.get(pos + 8) & 0xff]);
            } else if (type == 0x0201) { // RES_TABLE_TYPE_TYPE
                b.put(pos + 8, (byte) perm[b.get(pos + 8) & 0xff]);
                // Bit 0 of the byte at +9 marks a sparse table, where each 4-byte slot holds an
                // entry index and, at +2, an offset in 4-byte units.
                boolean sparse = (b.get(pos + 9) & 0x01) != 0;
                int entryCount = b.getInt(pos + 12);
                // Entry offsets are relative to entriesStart, which is itself relative to the
                // chunk.
                int entriesStart = pos + b.getInt(pos + 16);
                int offs = pos + (b.getShort(pos + 2) & 0xffff);
                for (int i = 0; i < entryCount; i++) {
                    int off;
                    if (sparse) {
                        off = (b.getShort(offs + 4 * i + 2) & 0xffff) * 4;
                    } else {
                        off = b.getInt(offs + 4 * i);
                        // In a dense table, -1 marks a configuration without this entry.
                        if (off == -1) continue;
                    }
                    int e = entriesStart + off;
                    int size = b.getShort(e) & 0xffff;
                    int eflags = b.getShort(e + 2) & 0xffff;
                    // A bag has its parent at +8 and its map count at +12. Its maps start at the
                    // entry's size and are 12 bytes each: a 4-byte key and an 8-byte value.
                    if ((eflags & 0x0001) != 0) { // FLAG_COMPLEX: a bag
                        b.putInt(e + 8, mapId(b.getInt(e + 8), perm)); // parent
                        int n = b.getInt(e + 12);
                        for (int m = 0, map = e + size; m < n; m++, map += 12) {
                            b.putInt(map, mapId(b.getInt(map), perm)); // key (an attr, or an enum/flag id)
                            remapValue(b, map + 4, perm);
                        }
                    } else {
                        // A plain entry's value follows its header at e+size.
                        remapValue(b, e + size, perm);
                    }
                }
            }
        }
    }

    static void remapXml(ByteBuffer b, int[] perm) {
        int end = b.getInt(4);
        // Binary XML is walked like the table: the header size locates the first chunk, and each
        // chunk's size leads to the next.
        for (int pos = b.getShort(2) & 0xffff; pos < end; pos += b.getInt(pos + 4)) {
            int type = b.getShort(pos) & 0xffff;
            int hs = b.getShort(pos + 2) & 0xffff;
            if (type == 0x0180) { // RES_XML_RESOURCE_MAP_TYPE: attribute name ids
                // The map body is a run of 4-byte attribute ids up to the chunk's end.
                for (int p = pos + hs; p < pos + b.getInt(pos + 4); p += 4) b.putInt(p, mapId(b.getInt(p), perm));
            } else if (type == 0x0102) { // RES_XML_START_ELEMENT_TYPE
                int ext = pos + hs;
                // The extension after the node header gives the attributes' start, stride and
                // count at +8, +10 and +12. Each attribute's typed value sits 12 bytes into it.
                int start = b.getShort(ext + 8) & 0xffff;
                int size = b.getShort(ext + 10) & 0xffff;
                int count = b.getShort(ext + 12) & 0xffff;
                for (int i = 0; i < count; i++) remapValue(b, ext + start + i * size + 12, perm);
            } else if (type == 0x0104) { // RES_XML_CDATA_TYPE
                // A CDATA node's typed value follows its 4-byte data field.
                remapValue(b, pos + hs + 4, perm);
            }
        }
    }
}
