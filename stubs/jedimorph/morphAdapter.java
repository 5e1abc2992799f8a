// Stand-in for the jedimorph library (not available), written from the project's callers: the morphology DB.
// A plain text file, one word family a line, its forms separated by commas (first the lemma); # starts a comment.
package jedimorph;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

public class morphAdapter {
	private final HashMap<String, HashSet<String>> families = new HashMap<>();

	public morphAdapter(String path) throws IOException {
		for (String line : Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8)) {
			if (line.isBlank() || line.trim().startsWith("#")) continue;
			HashSet<String> family = new HashSet<>();
			for (String form : line.split(",")) {
				if (!form.isBlank()) family.add(form.trim().toLowerCase(Locale.ROOT));
			}
			for (String form : family) {
				families.computeIfAbsent(form, k -> new HashSet<>()).addAll(family);
			}
		}
	}

	/** @return all forms of the families the word belongs to (the word included), null for an unknown word */
	public HashSet<String> getAllWordformsSet(String word) {
		HashSet<String> forms = (word == null) ? null : families.get(word.trim().toLowerCase(Locale.ROOT));
		return (forms == null) ? null : new HashSet<>(forms);
	}
}
