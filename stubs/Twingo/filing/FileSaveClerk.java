// Stand-in for the Twingo library (not available): FileSaveClerk, written from its callers in norrania.
package Twingo.filing;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import org.jdom.Document;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

import Twingo.logging.rainLogger;

/** Writes text (UTF-8) or XML documents to files, creating their folders; derives output file names. */
public class FileSaveClerk {
	/** true: text saves append to the file; false: they replace it */
	public boolean AppendMode = false;
	public rainLogger myRainLogger;

	public FileSaveClerk() {
		this(null);
	}

	/** @param logger used as it is (handlers added to it later count too) */
	public FileSaveClerk(rainLogger logger) {
		myRainLogger = (logger != null) ? logger : new rainLogger();
	}

	/** Writes the text, appending if AppendMode is set. */
	public boolean saveStr2File(CharSequence text, File file) {
		return write(text, file, AppendMode);
	}

	public boolean saveStr2File(CharSequence text, String path) {
		return write(text, (path == null) ? null : new File(path), AppendMode);
	}

	/** Appends the text, whatever AppendMode says. */
	public boolean saveAppend2File(CharSequence text, File file) {
		return write(text, file, true);
	}

	public boolean saveAppend2File(CharSequence text, String path) {
		return write(text, (path == null) ? null : new File(path), true);
	}

	/** Writes the whole document (UTF-8, its text kept as it is); an XML document always replaces the file. */
	public boolean save2File(Document doc, File file) {
		if (doc == null) {
			myRainLogger.logWarning(this, "save2File()", "No document to save to " + file);
			return false;
		}
		Format f = Format.getRawFormat().setEncoding("UTF-8").setLineSeparator("\n");
		return write(new XMLOutputter(f).outputString(doc), file, false);
	}

	private boolean write(CharSequence text, File file, boolean append) {
		if (text == null || file == null) {
			myRainLogger.logWarning(this, "saveFile()", "Nothing to save, or no file: " + file);
			return false;
		}
		File parent = file.getAbsoluteFile().getParentFile();
		if (parent != null && !parent.isDirectory() && !parent.mkdirs() && !parent.isDirectory()) {
			myRainLogger.logError(this, "saveFile()", "Folder not created: " + parent, null);
			return false;
		}
		synchronized (FileSaveClerk.class) {        // clerks may share a cumulative file
			try (OutputStream os = new FileOutputStream(file, append);
					Writer w = new OutputStreamWriter(os, StandardCharsets.UTF_8)) {
				w.append(text);
			} catch (Exception e) {
				myRainLogger.logError(this, "saveFile()", "Not saved: " + file.getAbsolutePath(), e);
				return false;
			}
		}
		myRainLogger.logFINE(this, "saveFile()", (append ? "Appended to " : "Saved ") + file.getAbsolutePath());
		return true;
	}

	/** @return the folder, created if asked and missing; null if there is none (or it is a file) */
	public File checkFolderExists(String path, boolean create) {
		if (path == null || path.trim().isEmpty()) return null;
		File folder = new File(path);
		if (!folder.exists() && create && !folder.mkdirs() && !folder.isDirectory()) {
			myRainLogger.logWarning(this, "checkFolderExists()", "Folder not created: " + folder.getAbsolutePath());
			return null;
		}
		return folder.isDirectory() ? folder : null;
	}

	/** As checkFolderExists(path, create); also null unless the folder allows the access in mode ("r", "w", "rw"). */
	public File checkFolderExists(String path, boolean create, String mode) {
		File folder = checkFolderExists(path, create);
		if (folder == null || mode == null) return folder;
		if ((mode.contains("r") && !folder.canRead()) || (mode.contains("w") && !folder.canWrite())) {
			myRainLogger.logWarning(this, "checkFolderExists()", "No '" + mode + "' access to " + folder.getAbsolutePath());
			return null;
		}
		return folder;
	}

	/**
	 * Grafts the source file's path under the target folder: the part of the source path below the deepest folder
	 * that the two share is put under the target (/data/in/a/x.xml onto /data/out gives /data/out/in/a/x.xml).
	 * @return that path, or null without a source or target
	 */
	public String mergeObjectiveToTarget(File source, File targetFolder) {
		if (source == null || targetFolder == null) return null;
		Path s = source.getAbsoluteFile().toPath().normalize();
		Path t = targetFolder.getAbsoluteFile().toPath().normalize();
		int common = 0;
		if (s.getRoot() != null && s.getRoot().equals(t.getRoot())) {
			while (common < s.getNameCount() - 1 && common < t.getNameCount()
					&& s.getName(common).equals(t.getName(common))) common++;
		}
		if (s.getNameCount() == 0) return null;
		return t.resolve(s.subpath(common, s.getNameCount())).toString();
	}

	/**
	 * The output file for the input ref: graft: mergeObjectiveToTarget(ref, path)+fnx; spill: path/name-of-ref+fnx;
	 * inplace: ref+fnx. Without a usable path folder, graft and spill fall back to inplace. The output folder is made.
	 * @return the file, or null without ref or if its folder cannot be made
	 */
	public File AdjustOutFile(File ref, String path, String fnx, enum_GSI placement) {
		if (ref == null) {
			myRainLogger.logWarning(this, "AdjustOutFile()", "No reference file.");
			return null;
		}
		if (fnx == null) fnx = "";
		File folder = (placement == enum_GSI.graft || placement == enum_GSI.spill) ? checkFolderExists(path, true) : null;
		File out = null;
		if (folder != null && placement == enum_GSI.graft) {
			String merged = mergeObjectiveToTarget(ref, folder);
			if (merged != null) out = new File(merged + fnx);
		}
		if (out == null && folder != null) out = new File(folder, ref.getName() + fnx);
		if (out == null) out = new File(ref.getAbsolutePath() + fnx);
		if (checkFolderExists(out.getAbsoluteFile().getParent(), true) == null) return null;
		return out;
	}

	/** Inserts infix before the extension of the file name: ("a/out.csv", "X") gives "a/out.X.csv"; no extension: "a/out.X". */
	public static String injectFNXprefix(String filename, String infix) {
		if (filename == null || infix == null || infix.isEmpty()) return filename;
		if (!infix.startsWith(".")) infix = "." + infix;
		int sep = Math.max(filename.lastIndexOf('/'), filename.lastIndexOf('\\'));
		int dot = filename.lastIndexOf('.');
		if (dot <= sep + 1) return filename + infix;
		return filename.substring(0, dot) + infix + filename.substring(dot);
	}
}
