package norrania.mispel;

import org.apache.commons.codec.language.DoubleMetaphone;

/**
 * Phonetic codes of words (Double Metaphone, from commons-codec).
 */
public class Phonetic {

	private static Phonetic instance = null;

	private final DoubleMetaphone myEncoder = new DoubleMetaphone();

	public static synchronized Phonetic getInstance() {
		if (instance == null) instance = new Phonetic();
		return instance;
	}

	/**
	 * @return the primary Double Metaphone code of the word; "" when there is none.
	 */
	public static String getDoubleMetaphone(String word) {
		if (word == null) return "";
		String code = getInstance().myEncoder.doubleMetaphone(word);
		return (code == null) ? "" : code;
	}
}
