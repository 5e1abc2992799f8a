/*
 * Two groups of measures, lexical density and type/token ratio, each with a readable display name.
 */
package norrania.LDTTR;

/**
 *
 * LexicalDensity & Type/Token Ratio Kinds
 * 
 */
public enum enum_LDTTRkind {
    LD,TTR;
    @Override
    public String toString() {
        switch(this){
            case LD:  return "Lexical Density";
            case TTR: return "Types/Tokens Ratio";
        }
        return null;
    }
}
