package norrania.export.ExportOfAnalyses;

public enum enum_EQA_ConfigByXML {

	Arrangement,
	Level,
	Doc,
	Paragraph,
	Sentence,
	combineMode,
		digest,
		perfile,
	exportfile,
	format,
		CSV,
		XMLa,
		XMLe,
	delimiter,
	destinationFolder,
	extension,
	skip4,
	FPII,
		statistics, // corresponds to enum_DescStats from BureauOfDescriptiveStatistics
		measures, // corresponds to enum_measures from trendstream
			Fields, // corresponds to enum_TextSegmentAttributes from norrania.Enki
				StructuredFields,
		unknown;

	/**
	 * Matches a config name to its constant, ignoring case and surrounding whitespace. A null name
	 * or a name with no match gives unknown.
	 */
	public static enum_EQA_ConfigByXML convertName2Enum(final String candidate){
		if (candidate == null) return unknown;
		// String.trim returns the same instance when there is nothing to strip, so this recurses
		// at most once.
		if (candidate != candidate.trim()) return convertName2Enum( candidate.trim() );
		for(enum_EQA_ConfigByXML checkEnum : enum_EQA_ConfigByXML.values()){
			if (candidate.trim().equalsIgnoreCase(checkEnum.name())){
				return checkEnum;
			}
		}
		return unknown;
	}

	/**
	 * Maps a level value to its scope type.
	 * @return the scope type, or null for values that are not levels
	 */
public norrania.Thot.scopes.enum_scopeType convert2ScopeType(){
	switch (this){
		case Doc:
			return norrania.Thot.scopes.enum_scopeType.WT;
		case Paragraph:
			return norrania.Thot.scopes.enum_scopeType.BP;
		case Sentence:
			return norrania.Thot.scopes.enum_scopeType.BS;
		default:
	}
	return null;
}

}
