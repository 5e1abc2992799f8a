/*
 * Holds count and ratio specs; getAllDomains unions their domains, from numerators and
 * denominators alike, into an EnumSet that drops duplicates. Both lists must be set before it is
 * called.
 */
package norrania.lexicalDensVar;

import java.util.EnumSet;
import java.util.List;

public class settingsLDV {

    List<spec4Count> cntSpecs = null;
    List<spec4Ratio> ratioSpecs = null;

    public EnumSet<enum_Domains> getAllDomains() {
        EnumSet<enum_Domains> domains = EnumSet.noneOf(enum_Domains.class);
        for (spec4Count s4c : cntSpecs) {
            domains.add(s4c.Domain);
        }
        for (spec4Ratio s4r : ratioSpecs) {
            domains.add(s4r.numeratorDomain);
            domains.add(s4r.denominatorDomain);
        }
        return domains;
    }
}
