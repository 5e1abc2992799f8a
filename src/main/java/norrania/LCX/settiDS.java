/*
 * Holds the filters for one data set, either focals or associates: word sets to include and
 * exclude, two frequency limits and the onlyNVAA flag, and appends them to a shared report.
 */
package norrania.LCX;

import java.util.HashSet;

/**
 * settings for one data set (focals or associates).
 */

public class settiDS
{
    protected HashSet<String> inclusionSet;
    protected HashSet<String> exclusionSet;

    protected double   maxFreq,maxFreq2;

    protected boolean  onlyNVAA;

    public settiDS()
    {
        inclusionSet = new HashSet<>();
        exclusionSet = new HashSet<>();
        maxFreq=1.0;
        maxFreq2=0.0001;
        onlyNVAA=true;
    }

    /**
     * Empty word sets are left out of the report; the three scalar values always appear.
     */
    public void report(StringBuilder sb)
    {
        if (exclusionSet!=null && !exclusionSet.isEmpty())
        {
            sb.append("\n").append("Exclusion\n");
            sb.append(exclusionSet);
        }

        if (inclusionSet!=null && !inclusionSet.isEmpty())
        {
            sb.append("\n").append("Inclusion\n");
            sb.append(inclusionSet);
        }

        sb.append("\n").append("maxFreq=").append(maxFreq);
        sb.append("\n").append("maxFreq2=").append(maxFreq2);

        sb.append("\n").append("onlyNVAA=").append(onlyNVAA);
    }

}
