package drarivio.weaponmaster;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import standin.Session;

/**
 * Runs a session script through the launcher with the mod's compiled classes, as a user would.
 */
public final class Launch {
	public final Path runRoot;
	public final List<String> out;

	private Launch(Path runRoot, List<String> out) {
		this.runRoot = runRoot;
		this.out = out;
	}

	/** Runs the script in a new run folder; files may be put into it first with {@link #in}. */
	public static Launch run(String... script) {
		return run(newRoot(), script);
	}

	public static Launch run(Path runRoot, String... script) {
		// The classes are read from target/classes under the working directory, so they must be
		// compiled before the tests run.
		return new Launch(runRoot, Session.run(Path.of("target/classes"), runRoot, Arrays.asList(script)));
	}

	public static Path newRoot() {
		try {
			// Each run gets a fresh folder, so runs share files only when a root is passed on.
			return Files.createTempDirectory("wm-run");
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Writes a file under the run folder, e.g. a config before the start. */
	public static Path in(Path runRoot, String file, String text) {
		try {
			Path p = runRoot.resolve(file);
			// Parent folders are made first, so a config can be placed before the side that reads
			// it has ever run.
			Files.createDirectories(p.getParent());
			return Files.writeString(p, text);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** The lines a side printed that start with prefix, e.g. "A: render A item". */
	public List<String> lines(String prefix) {
		// Lines keep the order they were printed in.
		return out.stream().filter(l -> l.startsWith(prefix)).collect(Collectors.toList());
	}

	/** The one line starting with prefix; fails when there are none or several. */
	public String line(String prefix) {
		List<String> found = lines(prefix);
		if (found.size() != 1) {
			throw new AssertionError("expected one line " + prefix + " but got " + found + "\n" + String.join("\n", out));
		}
		return found.get(0);
	}

	/** The x, y, z that ends a render line. */
	public static double[] origin(String line) {
		// Trimming keeps leading spaces from making empty words. A line that does not end in three
		// numbers throws.
		String[] w = line.trim().split(" ");
		int n = w.length;
		return new double[] {Double.parseDouble(w[n - 3]), Double.parseDouble(w[n - 2]), Double.parseDouble(w[n - 1])};
	}

	/** Each `screen` dump of a side, in order: its title line, then its draws. */
	public List<List<String>> screens(String side) {
		List<List<String>> all = new java.util.ArrayList<>();
		for (String l : out) {
			// An indented line joins the latest dump even when other lines come between. Indented
			// lines before the first dump are dropped.
			if (l.startsWith(side + ": screen ")) {
				all.add(new java.util.ArrayList<>(List.of(l)));
			} else if (l.startsWith(side + ":   ") && !all.isEmpty()) {
				all.get(all.size() - 1).add(l);
			}
		}
		return all;
	}

	public String config(String side) {
		try {
			return Files.readString(runRoot.resolve(side + "/config/weaponmaster_ydm-common.toml"));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
