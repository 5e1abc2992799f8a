/*
 * Adds four optional integer scores to a dimension; each stays null when not supplied.
 */
package norrania.PROJECTS.PPI;

public class DimensionDS2 extends DimensionDS {

    public Integer score1 = null;
    public Integer score2 = null;
    public Integer score3 = null;
    public Integer score4 = null;

    public DimensionDS2() {
    }

    public DimensionDS2(enum_Dims D) {
        super(D);
    }
}
