/*
 * Immutable pair of a repeated identifier and its number of occurrences, created by
 * CatalogueDoublons.verifDoublons with a count of at least two.
 */
package org.zalvelin.sedtoolbernd.types;


public class Doublon {
    private String name;
    private int occurences;

    public Doublon(String name, int occurences) {
        this.name = name;
        this.occurences = occurences;
    }

    public String getName() {
        return name;
    }

    public int getOccurences() {
        return occurences;
    }
}
