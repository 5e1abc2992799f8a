package norrania;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Test helper: starts a class's main (by default norrania.Main, as the README's start command does)
 * in its own JVM, from the project folder, with the test class path.
 */
public class NorraniaRun {

	public final int exitCode;
	public final String output;

	private NorraniaRun(int exitCode, String output) {
		this.exitCode = exitCode;
		this.output = output;
	}

	/** Starts norrania.Main with these arguments. */
	public static NorraniaRun main(String... args) throws Exception {
		return java(null, "norrania.Main", args);
	}

	/** Starts mainClass with these arguments, giving it stdin (or nothing) on standard input. */
	public static NorraniaRun java(String stdin, String mainClass, String... args) throws Exception {
		return run(null, new String[0], stdin, mainClass, args);
	}

	/**
	 * Starts mainClass in the folder dir (null: the project folder), with the JVM options given
	 * (such as -Dname=value) and stdin (or nothing) on standard input.
	 */
	public static NorraniaRun run(File dir, String[] jvmOptions, String stdin, String mainClass, String... args)
			throws Exception {
		List<String> cmd = new ArrayList<String>();
		// The child uses the same Java installation as the test.
		cmd.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
		cmd.addAll(Arrays.asList(jvmOptions));
		cmd.add("-cp");
		// The test class path lets classes of the tests be started as well as the program's.
		cmd.add(System.getProperty("java.class.path"));
		cmd.add(mainClass);
		cmd.addAll(Arrays.asList(args));
		// Standard error is merged into the output. A null dir keeps the test's current folder.
		ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true).directory(dir);
		File log = File.createTempFile("norrania", ".out");
		log.deleteOnExit();
		// Output goes to a file rather than to a pipe that nobody reads while waitFor blocks.
		pb.redirectOutput(log);
		Process p = pb.start();
		// Standard input is closed at once, so a child reading it gets end of input instead of
		// waiting.
		try (OutputStream os = p.getOutputStream()) {
			if (stdin != null) os.write(stdin.getBytes(StandardCharsets.UTF_8));
		}
		// After 180 s the child is killed and the run fails.
		if (!p.waitFor(180, TimeUnit.SECONDS)) {
			p.destroyForcibly();
			throw new IllegalStateException("timeout: " + cmd);
		}
		return new NorraniaRun(p.exitValue(), read(log));
	}

	/**
	 * A configuration for one run: one work thread, the temporary folder dir/tmp, the attributes attrs of configTR,
	 * the process options named (comma-separated, each run on load) and the other elements of configTR.
	 */
	public static String config(File dir, String attrs, String options, String elements) {
		// attrs is inserted as it stands. Attribute values here use single quotes.
		StringBuilder sb = new StringBuilder("<configTR workThreads='1' temporaryFolderPath='" + dir + "/tmp' " + attrs + ">");
		sb.append("<ProcessSpecifications>");
		for (String o : options.split(","))
			sb.append("<ProcessOption name='").append(o).append("' runOnLoad='yes'/>");
		return sb.append("</ProcessSpecifications>").append(elements).append("</configTR>").toString();
	}

	/** Writes config(dir, attrs, options, elements) to dir/cfg.xml and starts norrania.Main with it and args. */
	public static NorraniaRun start(File dir, String attrs, String options, String elements, String... args) throws Exception {
		// -config and its file come before the other arguments.
		List<String> all = new ArrayList<String>(Arrays.asList("-config", write(new File(dir, "cfg.xml"), config(dir, attrs, options, elements)).getPath()));
		all.addAll(Arrays.asList(args));
		return main(all.toArray(new String[0]));
	}

	/** Path of a file of the project's data/ folder. */
	public static String data(String name) {
		// The path resolves against the current folder, which is the project folder when tests run
		// from there.
		return new File("data", name).getAbsolutePath();
	}

	public static String read(File f) throws IOException {
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}

	public static File write(File f, String text) throws IOException {
		// The parent folders are created. f needs a parent, since getParentFile gives null for a
		// bare name.
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return f;
	}
}
