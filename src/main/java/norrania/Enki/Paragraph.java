/*
 * A text segment named "Paragraph", whose specific label is "#" plus its ordinal number in the
 * document, or "#-1" until that number is set.
 */
package norrania.Enki;

import norrania.span;

public class Paragraph extends abstractTextSegment implements interface_TextSegment{
	
	public int ordinalNumberInDocument = -1;

	public Paragraph(){
		super();
	}

	public Paragraph(span aSpan) {
		super(aSpan);
	}
	
	@Override
	public String getLabelSpecific() {
		return "#" + ordinalNumberInDocument;
	}

	@Override
	public String getLabelContentDomain() {
		return "Paragraph";
	}

}
