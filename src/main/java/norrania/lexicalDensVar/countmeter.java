/*
 * Base counter for lexical diversity by domain: a subclass's consider filters tokens and calls
 * count. count tallies the token and adds its lowercased form and its lemma to separate sets.
 * getCount then reports tokens, types or lemmas by stratum, so ratios can be built from them.
 */
package norrania.lexicalDensVar;

import java.util.HashSet;

import norrania.Enki.lexToken;

public abstract class countmeter {

    protected final HashSet<String> typesData;
    protected final HashSet<String> lemmasData;

    public final enum_Domains domain;

    protected int countTokens = 0;

    public countmeter(enum_Domains ttf, int k) {
        domain = ttf;
        if (k > 0) {
            typesData = new HashSet(k, 1.0f);
        } else {
            typesData = new HashSet();
        }
        lemmasData = new HashSet();
    }

    public abstract void consider(lexToken lxt);

    /**
     * Default implementation: count a token
     *
     * @param lxt
     */
    protected void count(lexToken lxt) {
        countTokens++;
        typesData.add(lxt.stringToken.toLowerCase());
        // The lemma is stored as given, unlike the lowercased form, so case variants count as
        // separate lemmas.
        lemmasData.add(lxt.lemma);
    }

    public double getCountTypes() {
        return typesData.size();
    }

    public double getCountTokens() {
        return countTokens;
    }

    public double getCountLemmas() {
        return lemmasData.size();
    }

    public double getCount(enum_strata es) {
        switch (es) {
            case tokens:
                return getCountTokens();
            case types:
                return getCountTypes();
            case lemmas:
                return getCountLemmas();
        }
        // Reached only for the unknown stratum, which reads as zero.
        return 0;
    }

    public Double getRatio() {
        if (countTokens == 0) {
            return null;
        }
        return getCountTypes() / countTokens;
    }

}
