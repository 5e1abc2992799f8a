/*
 * Describes a ratio as numerator and denominator domain/stratum pairs, all unknown by default; its
 * toString, for example 'LDVratio_CW1_types/AllWords_tokens', is the key under which ldvCalculator
 * stores the result.
 */
package norrania.lexicalDensVar;

public class spec4Ratio {
    enum_Domains numeratorDomain = enum_Domains.unknown;
    enum_strata numeratorStratum = enum_strata.unknown;

    enum_Domains denominatorDomain = enum_Domains.unknown;
    enum_strata denominatorStratum = enum_strata.unknown;

    @Override
    public String toString() {
        return "LDVratio_" +
                numeratorDomain.name() + "_" + numeratorStratum.name() + "/" + 
                denominatorDomain.name() + "_" + denominatorStratum.name();
    }
    
}
