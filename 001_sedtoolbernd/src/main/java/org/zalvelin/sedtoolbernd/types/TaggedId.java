/*
 * Pairs an identifier with its original position and orders instances by the identifier alone, so
 * sorting keeps each position for later restoration.
 */
package org.zalvelin.sedtoolbernd.types;


public class TaggedId implements Comparable {

    public String id;
    public int index;

    public TaggedId(String id, int index) {
        this.id = id;
        this.index = index;
    }


    public int compareTo(Object anotherObject) {
        return id.compareTo(((TaggedId)anotherObject).id);
    }
}
