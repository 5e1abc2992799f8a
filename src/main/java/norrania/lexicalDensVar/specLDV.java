/*
 * Holds a domain, a sampling strategy, and a sample count and sample size that default to 10 and
 * 50.
 */
package norrania.lexicalDensVar;

public class specLDV {
    enum_Domains TTF;
    enum_samplingStrategy samgy;
    
    int samgySamples = 10;
    int samgySize = 50;
    
    

}
