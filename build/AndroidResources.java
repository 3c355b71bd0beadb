/*
 * Turns the AAR dependencies into inputs that a plain Java build and Robolectric can use. main
 * unpacks each AAR, merges its jars into the class folder for its scope, queues main-scope res
 * folders as extra aapt -S inputs, and records each library's R.txt under its manifest package.
 * One aapt run then links everything: it writes the app's R and a combined symbol table. writeR
 * rebuilds each library's R from that table, so library code sees the app's final ids.
 * patchResources has to run before aapt reads a library's res, and the symbol table is read only
 * after aapt exits with 0.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step (run by exec-maven-plugin, see pom.xml): takes the AARs that copy-dependencies put in
 * target/aar/{main,test}, puts their classes on the class paths (target/classes, target/test-classes),
 * links the app's resources with theirs through Debian's aapt into target/resources.ap_, writes R for
 * the app and for each library package, and the test_config.properties that Robolectric reads.
 * Usage: java build/AndroidResources.java target-dir framework-res.apk
 */
public class AndroidResources {

	public static void main(String[] args) throws Exception {
		Path target = Paths.get(args[0]).toAbsolutePath();
		// Paths such as src/main are resolved against the current directory, so the script is run
		// from the project root.
		Path base = Paths.get("").toAbsolutePath();
		Path gen = target.resolve("generated-sources/r");
		Path symbols = target.resolve("r");
		Path apk = target.resolve("resources.ap_");
		Files.createDirectories(gen);
		Files.createDirectories(symbols);
		// -m makes aapt create package folders under -J. --auto-add-overlay lets the library -S
		// folders added below contribute resources the app's own res does not declare.
		List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
			"-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", args[1],
			"-J", gen.toString(), "--output-text-symbols", symbols.toString(), "-F", apk.toString(),
			"-A", base.resolve("src/main/assets").toString(), "-S", base.resolve("src/main/res").toString()));
		// A LinkedHashMap keeps the AAR order, which is sorted by file name within each scope. A
		// later AAR with the same manifest package replaces the earlier R.txt.
		Map<String, Path> libraries = new LinkedHashMap<>();
		// Both scopes are unpacked the same way, but only main-scope resources go to aapt.
		for (String scope : new String[] {"main", "test"}) {
			Path classes = target.resolve(scope.equals("main") ? "classes" : "test-classes");
			for (Path aar : list(target.resolve("aar").resolve(scope))) {
				// For example, target/aar/main/foo-1.0.aar unpacks to target/aar/unpacked/foo-1.0.
				Path dir = target.resolve("aar/unpacked").resolve(aar.getFileName().toString().replace(".aar", ""));
				unzip(Files.newInputStream(aar), dir);
				// classes.jar and every jar in libs/ land in the same class folder, and a later
				// jar overwrites same-named entries because unzip replaces existing files.
				List<Path> jars = new ArrayList<>(List.of(dir.resolve("classes.jar")));
				jars.addAll(list(dir.resolve("libs")));
				for (Path jar : jars) {
					// An AAR without classes.jar is accepted, and the missing jar is simply
					// skipped.
					if (Files.exists(jar)) unzip(Files.newInputStream(jar), classes);
				}
				// Test-scope resources are never linked, though their jars still reach
				// test-classes.
				if (scope.equals("main") && Files.isDirectory(dir.resolve("res"))) {
					patchResources(dir.resolve("res"));
					command.add("-S");
					command.add(dir.resolve("res").toString());
				}
				// An empty R.txt means the library declares no resources, so no R is written for
				// it.
				if (Files.exists(dir.resolve("R.txt")) && Files.size(dir.resolve("R.txt")) > 0) {
					libraries.put(manifestPackage(dir.resolve("AndroidManifest.xml")), dir.resolve("R.txt"));
				}
			}
		}
		// inheritIO sends aapt's own messages to the build output.
		Process aapt = new ProcessBuilder(command).inheritIO().start();
		if (aapt.waitFor() != 0) throw new IllegalStateException("aapt failed");
		// Symbol lines read "<java type> <res type> <name> <value>", for example "int string title
		// 0x7f0b0002". The map is keyed by "string title". The limit of 4 keeps a styleable's "{
		// 0x..., 0x... }" whole in the last part.
		Map<String, String> values = new HashMap<>();
		for (String line : Files.readAllLines(symbols.resolve("R.txt"))) {
			String[] parts = line.split(" ", 4);
			values.put(parts[1] + " " + parts[2], line);
		}
		// aapt has already written the app package's R through -J, so a library sharing that
		// package gets no second R.java.
		String app = manifestPackage(base.resolve("src/main/AndroidManifest.xml"));
		for (Map.Entry<String, Path> library : libraries.entrySet()) {
			if (!library.getKey().equals(app)) writeR(gen, library.getKey(), library.getValue(), values);
		}
		// The app manifest, the linked APK and the app package are written to the file name
		// Robolectric looks for on the test class path.
		Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
		Files.createDirectories(config.getParent());
		Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml")
			+ "\nandroid_resource_apk=" + apk + "\nandroid_custom_package=" + app + "\n");
	}

	/** R of a library package: the names of its R.txt with the app's final ids. */
	static void writeR(Path gen, String pkg, Path libraryR, Map<String, String> values) throws IOException {
		// Fields are grouped by resource type in order of first appearance, and each type becomes
		// one nested class.
		Map<String, StringBuilder> types = new LinkedHashMap<>();
		for (String line : Files.readAllLines(libraryR)) {
			String[] parts = line.split(" ", 4);
			String linked = values.get(parts[1] + " " + parts[2]);
			// A name missing from the app's symbol table is left out instead of keeping the
			// library's own id.
			if (linked == null) continue;
			String[] value = linked.split(" ", 4);
			// Type and value come from the app's line. For example, library "int id title
			// 0x7f040001" with app "int id title 0x7f080012" gives "public static final int title
			// = 0x7f080012;". For int[] styleables the value is a brace initializer.
			types.computeIfAbsent(parts[1], t -> new StringBuilder())
				.append("\t\tpublic static final ").append(value[0]).append(' ').append(value[2]).append(" = ")
				.append(value[3]).append(";\n");
		}
		StringBuilder source = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
		types.forEach((type, fields) -> source.append("\tpublic static final class ").append(type).append(" {\n")
			.append(fields).append("\t}\n"));
		source.append("}\n");
		// For example, package com.example.lib goes to gen/com/example/lib/R.java.
		Path file = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
		Files.createDirectories(file.getParent());
		Files.writeString(file, source);
	}

	/** Rewrites what aapt1 refuses in newer library resources. */
	static void patchResources(Path res) throws IOException {
		// Only files exactly one level below res are visited. list yields an empty list for
		// anything that is not a folder, so a file lying directly in res contributes nothing.
		for (Path file : list(res).stream().flatMap(dir -> list(dir).stream()).collect(Collectors.toList())) {
			if (!file.toString().endsWith(".xml")) continue;
			String text = Files.readString(file);
			String patched;
			// Folders named values* hold declarations; the other folders hold files that only
			// reference ids.
			if (file.getParent().getFileName().toString().startsWith("values")) {
				// <id name="x"/> becomes <item type="id" name="x"/>. An <attr> that redeclares an
				// android: attribute loses its format, whether format comes after or before name.
				patched = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
					.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
					.replaceAll("<attr format=\"[^\"]*\" name=\"android:", "<attr name=\"android:");
			} else {
				// For example, layout_below="@id/title" becomes "@+id/title", so the id is created
				// where it is first referenced.
				patched = text.replace("\"@id/", "\"@+id/");
			}
			// Unchanged files are not rewritten, so their timestamps stay as they are.
			if (!patched.equals(text)) Files.writeString(file, patched);
		}
	}

	/**
	 * Returns the first package="..." anywhere in the file, or "" when there is none.
	 */
	static String manifestPackage(Path manifest) throws IOException {
		Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
		return m.find() ? m.group(1) : "";
	}

	/**
	 * Sorting gives a stable order for unpacking and for the -S arguments. The IOException is
	 * rethrown unchecked so list can be used inside the stream lambda in patchResources.
	 */
	static List<Path> list(Path dir) {
		if (!Files.isDirectory(dir)) return new ArrayList<>();
		try (Stream<Path> files = Files.list(dir)) {
			return files.sorted().collect(Collectors.toList());
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Extracts every file entry into dir, replacing existing files. Closing the ZipInputStream
	 * also closes the given stream.
	 */
	static void unzip(InputStream in, Path dir) throws IOException {
		try (ZipInputStream zip = new ZipInputStream(in)) {
			for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
				// normalize collapses ".." before the startsWith check, so an entry such as ../x
				// resolves outside dir and is skipped. META-INF entries are left out of the class
				// folders, and folder entries are skipped because createDirectories makes parents.
				Path out = dir.resolve(entry.getName()).normalize();
				if (entry.isDirectory() || entry.getName().startsWith("META-INF/") || !out.startsWith(dir)) continue;
				Files.createDirectories(out.getParent());
				// Files.copy reads only the current entry's bytes from the zip stream.
				Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}
}
