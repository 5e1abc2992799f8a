/*
 * A word string together with its lexRecords, one per reading; getSensesCount treats a null array
 * as zero.
 */
package norrania.LCKB;

/**
 * Entity for storing word-form data...
 */
public class wordForm {

    private String word = null;
    protected lexRecord[] lexRecords = null;

    public wordForm(String word) {
        if (word != null) {
            // Interning makes equal words share one String instance; a null word stays null.
            this.word = word.intern();
        }
    }

    public String getWord() {
        return word;
    }

    public lexRecord[] getLexRecords() {
        return lexRecords;
    }

    public int getSensesCount() {
        if (lexRecords == null) {
            return 0;
        }
        return lexRecords.length;
    }
}
