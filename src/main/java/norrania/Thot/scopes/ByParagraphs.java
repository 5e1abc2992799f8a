package norrania.Thot.scopes;

/**
 * Paragraph based scope of analysis object.
 *
 */
public class ByParagraphs extends abstractScope {

	/**
	 * Paragraph scope starts disabled and selected, as set by abstractScope; only WholeText
	 * enables itself.
	 */
	public ByParagraphs() {
		super(enum_scopeType.BP);
	}

}
