/*
 * Maps a postag to a plural, human-readable label for reports. Word and punctuation tags get
 * descriptive labels, a few phrase tags get phrase labels, and any other tag yields an empty
 * string.
 */
package norrania.Grammar;

public class postags2Labels {
public String getGenericPluralLabel(enum_postags tag) {
    // Null gives null rather than an empty string, so callers see two distinct results that carry
    // no label.
    if (tag==null) {return null;}
    switch (tag) {
case AUX: return "Auxiliary verbs";
        case CC: return "Coordinating conjunctions";
        case CD: return "Cardinal numbers";
        case DT: return "Determiners";
        case EX: return "Existential 'there'";
        case FW: return "Foreign words";
        case IN: return "Prepositions";
        case JJ: return "Adjectives (regular)";
        case JJR: return "Adjectives (comparative)";
        case JJS: return "Adjectives (superlative)";
        case LS: return "List markers";
        case MD: return "Modal verbs";
        case NN: return "Nouns (singular or mass)";
        case NNS: return "Nouns (plural)";
        case NNP: return "Proper nouns (singular)";
        case NNPS: return "Proper nouns (plural)";
        case PDT: return "Predeterminers";
        case POS: return "Possessive endings";
        case PRP: return "Personal pronouns";
        case PRPS: return "Possessive pronouns";
        case RB: return "Adverbs (regular)";
        case RBR: return "Adverbs (comparative)";
        case RBS: return "Adverbs (superlative)";
        case RP: return "Particles";
        case SYM: return "Symbols";
        case TO: return "Infinitival 'to'";
        case UH: return "Interjections";
        case VB: return "Verbs (base form)";
        case VBD: return "Verbs (past tense)";
        case VBG: return "Verbs (gerund/present participle)";
        case VBN: return "Verbs (past participle)";
        case VBP: return "Verbs (present, non-3rd_singular)";
        case VBZ: return "Verbs (present, 3rd person singular)";
        case WDT: return "Wh-determiners";
        case WP: return "Wh-pronouns";
        case WPoss: return "Wh-pronouns (posessive)";
        case WRB: return "Wh-adverbs";
        // The generic PUNC label is kept apart from the finer punctuation labels below; PUNCdash
        // and PUNCslash have no case and give an empty string.
        case PUNC: return "Punctuation";

        case PUNCdot: return "Full stop";
        case PUNCellipsis: return "Ellipses";
        case PUNCcomma: return "Commas";
        case PUNCxmark: return "Exclamation marks";
        case PUNCqmark: return "Question marks";
        case PUNCquot1: return "Quotes (single)";
        case PUNCquot2: return "Quotes (double)";
        case PUNCcolon: return "Colons";
        case PUNCsemicolon: return "Semicolons";

        // Bracket labels are singular and include the bracket character itself, unlike the plural
        // labels above.
        case LRB: return "left round bracket (";
        case RRB: return "right round bracket )";
        case LCB: return "left curly bracket {";
        case RCB: return "right curly bracket }";
        case LSB: return "left square bracket [";
        case RSB: return "right square bracket ]";

        // Only six phrase tags have labels; clause tags such as S and SBAR, and the remaining
        // phrase tags, fall through.
        case ADJP: return "Adjective Phrases";
        case ADVP: return "Adverb Phrases";
        case CONJP: return "Conjunction Phrases";
        case NP: return "Noun Phrases";
        case PP: return "Prepositional Phrases";
        case VP: return "Verb Phrases";
    }
    // Reached by unknown, NONE, the root and wrapper labels, and every unlisted tag.
    return "";
}
}
