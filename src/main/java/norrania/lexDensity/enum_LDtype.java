/*
 * Two measure kinds whose toString gives a readable name; each constant has its own case, so null
 * is never returned.
 */
package norrania.lexDensity;

public enum  enum_LDtype {
    LD,
    TTR; // Types/Tokens Ratio

    @Override
    public String toString() {
        switch (this) {
            case LD:
                return "Lexical Density";
            case TTR:
                return "Types/Tokens Ratio";
        }
        return null;
    }
    
    
}
