package norrania.Thot.scopes;

/**
 * Scope object representative of the whole text.
 *
 */
public class WholeText extends abstractScope {

	public WholeText() {
		super(enum_scopeType.WT);
		// Unlike the other scopes, the whole text starts enabled as well as selected.
		this.scopeEnabled = true;
		this.scopeSelected = true;
	}
}
