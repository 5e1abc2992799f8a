/*
 * Pairs one synonym string with its score; both fields are fixed once the object is constructed.
 */
package norrania.synonyms;

public class synonymEntry {

    public final String synonym;
    public final float score;

    public synonymEntry(String syn, float score) {
        this.synonym = syn;
        this.score = score;
    }
}
