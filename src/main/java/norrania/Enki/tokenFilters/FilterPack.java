package norrania.Enki.tokenFilters;

import java.util.ArrayList;

import norrania.Enki.textToken;

/**
 * combines word-filters in such a way that complex CSV phrases can be decoded, then filters used directly by application
 *
 */
public class FilterPack implements interface_tokenFilter {

    public final ArrayList<interface_tokenFilter> filters = new ArrayList<interface_tokenFilter>();

    /**
     * Every pack starts with filterNull, so even an empty pack rejects null tokens.
     */
    public FilterPack() { filters.add( new filterNull()); }

    /**
     * a token passes only if every filter in the pack passes it
     * @param tkn
     * @return
     */
    @Override
    public boolean passed(textToken tkn) {
        boolean r=true;
        // Once r is false, && skips the remaining filters, so later filters never see a token an
        // earlier one rejected.
        for( interface_tokenFilter f : filters)
            r = r && f.passed( tkn);
        return r;
    }

    /**
     *
     * @param filtersCSV is the raw comma separated list of tokenfilters
     * @return string with unrecognized filterCodes
     */
    public String addFilters( String filtersCSV) {
        // first level is to populate Filter Pack
        if ( filtersCSV==null)
            return null;
        StringBuilder unk = new StringBuilder();
        // Codes are not trimmed, so " CW2" is unknown; a repeated code adds the same filter again.
        for( String f : filtersCSV.split(",")) {
            switch (enum_tokenFilters.decode(f)) {

                case LexTok:
                    filters.add(new filterLexTok());
                    break;
                case CW2:
                    filters.add(new filterCW2());
                    break;
                case NVAA:
                    filters.add(new filterCW1());
                    break;
                case notnumber:
                    filters.add(new filterNumber());
                    break;
                default:
                    unk.append(" ").append(f);
            }
        }
        // return unknowns
        String r = unk.toString().trim();
        if ( r.isEmpty())
            return null;
        // Example: "CW2,foo,bar" returns "foo,bar"; null means every code was recognised.
        return r.replaceAll( " ", ",");
    }

}
