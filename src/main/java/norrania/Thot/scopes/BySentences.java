package norrania.Thot.scopes;

/**
 * Sentence based scope of analysis object.
 *
 */
public class BySentences extends abstractScope {

	/**
	 * Like ByParagraphs, this scope starts disabled but selected until a context enables it.
	 */
	public BySentences() {
		super(enum_scopeType.BS);
	}

}
