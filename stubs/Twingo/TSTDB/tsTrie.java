// Stand-in for the Twingo library (not available): tsTrie, written from its callers in norrania.LCKB.
// The store is a plain file, read whole into memory:
//   int magic "TSTB" | UTF note | byte maxN | int count | count x (short keyLen, key bytes, int valueLen, value bytes)
// Keys are bytes (int keys as 4 bytes big-endian); values are the bytes the codec encodes, decoded on every get().
package Twingo.TSTDB;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/** An open stored key-to-record store. */
public class tsTrie {

	/** What the store holds; the callers set the longest n-gram it keeps (1 for the LCKB). */
	public static class Descriptor {
		byte maxN = 1;

		public void setMaxN(byte n) {
			maxN = n;
		}
	}

	private static final int MAGIC = 0x54535442;

	private final File file;
	private final interface_codecData codec;
	private final boolean writable;
	private final enum_drivers driver;
	private final String note;
	private final Descriptor descriptor = new Descriptor();
	/** key bytes, one char per byte (ISO-8859-1) -> encoded record */
	final TreeMap<String, byte[]> records = new TreeMap<String, byte[]>();
	/** records put since the last deactivate(), as given, so get() answers them without decoding */
	private final HashMap<String, Object> live = new HashMap<String, Object>();
	private boolean dirty = false;
	private int putsNotEncoded = 0;

	tsTrie(File file, interface_codecData codec, boolean writable, enum_drivers driver, String note) {
		this.file = file;
		this.codec = codec;
		this.writable = writable;
		this.driver = driver;
		this.note = note;
	}

	/** Reads a whole store file. */
	static tsTrie load(File file, interface_codecData codec, boolean writable, enum_drivers driver) throws IOException {
		try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
			if (in.readInt() != MAGIC) throw new IOException("Not a TSTDB file: " + file);
			tsTrie t = new tsTrie(file, codec, writable, driver, in.readUTF());
			t.descriptor.maxN = in.readByte();
			int n = in.readInt();
			for (int i = 0; i < n; i++) {
				byte[] k = new byte[in.readShort() & 0xFFFF];
				in.readFully(k);
				byte[] v = new byte[in.readInt()];
				in.readFully(v);
				t.records.put(key(k), v);
			}
			return t;
		}
	}

	/** Writes the whole store through a temporary file. */
	void write() throws IOException {
		File tmp = new File(file.getPath() + ".tmp");
		try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(tmp)))) {
			out.writeInt(MAGIC);
			out.writeUTF(note);
			out.writeByte(descriptor.maxN);
			out.writeInt(records.size());
			for (Map.Entry<String, byte[]> e : records.entrySet()) {
				byte[] k = e.getKey().getBytes(StandardCharsets.ISO_8859_1);
				out.writeShort(k.length);
				out.write(k);
				out.writeInt(e.getValue().length);
				out.write(e.getValue());
			}
		}
		Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		dirty = false;
	}

	private static String key(byte[] k) {
		return new String(k, StandardCharsets.ISO_8859_1);
	}

	private static byte[] int2bytes(int i) {
		return ByteBuffer.allocate(4).putInt(i).array();
	}

	/** @return the decoded record, or null if there is none */
	public Object get(byte[] key) {
		String k = key(key);
		Object o = live.get(k);
		if (o != null) return o;
		byte[] v = records.get(k);
		if (v == null) return null;
		return codec.decode(ByteBuffer.wrap(v));
	}

	public Object get(int key) {
		return get(int2bytes(key));
	}

	/** The key is the string's bytes in the default charset, as the callers put them. */
	public Object get(String key) {
		return (key == null) ? null : get(key.getBytes());
	}

	/** @return the stored (encoded) bytes for the key, or null */
	public Object getNode(String key) {
		return (key == null) ? null : records.get(key(key.getBytes()));
	}

	/** Encodes the record through the codec and keeps it; a record the codec cannot encode is not stored. */
	public void put(byte[] key, Object value) {
		byte[] v = codec.encode(value);
		if (v == null) {
			putsNotEncoded++;
			return;
		}
		String k = key(key);
		records.put(k, v);
		live.put(k, value);
		dirty = true;
	}

	public void put(int key, Object value) {
		put(int2bytes(key), value);
	}

	public Descriptor getDescriptor() {
		return descriptor;
	}

	/** Writes the store to its file if anything was put since the last save. */
	public void saveChanges() {
		if (!dirty) return;
		try {
			write();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Forgets the records held as objects (the callers pass level 1); get() decodes from then on. */
	public void deactivate(int level) {
		live.clear();
	}

	/** Saves pending changes and releases the records. */
	public void close() {
		saveChanges();
		live.clear();
		records.clear();
	}

	public String getStoredDescription() {
		return "TSTDB " + file.getPath() + " (" + note + "): " + records.size() + " records, maxN=" + descriptor.maxN
			+ (driver == null ? "" : ", driver " + driver) + (writable ? ", writable" : ", read-only")
			+ (putsNotEncoded > 0 ? ", records not encoded: " + putsNotEncoded : "");
	}
}
