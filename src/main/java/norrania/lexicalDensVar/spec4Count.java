/*
 * Pairs a domain with a stratum, both unknown by default; toString gives, for example,
 * 'LDV_CW2_lemmas'.
 */
package norrania.lexicalDensVar;

public class spec4Count {
    enum_Domains Domain = enum_Domains.unknown;
    enum_strata Stratum = enum_strata.unknown;

    @Override
    public String toString() {
        return "LDV_" + Domain.name() +"_" + Stratum.name();
    }
    
}
