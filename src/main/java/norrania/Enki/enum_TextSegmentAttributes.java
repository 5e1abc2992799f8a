/*
 * Lists the measures of reading difficulty that can be computed for a text segment, and gives each
 * one the display metadata a table or chart needs. getLabel supplies a short column header,
 * getDescription a longer text, getColumnDataClass the Java class of the column's values, and
 * DataClassNumeric whether those values are numbers. convertName2Enum turns a constant name back
 * into a constant and falls back to unknown. Because toString returns the label, any place that
 * prints a constant shows its label, while lookups by name still go through name() or
 * convertName2Enum.
 */
package norrania.Enki;

import Twingo.confiData.interface_confiData;

/**
  Enum of measures (Attributes) for evaluation of readability-complexity associated with a text segment.
  Each attribute has a label, a description and a column data class.
    */
public enum enum_TextSegmentAttributes implements interface_confiData
        {
        /**
         * Fallback that convertName2Enum returns for null or unmatched input; its label and
         * description are its own name, its column class is Object, and it counts as non-numeric.
         */
        unknown,
        ordinalNumberInDocument,
        SentenceText,
        WordCount,
        WordCountCW,
        WordCountCW2,
        maxConstituentParseDepth,
        averageMaxConstituentParseDepth,
        maxYngveDepth,
        averageMaxYD,
        countDependentClauses,
        averageCDC,
        maxDependentClauseLevel,
        meanWordSFI, // all words (also stop-words)
        meanWordSFI_CW1, // content words only (as per def1)
        meanWordFreq,
        meanWordFreq_CW1,
        meanWordLengthLetters,
        AWLCountWords,
        AWLDensity,
        AWLDensityCW,
        averageLength,
        countNominalCompoundTokens,
        readabilityFKGL,
        readabilityFRE,
        readabilityGFI,
        readabilityCLI,
        readabilityARI,
        readabilitySMOG,
        internalLexicalCohesion,
        countOfSentences,
        countOfParagraphs,
        countOfPassiveVerbs,
        averageSYLPW,
        averageLPW,
        // frequency
        avgWFALL,
        medianWFALL,
        avgWFCW1,
        medianWFCW1,
        avgWFCW2,
        medianWFCW2,
        // sfi
        avgWFALLsfi,
        medianWFALLsfi,
        avgWFCW1sfi,
        medianWFCW1sfi,
        avgWFCW2sfi,
        medianWFCW2sfi,


        /**
         * The constants are declared in this order, so values() and ordinal() follow it; inserting
         * a constant shifts the ordinals of every constant after it and changes the order in which
         * convertName2Enum scans them.
         */
        ;


        /**
         * Matches against name(), not against the label, so the case of the letters and
         * surrounding spaces do not matter but labels do not resolve: "  wordcount " gives
         * WordCount, while "Word count" or "#" gives unknown.
         */
        public static enum_TextSegmentAttributes convertName2Enum( String candidate )
            {
            if( candidate == null ) return enum_TextSegmentAttributes.unknown;
            // Trimming comes after the null check, because calling trim on null would throw.
            candidate = candidate.trim();
            for( enum_TextSegmentAttributes checkEnum : enum_TextSegmentAttributes.values() )
                if( candidate.equalsIgnoreCase( checkEnum.name() ) )
                    return checkEnum;
            return enum_TextSegmentAttributes.unknown;
            }


        /**
         * Short header used for table columns and by toString. Every constant without its own
         * case, such as meanWordFreq or the avgWF and medianWF groups, falls to default and gets
         * its name(). The readability cases that return name() behave the same as default, but
         * they keep a place where a single string can be replaced.
         */
        public String getLabel()
            {
            switch(this)
                {
                case unknown: return this.name();
                // The ordinal column is headed "#", which is why the header cannot be turned back
                // into the constant through convertName2Enum.
                case ordinalNumberInDocument: return "#";
                case SentenceText: return "Sentence Text";
                case WordCount: return "Word count";
                case WordCountCW: return "Content Words count";
                case WordCountCW2: return "Content Words count [def2]";
                case maxConstituentParseDepth: return "max ParseTree Depth";
                case averageMaxConstituentParseDepth: return "average MaxParseTreeDepth";
                case maxYngveDepth: return "max Yngve Depth";
                case averageMaxYD: return "average MaxYngveDepth";
                case countDependentClauses: return "count DepClauses";
                case maxDependentClauseLevel: return "max DC Level";
                case meanWordSFI: return "Mean SFI all words";
                case meanWordSFI_CW1: return "Mean SFI content words";
                case meanWordLengthLetters: return "Mean Word Length (letters)";
                case AWLCountWords: return "count AWL";
                case AWLDensity: return "AWL Density";
                case AWLDensityCW: return "AWL DensityCW";
                case averageCDC: return "Average Count DepClauses";
                case averageLength: return "Average Length (#words)";
                case countNominalCompoundTokens: return "count of Nominal Compound tokens";
                //
                case internalLexicalCohesion: return name();
                case readabilityFKGL:  return name(); // Flesch–Kincaid Grade Level
                case readabilityFRE:   return name(); // Flesch Reading Ease
                case readabilityGFI:   return name(); // Gunning fog index
                case readabilityCLI:   return name(); // Coleman-Liau Index
                case readabilityARI:   return name(); // Automated Readability Index
                case readabilitySMOG:  return name(); // SMOG Index
                case averageSYLPW: return name();
                case averageLPW: return name();

                default: return name();
                }
            }

        /** Further description when available (Id is in Label). Don't just call getName, else can't replace individual strings, but still allow evokation by enum name */
        public String getDescription()
            {
            // Returns the empty string, not the name, for the four constants grouped at the end
            // and for every constant that has no case, for example meanWordFreq,
            // countOfPassiveVerbs and all avgWF/medianWF constants. Callers therefore have to
            // expect "" rather than null.
            switch(this)
                {
                case unknown: return this.name();
                case WordCount: return "Word count per sentence";
                case WordCountCW: return "Content Words count";
                case WordCountCW2: return "Content Words count [def2]";
                case maxConstituentParseDepth: return "C-Parse Maximal-Depth per sentence";
                case averageMaxConstituentParseDepth: return "average of Max C-Parse TreeDepths";
                case maxYngveDepth: return "max Yngve Depth per sentence";
                case averageMaxYD: return "average MaxYngveDepth over sentences";
                case countDependentClauses: return "Dependent Clauses count";
                case maxDependentClauseLevel: return "Dependent Clauses Maximal Embedding";
                case meanWordSFI: return "Mean Word-SFI per sentence";
                case meanWordSFI_CW1: return "Mean Word-SFI per sentence*";
                case meanWordLengthLetters: return "Mean Word Length (letters)";
                case AWLCountWords: return "count academic words (AWL)";
                case AWLDensity: return "AWL Density (proportion of academic words to all words)";
                case AWLDensityCW: return "Proportion of academic words to all content words";
                case averageCDC: return "Average Count of Dependent Clauses";
                case averageLength: return "Average Length (#words)";
                case countNominalCompoundTokens: return "count of Nominal Compound tokens";
                //
                case internalLexicalCohesion: return name();
                case readabilityFKGL:  return name(); // Flesch–Kincaid Grade Level
                case readabilityFRE:   return name(); // Flesch Reading Ease
                case readabilityGFI:   return name(); // Gunning fog index
                case readabilityCLI:   return name(); // Coleman-Liau Index
                case readabilityARI:   return name(); // Automated Readability Index
                case readabilitySMOG:  return name(); // SMOG Index
                case averageSYLPW: return name(); // Average number of syllables per word
                case averageLPW: return name(); // Average number of letters per word
                //
                case countOfSentences:
                case countOfParagraphs:
                case ordinalNumberInDocument:
                case SentenceText:
                default:
                    return "";
                }
            }

        /**
         * Because this delegates to getDescription, it also yields "" for any constant whose
         * description is empty.
         */
        public String getLabelForDescriptiveStatistics()
            {return this.getDescription();}


        /** data class of the values of this attribute (as used for table columns) */
        public Class getColumnDataClass()
            {
            // The raw Class is the type of each column's values: Integer for counts and the
            // ordinal, Float for averages of sentence values and the readability formulas, Double
            // for means, frequencies and maxYngveDepth, String for the sentence text, and Object
            // for unknown and internalLexicalCohesion. Every constant currently declared has a
            // case, so default is reached only by constants added later without a case, and they
            // would then be typed Integer.
            switch(this)
                {
                case unknown: return Object.class;
                case WordCount:
                case WordCountCW:
                case WordCountCW2:
                case maxConstituentParseDepth:
                case countDependentClauses:
                case maxDependentClauseLevel:
                case AWLCountWords:
                case countNominalCompoundTokens:
                case countOfSentences:
                case countOfParagraphs:
                case countOfPassiveVerbs:
                case ordinalNumberInDocument:
                {return Integer.class;}
                case SentenceText: return String.class;
                // maxConstituentParseDepth is typed Integer above, but its average here is Float.
                case averageMaxConstituentParseDepth:
                case averageMaxYD:
                case AWLDensity:
                case AWLDensityCW:
                case averageCDC:
                case averageLength: {return Float.class;}
                case maxYngveDepth:
                case meanWordSFI:
                case meanWordSFI_CW1:
                case meanWordLengthLetters:
                case meanWordFreq:
                case meanWordFreq_CW1:
                {return Double.class;}
                case internalLexicalCohesion:
                {return Object.class;}
                case readabilityFKGL:
                case readabilityFRE:
                case readabilityGFI:
                case readabilityCLI:
                case readabilityARI:
                case readabilitySMOG:
                {return Float.class;}
                case averageSYLPW:
                case averageLPW:
                case avgWFALL:
                case medianWFALL:
                case avgWFCW1:
                case medianWFCW1:
                case avgWFCW2:
                case medianWFCW2:
                case avgWFALLsfi:
                case medianWFALLsfi:
                case avgWFCW1sfi:
                case medianWFCW1sfi:
                case avgWFCW2sfi:
                case medianWFCW2sfi:
                {return Double.class;}
                default: return Integer.class;
                }
            }
        /** whether the values of this attribute are numeric */
        public boolean DataClassNumeric()
            {
            // Returns false for exactly the constants that getColumnDataClass maps to Object or
            // String, so a new constant with a non-numeric column class has to be added here as
            // well; any other constant is treated as numeric.
            switch(this)
                {
                case unknown:
                case SentenceText:
                case internalLexicalCohesion:
                	{return false;}
                default: return true;
                }
            }
        /**
         * With the label returned here, Enum.valueOf(toString()) throws IllegalArgumentException
         * whenever the label differs from the name (for WordCount the label is "Word count"), so
         * round trips must use name().
         */
        @Override
        public String toString()
            {
            return this.getLabel();
            }

        }
